package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;

/**
 * Rear fog light on/off state for parameter ID 0x3D, decoded from a raw code with two valid
 * values.
 */
public final class RearFogLightStatusParameter implements VehicleParameter {
    public final static int ID = 0x3D;
    public final static Version MINAPI = new Version("1.0.0.0");
    public final static boolean C1A_COMPATIBILITY = true;

    private long timestamp = 0;

    /**
     * Never null once construction succeeds, because toRearFogLightStatus either returns a
     * constant or throws. hashCode depends on this when it calls ordinal().
     */
    private RearFogLightStatus rearFogLightStatus;

    /**
     * Rear Car Fog Light Status
     */
    public enum RearFogLightStatus {
        /**
         * Raw codes are mapped by explicit comparison in toRearFogLightStatus, not by ordinal.
         * Reordering these constants leaves decoding unchanged but changes hashCode results.
         */
        REAR_FOG_LIGHT_OFF,
        REAR_FOG_LIGHT_ON
    }

    /**
     * Creates an instance of RearFogLightStatusParameter from the raw command decoded integer value.
     *
     * <p>Remarks:
     * <ul>
     * <li>The range of encoded value must be [0..1], otherwise exception is thrown.
     * </ul>
     *
     * @param rawValue     RearFogLightStatus decoded value between 0 and 1.
     * @param timestamp    Timestamp when this parameter was retrieved from vehicle.
     * @return             Instance of RearFogLightStatusParameter.
     *
     * @throws             ParameterStatusException when encoded value is not in expected range.
     */
    public static RearFogLightStatusParameter createInstance(long rawValue, long timestamp) {
      return new RearFogLightStatusParameter(rawValue, timestamp);
    }

    public RearFogLightStatusParameter(long rawValue, long timestamp) {
        super();
        this.timestamp = timestamp;

        rearFogLightStatus = toRearFogLightStatus(rawValue);
    }

    /**
     * Only 0 (off) and 1 (on) are accepted. Any other raw value, including negatives, throws
     * INVALID_VALUE with the raw value passed along.
     */
    private static RearFogLightStatus toRearFogLightStatus(long rawValue) {
        if (rawValue == 0x0) {
            return RearFogLightStatus.REAR_FOG_LIGHT_OFF;
        } else if (rawValue == 0x1) {
            return RearFogLightStatus.REAR_FOG_LIGHT_ON;
        } else {
            throw new ParameterStatusException("Invalid value for RearFogLightStatus parameter", 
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
     * Returns the vehicle RearFogLightStatus value.
     * @return Rear Car Fog Light Status RearFogLightStatus.
     */
    public RearFogLightStatus getRearFogLightStatusValue() {
      return rearFogLightStatus;
    }

   /**
     * Method that checks if the provided object represents the same vehicle parameter and the same value.
     * @param obj The object being compared.
     * @return  True when both objects represent the same vehicle parameter, and if both represent
     *          the same parameter values as well.
     * <p>NOTE:</p>
     * As opposed to {@link RearFogLightStatusParameter#isVehicleParameterValueEqual(VehicleParameter)}, this method is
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
        if (!(obj instanceof RearFogLightStatusParameter)) {
            return false;
        }
        RearFogLightStatusParameter other = (RearFogLightStatusParameter) obj;
        // Enum constants are singletons, so == compares the state by value. All terms are
        // evaluated, since & does not short-circuit.
        return (other.timestamp == timestamp) &
               (other.parameterId() == parameterId()) &
               (other.rearFogLightStatus == rearFogLightStatus) &
               (other.minApiVersion() == minApiVersion()) &
               (other.c1aCompatibility() == c1aCompatibility());
    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 37 * result + parameterId();
        result = 37 * result + Long.valueOf(timestamp).hashCode();
        // Uses the declaration position of the constant: REAR_FOG_LIGHT_OFF adds 0,
        // REAR_FOG_LIGHT_ON adds 1.
        result = 31 * result + rearFogLightStatus.ordinal();
        result = 31 * result + minApiVersion().hashCode();
        result = 31 * result + (c1aCompatibility() ? 1 : 0);
        return result;
    }

    /**
     * Checks if rhs parameter represents a same parameter and its value.
     * <p>Equality check does not take into account the timestamp of the parameter.
     * @param rhs The parameter being compared.
     * @return True if rhs object is a RearFogLightStatusParameter which holds the same RearFogLightStatus value. Timestamp is
     *         <b>not</b> taken into account.
     */
    @Override
    public final boolean isVehicleParameterValueEqual(VehicleParameter rhs) {
      if (rhs instanceof RearFogLightStatusParameter) {
        // Compares only the light state. The timestamp is ignored, and null or another parameter
        // type yields false.
        return ((RearFogLightStatusParameter) rhs).rearFogLightStatus == rearFogLightStatus;
      } else {
        return false;
      }
    }

    /**
     * Returns the string representation of this parameter.
     */
    @Override
    public String toString() {
        // The value prints as the enum constant name, for example REAR_FOG_LIGHT_ON.
        return "RearFogLightStatus (ID: 0x" + Integer.toHexString(ID) + ", value: " + rearFogLightStatus + ", timestamp: " + timestamp + ", MINAPI: " + MINAPI.toString() + ", C1A_COMPATIBILITY: " + C1A_COMPATIBILITY + ")";
    }
}
