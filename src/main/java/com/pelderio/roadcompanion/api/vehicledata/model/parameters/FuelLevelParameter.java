package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec.VehicleParameterStatus2;

/**
 * Fuel level in whole litres, accepted only in the range 0..80 inclusive.
 */
public final class FuelLevelParameter implements VehicleParameter {

    /**
     * The Parameter ID.
     */
    public static final int ID = 0x2B;

    /**
     * The Parameter is available for C1A.
     */
    public static final boolean C1A_COMPATIBILITY = true;
       /**
     * the minimum API Version this parameter has been added
     */
    public static final Version MINAPI = new Version("1.0.0.0");


    /**
     * the fuel level unit ( here it's liter )
     */
    public static final String UNIT = "liter";


    /**
     * Timestamp of parameter creation.
     */
    private long timestamp = 0;

    /**
     * Parameter value.
     */
    private int value;

    /**
     * Constructor for FuelLevel data.
     *
     * @param rawValue  raw value for FuelLevel parameter
     * @param timestamp timestamp
     */
    public FuelLevelParameter(final long rawValue, final long timestamp) {
        super();

        this.timestamp = timestamp;

        // The conversion goes through double and then narrows to int, which clamps instead of
        // wrapping. A raw value of 4294967296 becomes 2147483647 and is rejected below; a plain
        // long-to-int cast would have given 0.
        final int tempValue = toIntValue(rawValue);
        // Both bounds are inclusive: 80 is accepted, while 81 and -1 throw. The message shows the
        // converted value, and the exception also carries the raw value.
        if (tempValue < 0 || tempValue > 80) {
            throw new ParameterStatusException("Invalid value for FuelLevel parameter. "
                    + "Value must be in range [0..80], but was " + tempValue + "!", ID,
                    VehicleParameterStatus2.INVALID_VALUE, false, false, 0, rawValue);
        }

        this.value = tempValue;
    }


    /**
     * Create instance of Fuel Level parameter.
     * @param rawValue raw value
     * @param timestamp timestamp
     * @return instance of the parameter
     */
    public static FuelLevelParameter createInstance(final long rawValue, final long timestamp) {
        return new FuelLevelParameter(rawValue, timestamp);
    }

    /**
     * Convert supplied raw value to an integer.
     * @param rawValue raw value
     * @return integer value
     */
    private static int toIntValue(final long rawValue) {
        // The scale is 1.0 and the offset is 0, so raw 45 gives 45.0, which truncates to 45.
        return (int) (1.0 * rawValue + 0);
    }

    public final boolean c1aCompatibility() {
    	return FuelLevelParameter.C1A_COMPATIBILITY;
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

        if (!(o instanceof FuelLevelParameter)) {
            return result;
        }

        final FuelLevelParameter that = (FuelLevelParameter) o;
        // Timestamp is compared as well, so equal levels read at different times are not equal.
        result = that.timestamp == this.timestamp;
        result &= that.parameterId() == this.parameterId();
        result &= that.value == this.value;
        result &= that.minApiVersion() == this.minApiVersion();
        result &= that.c1aCompatibility() == this.c1aCompatibility();
        return result;
    }

    /**
     * @return current value representing fuel level in liters
     */
    public int getFuelLevelValue() {
        return value;
    }

    @Override
    public int hashCode() {
        int result = 17;

        result = 37 * result + parameterId();
        result = 37 * result + Long.valueOf(timestamp).hashCode();
        // The value is at most 80 here and is added directly to the hash.
        result = 31 * result + value;
        result = 31 * result + minApiVersion().hashCode();
        result = 31 * result + (c1aCompatibility() ? 1 : 0); 

        return result;
    }

    @Override
    public final boolean isVehicleParameterValueEqual(final VehicleParameter that) {
    	if (that instanceof FuelLevelParameter) {
            return ((FuelLevelParameter) that).value == this.value;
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
        // The ID prints in lowercase hex, for example "FuelLevel (ID: 0x2b, value: 45, ...".
        return "FuelLevel (ID: 0x" + Integer.toHexString(ID)
                + ", value: " + value
                + ", timestamp: " + timestamp
                + ", MINAPI: " + MINAPI + ", C1A_COMPATIBILITY: " + C1A_COMPATIBILITY
                + ")";
    }

}
