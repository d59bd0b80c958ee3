/*
 * Converts a raw long into a signed reading in kW through a linear scale and keeps it with its
 * timestamp. The constructor decodes first and then rejects any result outside -80 to 80 with a
 * ParameterStatusException, so a stored value always lies in that range. createInstance only calls
 * the constructor. The decoded integer then feeds the VehicleParameter accessors, the value-only
 * comparison, equals, hashCode and toString.
 */
package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;
import com.pelderio.roadcompanion.api.session.model.Version;

public final class EconometerParameter implements VehicleParameter {
    public static final boolean C1A_COMPATIBILITY = false;
    public static final int ID = 25;
    public static final Version MINAPI = new Version("1.0.0.0");
    public static final String UNIT = "kW";
    /**
     * Always within [-80, 80] after a successful construction.
     */
    private int value;
    private long timestamp = 0;


    public EconometerParameter(long value, long timestamp) {
        this.timestamp = timestamp;
        // Validation runs on the decoded value, not the raw one: raw 0 gives -80, raw 80 gives 0,
        // raw 160 gives 80, and raw 161 gives 81 and throws.
        final int v = decodeValue(value);
        if (v < -80 || v > 80) {
            // The message shows the decoded value, while the exception itself carries the raw
            // value as received.
            throw new ParameterStatusException(
                "Invalid value for Econometer parameter. Value must be in range [-80..80], but was " + v + "!",
                ID,
                VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE,
                false,
                false,
                0,
                value);
        }
        this.value = v;
    }

    public static EconometerParameter createInstance(long value, long timestamp) {
        return new EconometerParameter(value, timestamp);
    }

    // raw * factor + offset
    private static int decodeValue(final long raw) {
        // Factor 1.0 and offset -80. The double result is cast to int, which truncates toward
        // zero, and a raw value beyond the int range saturates at Integer.MAX_VALUE or MIN_VALUE,
        // which the constructor's range check then rejects.
        return (int) (((double) raw) * (1.0) + (-80));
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
     * Get the Econometer parameter value as an integer.
     * @return int
     * value representing the Econometer parameter value.
     */
    public int getEconometerValue() {
        return value;
    }

    @Override
    public final boolean isVehicleParameterValueEqual(final VehicleParameter o) {
        // Only the decoded reading is compared; timestamps are ignored, and null or another
        // parameter type gives false.
        if  (!(o instanceof EconometerParameter))
            return false;
        EconometerParameter other = (EconometerParameter) o;
        return other.value == this.value;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof EconometerParameter)) {
            return false;
        }
        final EconometerParameter other = (EconometerParameter) o;
        return
                other.timestamp == this.timestamp &
                other.parameterId() == this.parameterId() &
                other.value == this.value &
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
        // The decoded value is added as is, so negative readings contribute negative terms;
        // overflow wraps silently.
        h = fieldPrime * h + this.value;
        h = fieldPrime * h + this.minApiVersion().hashCode();
        h = fieldPrime * h + (this.c1aCompatibility() ? 1 : 0);
        return h;
    }

    @Override
    public String toString() {
        // The ID is printed in hex, so 25 appears as "0x19".
        return "Econometer (ID: 0x" + Integer.toHexString(ID) + ", value: " + value
                + ", timestamp: " + timestamp + ", MINAPI: " + MINAPI.toString() + ", C1A_COMPATIBILITY: " + C1A_COMPATIBILITY + ")";
    }
}
