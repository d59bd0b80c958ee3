/*
 * Holds the obstacle zone reported for the front-right position as a VehicleParameter with ID
 * 0x5D, pairing a decoded ObstacleZoneFrontRight constant with the timestamp given at
 * construction. Creation always goes through toObstacleZoneFrontRight, which accepts raw codes 0
 * to 8 and throws a ParameterStatusException for anything else. As a result, every instance
 * carries a non-null zone. Value comparison (isVehicleParameterValueEqual) looks at the zone
 * alone, whereas equals and hashCode combine timestamp, ID, zone, minimum version and flag.
 */
package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;

/**
 * Obstacle Front Right identifies the zone of the obstacle in front right of the vehicle.
 */
public final class ObstacleZoneFrontRightParameter implements VehicleParameter {

   /**
     * The unique identifier of the Obstacle Front Right parameter.
     *
     */
    public static final int ID = 0x5D;

    /**
     * The unique value of the MinApi of the ObstacleZoneFrontRightParameter.
     *
     */
    public static final Version MINAPI = new Version("2.0.0.0");

    /**
     * Constant flag exposed by c1aCompatibility and included in equality, hashing and the text
     * form.
     */
    public static final boolean C1A_COMPATIBILITY = true;
    
    /**
     * The timestamp of the Obstacle Front Right parameter.
     *
     */
    private long timestamp = 0;


    /**
     * Obstacle Front Right values. They indicate the zone of the obstacle.
     *
     */
    public enum ObstacleZoneFrontRight {
       /**
        * Declaration order matches the raw codes, so ordinal 0 is NO_DETECTION and ordinal 8 is
        * LATERAL_USUAL_MODE; hashCode depends on these ordinals.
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
     * Obstacle Front Right value of this parameter.
     *
     */
    private ObstacleZoneFrontRight obstacleZoneFrontRight;

    /**
     * Transforms the raw long value into a readable ObstacleZoneFrontRight value; values outside 0..8 are rejected.
     *
     */
    private static ObstacleZoneFrontRight toObstacleZoneFrontRight(long rawValue) {
        // Codes are matched one by one; 6 gives LATERAL_ZONE_2, while -1 or 9 reach the final else
        // and throw.
        if (rawValue == 0) {
            return ObstacleZoneFrontRight.NO_DETECTION;
        } else if (rawValue == 1) {
            return ObstacleZoneFrontRight.NOT_USED;
        } else if (rawValue == 2) {
            return ObstacleZoneFrontRight.LEVEL_2;
        } else if (rawValue == 3) {
            return ObstacleZoneFrontRight.LEVEL_3;
        } else if (rawValue == 4) {
            return ObstacleZoneFrontRight.LEVEL_4;
        } else if (rawValue == 5) {
            return ObstacleZoneFrontRight.LATERAL_ZONE_1;
        } else if (rawValue == 6) {
            return ObstacleZoneFrontRight.LATERAL_ZONE_2;
        } else if (rawValue == 7) {
            return ObstacleZoneFrontRight.LATERAL_ZONE_3;
        } else if (rawValue == 8) {
            return ObstacleZoneFrontRight.LATERAL_USUAL_MODE;
        } else {
            // Reports the rejected raw value together with ID 0x5D and the INVALID_VALUE status so
            // the failure can be traced to this parameter.
            throw new ParameterStatusException("Invalid value for ObstacleZoneFrontRight parameter", ID, VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE, false, false, 0, rawValue);
        }
    }

    /**
     * Create the <code>ObstacleZoneFrontRight</code> parameter based on the <code>value</code>.
     * 
     */
    public ObstacleZoneFrontRightParameter(long value, long timestamp) {
        // Assigned before conversion; if conversion fails, the exception escapes the constructor
        // and the object is discarded.
        this.timestamp = timestamp;
        this.obstacleZoneFrontRight = toObstacleZoneFrontRight(value);
    }

    /**
     * Helper to create instance of <code>ObstacleZoneFrontRight</code> object.
     *
     */
    public static ObstacleZoneFrontRightParameter createInstance(long value, long timestamp) {
        // Thin factory with no extra checks; the same exception as the constructor reaches the
        // caller.
        return new ObstacleZoneFrontRightParameter(value, timestamp);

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
        // Always 0x5D, the same ID used in the exception, toString and hashCode.
        return ID;
    }

    @Override
    public final long timestamp() {
        return timestamp;
    }

    /**
     * Get Obstacle Front Right parameter value.
     *
     */
    public ObstacleZoneFrontRight getObstacleZoneFrontRightValue() {
        // Never null for a constructed instance, since an unknown code stops construction instead
        // of being stored.
        return obstacleZoneFrontRight;
    }

    @Override
    public final boolean isVehicleParameterValueEqual(VehicleParameter other) {
        if (!(other instanceof ObstacleZoneFrontRightParameter)) {
            return false;
        }
        ObstacleZoneFrontRightParameter otherObject = (ObstacleZoneFrontRightParameter) other;
        // Only the zone is compared; differing timestamps still count as equal here, unlike in
        // equals.
        return (otherObject.obstacleZoneFrontRight == this.obstacleZoneFrontRight);
    }

    @Override
    public String toString() {
        // Prints the ID as lowercase hex, "ID: 0x5d".
        return "ObstacleZoneFrontRight (" + "ID: 0x" + Integer.toHexString(ID) + ", value: " + obstacleZoneFrontRight + ", timestamp: " + timestamp + ", MINAPI: "
                + MINAPI.toString() + ", C1A_COMPATIBILITY: " + C1A_COMPATIBILITY + ")";
    }

    @Override
    public int hashCode() {
        final int prime = 37;
        // 17 * 37 + 93 gives 722; with timestamp 0 this becomes 26714, and a LATERAL_ZONE_2 zone
        // (ordinal 6) gives 26714 * 31 + 6 = 828140 before version and flag are added.
        int result = 17 * prime + ID;
        result = result * prime + Long.valueOf(timestamp).hashCode();
        result = result * 31 + obstacleZoneFrontRight.ordinal();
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
        if (!(other instanceof ObstacleZoneFrontRightParameter)) {
            return false;
        }
        ObstacleZoneFrontRightParameter otherObject = (ObstacleZoneFrontRightParameter) other;
        // Every operand of & is evaluated, giving the same outcome as &&; the minApiVersion
        // reference check holds for any two instances because both return the same static MINAPI.
        return ((otherObject.timestamp == this.timestamp) & (otherObject.parameterId() == this.parameterId()) & (otherObject.obstacleZoneFrontRight == this.obstacleZoneFrontRight)
                & (otherObject.minApiVersion() == this.minApiVersion()) & (otherObject.c1aCompatibility() == this.c1aCompatibility()));
    }



}
