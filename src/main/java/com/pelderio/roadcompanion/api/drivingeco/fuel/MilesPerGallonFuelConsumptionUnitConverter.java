/*
 * Unit converter reporting MILES_PER_UK_GALLON. The policy pairs it with the distance-by-volume
 * strategy, the same one used for KM_PER_LITER.
 */
package com.pelderio.roadcompanion.api.drivingeco.fuel;

import com.pelderio.roadcompanion.api.vehicledata.model.parameters.TripUnitConsumptionParameter;

public class MilesPerGallonFuelConsumptionUnitConverter implements FuelConsumptionUnitConverter{
    private static final TripUnitConsumptionParameter.TripUnitConsumption UNIT = TripUnitConsumptionParameter.TripUnitConsumption.MILES_PER_UK_GALLON;

    @Override
    public double convert(double lp100km) {
        // Linear scaling, for example 10 becomes about 28.25, while the calculator's 0 stays 0.
        return lp100km * 2.824809363;
    }

    @Override
    public TripUnitConsumptionParameter.TripUnitConsumption getUnit() {
        return UNIT;
    }
}
