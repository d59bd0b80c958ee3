/*
 * Decodes a raw long into one of three emergency braking states and keeps it with the timestamp of
 * the reading. Both the constructor and createInstance, which only calls it, pass the raw code
 * through toEmergencybraking, so codes other than 0, 1 and 2 end construction with a
 * ParameterStatusException. The resulting state, fixed ID, MINAPI and C1A flag then serve the
 * VehicleParameter accessors, the value-only comparison, equals, hashCode and toString. No method
 * changes a field after construction.
 */
package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;
import com.pelderio.roadcompanion.api.session.model.Version;

public final class EmergencybrakingParameter implements VehicleParameter {
    public static final boolean C1A_COMPATIBILITY = true;
    public static final int ID = 105;
    public static final Version MINAPI = new Version("2.0.0.0");
    /**
     * Never null once an instance exists, since toEmergencybraking returns a constant or throws.
     */
    private Emergencybraking emergencyBraking;
    private long timestamp = 0;

    public enum Emergencybraking {
        EMERGENCY_BRAKING_ACTIVATED,
        EMERGENCY_BRAKING_UNACTIVATED,
        TO_BE_CALIBRATED
    }

    public EmergencybrakingParameter(long value, long timestamp) {
        this.timestamp = timestamp;
        this.emergencyBraking = toEmergencybraking(value);
    }

    /**
     * Behaves exactly like the constructor, including throwing for an unknown raw code.
     */
    public static EmergencybrakingParameter createInstance(long value, long timestamp) {
        return new EmergencybrakingParameter(value, timestamp);
    }
    /**
     * Code 0 maps to EMERGENCY_BRAKING_ACTIVATED, 1 to EMERGENCY_BRAKING_UNACTIVATED and 2 to
     * TO_BE_CALIBRATED. Any other code, for example 3, reaches the throw, which carries the ID,
     * the INVALID_VALUE status and the raw code.
     */
    private static Emergencybraking toEmergencybraking(long value) {
        if (value == 0x0L) {
            return Emergencybraking.EMERGENCY_BRAKING_ACTIVATED;
        }
        if (value == 0x1L) {
            return Emergencybraking.EMERGENCY_BRAKING_UNACTIVATED;
        }
        if (value != 0x2L) {
            throw new ParameterStatusException(
                "Invalid value for Emergencybraking parameter",
                ID,
                VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE,
                false,
                false,
                0,
                value);
        }
        return Emergencybraking.TO_BE_CALIBRATED;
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
    public final Version minApiVersion() {
        return MINAPI;
    }

    public final boolean c1aCompatibility() {
        return C1A_COMPATIBILITY;
    }

    /**
     * Get the Emergencybraking parameter value as an EmergencybrakingParameter.Emergencybraking enum.
     * @return Emergencybraking 
     * parameter enum value representing the Emergencybraking parameter value.
     */
    public Emergencybraking getEmergencybrakingValue() {
        return emergencyBraking;
    }

    @Override
    public final boolean isVehicleParameterValueEqual(final VehicleParameter o) {
        if  (!(o instanceof EmergencybrakingParameter))
            return false;
        EmergencybrakingParameter other = (EmergencybrakingParameter) o;
        // Only the decoded state is compared, so timestamps do not matter; a null argument fails
        // instanceof and gives false.
        return other.emergencyBraking == this.emergencyBraking;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof EmergencybrakingParameter)) {
            return false;
        }
        final EmergencybrakingParameter other = (EmergencybrakingParameter) o;
        // Stricter than isVehicleParameterValueEqual: the timestamps must match too, along with
        // ID, state, MINAPI and C1A flag.
        return
                other.timestamp == this.timestamp &
                other.parameterId() == this.parameterId() &
                other.emergencyBraking == this.emergencyBraking &
                other.minApiVersion() == this.minApiVersion() &
                other.c1aCompatibility() == this.c1aCompatibility();
    }

    @Override
    public int hashCode() {
        final int prime = 37;
        final int fieldPrime = 31;

        int h = 17;
        h = prime * h + this.parameterId();
        h = prime * h + Long.valueOf(this.timestamp).hashCode();
        // Hashes the enum ordinal, so changing the order of the Emergencybraking constants changes
        // every hash produced.
        h = fieldPrime * h + this.emergencyBraking.ordinal();
        h = fieldPrime * h + this.minApiVersion().hashCode();
        h = fieldPrime * h + (this.c1aCompatibility() ? 1 : 0);
        return h;
    }

    @Override
    public String toString() {
        // The ID is printed in hex, so 105 appears as "0x69".
        return "Emergencybraking (ID: 0x" + Integer.toHexString(ID) + ", value: " + emergencyBraking
                + ", timestamp: " + timestamp + ", MINAPI: " + MINAPI.toString() + ", C1A_COMPATIBILITY: " + C1A_COMPATIBILITY + ")";
    }
}
