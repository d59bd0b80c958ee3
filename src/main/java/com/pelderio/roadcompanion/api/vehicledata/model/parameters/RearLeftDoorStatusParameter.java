package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;

/**
 * Rear left door status for parameter ID 0x3F, marked as not C1A compatible.
 * RearLeftDoorStatus_C1AParameter carries a C1A form under ID 0x87 with a different code table.
 */
public final class RearLeftDoorStatusParameter implements VehicleParameter {
    public final static int ID = 0x3F;
    public final static Version MINAPI = new Version("1.0.0.0");
    public final static boolean C1A_COMPATIBILITY = false;

    private long timestamp = 0;

    /**
     * Never null once construction succeeds, because toRearLeftDoorStatus either returns a
     * constant or throws. hashCode depends on this when it calls ordinal().
     */
    private RearLeftDoorStatus rearLeftDoorStatus;

    /**
     * Rear left door status
     */
    public enum RearLeftDoorStatus {
        /**
         * Constants are selected by explicit raw comparisons in toRearLeftDoorStatus, not by
         * ordinal. Reordering them changes hashCode but not decoding.
         */
        REAR_LEFT_DOOR_NOT_OPEN,
        REAR_LEFT_DOOR_OPEN_VEHICLE_STOPPED,
        REAR_RIGHT_DOOR_OPEN_VEHICLE_RUNNING
    }

    /**
     * Creates an instance of RearLeftDoorStatusParameter from the raw command decoded integer value.
     *
     * <p>Remarks:
     * <ul>
     * <li>The range of encoded value must be [0..2], otherwise exception is thrown.
     * </ul>
     *
     * @param rawValue     RearLeftDoorStatus decoded value between 0 and 2.
     * @param timestamp    Timestamp when this parameter was retrieved from vehicle.
     * @return             Instance of RearLeftDoorStatusParameter.
     *
     * @throws             ParameterStatusException when encoded value is not in expected range.
     */
    public static RearLeftDoorStatusParameter createInstance(long rawValue, long timestamp) {
      return new RearLeftDoorStatusParameter(rawValue, timestamp);
    }

    public RearLeftDoorStatusParameter(long rawValue, long timestamp) {
        super();
        this.timestamp = timestamp;

        rearLeftDoorStatus = toRearLeftDoorStatus(rawValue);
    }

    /**
     * Raw 0, 1 and 2 map in that order to the three constants, with raw 2 giving
     * REAR_RIGHT_DOOR_OPEN_VEHICLE_RUNNING. Any other value throws INVALID_VALUE with the raw
     * value passed along. Here raw 1 means open with the vehicle stopped, whereas in the C1A table
     * raw 1 means closed, so the codes are not interchangeable.
     */
    private static RearLeftDoorStatus toRearLeftDoorStatus(long rawValue) {
        if (rawValue == 0x0) {
            return RearLeftDoorStatus.REAR_LEFT_DOOR_NOT_OPEN;
        } else if (rawValue == 0x1) {
            return RearLeftDoorStatus.REAR_LEFT_DOOR_OPEN_VEHICLE_STOPPED;
        } else if (rawValue == 0x2) {
            return RearLeftDoorStatus.REAR_RIGHT_DOOR_OPEN_VEHICLE_RUNNING;
        } else {
            throw new ParameterStatusException("Invalid value for RearLeftDoorStatus parameter", 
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
     * Returns the vehicle RearLeftDoorStatus value.
     * @return Rear left door status RearLeftDoorStatus.
     */
    public RearLeftDoorStatus getRearLeftDoorStatusValue() {
      return rearLeftDoorStatus;
    }

   /**
     * Method that checks if the provided object represents the same vehicle parameter and the same value.
     * @param obj The object being compared.
     * @return  True when both objects represent the same vehicle parameter, and if both represent
     *          the same parameter values as well.
     * <p>NOTE:</p>
     * As opposed to {@link RearLeftDoorStatusParameter#isVehicleParameterValueEqual(VehicleParameter)}, this method is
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
        if (!(obj instanceof RearLeftDoorStatusParameter)) {
            return false;
        }
        RearLeftDoorStatusParameter other = (RearLeftDoorStatusParameter) obj;
        // Enum constants are singletons, so == compares by value. All terms are evaluated, since &
        // does not short-circuit.
        return (other.timestamp == timestamp) &
               (other.parameterId() == parameterId()) &
               (other.rearLeftDoorStatus == rearLeftDoorStatus) &
               (other.minApiVersion() == minApiVersion()) &
               (other.c1aCompatibility() == c1aCompatibility());
    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 37 * result + parameterId();
        result = 37 * result + Long.valueOf(timestamp).hashCode();
        // Adds 0, 1 or 2 according to the declaration position of the constant.
        result = 31 * result + rearLeftDoorStatus.ordinal();
        result = 31 * result + minApiVersion().hashCode();
        result = 31 * result + (c1aCompatibility() ? 1 : 0);
        return result;
    }

    /**
     * Checks if rhs parameter represents a same parameter and its value.
     * <p>Equality check does not take into account the timestamp of the parameter.
     * @param rhs The parameter being compared.
     * @return True if rhs object is a RearLeftDoorStatusParameter which holds the same RearLeftDoorStatus value. Timestamp is
     *         <b>not</b> taken into account.
     */
    @Override
    public final boolean isVehicleParameterValueEqual(VehicleParameter rhs) {
      if (rhs instanceof RearLeftDoorStatusParameter) {
        // Only the door state is compared. The timestamp is ignored, and null or another parameter
        // type yields false.
        return ((RearLeftDoorStatusParameter) rhs).rearLeftDoorStatus == rearLeftDoorStatus;
      } else {
        return false;
      }
    }

    /**
     * Returns the string representation of this parameter.
     */
    @Override
    public String toString() {
        // Prints the ID as 0x3f and the value as the constant name.
        return "RearLeftDoorStatus (ID: 0x" + Integer.toHexString(ID) + ", value: " + rearLeftDoorStatus + ", timestamp: " + timestamp + ", MINAPI: " + MINAPI.toString() + ", C1A_COMPATIBILITY: " + C1A_COMPATIBILITY + ")";
    }
}
