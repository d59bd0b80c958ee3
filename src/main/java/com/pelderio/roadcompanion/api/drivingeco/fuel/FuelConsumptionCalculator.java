package com.pelderio.roadcompanion.api.drivingeco.fuel;

import com.pelderio.roadcompanion.api.vehicledata.model.parameters.InstantaneousFuelConsumptionParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.TripUnitConsumptionParameter;
import com.pelderio.roadcompanion.api.vehicledata.model.parameters.VehicleSpeedParameter;

/**
 * Fuel consumption calculator based on {@link VehicleSpeedParameter} and {@link InstantaneousFuelConsumptionParameter} parameters.
 * <p>
 * It computes the instantaneous and average fuel consumption when it's moving.
 */
public class FuelConsumptionCalculator {
    /**
     * Below this speed the average drifts toward the strategy default and the shown consumption is
     * 0.
     */
    private static final double MINIMUM_SPEED_READY_VALUE_KMH = 30;
    /**
     * Minimum gap between consumption updates; distance still accumulates from every sample in
     * between.
     */
    private final int updatePeriodMillis = 500;

    private FuelConsumptionStrategy strategy;
    private FuelConsumptionUnitConverter unitConverter;
    private FuelConsumptionCalculatorListener listener;

    private double averageConsumption;
    private double instantaneousConsumption;

    /**
     * Last raw counter reading; each update's volume delta is taken against it, including across
     * the counter wrap.
     */
    private int lastRawConsumption;
    private double accumulatedDistance;
    private long lastUpdateMillis;
    private long previousTimestamp;

    /**
     * Creates a {@link FuelConsumptionCalculator} instance.
     */
    public FuelConsumptionCalculator() {}

    private static double kmhToMetersPerSecond(double speedKmh) {
        return speedKmh / 3.6;
    }

    /**
     * Switching strategy restarts the average from that strategy's default, because values from
     * different strategies are in different units.
     */
    void setStrategy(FuelConsumptionStrategy strategy) {
        this.strategy = strategy;
        this.averageConsumption = strategy.getDefaultAverageConsumption();
    }

    /**
     * The listener is notified so it can re-read the value and unit through the getters.
     */
    void setUnitConverter(FuelConsumptionUnitConverter unitConverter) {
        this.unitConverter = unitConverter;
        if (listener != null){
            listener.onFuelConsumptionUnitConverterChanged(this);
        }
    }

    /**
     * Get the instantaneous fuel consumption value in the configured unit of
     * {@link TripUnitConsumptionParameter.TripUnitConsumption}.
     * <p>
     * Default value is 0. when there is no unit, it will return 0 instead of null for instantaneous consumption.
     *
     * @return the instantaneous fuel consumption as a double.
     */
    public double getInstantaneousConsumption() {
        if (unitConverter == null) {
            return 0;
        }
        return unitConverter.convert(instantaneousConsumption);
    }

    /**
     * Get the fuel consumption unit.
     * @return a {@link TripUnitConsumptionParameter.TripUnitConsumption} enum.
     */
    public TripUnitConsumptionParameter.TripUnitConsumption getInstantaneousConsumptionUnit() {
        // Falls back to KM_PER_LITER until a converter has been set.
        if (unitConverter == null) {
            return TripUnitConsumptionParameter.TripUnitConsumption.KM_PER_LITER;
        }
        return unitConverter.getUnit();
    }

    /**
     * Clear the calculator state. To be called, for instance, if the journey changes.
     */
    public void reset() {
        this.lastRawConsumption = 0;
        this.instantaneousConsumption = 0;
        this.lastUpdateMillis = 0;
        this.previousTimestamp = 0;
        this.accumulatedDistance = 0;
        // Before any strategy is set there is no default, so the average keeps its current value.
        if (strategy != null){
            this.averageConsumption = strategy.getDefaultAverageConsumption();
        }
    }

    /**
     * Set an optional listener for consumption changes.
     *
     * @param listener the listener for consumption change events.
     */
    public void setConsumptionListener(FuelConsumptionCalculatorListener listener) {
        this.listener = listener;
    }

    /**
     * Update the instantaneous and average fuel consumption based on the specified parameters.
     *
     * @param instantaneousFuelConsumptionParameter The instantaneous fuel consumption parameter.
     * @param vehicleSpeedParameter The vehicle speed parameter.
     */
    public void updateWithParameters(InstantaneousFuelConsumptionParameter instantaneousFuelConsumptionParameter,
                                     VehicleSpeedParameter vehicleSpeedParameter){
        // Nothing is computed until a strategy has been set.
        if (instantaneousFuelConsumptionParameter == null
                || vehicleSpeedParameter == null ||
                strategy == null){
            return;
        }

        double vehicleSpeedKmh = vehicleSpeedParameter.getVehicleSpeedValue();
        long timestamp = vehicleSpeedParameter.timestamp();
        // The first sample after a reset only records its timestamp; a repeated timestamp adds no
        // distance either.
        long durationMs = previousTimestamp == 0 ? 0 : timestamp - previousTimestamp;
        previousTimestamp = timestamp;
        if (durationMs == 0) {
            return;
        }

        // km/h to m/s times seconds: 72 km/h over 500 ms gives 20 * 0.5 = 10 m.
        accumulatedDistance += kmhToMetersPerSecond(vehicleSpeedKmh) * (durationMs / 1e3);

        // Throttled to one update per updatePeriodMillis; the skipped samples' distance is
        // consumed at the next update.
        if (timestamp - lastUpdateMillis < updatePeriodMillis) {
            return;
        }
        lastUpdateMillis = timestamp;

        // With the wrap handled below, a last reading of 20400 and a new one of 30 give 80 + 30 =
        // 110.
        int displayValue = instantaneousFuelConsumptionParameter.getInstantaneousFuelConsumptionValue();
        // the raw counter wraps around at 20480
        double deltaMl = displayValue >= lastRawConsumption
                ? (displayValue - lastRawConsumption)
                : ((20480 - lastRawConsumption) + displayValue);
        lastRawConsumption = displayValue;

        double instantaneousDrivingEco = strategy.computeConsumption(deltaMl,accumulatedDistance);
        // Each computed ratio covers only the distance since the previous update.
        accumulatedDistance = 0.;
        // Every branch blends 1/8 of a new value into the average, e.g. 8 and 16 give 0.875 * 8 +
        // 0.125 * 16 = 9.
        if (vehicleSpeedKmh < MINIMUM_SPEED_READY_VALUE_KMH) {
            // Below the minimum speed, smooth the average towards the strategy's default value
            averageConsumption = 0.875 * averageConsumption + 0.125 * strategy.getDefaultAverageConsumption();
        } else if (instantaneousDrivingEco < strategy.getMaxInstantaneousConsumption()) {
            // Samples at or above the strategy max, including an infinite ratio from a zero
            // divisor, are replaced by the max so one spike cannot swamp the average.
            averageConsumption = 0.875 * averageConsumption + 0.125 * instantaneousDrivingEco;
        } else {
            averageConsumption = 0.875 * averageConsumption + 0.125 * strategy.getMaxInstantaneousConsumption();
        }

        // The shown value is the smoothed average, not the raw sample.
        instantaneousConsumption = instantaneousDrivingEco > 0 && vehicleSpeedKmh >= MINIMUM_SPEED_READY_VALUE_KMH
                ? averageConsumption
                : 0; // consumption is not shown below the minimum speed or without a positive computed value

        // Fires only after a throttled update, not for every sample.
        if(listener != null) {
            listener.onInstantaneousConsumptionChanged(this);
        }
    }
}
