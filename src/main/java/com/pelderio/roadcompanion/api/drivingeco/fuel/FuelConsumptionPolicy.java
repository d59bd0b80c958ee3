/*
 * Maps a trip consumption unit to a strategy and unit converter pair, and installs both on one
 * calculator. updateTripUnitConsumptionParameter rejects null and skips a value equal to the
 * stored one. Otherwise it stores the new parameter and reconfigures the calculator, then resets
 * it.
 */
package com.pelderio.roadcompanion.api.drivingeco.fuel;

import com.pelderio.roadcompanion.api.vehicledata.model.parameters.TripUnitConsumptionParameter;

public class FuelConsumptionPolicy {

    private FuelConsumptionCalculator calculator;
    /**
     * Null until the first update, so the first non-null parameter always triggers configuration.
     */
    private TripUnitConsumptionParameter unitParameter = null;

    public FuelConsumptionPolicy(FuelConsumptionCalculator calculator) {
        this.calculator = calculator;
    }

    private void applyConsumptionUnit() {
        switch (unitParameter.getTripUnitConsumptionValue()) {
            case KM_PER_LITER:
                calculator.setStrategy(new DistanceVolumeFuelConsumptionStrategy());
                calculator.setUnitConverter(new KiloMeterPerLiterFuelConsumptionUnitConverter());
                break;
            case LITER_PER_100KM:
                calculator.setStrategy(new VolumeDistanceFuelConsumptionStrategy());
                calculator.setUnitConverter(new LiterPerHundredKiloMeterFuelConsumptionUnitConverter());
                break;
            case MILES_PER_UK_GALLON:
                calculator.setStrategy(new DistanceVolumeFuelConsumptionStrategy());
                calculator.setUnitConverter(new MilesPerGallonFuelConsumptionUnitConverter());
                break;
            default:
                // Reached for any unit outside the three handled cases; the calculator keeps its
                // previous strategy and converter.
                throw new IllegalArgumentException("The parameter for the tripUnitConsumptionParameter is not supported yet.");
        }
        // The reset clears the raw counter, accumulated distance and timestamps left from the
        // previous unit. It then sets the average again from the new strategy's default.
        calculator.reset();
    }

    public void updateTripUnitConsumptionParameter(TripUnitConsumptionParameter unitParameter) {
        if (unitParameter == null) {
            throw new IllegalArgumentException("The parameter for the tripUnitConsumptionParameter can not be null");
        }
        if (this.unitParameter == null || !this.unitParameter.isVehicleParameterValueEqual(unitParameter)) {
            this.unitParameter = unitParameter;
            applyConsumptionUnit();
        }
    }
}
