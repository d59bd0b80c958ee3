package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;

/**
 * Decoded engine-speed sample for parameter ID 0x1C. Fields are set only in the constructor, so an
 * instance does not change after it is built.
 */
public final class RPMParameter implements VehicleParameter {
    public final static int ID = 0x1C;
    public final static String UNIT = "Tr/min";
    public final static Version MINAPI = new Version("1.0.0.0");
    public final static boolean C1A_COMPATIBILITY = true;

    private long timestamp = 0;

    private double value;

    /**
     * Creates an instance of RPMParameter from the raw command decoded integer value.
     *
     * <p>Remarks:
     * <ul>
     * <li>The range of encoded value must be [0..65534], corresponding to real value range between [0.0..8191.75],
     * otherwise exception is thrown.
     * </ul>
     *
     * @param rawValue     RPM decoded value in range [0..65534].
     * @param timestamp    Timestamp when this parameter was retrieved from vehicle.
     * @return             Instance of RPMParameter.
     *
     * @throws             ParameterStatusException when encoded value is not in expected range.
     */
    public static RPMParameter createInstance(long rawValue, long timestamp) {
      // Same as calling the public constructor, which does the validation and throws on
      // out-of-range input.
      return new RPMParameter(rawValue, timestamp);
    }

    public RPMParameter(long rawValue, long timestamp) {
        super();
        this.timestamp = timestamp;

        // Validation runs on the decoded value, not the raw one. Raw 65534 gives 8191.75 and
        // passes. Raw 65535 gives 8191.875 and throws, and any negative raw value gives a negative
        // result that also throws.
        double v = decodeRpm(rawValue);
        if (v < 0.0 || v > 8191.75) {
            throw new ParameterStatusException("Invalid value for RPM parameter. Value must be in range [0.0..8191.75], but was " + v + "!", 
                                                ID,
                                                VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE,
                                                false, false, 0, rawValue);
        }

        value = v;
    }

    /**
     * Fixed scale of 0.125 per raw unit with no offset, so raw 800 decodes to 100.0 and raw 6400
     * to 800.0.
     */
    private static double decodeRpm(long rawValue) {
        // y = a * x + b, with a = 0.125 and b = 0.0
        return (double) rawValue * 0.125 + 0.0;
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
     * Returns the floating point vehicle RPM value.
     * @return Double RPM value.
     */
    public double getRPMValue() {
      return value;
    }

   /**
     * Method that checks if the provided object represents the same vehicle parameter and the same value.
     * @param obj The object being compared.
     * @return  True when both objects represent the same vehicle parameter, and if both represent
     *          the same parameter values as well.
     * <p>NOTE:</p>
     * As opposed to {@link RPMParameter#isVehicleParameterValueEqual(VehicleParameter)}, this method is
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
        if (!(obj instanceof RPMParameter)) {
            return false;
        }
        RPMParameter other = (RPMParameter) obj;
        // The & operator does not short-circuit, so every term is evaluated; none of them can
        // throw. MINAPI is one static instance, so the minApiVersion reference comparison holds
        // for any two RPMParameter objects.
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
        // The double sum is truncated to int, so values that differ only in their fraction, such
        // as 100.0 and 100.125, add the same amount. Equal objects still hash equally. A sum above
        // Integer.MAX_VALUE saturates instead of wrapping.
        result = (int)((double)(31 * result) + value);
        result = 31 * result + minApiVersion().hashCode();
        result = 31 * result + (c1aCompatibility() ? 1 : 0);
        return result;
    }

    /**
     * Checks if rhs parameter represents a same parameter and its value.
     * <p>Equality check does not take into account the timestamp of the parameter.
     * @param rhs The parameter being compared.
     * @return True if rhs object is a RPMParameter which holds the same RPM value. Timestamp is
     *         <b>not</b> taken into account.
     */
    @Override
    public final boolean isVehicleParameterValueEqual(VehicleParameter rhs) {
      // Compares only the decoded value. Timestamps are ignored, and a null or differently typed
      // rhs yields false.
      if (rhs instanceof RPMParameter) {
        return ((RPMParameter) rhs).value == value;
      } else {
        return false;
      }
    }

    /**
     * Returns the string representation of this parameter.
     */
    @Override
    public String toString() {
        // Integer.toHexString gives lowercase digits with no padding, so the ID prints as 0x1c.
        return "RPM (ID: 0x" + Integer.toHexString(ID) + ", value: " + value + ", timestamp: " + timestamp + ", MINAPI: " + MINAPI.toString() + ", C1A_COMPATIBILITY: " + C1A_COMPATIBILITY + ")";
    }
}
