package com.pelderio.roadcompanion.api.drivingeco;

/**
 * This class provides methods to calculate Total Score
 */
public final class DrivingEcoCalculator
{

    private DrivingEcoCalculator()
    {
        throw new AssertionError( "Class should not be instantiated!" );
    }

    /**
     * Calculate Driving ECO total score as the weighted average of the Driving ECO parameters,
     * rounded to two decimals and then floored.
     * 
     * @param speedScore A value between {@value DrivingEcoConstants#SCORE_MAXIMUM} (excellent) and
     *            {@value DrivingEcoConstants#SCORE_MINIMUM} (bad) for SPEED parameter.
     * @param rpmScore A value between {@value DrivingEcoConstants#SCORE_MAXIMUM} (excellent) and
     *            {@value DrivingEcoConstants#SCORE_MINIMUM} (bad) for RPM parameter.
     * @param gearScore A value between {@value DrivingEcoConstants#SCORE_MAXIMUM} (excellent) and
     *            {@value DrivingEcoConstants#SCORE_MINIMUM} (bad) for GEAR parameter.
     * @param speedWeight The weight that should be applied on speedScore parameter.
     * @param rpmWeight The weight that should be applied on rpmScore parameter.
     * @param gearWeight The weight that should be applied on gearScore parameter.
     * 
     * @return The floored total score.
     */
    public static double calculateTotalScore( final double speedScore , final double rpmScore , final double gearScore ,
            final double speedWeight , final double rpmWeight , final double gearWeight )
    {
        // Dividing by the weight sum normalises the weights, so they need not add up to 1.
        // All-zero weights give 0/0 = NaN, which Math.round turns into 0.
        final double totalScore = ( speedWeight * speedScore + rpmWeight * rpmScore + gearWeight * gearScore )
                / ( speedWeight + rpmWeight + gearWeight );

        // Rounding to two decimals happens before flooring. For example, 80.996 becomes 8100, then
        // 81.0, while 80.994 becomes 8099, then 80.99, floored to 80.0.
        final double roundedScore = Math.round( totalScore * 100.0 );

        return Math.floor( roundedScore / 100.0 );
    }
}
