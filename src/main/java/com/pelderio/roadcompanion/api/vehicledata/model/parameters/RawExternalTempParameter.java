package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;

/**
 * Decoded external temperature for parameter ID 0x20, held as whole degrees Celsius. Marked as not
 * compatible with C1A vehicles.
 */
public final class RawExternalTempParameter implements VehicleParameter {
    public final static int ID = 0x20;
    public final static String UNIT = "deg C";
    public final static Version MINAPI = new Version("1.0.0.0");
    public final static boolean C1A_COMPATIBILITY = false;

    private long timestamp = 0;

    private int value;

    /**
     * Creates an instance of RawExternalTempParameter from the raw command decoded integer value.
     *
     * <p>Remarks:
     * <ul>
     * <li>The range of encoded value must be [0..254], corresponding to real value range between [-40..214],
     * otherwise exception is thrown.
     * </ul>
     *
     * @param rawValue     ExternalTemp decoded value in range [0..254].
     * @param timestamp    Timestamp when this parameter was retrieved from vehicle.
     * @return             Instance of RawExternalTempParameter.
     *
     * @throws             ParameterStatusException when encoded value is not in expected range.
     */
    public static RawExternalTempParameter createInstance(long rawValue, long timestamp) {
      return new RawExternalTempParameter(rawValue, timestamp);
    }

    public RawExternalTempParameter(long rawValue, long timestamp) {
        super();
        this.timestamp = timestamp;

        // The range is checked after decoding. Raw 254 gives 214 and passes; raw 255 gives 215 and
        // throws. Raw values far outside the int range saturate in the cast inside
        // decodeTemperature and are still rejected.
        int v = decodeTemperature(rawValue);
        if (v < -40 || v > 214) {
            throw new ParameterStatusException("Invalid value for RawExternalTemp parameter. Value must be in range [-40..214], but was " + v + "!", 
                                                ID,
                                                VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE,
                                                false, false, 0, rawValue);
        }

        value = v;
    }

    /**
     * Linear map of [0..254] onto [-40..214]. Here a = 254 / 254 = 1.0 and b = 214 - 254 = -40, so
     * the result is the raw value minus 40: raw 0 is -40, raw 60 is 20, raw 254 is 214.
     */
    private static int decodeTemperature(long rawValue) {
        double encodedMin = 0;
        double encodedMax = 254;

        double realMin = -40;
        double realMax = 214;

        // y = a * x + b
    
        double a = (realMax - realMin) / (encodedMax - encodedMin);
        double b = realMax - (a * encodedMax);

        // The cast truncates toward zero. Because a is exactly 1.0, the product is exact for
        // integral raw values and no rounding takes place. With a fractional scale, negative
        // results would round toward zero rather than down.
        return (int)(a * (double) rawValue + b);
    }

    /**
     * Returns parameter identifier.
     * @return Integer value of parameter identifier.
     */
    @Override
    public final int parameterId() {
      return ID;
    }

    /**
     * Returns the minimum API version which supports this parameter.
     * @return {@see com.pelderio.roadcompanion.api.session.model.Version}
     */
    @Override
    public final Version minApiVersion() {
      return MINAPI;
    }

    /**
     * Returns true if the parameter is compatible with C1A cars, false otherwise.
     * @return Boolean indicating C1A compatibility.
     */
    public final boolean c1aCompatibility() {
      return C1A_COMPATIBILITY;
    }

    /**
     * Returns the timestamp of the parameter received from vehicle.
     * @return {@link long}
     */
    @Override
    public final long timestamp() {
      return this.timestamp;
    }

    /**
     * Returns the vehicle ExternalTemp value.
     * @return Integer ExternalTemp value in deg C.
     */
    public int getRawExternalTempValue() {
      return value;
    }

   /**
     * Method that checks if the provided object represents the same vehicle parameter and the same value.
     * @param obj The object being compared.
     * @return  True when both objects represent the same vehicle parameter, and if both represent
     *          the same parameter values as well.
     * <p>NOTE:</p>
     * As opposed to {@link RawExternalTempParameter#isVehicleParameterValueEqual(VehicleParameter)}, this method is
     * expected to behave in synchronicity with Equals, that is to compare objects by reference AND by value
     * the way it's expected by the Java programming language specification.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof RawExternalTempParameter)) {
            return false;
        }
        RawExternalTempParameter other = (RawExternalTempParameter) obj;
        // Every term is evaluated, since & does not short-circuit. MINAPI is one static instance,
        // so the minApiVersion reference check holds between any two instances.
        return (other.timestamp == timestamp) &
               (other.parameterId() == parameterId()) &
               (other.value == value) &
               (other.minApiVersion() == minApiVersion()) &
               (other.c1aCompatibility() == c1aCompatibility());
    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 37 * result + parameterId();
        result = 37 * result + Long.valueOf(timestamp).hashCode();
        result = 31 * result + value;
        result = 31 * result + minApiVersion().hashCode();
        result = 31 * result + (c1aCompatibility() ? 1 : 0);
        return result;
    }

    /**
     * Checks if rhs parameter represents a same parameter and its value.
     * <p>Equality check does not take into account the timestamp of the parameter.
     * @param rhs The parameter being compared.
     * @return True if rhs object is a ExternalTempParameter which holds the same ExternalTemp value. Timestamp is
     *         <b>not</b> taken into account.
     */
    @Override
    public final boolean isVehicleParameterValueEqual(VehicleParameter rhs) {
      // Compares only the temperature. Timestamps are ignored, and null or another parameter type
      // yields false.
      if (rhs instanceof RawExternalTempParameter) {
        return ((RawExternalTempParameter) rhs).value == value;
      } else {
        return false;
      }
    }

    /**
     * Returns the string representation of this parameter.
     */
    @Override
    public String toString() {
        // The ID prints as 0x20.
        return "RawExternalTemp (ID: 0x" + Integer.toHexString(ID) + ", value: " + value + ", timestamp: " + timestamp + ", MINAPI: " + MINAPI.toString() + ", C1A_COMPATIBILITY: " + C1A_COMPATIBILITY + ")";
    }
}
