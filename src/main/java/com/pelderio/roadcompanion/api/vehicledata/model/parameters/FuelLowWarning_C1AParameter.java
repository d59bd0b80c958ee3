package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec.VehicleParameterStatus2;

/**
 * Four-state warning (0x8B). Raw 0x00 decodes to UNAVAILABLE, not to a fuel state, and NOT_USED
 * (0x03) is also a valid decoded value rather than an error.
 */
public final class FuelLowWarning_C1AParameter implements VehicleParameter {

    /**
     * The Parameter ID.
     */
    public static final int ID = 0x8B;

    /**
     * The Parameter is available for C1A.
     */
    public static final boolean C1A_COMPATIBILITY = true;
       /**
     * the minimum API Version this parameter has been added
     */
    public static final Version MINAPI = new Version("2.1.2.0");


    /**
     * FuelLowWarning_C1A enum holds all valid values of FuelLowWarning_C1A parameter.
     */
    public enum FuelLowWarning_C1A {
        UNAVAILABLE,
        NOT_EMPTY,
        EMPTY,
        NOT_USED
    }

    /**
     * Timestamp of parameter creation.
     */
    private long timestamp = 0;

    /**
     * Parameter value.
     */
    private FuelLowWarning_C1A fuelLowWarning_C1A;

    /**
     * Constructor for FuelLowWarning_C1A data.
     *
     * @param rawValue  raw value for FuelLowWarning_C1A
     * @param timestamp timestamp
     */
    public FuelLowWarning_C1AParameter(long rawValue, long timestamp) {
        super();

        this.timestamp = timestamp;
        // Codes outside 0..3 throw ParameterStatusException, so no instance holds a null value.
        this.fuelLowWarning_C1A = decodeFuelLowWarning_C1A(rawValue);
    }

    /**
     * Decodes the raw value of fuelLowWarning_C1A into a FuelLowWarning_C1A object.
     *
     * @param rawValue raw value
     * @return object representing fuelLowWarning_C1A
     */
    private static FuelLowWarning_C1A decodeFuelLowWarning_C1A(long rawValue) {
        // The mapping is explicit. The ordinals currently match the raw codes 0..3, but decoding
        // does not rely on that.
        if (rawValue == 0x00) {
            return FuelLowWarning_C1A.UNAVAILABLE;
        } else if (rawValue == 0x01) {
            return FuelLowWarning_C1A.NOT_EMPTY;
        } else if (rawValue == 0x02) {
            return FuelLowWarning_C1A.EMPTY;
        } else if (rawValue == 0x03) {
            return FuelLowWarning_C1A.NOT_USED;
        } else {
            throw new ParameterStatusException("Invalid value for FuelLowWarning_C1A parameter", ID,
                    VehicleParameterStatus2.INVALID_VALUE, false, false, 0, rawValue);
        }
    }

    /**
     * Create instance of fuel low warning parameter.
     *
     * @param rawValue  raw value
     * @param timestamp timestamp
     * @return instance of the parameter
     */
    public static FuelLowWarning_C1AParameter createInstance(long rawValue, long timestamp) {
        return new FuelLowWarning_C1AParameter(rawValue, timestamp);
    }

    public final boolean c1aCompatibility() {
    	return FuelLowWarning_C1AParameter.C1A_COMPATIBILITY;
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

        if (!(o instanceof FuelLowWarning_C1AParameter)) {
            return result;
        }

        FuelLowWarning_C1AParameter that = (FuelLowWarning_C1AParameter) o;
        // Timestamp is compared too, so equal warnings read at different times are not equal.
        result = that.timestamp == this.timestamp;
        result &= that.parameterId() == this.parameterId();
        result &= that.fuelLowWarning_C1A == this.fuelLowWarning_C1A;
        // Both sides return the same static MINAPI and C1A_COMPATIBILITY, so these checks always
        // pass within this class.
        result &= that.minApiVersion() == this.minApiVersion();
        result &= that.c1aCompatibility() == this.c1aCompatibility();
        return result;
    }

    /**
     * @return current value representing the fuel low warning
     */
    public FuelLowWarning_C1A getFuelLowWarning_C1AValue() {
        return fuelLowWarning_C1A;
    }

    @Override
    public int hashCode() {
        int result = 17;

        result = 37 * result + parameterId();
        result = 37 * result + Long.valueOf(timestamp).hashCode();
        // The ordinal feeds the hash, so reordering the enum changes hash values but not equality.
        result = 31 * result + fuelLowWarning_C1A.ordinal();
        result = 31 * result + minApiVersion().hashCode();
        result = 31 * result + (c1aCompatibility() ? 1 : 0); 

        return result;
    }

    @Override
    public final boolean isVehicleParameterValueEqual(VehicleParameter that) {
    	if (that instanceof FuelLowWarning_C1AParameter) {
            return ((FuelLowWarning_C1AParameter) that).fuelLowWarning_C1A == this.fuelLowWarning_C1A;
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
        // The ID prints as lowercase hex, for example "ID: 0x8b".
        return "FuelLowWarning_C1A (ID: 0x" + Integer.toHexString(ID)
                + ", value: " + fuelLowWarning_C1A
                + ", timestamp: " + timestamp
                + ", MINAPI: " + MINAPI + ", C1A_COMPATIBILITY: " + C1A_COMPATIBILITY
                + ")";
    }

}
