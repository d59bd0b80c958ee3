/*
 * Converts a raw long into a signed speed in rpm through a linear scale and keeps it with the
 * timestamp of the reading. The constructor decodes first, then rejects results outside -20000 to
 * 20000 with a ParameterStatusException, so only in-range values are ever stored. createInstance
 * just delegates to the constructor. The decoded integer, fixed ID, MINAPI and C1A flag then drive
 * the VehicleParameter accessors, the value-only comparison, equals, hashCode and toString.
 */
package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;
import com.pelderio.roadcompanion.api.session.model.Version;

public final class ElecMachineSpeed_EDRParameter implements VehicleParameter {
    public static final boolean C1A_COMPATIBILITY = true;
    public static final int ID = 154;
    public static final Version MINAPI = new Version("2.1.4");
    public static final String UNIT = "rpm";
    /**
     * After construction this is a multiple of 10 within [-20000, 20000], because decoding
     * multiplies an integer raw value by 10.
     */
    private int value;
    private long timestamp = 0;


    public ElecMachineSpeed_EDRParameter(long value, long timestamp) {
        this.timestamp = timestamp;
        // The range is checked on the decoded speed: raw 0 gives -20000, raw 2000 gives 0, raw
        // 4000 gives 20000, and raw 4001 gives 20010 and throws, as does any negative raw value.
        final int v = decodeValue(value);
        if (v < -20000 || v > 20000) {
            throw new ParameterStatusException(
                "Invalid value for ElecMachineSpeed_EDR parameter. Value must be in range [-20000..20000], but was " + v + "!",
                ID,
                VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE,
                false,
                false,
                0,
                value);
        }
        this.value = v;
    }

    public static ElecMachineSpeed_EDRParameter createInstance(long value, long timestamp) {
        return new ElecMachineSpeed_EDRParameter(value, timestamp);
    }

    // raw * factor + offset
    private static int decodeValue(final long raw) {
        // Factor 10 and offset -20000. Truncation by the int cast cannot lose anything for
        // in-range inputs, and a raw value large enough to leave the int range saturates at
        // Integer.MAX_VALUE and is then rejected by the constructor.
        return (int) (((double) raw) * (10.0) + (-20000));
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
     * Get the ElecMachineSpeed_EDR parameter value as an integer.
     * @return int
     * value representing the ElecMachineSpeed_EDR parameter value.
     */
    public int getElecMachineSpeed_EDRValue() {
        return value;
    }

    @Override
    public final boolean isVehicleParameterValueEqual(final VehicleParameter o) {
        if  (!(o instanceof ElecMachineSpeed_EDRParameter))
            return false;
        ElecMachineSpeed_EDRParameter other = (ElecMachineSpeed_EDRParameter) o;
        // Compares only the decoded speed, so readings at different times with equal speed match;
        // null or another parameter type gives false.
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
        if (!(o instanceof ElecMachineSpeed_EDRParameter)) {
            return false;
        }
        final ElecMachineSpeed_EDRParameter other = (ElecMachineSpeed_EDRParameter) o;
        // Needs the same timestamp as well as the same ID, speed, MINAPI and C1A flag; every term
        // is evaluated because of the single &.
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
        h = fieldPrime * h + this.value;
        h = fieldPrime * h + this.minApiVersion().hashCode();
        h = fieldPrime * h + (this.c1aCompatibility() ? 1 : 0);
        return h;
    }

    @Override
    public String toString() {
        // The ID is printed in hex, so 154 appears as "0x9a".
        return "ElecMachineSpeed_EDR (ID: 0x" + Integer.toHexString(ID) + ", value: " + value
                + ", timestamp: " + timestamp + ", MINAPI: " + MINAPI.toString() + ", C1A_COMPATIBILITY: " + C1A_COMPATIBILITY + ")";
    }
}
