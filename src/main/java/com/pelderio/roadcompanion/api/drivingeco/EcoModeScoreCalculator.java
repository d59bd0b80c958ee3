package com.pelderio.roadcompanion.api.drivingeco;

import com.pelderio.roadcompanion.api.session.model.SessionStatus;

/**
 * Calculates the Eco Mode Score
 */
final class EcoModeScoreCalculator
{
    double score = 0;
    private Long ecoStartTime = null;
    private double distanceSum = 0, scoreSum = 0;
    private int sampleCount = 0;
    
    private void reset() {
        this.sampleCount = 0;
        this.scoreSum = 0;
        this.distanceSum = 0;
    }
    
    /**
     * The score parameter shadows the accumulated score field.
     */
    public void update(long timestamp, double deltaDistance, boolean isEcoModeActive, SessionStatus sessionStatus, double score)
    {	
        boolean acceptSample = isEcoModeActive && (sessionStatus == SessionStatus.SESSION_INITIALIZED);
        if ((ecoStartTime == null) && acceptSample) {
            ecoStartTime = timestamp;
        }
        
        // Samples are accumulated only once eco mode has started. Inside this block sampleCount is
        // at least 1, so the average below never divides by zero.
        if (this.ecoStartTime != null)
        { 
            sampleCount++;
            scoreSum += score;
            distanceSum += deltaDistance; 
        }
        
        // For example, an average of 80 over a distance of 5 adds 80/100*0.1*5 = 0.4.
        if ((ecoStartTime != null) && ((timestamp - ecoStartTime >= 60000) || acceptSample == false)) 
        {
            // when Eco Mode has been active for at least 1 min (or stopped since started, then 
            // we compute the scoring based on averaged results. 
            this.score += ((scoreSum / sampleCount) / 100d) * 0.1d * distanceSum;
            // While eco mode stays on, a new window starts at this timestamp.
            ecoStartTime = (acceptSample == false) ? null : timestamp;
            
            //reset
            reset();
        }
    }
}
