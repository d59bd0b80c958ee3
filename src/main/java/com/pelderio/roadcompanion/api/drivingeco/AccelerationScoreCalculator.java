/*
 * Turns a stream of acceleration samples into a 0 to 100 score: each update folds one sample into
 * a weighted running average, then rescales that average against threshold.
 */
package com.pelderio.roadcompanion.api.drivingeco;

/** 
 * This class calculates the acceleration score.
 */
final class AccelerationScoreCalculator
{
    double weightedSum = 0, totalWeight = 0, score = 100; 
    
    public void update(double adjustedAcceleration, double threshold, double spreads, double limit, double timeSlice)
    {
        if (adjustedAcceleration > 100)
            return;

        // Samples below limit weigh more. With spreads 2, limit 50 and sample 30 the weight is
        // 2/50*20+1 = 1.8; at or above limit the weight is 1.
        double weightFactor = (spreads / limit) * Math.max( (limit - adjustedAcceleration), 0) + 1; 
        totalWeight += weightFactor * timeSlice;
        weightedSum += weightFactor * timeSlice * adjustedAcceleration;
        
        if (totalWeight > 0) {
            double newScore = 100d / (100 - threshold) * ((weightedSum / totalWeight) - threshold); 
            if (newScore != 0) {
                this.score = Math.max(newScore, 0);
            }
        }
        this.score = Math.floor(score);
        if (this.score > 100) {
            this.score = 100;
        } else
        if (this.score < 0) {
            this.score = 0;
        }
    }
}
