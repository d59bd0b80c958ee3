/*
 * Scores speed by the average of minimum speeds. While speed stays at or below 100, the lowest
 * value seen is tracked. That minimum is added to sumOfMin when speed next rises above 100, or
 * when a reading at or below 100 follows one at or below 0. The average is rescaled against
 * threshold, floored and clamped to 0..100; scored limits each segment to one contribution.
 */
package com.pelderio.roadcompanion.api.drivingeco;

/**
 * This class calculates the Speed score.
 */
final class SpeedScoreCalculator
{
    double previousSpeed = 126;
    double runningMin = 126;
    double sumOfMin = 0, score = 100; 
    boolean scored = false;
    int count = 0;
    
    public void update(double speed, double threshold)
    {
        boolean justOverSpeeded = (previousSpeed <= 100) && (speed > 100);
        boolean enterOverSpeed = justOverSpeeded && (runningMin > 0);
        if (speed <= 100)
        {
            if (speed < runningMin) {
                runningMin = speed;
            }
            if (previousSpeed <= 0) {
                enterOverSpeed = true;
            }
        }
        if (enterOverSpeed && scored == false)
        {
            count++;
            sumOfMin += runningMin;
            double newScore = 100d / (100d - threshold) * ((sumOfMin / (double)count) - threshold); 
            this.score = Math.max(newScore, 0);
            scored = true;
        }
        previousSpeed = speed;
        if (justOverSpeeded) {
            scored = false;
            runningMin = 126;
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
