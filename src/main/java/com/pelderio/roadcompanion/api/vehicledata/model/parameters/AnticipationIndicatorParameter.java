/*
 * Decodes a raw vehicle signal with identifier 35 into an integer in 0..127 and stores it with its
 * timestamp. The constructor, also reached through createInstance, converts the coded long and
 * checks the range. It throws ParameterStatusException before the value field is set, so every
 * object that exists holds a checked value. The metadata accessors return the static constants.
 * equals and hashCode combine id, timestamp, value, version and flag, while
 * isVehicleParameterValueEqual compares only the decoded value.
 */
package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;

public final class AnticipationIndicatorParameter implements VehicleParameter {
    public static final boolean C1A_COMPATIBILITY = true;
    public static final int ID = 35;
    public static final String UNIT = "%";
    public static final Version MINAPI = new Version("1.0.0.0");
    private long timestamp = 0;
    private int value;

    public static AnticipationIndicatorParameter createInstance(long value, long timestamp) {
        return new AnticipationIndicatorParameter(value, timestamp);
    }

    public AnticipationIndicatorParameter(long value, long timestamp) {
        this.timestamp = timestamp;
        // The long passes through a double before it is narrowed to int. A coded value above
        // Integer.MAX_VALUE therefore saturates to Integer.MAX_VALUE and is rejected below instead
        // of wrapping into range, while a code of 5 stays 5.
        int value2 = convertToIntValue(value);
        if (value2 < 0 || value2 > 127) {
            // The message shows the converted int, while the last argument keeps the raw coded
            // long.
            throw new ParameterStatusException("Invalid value for AnticipationIndicator parameter. Value must be in range [0..127], but was " + value2 + "!", ID, VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE, false, false, 0, value);
        }
        this.value = value2;
    }

    private static int convertToIntValue(long coded) {
        return (int) ((coded * 1.0d) + 0.0d);
    }

    public int getAnticipationIndicatorValue() {
        return this.value;
    }

    @Override
    public final int parameterId() {
        return ID;
    }

    @Override
    public final long timestamp() {
        return this.timestamp;
    }

    @Override
    public final Version minApiVersion() {
        return MINAPI;
    }

    public final boolean c1aCompatibility() {
        return C1A_COMPATIBILITY;
    }

    /**
     * Ignores timestamps, so two readings taken at different times with the same value match here
     * even though equals treats them as different.
     */
    @Override
    public final boolean isVehicleParameterValueEqual(VehicleParameter vehicleParameter) {
        if (!(vehicleParameter instanceof AnticipationIndicatorParameter)) {
            return false;
        }
        return ((AnticipationIndicatorParameter) vehicleParameter).value == this.value;
    }

    @Override
    public String toString() {
        return "AnticipationIndicator (ID: 0x" + Integer.toHexString(ID) + ", value: " + this.value + ", timestamp: " + this.timestamp + ", MINAPI: " + MINAPI.toString() + ", C1A_COMPATIBILITY: true)";
    }

    @Override
    public int hashCode() {
        return ((((629 + parameterId()) * 37 + Long.valueOf(this.timestamp).hashCode()) * 31 + this.value) * 31 + minApiVersion().hashCode()) * 31 + (c1aCompatibility() ? 1 : 0);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || !(object instanceof AnticipationIndicatorParameter)) {
            return false;
        }
        AnticipationIndicatorParameter that = (AnticipationIndicatorParameter) object;
        return that.timestamp == this.timestamp & that.parameterId() == parameterId() & that.value == this.value & that.minApiVersion() == minApiVersion() & that.c1aCompatibility() == c1aCompatibility();
    }
}
