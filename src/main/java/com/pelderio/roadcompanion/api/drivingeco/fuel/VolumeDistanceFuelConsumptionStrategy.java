/*
 * Consumption strategy that divides volume by distance and scales by 0.1, so more fuel per
 * distance gives a larger value. The calculator caps results at 29.9 and drifts toward 8 at low
 * speed.
 */
package com.pelderio.roadcompanion.api.drivingeco.fuel;

public class VolumeDistanceFuelConsumptionStrategy implements FuelConsumptionStrategy {
    private static final double MAX_INSTANTANEOUS_CONSUMPTION_L_100_KM = 29.9;
    private static final double DEFAULT_AVERAGE_ECO_SCORE_L_100_KM = 8;

    @Override
    public double computeConsumption(double volumeL, double distanceMeters) {
        // Example: volume 50 over distance 100 gives 0.1 * 0.5 = 0.05.
        return 1.0e-1 * (volumeL / distanceMeters);
    }

    @Override
    public double getMaxInstantaneousConsumption(){
        return MAX_INSTANTANEOUS_CONSUMPTION_L_100_KM;
    }

    @Override
    public double getDefaultAverageConsumption() {
        return DEFAULT_AVERAGE_ECO_SCORE_L_100_KM;
    }
}
