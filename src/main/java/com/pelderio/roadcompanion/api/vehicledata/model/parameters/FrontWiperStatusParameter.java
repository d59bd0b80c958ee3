package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec.VehicleParameterStatus2;

/**
 * The fields are set only in the constructor, and no method here changes them afterwards.
 */
public final class FrontWiperStatusParameter implements VehicleParameter {

    /**
     * The Parameter ID.
     */
    public static final int ID = 0x29;

    /**
     * The Parameter is not available for C1A.
     */
    public static final boolean C1A_COMPATIBILITY = false;
       /**
     * the minimum API Version this parameter has been added
     */
    public static final Version MINAPI = new Version("1.0.0.0");


    /**
     * FrontWiperStatus enum holds all valid values of FrontWiperStatus parameter.
     */
    public enum FrontWiperStatus {
        FRONT_WIPER_STOPPED,
        FRONT_WIPER_ACTIVE
    }

    /**
     * Timestamp of parameter creation.
     */
    private long timestamp = 0;

    /**
     * Parameter value.
     */
    private FrontWiperStatus frontWiperStatus;

    /**
     * Constructor for FrontWiperStatus data.
     *
     * @param rawValue  raw value for FrontWiperStatus
     * @param timestamp timestamp
     */
    public FrontWiperStatusParameter(long rawValue, long timestamp) {
        super();

        this.timestamp = timestamp;
        // The decoder throws for any raw value other than 0x00 or 0x01, so every instance holds a
        // non-null status; hashCode relies on that when it calls ordinal().
        this.frontWiperStatus = decodeFrontWiperStatus(rawValue);
    }

    /**
     * Decodes the raw value of frontWiperStatus into a FrontWiperStatus object.
     *
     * @param rawValue raw value
     * @return object representing frontWiperStatus
     */
    private static FrontWiperStatus decodeFrontWiperStatus(long rawValue) {
        // Raw codes map to constants explicitly, not by ordinal. Reordering the enum does not
        // change decoding, but it does change hashCode values. Negative values and 2 or above fall
        // through to the exception.
        if (rawValue == 0x00) {
            return FrontWiperStatus.FRONT_WIPER_STOPPED;
        } else if (rawValue == 0x01) {
            return FrontWiperStatus.FRONT_WIPER_ACTIVE;
        } else {
            throw new ParameterStatusException("Invalid value for FrontWiperStatus parameter", ID,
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
    public static FrontWiperStatusParameter createInstance(long rawValue, long timestamp) {
        return new FrontWiperStatusParameter(rawValue, timestamp);
    }

    public final boolean c1aCompatibility() {
    	return FrontWiperStatusParameter.C1A_COMPATIBILITY;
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

        if (!(o instanceof FrontWiperStatusParameter)) {
            return result;
        }

        FrontWiperStatusParameter that = (FrontWiperStatusParameter) o;
        // Timestamp is part of equality, so two readings of the same status taken at different
        // times are not equal. Use isVehicleParameterValueEqual to compare the status alone.
        result = that.timestamp == this.timestamp;
        result &= that.parameterId() == this.parameterId();
        result &= that.frontWiperStatus == this.frontWiperStatus;
        // Both sides return the same static MINAPI and C1A_COMPATIBILITY, so these two checks
        // always hold for two instances of this class.
        result &= that.minApiVersion() == this.minApiVersion();
        result &= that.c1aCompatibility() == this.c1aCompatibility();
        return result;
    }

    /**
     * @return current value representing the front wiper status
     */
    public FrontWiperStatus getFrontWiperStatusValue() {
        return frontWiperStatus;
    }

    @Override
    public int hashCode() {
        int result = 17;

        result = 37 * result + parameterId();
        result = 37 * result + Long.valueOf(timestamp).hashCode();
        // This hashes the same fields that equals compares, which keeps hashCode consistent with
        // equals.
        result = 31 * result + frontWiperStatus.ordinal();
        result = 31 * result + minApiVersion().hashCode();
        result = 31 * result + (c1aCompatibility() ? 1 : 0); 

        return result;
    }

    @Override
    public final boolean isVehicleParameterValueEqual(VehicleParameter that) {
    	if (that instanceof FrontWiperStatusParameter) {
            return ((FrontWiperStatusParameter) that).frontWiperStatus == this.frontWiperStatus;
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
        // Integer.toHexString gives lowercase hex with no padding, for example "ID: 0x29".
        return "FrontWiperStatus (ID: 0x" + Integer.toHexString(ID)
                + ", value: " + frontWiperStatus
                + ", timestamp: " + timestamp
                + ", MINAPI: " + MINAPI + ", C1A_COMPATIBILITY: " + C1A_COMPATIBILITY
                + ")";
    }

}
