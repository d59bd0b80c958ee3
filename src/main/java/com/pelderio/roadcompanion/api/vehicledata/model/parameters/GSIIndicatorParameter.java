package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec.VehicleParameterStatus2;

/**
 * Integer reading, ID 0x2F, accepted in the range 0..127 inclusive.
 */
public final class GSIIndicatorParameter implements VehicleParameter {

    /**
     * The Parameter ID.
     */
    public static final int ID = 0x2F;

    /**
     * The Parameter is available for C1A.
     */
    public static final boolean C1A_COMPATIBILITY = true;
       /**
     * the minimum API Version this parameter has been added
     */
    public static final Version MINAPI = new Version("1.0.0.0");


    /**
     * the GSIIndicator unit ( here it's % )
     */
    public static final String UNIT = "%";


    /**
     * Timestamp of parameter creation.
     */
    private long timestamp = 0;

    /**
     * Parameter value.
     */
    private int value;

    /**
     * Constructor for GSIIndicator data.
     *
     * @param rawValue  raw value for GSIIndicator parameter
     * @param timestamp timestamp
     */
    public GSIIndicatorParameter(final long rawValue, final long timestamp) {
        super();

        this.timestamp = timestamp;

        // Narrowing through double clamps out-of-int-range longs to Integer.MAX_VALUE or
        // Integer.MIN_VALUE, and the check below then rejects them.
        final int tempValue = toIntValue(rawValue);
        // Both bounds are inclusive: 127 is accepted, and 128 or -1 throw. The exception carries
        // the raw value as well as the message.
        if (tempValue < 0 || tempValue > 127) {
            throw new ParameterStatusException("Invalid value for GSIIndicator parameter. "
                    + "Value must be in range [0..127], but was " + tempValue + "!", ID,
                    VehicleParameterStatus2.INVALID_VALUE, false, false, 0, rawValue);
        }

        this.value = tempValue;
    }


    /**
     * Create instance of GSIIndicator parameter.
     * @param rawValue raw value
     * @param timestamp timestamp
     * @return instance of the parameter
     */
    public static GSIIndicatorParameter createInstance(final long rawValue, final long timestamp) {
        return new GSIIndicatorParameter(rawValue, timestamp);
    }

    /**
     * Convert supplied raw value to an integer.
     * @param rawValue raw value
     * @return integer value
     */
    private static int toIntValue(final long rawValue) {
        // The scale is 1.0 and the offset is 0, so raw 100 gives 100.
        return (int) (1.0 * rawValue + 0);
    }

    public final boolean c1aCompatibility() {
    	return GSIIndicatorParameter.C1A_COMPATIBILITY;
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

        if (!(o instanceof GSIIndicatorParameter)) {
            return result;
        }

        final GSIIndicatorParameter that = (GSIIndicatorParameter) o;
        // Timestamp is part of equality. isVehicleParameterValueEqual compares only the value.
        result = that.timestamp == this.timestamp;
        result &= that.parameterId() == this.parameterId();
        result &= that.value == this.value;
        result &= that.minApiVersion() == this.minApiVersion();
        result &= that.c1aCompatibility() == this.c1aCompatibility();
        return result;
    }

    /**
     * @return current GSIIndicator value in percent
     */
    public int getGSIIndicatorValue() {
        return value;
    }

    @Override
    public int hashCode() {
        int result = 17;

        result = 37 * result + parameterId();
        result = 37 * result + Long.valueOf(timestamp).hashCode();
        // The value is at most 127 here and is added directly to the hash.
        result = 31 * result + value;
        result = 31 * result + minApiVersion().hashCode();
        result = 31 * result + (c1aCompatibility() ? 1 : 0); 

        return result;
    }

    @Override
    public final boolean isVehicleParameterValueEqual(final VehicleParameter that) {
    	if (that instanceof GSIIndicatorParameter) {
            return ((GSIIndicatorParameter) that).value == this.value;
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
        // The ID prints as lowercase hex, for example "GSIIndicator (ID: 0x2f, ...".
        return "GSIIndicator (ID: 0x" + Integer.toHexString(ID)
                + ", value: " + value
                + ", timestamp: " + timestamp
                + ", MINAPI: " + MINAPI + ", C1A_COMPATIBILITY: " + C1A_COMPATIBILITY
                + ")";
    }

}
