/*
 * Unit converter reporting KM_PER_LITER, which the policy pairs with the distance-by-volume
 * strategy.
 */
package com.pelderio.roadcompanion.api.drivingeco.fuel;

import com.pelderio.roadcompanion.api.vehicledata.model.parameters.TripUnitConsumptionParameter;

public class KiloMeterPerLiterFuelConsumptionUnitConverter implements FuelConsumptionUnitConverter {
    private static final TripUnitConsumptionParameter.TripUnitConsumption UNIT = TripUnitConsumptionParameter.TripUnitConsumption.KM_PER_LITER;

    @Override
    public double convert(double lp100km) {
        // Identity conversion: the calculator's stored value is shown as is.
        return lp100km;
    }

    @Override
    public TripUnitConsumptionParameter.TripUnitConsumption getUnit() {
        return UNIT;
    }
}
