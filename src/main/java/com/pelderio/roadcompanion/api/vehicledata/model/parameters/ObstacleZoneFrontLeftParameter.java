/*
 * Wraps a raw obstacle-zone code for the front-left position, together with its timestamp, as a
 * VehicleParameter identified by 0x5F. The constructor, or createInstance which delegates to it,
 * turns the raw number into an ObstacleZoneFrontLeft constant through toObstacleZoneFrontLeft. A
 * code outside 0 to 8 raises a ParameterStatusException, so no instance ever holds an unconverted
 * value. isVehicleParameterValueEqual compares only the zone, while equals and hashCode also take
 * in the timestamp and the fixed constants.
 */
package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;

/**
 * Transmits the zone of the obstacle in front left of the vehicle.
 */
public final class ObstacleZoneFrontLeftParameter implements VehicleParameter {

   /**
     * The unique identifier of the Obstacle Front Left parameter.
     *
     */
    public static final int ID = 0x5F;

    /**
     * The unique value of the MinApi of the ObstacleZoneFrontLeftParameter.
     *
     */
    public static final Version MINAPI = new Version("2.0.0.0");

    /**
     * Fixed flag returned by c1aCompatibility and folded into toString, hashCode and equals.
     */
    public static final boolean C1A_COMPATIBILITY = true;
    
    /**
     * The timestamp of the Obstacle Front Left parameter.
     *
     */
    private long timestamp = 0;


    /**
     * Obstacle Front Left values. They indicate the zone of the obstacle.
     *
     */
    public enum ObstacleZoneFrontLeft {
       /**
        * Constants are declared in raw-code order, so each ordinal equals the code mapped to it
        * (NO_DETECTION 0 up to LATERAL_USUAL_MODE 8); hashCode mixes in the ordinal, so reordering
        * changes hash values even though the explicit mapping stays the same.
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
     * Obstacle Front Left value of this parameter.
     *
     */
    private ObstacleZoneFrontLeft obstacleZoneFrontLeft;

    /**
     * Transforms the raw long value into a readable ObstacleZoneFrontLeft value; values outside 0..8 are rejected.
     *
     */
    private static ObstacleZoneFrontLeft toObstacleZoneFrontLeft(long rawValue) {
        // Each branch tests one exact code, for example 5 yields LATERAL_ZONE_1; negative values
        // and anything above 8 fall through to the exception, so the method never returns null.
        if (rawValue == 0) {
            return ObstacleZoneFrontLeft.NO_DETECTION;
        } else if (rawValue == 1) {
            return ObstacleZoneFrontLeft.NOT_USED;
        } else if (rawValue == 2) {
            return ObstacleZoneFrontLeft.LEVEL_2;
        } else if (rawValue == 3) {
            return ObstacleZoneFrontLeft.LEVEL_3;
        } else if (rawValue == 4) {
            return ObstacleZoneFrontLeft.LEVEL_4;
        } else if (rawValue == 5) {
            return ObstacleZoneFrontLeft.LATERAL_ZONE_1;
        } else if (rawValue == 6) {
            return ObstacleZoneFrontLeft.LATERAL_ZONE_2;
        } else if (rawValue == 7) {
            return ObstacleZoneFrontLeft.LATERAL_ZONE_3;
        } else if (rawValue == 8) {
            return ObstacleZoneFrontLeft.LATERAL_USUAL_MODE;
        } else {
            // The exception carries this parameter's ID, the INVALID_VALUE status and the rejected
            // raw value, so a caller can tell which parameter and which code failed.
            throw new ParameterStatusException("Invalid value for ObstacleZoneFrontLeft parameter", ID, VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE, false, false, 0, rawValue);
        }
    }

    /**
     * Create the <code>ObstacleZoneFrontLeft</code> parameter based on the <code>value</code>.
     * 
     */
    public ObstacleZoneFrontLeftParameter(long value, long timestamp) {
        // The timestamp is stored as given, with no range check; if the conversion on the next
        // line throws, construction fails and no object is returned.
        this.timestamp = timestamp;
        this.obstacleZoneFrontLeft = toObstacleZoneFrontLeft(value);
    }

    /**
     * Helper to create instance of <code>ObstacleZoneFrontLeft</code> object.
     *
     */
    public static ObstacleZoneFrontLeftParameter createInstance(long value, long timestamp) {
        // Adds no logic of its own and passes on the same ParameterStatusException as the
        // constructor.
        return new ObstacleZoneFrontLeftParameter(value, timestamp);
    }

    @Override
    public final Version minApiVersion() {
        // Returns the shared static MINAPI object, which is why the reference comparison in equals
        // holds.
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
     * Get Obstacle Front Left parameter value.
     *
     */
    public ObstacleZoneFrontLeft getObstacleZoneFrontLeftValue() {
        return obstacleZoneFrontLeft;
    }

    @Override
    public final boolean isVehicleParameterValueEqual(VehicleParameter other) {
        if (!(other instanceof ObstacleZoneFrontLeftParameter)) {
            return false;
        }
        ObstacleZoneFrontLeftParameter otherObject = (ObstacleZoneFrontLeftParameter) other;
        // Ignores the timestamp, so two readings taken at different times with the same zone match
        // here although equals would report them as different.
        return (otherObject.obstacleZoneFrontLeft == this.obstacleZoneFrontLeft);
    }

    @Override
    public String toString() {
        // Integer.toHexString prints the ID in lowercase without padding, giving "ID: 0x5f".
        return "ObstacleZoneFrontLeft (" + "ID: 0x" + Integer.toHexString(ID) + ", value: " + obstacleZoneFrontLeft + ", timestamp: " + timestamp + ", MINAPI: "
                + MINAPI.toString() + ", C1A_COMPATIBILITY: " + C1A_COMPATIBILITY + ")";
    }

    @Override
    public int hashCode() {
        final int prime = 37;
        // Starts from 17 * 37 + 0x5F = 629 + 95 = 724; with timestamp 0 (Long hash 0) the next
        // step gives 26788, and a LEVEL_3 zone then gives 26788 * 31 + 3 = 830431; int overflow on
        // larger inputs simply wraps.
        int result = 17 * prime + ID;
        result = result * prime + Long.valueOf(timestamp).hashCode();
        // Uses the ordinal rather than the identity-based Enum.hashCode, so this term is the same
        // in every run; it relies on the zone never being null.
        result = result * 31 + obstacleZoneFrontLeft.ordinal();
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
        if (!(other instanceof ObstacleZoneFrontLeftParameter)) {
            return false;
        }
        ObstacleZoneFrontLeftParameter otherObject = (ObstacleZoneFrontLeftParameter) other;
        // The single & evaluates every comparison instead of stopping at the first mismatch, which
        // gives the same result as &&; because minApiVersion returns the shared MINAPI, the
        // version check holds for any two instances of this class.
        return ((otherObject.timestamp == this.timestamp) & (otherObject.parameterId() == this.parameterId()) & (otherObject.obstacleZoneFrontLeft == this.obstacleZoneFrontLeft)
                & (otherObject.minApiVersion() == this.minApiVersion()) & (otherObject.c1aCompatibility() == this.c1aCompatibility()));
    }



}
