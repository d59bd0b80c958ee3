/*
 * Holds one trip's start, end, distance, gear box type, last measurement time and the latest
 * PublishedScore per ScoreType. update records a measurement: it stamps the time, adds positive
 * distance and replaces all eight scores with values stamped at that time. A trip counts as
 * finished once end is non-zero. After that, update and setEnd change nothing, though the plain
 * setters still work. clone gives the copy its own score map.
 */
package com.pelderio.roadcompanion.api.drivingeco;

import com.pelderio.roadcompanion.api.session.model.SessionConfiguration;

import java.util.EnumMap;
import java.util.Map;

public class Trip implements Cloneable
{    
    /* input and parameters */
    private long start; 
    /**
     * Set by every update call, even when deltaDistance is zero or negative; 0 until the first
     * update.
     */
    private long tripLastMeasuredTimestamp;
    /**
     * 0 means not finished. setEnd accepts only the first non-zero value, so passing 0 leaves the
     * trip open and a later call can still end it.
     */
    private long end; 
    private double distance;
    private SessionConfiguration.GearBoxTypeConfig gearBoxType;   
    /**
     * EnumMap keyed by ScoreType; a type is absent until update or updateScore first stores it.
     */
    private Map<ScoreType, PublishedScore> scoreByType;
    
    public Trip(long tripStartedOn, SessionConfiguration.GearBoxTypeConfig gearBoxType)
    {
        super();
        this.start = tripStartedOn;
        this.end = 0;
        this.distance = 0.0d;
        this.gearBoxType = gearBoxType;
        this.scoreByType = new EnumMap<ScoreType, PublishedScore>(ScoreType.class);
    }
    
    void update(double deltaDistance,  long tripLastMeasuredTimestamp,  double kmWithoutFuelConsumption, double accelerationScore, double anticipationScore, double gearShiftIndicatorScore, double totalScore, long stopAutoPhaseScore, double gedScore, long ecoModeScore)
    {
        if (this.isFinished())
        {
            return;
        }
        
        this.tripLastMeasuredTimestamp = tripLastMeasuredTimestamp;
        
        // Zero or negative deltas are dropped, so distance never decreases through update; only
        // setDistance can lower it.
        if (deltaDistance > 0)
        {
            this.distance += deltaDistance;
        };
        
        updateScore(new PublishedScore(ScoreType.KM_WITHOUT_FUEL_CONSUMPTION, kmWithoutFuelConsumption, tripLastMeasuredTimestamp));
        updateScore(new PublishedScore(ScoreType.ACCELERATION_SCORE, accelerationScore, tripLastMeasuredTimestamp));
        updateScore(new PublishedScore(ScoreType.ANTICIPATION_SCORE, anticipationScore, tripLastMeasuredTimestamp));
        updateScore(new PublishedScore(ScoreType.GEAR_SHIFT_INDICATOR_SCORE, gearShiftIndicatorScore, tripLastMeasuredTimestamp));
        updateScore(new PublishedScore(ScoreType.TOTAL_SCORE, totalScore, tripLastMeasuredTimestamp));
        // stopAutoPhaseScore and ecoModeScore arrive as long and widen to double here, so 3 is
        // stored as 3.0.
        updateScore(new PublishedScore(ScoreType.STOP_AUTO_PHASE_SCORE, stopAutoPhaseScore, tripLastMeasuredTimestamp));
        updateScore(new PublishedScore(ScoreType.GED_SCORE, gedScore, tripLastMeasuredTimestamp));
        updateScore(new PublishedScore(ScoreType.ECO_MODE_SCORE, ecoModeScore, tripLastMeasuredTimestamp));
    }
    
    @Override
    public Trip clone()
    {
        Trip clone;
        try
        {
            clone = (Trip) super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            // Cannot happen while Trip implements Cloneable, hence an AssertionError rather than a
            // checked exception.
            throw new AssertionError(Trip.class.getName() + " is supposed to be Cloneable");
        }
        
        // super.clone copies fields shallowly, so a new EnumMap keeps later updates to this trip
        // out of the copy. The PublishedScore values are shared, and they have only final fields.
        clone.scoreByType = new EnumMap<>(this.scoreByType);
        
        return clone;        
    }

    public double getDistance()
    {
        return this.distance;
    }
    
    public long getEnd()
    {
        return this.end;
    }
    
    public SessionConfiguration.GearBoxTypeConfig getGearBoxType()
    {
        return this.gearBoxType;
    }
    
    public long getStart()
    {
        return this.start;
    }
    
    public long getTimeOfLastTripUpdate()
    {
        return this.tripLastMeasuredTimestamp;
    }
    
    public boolean isFinished()
    {
        // Trip IS finished, only if endTimestamp is FILLED (!=0)
        return this.end != 0;
    }
    
    public PublishedScore lastScoreByType(ScoreType scoreType)
    {
        // Returns null for a type that has no score yet.
        return this.scoreByType.get(scoreType);
    }
    
    public void setDistance(double distance)
    {
        // Replaces the running total directly, bypassing both the positive-delta rule and the
        // finished check in update.
        this.distance = distance;
    }
    
    public void setEnd(long tripEndedOn)
    {
        if (this.isFinished())
        {
            // Trip IS finished, not allowed to change anymore...
            return;
        }
        
        this.end = tripEndedOn;
    }
    
    public void setGearBoxType(SessionConfiguration.GearBoxTypeConfig gearBoxType)
    {
        this.gearBoxType = gearBoxType;
    }
    
    public void setTimeOfLastTripUpdate(long tripLastMeasuredTimestamp)
    {
        this.tripLastMeasuredTimestamp = tripLastMeasuredTimestamp;
    }

    @Override
    public String toString()
    {
        return "Trip ["
                        + "tripStartedOn="
                        + this.start
                        + ", tripLastMeasuredTimestamp="
                        + this.tripLastMeasuredTimestamp
                        + ", tripEndedOn="
                        + this.end
                        + ", distance="
                        + this.distance
                        + ", gearBoxType="
                        + this.gearBoxType
                        + ", accelerationScore="
                        + lastScoreByType(ScoreType.ACCELERATION_SCORE)
                        + ", anticipationScore="
                        + lastScoreByType(ScoreType.ANTICIPATION_SCORE)
                        + ", gsiScore="
                        + lastScoreByType(ScoreType.GEAR_SHIFT_INDICATOR_SCORE)
                        + ", freeDistanceScore="
                        + lastScoreByType(ScoreType.KM_WITHOUT_FUEL_CONSUMPTION)
                        + ", totalScore="
                        + lastScoreByType(ScoreType.TOTAL_SCORE)
                        + ", stopAutoPhaseScore="
                        + lastScoreByType(ScoreType.STOP_AUTO_PHASE_SCORE)
                        + ", gedScore="
                        + lastScoreByType(ScoreType.GED_SCORE)
                        + ", ecoModeScore="
                        + lastScoreByType(ScoreType.ECO_MODE_SCORE)
                        + "]";
    }
    /**
     * Stores the score under its own type, replacing any earlier one; unlike update, it does not
     * check whether the trip is finished.
     */
    public void updateScore(PublishedScore score)
    {
        this.scoreByType.put(score.getScoreType(), score);
    }
}
