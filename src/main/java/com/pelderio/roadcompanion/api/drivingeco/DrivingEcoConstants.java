package com.pelderio.roadcompanion.api.drivingeco;

/**
 * Bounds of a Driving ECO parameter score, where higher is better; nothing here clamps values to
 * them.
 */
public final class DrivingEcoConstants
{

    private DrivingEcoConstants()
    {
        throw new AssertionError( "Class should not be instantiated!" );
    }

    /**
     * Numerical value related to excellent score.
     * Please note that the limit for score is 100.
     */
    public static final double SCORE_MAXIMUM = 100;

    /**
     * Numerical value related to bad score.
     * Please note that the limit for score is 0.
     */
    public static final double SCORE_MINIMUM = 0;
}
