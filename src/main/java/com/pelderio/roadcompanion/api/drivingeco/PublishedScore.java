/*
 * Immutable record of one score value, its ScoreType and the time it was calculated. Trip keeps
 * one per type and replaces it on each update.
 */
package com.pelderio.roadcompanion.api.drivingeco;

public final class PublishedScore
{
    private final ScoreType scoreType;
    private final long calculatedOn;
    private final double scoreValue;
    
    public PublishedScore(ScoreType scoreType, double scoreValue, long calculatedOn)
    {
        super();
        this.scoreType = scoreType;
        this.calculatedOn = calculatedOn;
        this.scoreValue = scoreValue;
    }

    public long getCalculatedOn()
    {
        return this.calculatedOn;
    }

    public ScoreType getScoreType()
    {
        return this.scoreType;
    }

    public double getScoreValue()
    {
        return this.scoreValue;
    }
    
    @Override
    public String toString() 
    {
        // Renders as, for example, PublishedScore(TOTAL_SCORE)=50.0@1000.
        return PublishedScore.class.getSimpleName() + "(" + getScoreType().name() + ")=" + getScoreValue() +"@" + getCalculatedOn();
    }
}
