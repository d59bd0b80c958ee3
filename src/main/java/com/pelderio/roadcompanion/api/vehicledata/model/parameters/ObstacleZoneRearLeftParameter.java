/*
 * Models the obstacle zone at the rear left as a VehicleParameter with ID 0x61, combining a
 * decoded ObstacleZoneRearLeft constant with a caller-supplied timestamp. Raw codes go through
 * toObstacleZoneRearLeft during construction; only 0 to 8 are accepted, and others raise a
 * ParameterStatusException. The getters return the stored values. isVehicleParameterValueEqual
 * compares zones alone, while equals and hashCode also cover the timestamp and the constant ID,
 * version and flag.
 */
package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;

/**
 * Used to identify the zone of the obstacle with respect to the rear left of the vehicle
 */
public final class ObstacleZoneRearLeftParameter implements VehicleParameter {

   /**
     * The unique identifier of the Obstacle Rear Left parameter.
     *
     */
    public static final int ID = 0x61;

    /**
     * The unique value of the MinApi of the ObstacleZoneRearLeftParameter.
     *
     */
    public static final Version MINAPI = new Version("2.0.0.0");

    /**
     * Constant flag surfaced by c1aCompatibility and used in equals, hashCode and toString.
     */
    public static final boolean C1A_COMPATIBILITY = true;
    
    /**
     * The timestamp of the Obstacle Rear Left parameter.
     *
     */
    private long timestamp = 0;


    /**
     * Obstacle Rear Left values. They indicate the zone of the obstacle.
     *
     */
    public enum ObstacleZoneRearLeft {
       /**
        * Order matches the raw codes 0 to 8, so ordinals equal codes; hashCode mixes in these
        * ordinals, so reordering would change hashes.
        */
       NO_DETECTION,
       NOT_USED,
       LEVEL_2,
       LEVEL_3,
       LEVEL_4,
       LATERAL_ZONE_1,
       LATERAL_ZONE_2,
       LATERAL_ZONE_3,
       LATERAL_USUAL_MODE,
    }


    /**
     * Obstacle Rear Left value of this parameter.
     *
     */
    private ObstacleZoneRearLeft obstacleZoneRearLeft;

    /**
     * Transforms the raw long value into a readable ObstacleZoneRearLeft value; values outside 0..8 are rejected.
     *
     */
    private static ObstacleZoneRearLeft toObstacleZoneRearLeft(long rawValue) {
        // Each code maps to one constant, for example 4 to LEVEL_4; values below 0 or above 8 are
        // rejected by the else branch.
        if (rawValue == 0) {
            return ObstacleZoneRearLeft.NO_DETECTION;
        } else if (rawValue == 1) {
            return ObstacleZoneRearLeft.NOT_USED;
        } else if (rawValue == 2) {
            return ObstacleZoneRearLeft.LEVEL_2;
        } else if (rawValue == 3) {
            return ObstacleZoneRearLeft.LEVEL_3;
        } else if (rawValue == 4) {
            return ObstacleZoneRearLeft.LEVEL_4;
        } else if (rawValue == 5) {
            return ObstacleZoneRearLeft.LATERAL_ZONE_1;
        } else if (rawValue == 6) {
            return ObstacleZoneRearLeft.LATERAL_ZONE_2;
        } else if (rawValue == 7) {
            return ObstacleZoneRearLeft.LATERAL_ZONE_3;
        } else if (rawValue == 8) {
            return ObstacleZoneRearLeft.LATERAL_USUAL_MODE;
        } else {
            // Includes ID 0x61, INVALID_VALUE and the offending raw value in the exception.
            throw new ParameterStatusException("Invalid value for ObstacleZoneRearLeft parameter", ID, VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE, false, false, 0, rawValue);
        }
    }

    /**
     * Create the <code>ObstacleZoneRearLeft</code> parameter based on the <code>value</code>.
     * 
     */
    public ObstacleZoneRearLeftParameter(long value, long timestamp) {
        // No validation is applied to the timestamp; the zone decode that follows is the only
        // check, and its failure aborts construction.
        this.timestamp = timestamp;
        this.obstacleZoneRearLeft = toObstacleZoneRearLeft(value);
    }

    /**
     * Helper to create instance of <code>ObstacleZoneRearLeft</code> object.
     *
     */
    public static ObstacleZoneRearLeftParameter createInstance(long value, long timestamp) {
        // Convenience factory; it behaves exactly like the constructor, including the exception.
        return new ObstacleZoneRearLeftParameter(value, timestamp);
    }

    @Override
    public final Version minApiVersion() {
        return MINAPI;
    }

    public final boolean c1aCompatibility() {
        return C1A_COMPATIBILITY;
    }

    @Override
    public final int parameterId() {
        // Fixed at 0x61 for every instance.
        return ID;
    }

    @Override
    public final long timestamp() {
        return timestamp;
    }

    /**
     * Get Obstacle Rear Left parameter value.
     *
     */
    public ObstacleZoneRearLeft getObstacleZoneRearLeftValue() {
        // Non-null whenever an instance exists, because decoding either succeeds or throws.
        return obstacleZoneRearLeft;
    }

    @Override
    public final boolean isVehicleParameterValueEqual(VehicleParameter other) {
        if (!(other instanceof ObstacleZoneRearLeftParameter)) {
            return false;
        }
        ObstacleZoneRearLeftParameter otherObject = (ObstacleZoneRearLeftParameter) other;
        // Matches zones regardless of timestamp.
        return (otherObject.obstacleZoneRearLeft == this.obstacleZoneRearLeft);
    }

    @Override
    public String toString() {
        // Outputs "ID: 0x61" with lowercase, unpadded hex.
        return "ObstacleZoneRearLeft (" + "ID: 0x" + Integer.toHexString(ID) + ", value: " + obstacleZoneRearLeft + ", timestamp: " + timestamp + ", MINAPI: "
                + MINAPI.toString() + ", C1A_COMPATIBILITY: " + C1A_COMPATIBILITY + ")";
    }

    @Override
    public int hashCode() {
        final int prime = 37;
        // 17 * 37 + 97 = 726; with timestamp 0 the next step gives 26862, and LEVEL_4 (ordinal 4)
        // gives 26862 * 31 + 4 = 832726 before version and flag are added.
        int result = 17 * prime + ID;
        result = result * prime + Long.valueOf(timestamp).hashCode();
        result = result * 31 + obstacleZoneRearLeft.ordinal();
        result = result * 31 + MINAPI.hashCode();
        result = result * 31 + (C1A_COMPATIBILITY ? 1 : 0);
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null) {
            return false;
        }
        if (!(other instanceof ObstacleZoneRearLeftParameter)) {
            return false;
        }
        ObstacleZoneRearLeftParameter otherObject = (ObstacleZoneRearLeftParameter) other;
        // Uses & so all five comparisons run, which gives the same result as &&; the version
        // comparison is by reference and holds because both sides return the static MINAPI.
        return ((otherObject.timestamp == this.timestamp) & (otherObject.parameterId() == this.parameterId()) & (otherObject.obstacleZoneRearLeft == this.obstacleZoneRearLeft)
                & (otherObject.minApiVersion() == this.minApiVersion()) & (otherObject.c1aCompatibility() == this.c1aCompatibility()));
    }



}
