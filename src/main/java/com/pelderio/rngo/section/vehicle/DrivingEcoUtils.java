package com.pelderio.rngo.section.vehicle;

import com.pelderio.rngo.ConfigHolder;
import com.pelderio.roadcompanion.api.drivingeco.DrivingEcoFacade;
import com.pelderio.roadcompanion.api.drivingeco.Trip;

public class DrivingEcoUtils {

    /**
     * This method checks how much further the trip has to go in order to hit the next target distance.
     *
     * @return remaining distance or zero, if target distance is reached
     */
    public static double getRemainingDistance() {
        Trip currentTrip = DrivingEcoFacade.getDrivingEcoModel().lastTrip();

        if (currentTrip == null || currentTrip.isFinished()) {
            return 0.0;
        }

        double currentDistance = currentTrip.getDistance();
        // A negative distance counts as 0, so the result never exceeds the target distance.
        if (currentDistance < 0.0) {
            currentDistance = 0.0;
        }
        double targetDistance = ConfigHolder.getConfig().getTripResetPhase();
        // For example, target 5.0 and distance 3.2 leave 1.8; at or past the target the result is
        // 0.
        if (currentDistance >= targetDistance) {
            return 0.0;
        } else {
            return targetDistance - currentDistance;
        }
    }

    /**
     * Converts kilometres to metres and rounds up to the next multiple of 50, e.g. 0.52 gives 520
     * and then 550. Exact multiples stay, e.g. 0.5 gives 500.
     */
    public static int roundToFiftyMeters(double distance) {
        return (int) Math.ceil((1000 * distance) / 50) * 50;
    }

    /**
     * This method checks, if the current trip is lying above the configured score target distance.
     *
     * @return true, if target distance is reached
     */
    public static boolean isTargetReached() {
        // Also true when there is no trip or the last trip is finished, because
        // getRemainingDistance returns 0 then.
        double remainingDistance = getRemainingDistance();
        return remainingDistance <= 0.0;
    }
}
