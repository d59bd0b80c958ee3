/*
 * Groups update calls in batches of five and adds a batch's summed distance to score only if
 * tollerance equals the value stored at the end of the previous batch.
 */
package com.pelderio.roadcompanion.api.drivingeco;

/**
 * This class calculates the gear shift score.
 */
final class GearShiftScoreCalculator
{
    public double distanceSum = 0;
    int count = 0;
    double lastTimestamp = 0, score = 0;

    public void update(double tollerance, double distance)
    {
        count++;
        distanceSum += distance;

        if (count >= 5)
        {
            if ((tollerance - lastTimestamp) == 0) {
                score += distanceSum;
            }
            count = 0;
            distanceSum = 0;
            lastTimestamp = tollerance;
        }
    }
}
