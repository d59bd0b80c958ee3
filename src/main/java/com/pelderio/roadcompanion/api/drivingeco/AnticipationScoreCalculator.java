/*
 * Scores anticipation from 0 to 100 by keeping a weighted running average of all accepted samples
 * in the instance fields and deriving score again on each update.
 */
package com.pelderio.roadcompanion.api.drivingeco;

/**
 * This class calculates the anticipation score.
 */
final class AnticipationScoreCalculator
{
    double weightedSum = 0, totalWeight = 0, score = 100; 
    
    public void update(double anticipationLevel, double threshold, double spreads, double limit, double timeSlice)
    {
        if (anticipationLevel > 100)
            return;

        double weightFactor = (spreads / limit) * Math.max( (limit - anticipationLevel), 0) + 1; 
        this.totalWeight += weightFactor * timeSlice;
        this.weightedSum += weightFactor * timeSlice * anticipationLevel;
        
        if (this.totalWeight > 0) {
            // Maps the average linearly so that threshold gives 0 and 100 gives 100: threshold 20
            // and average 60 give 100/80*40 = 50. A result of exactly 0 leaves the old score.
            double newScore = 100d / (100 - threshold) * ((this.weightedSum / this.totalWeight)-threshold); 
            if (newScore != 0) {
                this.score = Math.max(newScore, 0);
            }
        }
        this.score = Math.floor(this.score);
        if (this.score > 100) {
            this.score = 100;
        } else
        if (this.score < 0) {
            this.score = 0;
        }
    }
}
