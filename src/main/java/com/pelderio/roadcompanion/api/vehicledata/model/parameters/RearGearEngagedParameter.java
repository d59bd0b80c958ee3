package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;

/**
 * Reverse gear state for parameter ID 0x3E, decoded from a raw code with two valid values.
 */
public final class RearGearEngagedParameter implements VehicleParameter {
    public final static int ID = 0x3E;
    public final static Version MINAPI = new Version("1.0.0.0");
    public final static boolean C1A_COMPATIBILITY = true;

    private long timestamp = 0;

    /**
     * Never null once construction succeeds, because toRearGearEngaged either returns a constant
     * or throws. hashCode depends on this when it calls ordinal().
     */
    private RearGearEngaged rearGearEngaged;

    /**
     * Rear Gear Engaged
     */
    public enum RearGearEngaged {
        /**
         * Decoding uses explicit comparisons, not ordinals. Reordering these constants leaves the
         * raw mapping unchanged but changes hashCode results.
         */
        NOT_ENGAGED,
        ENGAGED
    }

    /**
     * Creates an instance of RearGearEngagedParameter from the raw command decoded integer value.
     *
     * <p>Remarks:
     * <ul>
     * <li>The range of encoded value must be [0..1], otherwise exception is thrown.
     * </ul>
     *
     * @param rawValue     RearGearEngaged decoded value between 0 and 1.
     * @param timestamp    Timestamp when this parameter was retrieved from vehicle.
     * @return             Instance of RearGearEngagedParameter.
     *
     * @throws             ParameterStatusException when encoded value is not in expected range.
     */
    public static RearGearEngagedParameter createInstance(long rawValue, long timestamp) {
      return new RearGearEngagedParameter(rawValue, timestamp);
    }

    public RearGearEngagedParameter(long rawValue, long timestamp) {
        super();
        this.timestamp = timestamp;

        rearGearEngaged = toRearGearEngaged(rawValue);
    }

    /**
     * Raw 0 maps to NOT_ENGAGED and raw 1 to ENGAGED. Any other value, negatives included, throws
     * INVALID_VALUE with the raw value passed along.
     */
    private static RearGearEngaged toRearGearEngaged(long rawValue) {
        if (rawValue == 0x0) {
            return RearGearEngaged.NOT_ENGAGED;
        } else if (rawValue == 0x1) {
            return RearGearEngaged.ENGAGED;
        } else {
            throw new ParameterStatusException("Invalid value for RearGearEngaged parameter", 
                                                ID,
                                                VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE,
                                                false, false, 0, rawValue);
        }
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
     * Returns the vehicle RearGearEngaged value.
     * @return Rear Gear Engaged RearGearEngaged.
     */
    public RearGearEngaged getRearGearEngagedValue() {
      return rearGearEngaged;
    }

   /**
     * Method that checks if the provided object represents the same vehicle parameter and the same value.
     * @param obj The object being compared.
     * @return  True when both objects represent the same vehicle parameter, and if both represent
     *          the same parameter values as well.
     * <p>NOTE:</p>
     * As opposed to {@link RearGearEngagedParameter#isVehicleParameterValueEqual(VehicleParameter)}, this method is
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
        if (!(obj instanceof RearGearEngagedParameter)) {
            return false;
        }
        RearGearEngagedParameter other = (RearGearEngagedParameter) obj;
        // Enum constants are singletons, so == is a value comparison here. All terms are
        // evaluated, since & does not short-circuit.
        return (other.timestamp == timestamp) &
               (other.parameterId() == parameterId()) &
               (other.rearGearEngaged == rearGearEngaged) &
               (other.minApiVersion() == minApiVersion()) &
               (other.c1aCompatibility() == c1aCompatibility());
    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 37 * result + parameterId();
        result = 37 * result + Long.valueOf(timestamp).hashCode();
        // NOT_ENGAGED adds 0 and ENGAGED adds 1, following declaration order.
        result = 31 * result + rearGearEngaged.ordinal();
        result = 31 * result + minApiVersion().hashCode();
        result = 31 * result + (c1aCompatibility() ? 1 : 0);
        return result;
    }

    /**
     * Checks if rhs parameter represents a same parameter and its value.
     * <p>Equality check does not take into account the timestamp of the parameter.
     * @param rhs The parameter being compared.
     * @return True if rhs object is a RearGearEngagedParameter which holds the same RearGearEngaged value. Timestamp is
     *         <b>not</b> taken into account.
     */
    @Override
    public final boolean isVehicleParameterValueEqual(VehicleParameter rhs) {
      if (rhs instanceof RearGearEngagedParameter) {
        // Only the gear state is compared. The timestamp is ignored, and null or another parameter
        // type yields false.
        return ((RearGearEngagedParameter) rhs).rearGearEngaged == rearGearEngaged;
      } else {
        return false;
      }
    }

    /**
     * Returns the string representation of this parameter.
     */
    @Override
    public String toString() {
        // Prints the ID as 0x3e and the value as the constant name, for example ENGAGED.
        return "RearGearEngaged (ID: 0x" + Integer.toHexString(ID) + ", value: " + rearGearEngaged + ", timestamp: " + timestamp + ", MINAPI: " + MINAPI.toString() + ", C1A_COMPATIBILITY: " + C1A_COMPATIBILITY + ")";
    }
}
