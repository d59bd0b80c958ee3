/*
 * Consumption strategy that divides distance by volume, so less fuel over the same distance gives
 * a larger value; the calculator caps results at 99.9 and drifts toward 20 at low speed.
 */
package com.pelderio.roadcompanion.api.drivingeco.fuel;

public class DistanceVolumeFuelConsumptionStrategy implements FuelConsumptionStrategy {
    private static final double MAX_INSTANTANEOUS_CONSUMPTION_L_100_KM = 99.9;
    private static final double DEFAULT_AVERAGE_ECO_SCORE_L_100_KM = 20;

    @Override
    public double computeConsumption(double volumeL, double distanceMeter){
        // With zero volume this double division gives Infinity, or NaN if distance is zero too.
        return distanceMeter / volumeL * 1.0e3;
    }

    @Override
    public double getDefaultAverageConsumption(){
        return DEFAULT_AVERAGE_ECO_SCORE_L_100_KM;
    }

    @Override
    public double getMaxInstantaneousConsumption(){
        return MAX_INSTANTANEOUS_CONSUMPTION_L_100_KM;
    }
}
