package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;

public final class RearLeftDoorStatus_C1AParameter implements VehicleParameter {
    public final static int ID = 0x87;
    public final static Version MINAPI = new Version("2.1.2.0");
    public final static boolean C1A_COMPATIBILITY = true;

    private long timestamp = 0;

    /**
     * Never null once construction succeeds, because toRearLeftDoorStatusC1A either returns a
     * constant or throws. hashCode depends on this when it calls ordinal().
     */
    private RearLeftDoorStatus_C1A rearLeftDoorStatusC1A;

    /**
     * C1A, Rear Left Door status
     */
    public enum RearLeftDoorStatus_C1A {
        /**
         * UNAVAILABLE is a valid decoded state for raw 0, not an error. Code that reads the value
         * must handle it separately from closed and open.
         */
        UNAVAILABLE,
        REAR_LEFT_DOOR_CLOSED,
        REAR_LEFT_DOOR_OPEN
    }

    /**
     * Creates an instance of RearLeftDoorStatus_C1AParameter from the raw command decoded integer value.
     *
     * <p>Remarks:
     * <ul>
     * <li>The range of encoded value must be [0..2], otherwise exception is thrown.
     * </ul>
     *
     * @param rawValue     RearLeftDoorStatusC1A decoded value between 0 and 2.
     * @param timestamp    Timestamp when this parameter was retrieved from vehicle.
     * @return             Instance of RearLeftDoorStatus_C1AParameter.
     *
     * @throws             ParameterStatusException when encoded value is not in expected range.
     */
    public static RearLeftDoorStatus_C1AParameter createInstance(long rawValue, long timestamp) {
      return new RearLeftDoorStatus_C1AParameter(rawValue, timestamp);
    }

    public RearLeftDoorStatus_C1AParameter(long rawValue, long timestamp) {
        super();
        this.timestamp = timestamp;

        rearLeftDoorStatusC1A = toRearLeftDoorStatusC1A(rawValue);
    }

    /**
     * Raw 0 maps to UNAVAILABLE, 1 to closed and 2 to open. Other values, negatives included,
     * throw INVALID_VALUE with the raw value passed along. This table differs from
     * RearLeftDoorStatusParameter, where raw 0 means not open and raw 1 means open.
     */
    private static RearLeftDoorStatus_C1A toRearLeftDoorStatusC1A(long rawValue) {
        if (rawValue == 0x0) {
            return RearLeftDoorStatus_C1A.UNAVAILABLE;
        } else if (rawValue == 0x1) {
            return RearLeftDoorStatus_C1A.REAR_LEFT_DOOR_CLOSED;
        } else if (rawValue == 0x2) {
            return RearLeftDoorStatus_C1A.REAR_LEFT_DOOR_OPEN;
        } else {
            throw new ParameterStatusException("Invalid value for RearLeftDoorStatus_C1A parameter", 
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
     * Returns the vehicle RearLeftDoorStatusC1A value.
     * @return C1A, Rear Left Door Status RearLeftDoorStatusC1A.
     */
    public RearLeftDoorStatus_C1A getRearLeftDoorStatus_C1AValue() {
      return rearLeftDoorStatusC1A;
    }

   /**
     * Method that checks if the provided object represents the same vehicle parameter and the same value.
     * @param obj The object being compared.
     * @return  True when both objects represent the same vehicle parameter, and if both represent
     *          the same parameter values as well.
     * <p>NOTE:</p>
     * As opposed to {@link RearLeftDoorStatus_C1AParameter#isVehicleParameterValueEqual(VehicleParameter)}, this method is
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
        if (!(obj instanceof RearLeftDoorStatus_C1AParameter)) {
            return false;
        }
        RearLeftDoorStatus_C1AParameter other = (RearLeftDoorStatus_C1AParameter) obj;
        // Enum constants are singletons, so == compares by value. All terms are evaluated, since &
        // does not short-circuit.
        return (other.timestamp == timestamp) &
               (other.parameterId() == parameterId()) &
               (other.rearLeftDoorStatusC1A == rearLeftDoorStatusC1A) &
               (other.minApiVersion() == minApiVersion()) &
               (other.c1aCompatibility() == c1aCompatibility());
    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 37 * result + parameterId();
        result = 37 * result + Long.valueOf(timestamp).hashCode();
        // Adds 0 for UNAVAILABLE, 1 for closed and 2 for open, following declaration order.
        // Reordering the constants changes this.
        result = 31 * result + rearLeftDoorStatusC1A.ordinal();
        result = 31 * result + minApiVersion().hashCode();
        result = 31 * result + (c1aCompatibility() ? 1 : 0);
        return result;
    }

    /**
     * Checks if rhs parameter represents a same parameter and its value.
     * <p>Equality check does not take into account the timestamp of the parameter.
     * @param rhs The parameter being compared.
     * @return True if rhs object is a RearLeftDoorStatus_C1AParameter which holds the same RearLeftDoorStatusC1A value. Timestamp is
     *         <b>not</b> taken into account.
     */
    @Override
    public final boolean isVehicleParameterValueEqual(VehicleParameter rhs) {
      if (rhs instanceof RearLeftDoorStatus_C1AParameter) {
        // Only the door state is compared. The timestamp is ignored, and null or another parameter
        // type yields false.
        return ((RearLeftDoorStatus_C1AParameter) rhs).rearLeftDoorStatusC1A == rearLeftDoorStatusC1A;
      } else {
        return false;
      }
    }

    /**
     * Returns the string representation of this parameter.
     */
    @Override
    public String toString() {
        // Prints the ID as 0x87 and the value as the constant name, for example
        // REAR_LEFT_DOOR_OPEN.
        return "RearLeftDoorStatus_C1A (ID: 0x" + Integer.toHexString(ID) + ", value: " + rearLeftDoorStatusC1A + ", timestamp: " + timestamp + ", MINAPI: " + MINAPI.toString() + ", C1A_COMPATIBILITY: " + C1A_COMPATIBILITY + ")";
    }
}
