/*
 * Wraps a parameter ID that has no dedicated class. Its raw value and timestamp are kept undecoded
 * and unchecked, with C1A_COMPATIBILITY false and the lowest minimum API version.
 */
package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;

/**
 * Vehicle parameter for an ID without a dedicated parameter class; keeps the raw value.
 */
public final class UnknownVehicleParameter implements VehicleParameter {

    public static final boolean C1A_COMPATIBILITY = false;

    public static final Version MINAPI = new Version("0.0.0.0");

    private int id = 0;

    private long timestamp = 0L;

    private long rawValue;

    public UnknownVehicleParameter(final int theId, final long value, final long aTimestamp) {
        this.id = theId;
        this.rawValue = value;
        this.timestamp = aTimestamp;
    }

    public final boolean c1aCompatibility() {
        return C1A_COMPATIBILITY;
    }

    public long getValue() {
        return this.rawValue;
    }

    @Override
    public int hashCode() {
        // Every call throws AssertionError, so putting an instance in a hash-based collection
        // fails at insertion or lookup.
        throw new AssertionError(
                "Manually created + " + UnknownVehicleParameter.class.getSimpleName()
                        + " class, method not supported currently and will be added later as result of autogeneration for vehicle parameters");
    }

    @Override
    public final boolean isVehicleParameterValueEqual(final VehicleParameter parameter) {
        // Always returns false, even when compared with itself or with another instance that has
        // the same ID and raw value.
        return false;
    }

    @Override
    public final Version minApiVersion() {
        return MINAPI;
    }

    @Override
    public final int parameterId() {
        return this.id;
    }

    @Override
    public final long timestamp() {
        return this.timestamp;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        // Both the ID and the raw value print in hex. A raw value of 255 appears as value=0xff,
        // and a negative raw value prints in two's-complement form, so -1 shows as
        // 0xffffffffffffffff.
        sb.append("UnknownVehicleParameter [ID = 0x").append(Integer.toHexString(this.id)).append(", value=0x").append(Long.toHexString(getValue()))
                .append(", timestamp=").append(timestamp).append(", MINAPI=").append(MINAPI.toString()).append(", C1A_COMPATIBILITY:").append(C1A_COMPATIBILITY)
                .append("]");
        return sb.toString();
    }
}
