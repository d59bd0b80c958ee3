/*
 * Supplies the formula, the starting average and the cap that the calculator uses to derive and
 * smooth consumption.
 */
package com.pelderio.roadcompanion.api.drivingeco.fuel;

interface FuelConsumptionStrategy {
    double computeConsumption(double volumeDelta, double distanceDelta);
    double getDefaultAverageConsumption();
    double getMaxInstantaneousConsumption();
}
