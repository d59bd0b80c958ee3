/*
 * Decodes a raw long into a two-state engine warning level 1 flag and keeps it with the timestamp
 * of the reading. The constructor and createInstance, which only calls it, pass the raw code
 * through toEngineAlert1, so any code other than 0 or 1 ends construction with a
 * ParameterStatusException. The decoded state, fixed ID, MINAPI and C1A flag then serve the
 * VehicleParameter accessors, the value-only comparison, equals, hashCode and toString. Fields are
 * not changed after construction.
 */
package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;
import com.pelderio.roadcompanion.api.session.model.Version;

public final class EngineAlert1Parameter implements VehicleParameter {
    public static final boolean C1A_COMPATIBILITY = true;
    public static final int ID = 117;
    public static final Version MINAPI = new Version("2.0.0.0");
    /**
     * Never null after construction, because toEngineAlert1 returns a constant or throws.
     */
    private EngineAlert1 engineAlert1;
    private long timestamp = 0;

    public enum EngineAlert1 {
        NO_ENGINE_WARNING_ALERT_LEVEL1_PRESENT,
        ENGINE_WARNING_ALERT_LEVEL1_PRESENT
    }

    public EngineAlert1Parameter(long value, long timestamp) {
        this.timestamp = timestamp;
        this.engineAlert1 = toEngineAlert1(value);
    }

    public static EngineAlert1Parameter createInstance(long value, long timestamp) {
        return new EngineAlert1Parameter(value, timestamp);
    }
    /**
     * Code 0 gives NO_ENGINE_WARNING_ALERT_LEVEL1_PRESENT and code 1 gives
     * ENGINE_WARNING_ALERT_LEVEL1_PRESENT. The second check throws for anything not equal to 1, so
     * codes such as 2 or -1 raise the exception with the ID, INVALID_VALUE status and raw code.
     */
    private static EngineAlert1 toEngineAlert1(long value) {
        if (value == 0x0L) {
            return EngineAlert1.NO_ENGINE_WARNING_ALERT_LEVEL1_PRESENT;
        }
        if (value != 0x1L) {
            throw new ParameterStatusException(
                "Invalid value for EngineAlert1 parameter",
                ID,
                VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE,
                false,
                false,
                0,
                value);
        }
        return EngineAlert1.ENGINE_WARNING_ALERT_LEVEL1_PRESENT;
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
     * Get the EngineAlert1 parameter value as an EngineAlert1Parameter.EngineAlert1 enum.
     * @return EngineAlert1 
     * parameter enum value representing the EngineAlert1 parameter value.
     */
    public EngineAlert1 getEngineAlert1Value() {
        return engineAlert1;
    }

    @Override
    public final boolean isVehicleParameterValueEqual(final VehicleParameter o) {
        // Only the alert state is compared, so two readings at different times with the same state
        // match; null gives false via instanceof.
        if  (!(o instanceof EngineAlert1Parameter))
            return false;
        EngineAlert1Parameter other = (EngineAlert1Parameter) o;
        return other.engineAlert1 == this.engineAlert1;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof EngineAlert1Parameter)) {
            return false;
        }
        final EngineAlert1Parameter other = (EngineAlert1Parameter) o;
        // Requires equal timestamps as well as equal ID, state, MINAPI and C1A flag; the single &
        // evaluates all five terms.
        return
                other.timestamp == this.timestamp &
                other.parameterId() == this.parameterId() &
                other.engineAlert1 == this.engineAlert1 &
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
        // Uses the enum ordinal, so reordering the EngineAlert1 constants changes the hash values.
        h = fieldPrime * h + this.engineAlert1.ordinal();
        h = fieldPrime * h + this.minApiVersion().hashCode();
        h = fieldPrime * h + (this.c1aCompatibility() ? 1 : 0);
        return h;
    }

    @Override
    public String toString() {
        // The ID is printed in hex, so 117 appears as "0x75".
        return "EngineAlert1 (ID: 0x" + Integer.toHexString(ID) + ", value: " + engineAlert1
                + ", timestamp: " + timestamp + ", MINAPI: " + MINAPI.toString() + ", C1A_COMPATIBILITY: " + C1A_COMPATIBILITY + ")";
    }
}
