/*
 * Turns the calculator's stored consumption value into a display unit and reports which unit that
 * is.
 */
package com.pelderio.roadcompanion.api.drivingeco.fuel;

import com.pelderio.roadcompanion.api.vehicledata.model.parameters.TripUnitConsumptionParameter;

interface FuelConsumptionUnitConverter {
    double convert(double lp100km);
    TripUnitConsumptionParameter.TripUnitConsumption getUnit();
}
