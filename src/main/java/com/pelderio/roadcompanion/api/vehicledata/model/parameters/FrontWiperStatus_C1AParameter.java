/*
 * Turns one raw front wiper code from the vehicle into an immutable value object with its
 * timestamp, under parameter ID 0x89 from API version 2.1.2.0. The constructor decodes the code at
 * once, and createInstance only delegates to it, so an unknown code fails construction with a
 * ParameterStatusException and no object is produced. equals and hashCode cover the timestamp and
 * the decoded state. isVehicleParameterValueEqual compares only the decoded state, so readings
 * taken at different times can still be matched.
 */
package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec.VehicleParameterStatus2;

public final class FrontWiperStatus_C1AParameter implements VehicleParameter {

    /**
     * The Parameter ID.
     */
    public static final int ID = 0x89;

    /**
     * The Parameter is available for C1A.
     */
    public static final boolean C1A_COMPATIBILITY = true;
       /**
     * the minimum API Version this parameter has been added
     */
    public static final Version MINAPI = new Version("2.1.2.0");


    /**
     * FrontWiperStatus_C1A enum holds all valid values of FrontWiperStatus_C1A parameter.
     */
    public enum FrontWiperStatus_C1A {
        /**
         * Declaration order matches the raw codes 0 to 3, so ordinal() equals the code. Decoding
         * does not rely on this, but hashCode mixes in ordinal(), so reordering the constants
         * changes hash values.
         */
        FRONT_WIPER_STOPPED,
        LOW_SPEED_ACTIVE,
        HIGH_SPEED_ACTIVE,
        UNAVAILABLE
    }

    /**
     * Timestamp of parameter creation.
     */
    private long timestamp = 0;

    /**
     * Parameter value.
     */
    private FrontWiperStatus_C1A frontWiperStatus_C1A;

    /**
     * Constructor for FrontWiperStatus_C1A data.
     *
     * @param rawValue  raw value for FrontWiperStatus_C1A
     * @param timestamp timestamp
     */
    public FrontWiperStatus_C1AParameter(long rawValue, long timestamp) {
        super();

        this.timestamp = timestamp;
        // Decoding may throw, and the timestamp set just above is then lost with the unfinished
        // object.
        this.frontWiperStatus_C1A = decodeFrontWiperStatus_C1A(rawValue);
    }

    /**
     * Decodes the raw value of frontWiperStatus_C1A into a FrontWiperStatus_C1A object.
     *
     * @param rawValue raw value
     * @return object representing frontWiperStatus_C1A
     */
    private static FrontWiperStatus_C1A decodeFrontWiperStatus_C1A(long rawValue) {
        // Each accepted code is matched exactly against the whole long. For example, raw 2 gives
        // HIGH_SPEED_ACTIVE, while 4 or -1 falls through to the throw.
        if (rawValue == 0x00) {
            return FrontWiperStatus_C1A.FRONT_WIPER_STOPPED;
        } else if (rawValue == 0x01) {
            return FrontWiperStatus_C1A.LOW_SPEED_ACTIVE;
        } else if (rawValue == 0x02) {
            return FrontWiperStatus_C1A.HIGH_SPEED_ACTIVE;
        } else if (rawValue == 0x03) {
            return FrontWiperStatus_C1A.UNAVAILABLE;
        } else {
            throw new ParameterStatusException("Invalid value for FrontWiperStatus_C1A parameter", ID,
                    VehicleParameterStatus2.INVALID_VALUE, false, false, 0, rawValue);
        }
    }

    /**
     * Create instance of front wiper status parameter.
     *
     * @param rawValue  raw value
     * @param timestamp timestamp
     * @return instance of the parameter
     */
    public static FrontWiperStatus_C1AParameter createInstance(long rawValue, long timestamp) {
        return new FrontWiperStatus_C1AParameter(rawValue, timestamp);
    }

    public final boolean c1aCompatibility() {
    	return FrontWiperStatus_C1AParameter.C1A_COMPATIBILITY;
    }
    
    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (this == o) {
            return true;
        }
        if (o == null) {
            return result;
        }

        if (!(o instanceof FrontWiperStatus_C1AParameter)) {
            return result;
        }

        FrontWiperStatus_C1AParameter that = (FrontWiperStatus_C1AParameter) o;
        // The timestamp takes part, so two readings with the same wiper state but different times
        // are unequal.
        result = that.timestamp == this.timestamp;
        result &= that.parameterId() == this.parameterId();
        result &= that.frontWiperStatus_C1A == this.frontWiperStatus_C1A;
        // Both sides return the same static MINAPI instance, and the C1A flag is a constant, so
        // these last two checks hold for any two instances of this class.
        result &= that.minApiVersion() == this.minApiVersion();
        result &= that.c1aCompatibility() == this.c1aCompatibility();
        return result;
    }

    /**
     * @return current value representing the front wiper status
     */
    public FrontWiperStatus_C1A getFrontWiperStatus_C1AValue() {
        return frontWiperStatus_C1A;
    }

    @Override
    public int hashCode() {
        int result = 17;

        // With ID 0x89 (137), this step gives 37 * 17 + 137 = 766. Long's hashCode folds the
        // 64-bit timestamp to an int by XOR of its high and low halves.
        result = 37 * result + parameterId();
        result = 37 * result + Long.valueOf(timestamp).hashCode();
        result = 31 * result + frontWiperStatus_C1A.ordinal();
        result = 31 * result + minApiVersion().hashCode();
        result = 31 * result + (c1aCompatibility() ? 1 : 0); 

        return result;
    }

    @Override
    public final boolean isVehicleParameterValueEqual(VehicleParameter that) {
    	// A null argument fails instanceof and yields false, and timestamps are ignored here.
    	if (that instanceof FrontWiperStatus_C1AParameter) {
            return ((FrontWiperStatus_C1AParameter) that).frontWiperStatus_C1A == this.frontWiperStatus_C1A;
        } else {
            return false;
        }
    }

    @Override
    public final Version minApiVersion() {
        return MINAPI;
    }

    @Override
    public final int parameterId() {
        return ID;
    }

    @Override
    public final long timestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        // toHexString prints the ID in lower-case hex without padding, so the text reads "ID:
        // 0x89".
        return "FrontWiperStatus_C1A (ID: 0x" + Integer.toHexString(ID)
                + ", value: " + frontWiperStatus_C1A
                + ", timestamp: " + timestamp
                + ", MINAPI: " + MINAPI + ", C1A_COMPATIBILITY: " + C1A_COMPATIBILITY
                + ")";
    }

}
