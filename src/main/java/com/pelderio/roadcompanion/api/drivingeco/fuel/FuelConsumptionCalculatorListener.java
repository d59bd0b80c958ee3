package com.pelderio.roadcompanion.api.drivingeco.fuel;

/**
 * A listener for consumption change events.
 */
public interface FuelConsumptionCalculatorListener {
    /**
     * The instantaneous fuel comsumption has changed.
     * <p>
     *     {@link FuelConsumptionCalculator#getInstantaneousConsumption()} should be used to
     *     retrieve the new value.
     * </p>
     * @param calculator The fuel consumption calculator.
     */
    void onInstantaneousConsumptionChanged(FuelConsumptionCalculator calculator);

    /**
     * The instantaneous fuel comsumption unit converter has changed.
     * @param calculator The fuel consumption calculator.
     */
    void onFuelConsumptionUnitConverterChanged(FuelConsumptionCalculator calculator);
}
