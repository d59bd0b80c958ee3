/*
 * Carries the obstacle zone for the rear-right position as a VehicleParameter with ID 0x62.
 * Construction, directly or through createInstance, decodes the raw code with
 * toObstacleZoneRearRight and stores the given timestamp. Codes outside 0 to 8 raise a
 * ParameterStatusException, so every instance holds a non-null ObstacleZoneRearRight.
 * isVehicleParameterValueEqual compares the zone only; equals and hashCode include the timestamp
 * as well as the fixed ID, version and flag.
 */
package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;

/**
 * Used to identify the obstacle zone with respect to the rear right of the vehicle
 */
public final class ObstacleZoneRearRightParameter implements VehicleParameter {

   /**
     * The unique identifier of the Obstacle Rear Right parameter.
     *
     */
    public static final int ID = 0x62;

    /**
     * The unique value of the MinApi of the ObstacleZoneRearRightParameter.
     *
     */
    public static final Version MINAPI = new Version("2.0.0.0");

    /**
     * Fixed flag returned by c1aCompatibility and mixed into hashCode.
     */
    public static final boolean C1A_COMPATIBILITY = true;
    
    /**
     * The timestamp of the Obstacle Rear Right parameter.
     *
     */
    private long timestamp = 0;


    /**
     * Obstacle Rear Right values. They indicate the zone of the obstacle.
     *
     */
    public enum ObstacleZoneRearRight {
       /**
        * Constants follow raw-code order, so NO_DETECTION has ordinal 0 and LATERAL_USUAL_MODE
        * ordinal 8; hashCode uses these ordinals.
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
     * Obstacle Rear Right value of this parameter.
     *
     */
    private ObstacleZoneRearRight obstacleZoneRearRight;

    /**
     * Transforms the raw long value into a readable ObstacleZoneRearRight value; values outside 0..8 are rejected.
     *
     */
    private static ObstacleZoneRearRight toObstacleZoneRearRight(long rawValue) {
        // Sequential exact-match tests; 7 yields LATERAL_ZONE_3, and negatives or values above 8
        // end in the exception, never null.
        if (rawValue == 0) {
            return ObstacleZoneRearRight.NO_DETECTION;
        } else if (rawValue == 1) {
            return ObstacleZoneRearRight.NOT_USED;
        } else if (rawValue == 2) {
            return ObstacleZoneRearRight.LEVEL_2;
        } else if (rawValue == 3) {
            return ObstacleZoneRearRight.LEVEL_3;
        } else if (rawValue == 4) {
            return ObstacleZoneRearRight.LEVEL_4;
        } else if (rawValue == 5) {
            return ObstacleZoneRearRight.LATERAL_ZONE_1;
        } else if (rawValue == 6) {
            return ObstacleZoneRearRight.LATERAL_ZONE_2;
        } else if (rawValue == 7) {
            return ObstacleZoneRearRight.LATERAL_ZONE_3;
        } else if (rawValue == 8) {
            return ObstacleZoneRearRight.LATERAL_USUAL_MODE;
        } else {
            // The exception pairs ID 0x62 and INVALID_VALUE with the rejected raw value.
            throw new ParameterStatusException("Invalid value for ObstacleZoneRearRight parameter", ID, VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE, false, false, 0, rawValue);
        }
    }

    /**
     * Create the <code>ObstacleZoneRearRight</code> parameter based on the <code>value</code>.
     * 
     */
    public ObstacleZoneRearRightParameter(long value, long timestamp) {
        // The timestamp is stored unchecked; if decoding on the next line throws, the constructor
        // fails and returns nothing.
        this.timestamp = timestamp;
        this.obstacleZoneRearRight = toObstacleZoneRearRight(value);
    }

    /**
     * Helper to create instance of <code>ObstacleZoneRearRight</code> object.
     *
     */
    public static ObstacleZoneRearRightParameter createInstance(long value, long timestamp) {
        // No checks beyond those in the constructor, whose exception it propagates.
        return new ObstacleZoneRearRightParameter(value, timestamp);
    }

    @Override
    public final Version minApiVersion() {
        // Returns the one static MINAPI object, so reference comparison in equals succeeds.
        return MINAPI;
    }

    public final boolean c1aCompatibility() {
        return C1A_COMPATIBILITY;
    }

    @Override
    public final int parameterId() {
        return ID;
    }

    @Override
    public final long timestamp() {
        return timestamp;
    }

    /**
     * Get Obstacle Rear Right parameter value.
     *
     */
    public ObstacleZoneRearRight getObstacleZoneRearRightValue() {
        // Always a decoded constant, never null, for any constructed instance.
        return obstacleZoneRearRight;
    }

    @Override
    public final boolean isVehicleParameterValueEqual(VehicleParameter other) {
        if (!(other instanceof ObstacleZoneRearRightParameter)) {
            return false;
        }
        ObstacleZoneRearRightParameter otherObject = (ObstacleZoneRearRightParameter) other;
        // Ignores the timestamp, so readings with the same zone at different times match here but
        // not in equals.
        return (otherObject.obstacleZoneRearRight == this.obstacleZoneRearRight);
    }

    @Override
    public String toString() {
        // Prints the ID as "ID: 0x62".
        return "ObstacleZoneRearRight (" + "ID: 0x" + Integer.toHexString(ID) + ", value: " + obstacleZoneRearRight + ", timestamp: " + timestamp + ", MINAPI: "
                + MINAPI.toString() + ", C1A_COMPATIBILITY: " + C1A_COMPATIBILITY + ")";
    }

    @Override
    public int hashCode() {
        final int prime = 37;
        // 17 * 37 + 98 = 727; with timestamp 0 the next step gives 26899, and LATERAL_USUAL_MODE
        // (ordinal 8) gives 26899 * 31 + 8 = 833877 before version and flag are added.
        int result = 17 * prime + ID;
        result = result * prime + Long.valueOf(timestamp).hashCode();
        result = result * 31 + obstacleZoneRearRight.ordinal();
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
        if (!(other instanceof ObstacleZoneRearRightParameter)) {
            return false;
        }
        ObstacleZoneRearRightParameter otherObject = (ObstacleZoneRearRightParameter) other;
        // All operands of & are evaluated, matching the result of &&; the version check holds for
        // any two instances since both return the static MINAPI.
        return ((otherObject.timestamp == this.timestamp) & (otherObject.parameterId() == this.parameterId()) & (otherObject.obstacleZoneRearRight == this.obstacleZoneRearRight)
                & (otherObject.minApiVersion() == this.minApiVersion()) & (otherObject.c1aCompatibility() == this.c1aCompatibility()));
    }



}
