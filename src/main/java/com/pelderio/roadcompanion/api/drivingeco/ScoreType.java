/*
 * Lists the score kinds a trip publishes, each with an initial value: 100 for acceleration,
 * anticipation, gear shift indicator and total, and 0 for the rest.
 */
package com.pelderio.roadcompanion.api.drivingeco;

public enum ScoreType
{
    ACCELERATION_SCORE(100),
    ANTICIPATION_SCORE(100),    
    GEAR_SHIFT_INDICATOR_SCORE(100),
    TOTAL_SCORE(100),
    KM_WITHOUT_FUEL_CONSUMPTION(0),
    STOP_AUTO_PHASE_SCORE(0),
    GED_SCORE(0),
    ECO_MODE_SCORE(0);
    
    private int initialValue;

    private ScoreType(int initialValue)
    {
        this.initialValue = initialValue;
    }

    public int getInitialValue()
    {
        return this.initialValue;
    }
    
}
