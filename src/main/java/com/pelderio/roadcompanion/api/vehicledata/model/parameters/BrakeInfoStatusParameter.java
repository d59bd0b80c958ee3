/*
 * Decodes raw parameter 13 into a two-state BrakeInfoStatus and stores it with its timestamp.
 * Construction runs parseBrakeInfoStatus, which throws ParameterStatusException for any code
 * except 0 and 1, so no object is created with a null status. equals and hashCode combine id,
 * timestamp, status, version and flag. isVehicleParameterValueEqual compares only the status, so
 * two readings at different times with the same status match there but not under equals.
 */
package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;

public final class BrakeInfoStatusParameter implements VehicleParameter {
    public static final boolean C1A_COMPATIBILITY = true;
    public static final int ID = 13;
    public static final Version MINAPI = new Version("1.0.0.0");
    private long timestamp = 0;
    private BrakeInfoStatus brakeInfoStatus;

    public enum BrakeInfoStatus {
        BRAKE_INACTIVE,
        BRAKE_ACTIVE
    }

    public static BrakeInfoStatusParameter createInstance(long value, long timestamp) {
        return new BrakeInfoStatusParameter(value, timestamp);
    }

    public BrakeInfoStatusParameter(long value, long timestamp) {
        this.timestamp = timestamp;
        this.brakeInfoStatus = parseBrakeInfoStatus(value);
    }

    /**
     * 0 maps to BRAKE_INACTIVE and 1 to BRAKE_ACTIVE. Any other value, for example 2, throws with
     * the raw code attached.
     */
    private static BrakeInfoStatus parseBrakeInfoStatus(long coded) {
        if (coded == 0) {
            return BrakeInfoStatus.BRAKE_INACTIVE;
        }
        if (coded == 1) {
            return BrakeInfoStatus.BRAKE_ACTIVE;
        }
        throw new ParameterStatusException("Invalid value for BrakeInfoStatus parameter", ID, VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE, false, false, 0, coded);
    }

    public BrakeInfoStatus getBrakeInfoStatusValue() {
        return this.brakeInfoStatus;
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

    /**
     * Returns literal true rather than C1A_COMPATIBILITY, and toString prints fixed text too, so
     * both track the constant by hand.
     */
    public final boolean c1aCompatibility() {
        return true;
    }

    @Override
    public final boolean isVehicleParameterValueEqual(VehicleParameter vehicleParameter) {
        if (!(vehicleParameter instanceof BrakeInfoStatusParameter)) {
            return false;
        }
        return ((BrakeInfoStatusParameter) vehicleParameter).brakeInfoStatus == this.brakeInfoStatus;
    }

    @Override
    public String toString() {
        return "BrakeInfoStatus (ID: 0x" + Integer.toHexString(ID) + ", value: " + this.brakeInfoStatus + ", timestamp: " + this.timestamp + ", MINAPI: " + MINAPI.toString() + ", C1A_COMPATIBILITY: true)";
    }

    /**
     * With timestamp 0 the prefix is (629 + 13) * 37 * 31 = 736374, and BRAKE_ACTIVE adds ordinal
     * 1 to give 736375 before the version and flag terms. Reordering the enum changes this.
     */
    @Override
    public int hashCode() {
        return ((((629 + parameterId()) * 37 + Long.valueOf(this.timestamp).hashCode()) * 31 + this.brakeInfoStatus.ordinal()) * 31 + minApiVersion().hashCode()) * 31 + (c1aCompatibility() ? 1 : 0);
    }

    /**
     * minApiVersion() is compared with ==, which holds for any two instances because both return
     * the same static MINAPI object.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || !(object instanceof BrakeInfoStatusParameter)) {
            return false;
        }
        BrakeInfoStatusParameter that = (BrakeInfoStatusParameter) object;
        return that.timestamp == this.timestamp & that.parameterId() == parameterId() & that.brakeInfoStatus == this.brakeInfoStatus & that.minApiVersion() == minApiVersion() & that.c1aCompatibility() == c1aCompatibility();
    }
}
