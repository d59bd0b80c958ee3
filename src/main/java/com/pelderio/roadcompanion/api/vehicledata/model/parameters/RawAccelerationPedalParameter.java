package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;

/**
 * Decoded acceleration pedal sample for parameter ID 0x3C, in percent. The upper bound is 125.0,
 * not 100.0.
 */
public final class RawAccelerationPedalParameter implements VehicleParameter {
    public final static int ID = 0x3C;
    public final static String UNIT = "%";
    public final static Version MINAPI = new Version("1.0.0.0");
    public final static boolean C1A_COMPATIBILITY = true;

    private long timestamp = 0;

    private double value;

    /**
     * Creates an instance of RawAccelerationPedalParameter from the raw command decoded integer value.
     *
     * <p>Remarks:
     * <ul>
     * <li>The range of encoded value must be [0..1000], corresponding to real value range between [0.0..125.0],
     * otherwise exception is thrown.
     * </ul>
     *
     * @param rawValue     Acceleration pedal decoded value in range [0..1000].
     * @param timestamp    Timestamp when this parameter was retrieved from vehicle.
     * @return             Instance of RawAccelerationPedalParameter.
     *
     * @throws             ParameterStatusException when encoded value is not in expected range.
     */
    public static RawAccelerationPedalParameter createInstance(long rawValue, long timestamp) {
      return new RawAccelerationPedalParameter(rawValue, timestamp);
    }

    public RawAccelerationPedalParameter(long rawValue, long timestamp) {
        super();
        this.timestamp = timestamp;

        // The range is checked on the decoded percentage. Raw 1000 gives 125.0 and passes. Raw
        // 1001 gives 125.125 and throws, and any negative raw value also throws; the raw value is
        // passed along with the exception.
        double v = decodePedalPercent(rawValue);
        if (v < 0.0 || v > 125.0) {
            throw new ParameterStatusException("Invalid value for RawAccelerationPedal parameter. Value must be in range [0.0..125.0], but was " + v + "!", 
                                                ID,
                                                VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE,
                                                false, false, 0, rawValue);
        }

        value = v;
    }

    /**
     * Linear map of the encoded range [0..1000] onto [0.0..125.0]. Here a = 125.0 / 1000 = 0.125,
     * so raw 400 decodes to 50.0 and raw 800 to 100.0.
     */
    private static double decodePedalPercent(long rawValue) {
        double encodedMin = 0;
        double encodedMax = 1000;
        
        double realMin = 0.0;
        double realMax = 125.0;

        // y = a * x + b

        double a = (realMax - realMin) / (encodedMax - encodedMin);
        // b is solved from the top endpoint, so the line passes through (1000, 125.0). Here it
        // works out to 125.0 - 0.125 * 1000 = 0.0. Changing realMin or encodedMin changes a, and b
        // follows from it.
        double b = realMax - (a * encodedMax);

        return a * (double) rawValue + b;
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
     * Returns the floating point vehicle RawAccelerationPedal value.
     * @return Double RawAccelerationPedal value.
     */
    public double getRawAccelerationPedalValue() {
      return value;
    }

   /**
     * Method that checks if the provided object represents the same vehicle parameter and the same value.
     * @param obj The object being compared.
     * @return  True when both objects represent the same vehicle parameter, and if both represent
     *          the same parameter values as well.
     * <p>NOTE:</p>
     * As opposed to {@link RawAccelerationPedalParameter#isVehicleParameterValueEqual(VehicleParameter)}, this method is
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
        if (!(obj instanceof RawAccelerationPedalParameter)) {
            return false;
        }
        RawAccelerationPedalParameter other = (RawAccelerationPedalParameter) obj;
        // All terms are evaluated, since & does not short-circuit, and none can throw. MINAPI is a
        // single static instance, so the minApiVersion reference check is always true between two
        // instances of this class.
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
        // The int cast drops the fraction of value, so 50.0 and 50.125 contribute the same and
        // equal objects still hash equally. A sum above Integer.MAX_VALUE saturates.
        result = (int)((double)(31 * result) + value);
        result = 31 * result + minApiVersion().hashCode();
        result = 31 * result + (c1aCompatibility() ? 1 : 0);
        return result;
    }

    /**
     * Checks if rhs parameter represents a same parameter and its value.
     * <p>Equality check does not take into account the timestamp of the parameter.
     * @param rhs The parameter being compared.
     * @return True if rhs object is a RawAccelerationPedalParameter which holds the same RawAccelerationPedal value. Timestamp is
     *         <b>not</b> taken into account.
     */
    @Override
    public final boolean isVehicleParameterValueEqual(VehicleParameter rhs) {
      // Only the decoded value is compared. The timestamp is ignored, and null or another
      // parameter type yields false.
      if (rhs instanceof RawAccelerationPedalParameter) {
        return ((RawAccelerationPedalParameter) rhs).value == value;
      } else {
        return false;
      }
    }

    /**
     * Returns the string representation of this parameter.
     */
    @Override
    public String toString() {
        // Integer.toHexString prints the ID in lowercase as 0x3c.
        return "RawAccelerationPedal (ID: 0x" + Integer.toHexString(ID) + ", value: " + value + ", timestamp: " + timestamp + ", MINAPI: " + MINAPI.toString() + ", C1A_COMPATIBILITY: " + C1A_COMPATIBILITY + ")";
    }
}
