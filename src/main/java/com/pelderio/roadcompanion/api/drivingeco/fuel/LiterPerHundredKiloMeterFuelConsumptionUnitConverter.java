/*
 * Unit converter reporting LITER_PER_100KM, which the policy pairs with the volume-by-distance
 * strategy.
 */
package com.pelderio.roadcompanion.api.drivingeco.fuel;

import com.pelderio.roadcompanion.api.vehicledata.model.parameters.TripUnitConsumptionParameter;

public class LiterPerHundredKiloMeterFuelConsumptionUnitConverter implements FuelConsumptionUnitConverter {
    private static final TripUnitConsumptionParameter.TripUnitConsumption UNIT = TripUnitConsumptionParameter.TripUnitConsumption.LITER_PER_100KM;

    @Override
    public double convert(double lp100km) {
        // Identity conversion, so the shown value is exactly the calculator's stored value.
        return lp100km;
    }

    @Override
    public TripUnitConsumptionParameter.TripUnitConsumption getUnit() {
        return UNIT;
    }
}
