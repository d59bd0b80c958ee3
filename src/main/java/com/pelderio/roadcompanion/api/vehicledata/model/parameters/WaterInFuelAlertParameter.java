/*
 * Decodes a raw signed code into one of two water-in-fuel alert states, together with its source
 * timestamp. The constructor throws ParameterStatusException for any other code, so no instance
 * exists with a null state. createInstance only delegates to the constructor. equals and hashCode
 * take in the timestamp, ID, alert state, minimum API version and compatibility flag.
 * isVehicleParameterValueEqual looks only at the alert state, which lets a caller spot a change of
 * state independent of sampling time.
 */
package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;

/**
 * Parameter service signal Water in fuel alert.
 */
public final class WaterInFuelAlertParameter implements VehicleParameter {

    public static final boolean C1A_COMPATIBILITY = true;

    public static final int ID = 116;

    public static final Version MINAPI = new Version("2.0.0.0");

    private long timestamp = 0L;

    private WaterInFuelAlert waterInFuelAlert;

    /**
     *
     * @param rawValue raw signed value of field (long)
     * @param aTimestamp source timestamp
     *
     * @throws ParameterStatusException if the raw value is not a known alert state
     *
     */
    public WaterInFuelAlertParameter(final long rawValue, final long aTimestamp) {
        this.timestamp = aTimestamp;
        this.waterInFuelAlert = toWaterInFuelAlert(rawValue);
    }

    public static WaterInFuelAlertParameter createInstance(final long rawvalue, final long timestamp) {
        return new WaterInFuelAlertParameter(rawvalue, timestamp);
    }

    /**
     * The mapping is explicit: 0 gives NO_WATER_PRESENT and 1 gives WATER_ALERT, while 2, -1 or
     * any other code throws with the raw value attached. Because codes are matched by value rather
     * than by ordinal, reordering the enum leaves decoding unchanged.
     */
    private static WaterInFuelAlert toWaterInFuelAlert(final long v) {

        if (v == 0) {
            return WaterInFuelAlert.NO_WATER_PRESENT;
        }

        if (v == 1) {
            return WaterInFuelAlert.WATER_ALERT;
        }

        throw new ParameterStatusException("Invalid value for WaterInFuelAlert parameter", ID,
                VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE, false, false, 0, v);
    }

    public final boolean c1aCompatibility() {
        return C1A_COMPATIBILITY;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || !(obj instanceof WaterInFuelAlertParameter)) {
            return false;
        }

        final WaterInFuelAlertParameter other = (WaterInFuelAlertParameter) obj;
        // The non-short-circuit & evaluates every comparison. Minimum versions compare by
        // reference, which matches because both sides return the one static MINAPI.
        return other.timestamp == this.timestamp & other.parameterId() == this.parameterId() & other.waterInFuelAlert == this.waterInFuelAlert
                & other.minApiVersion() == this.minApiVersion() & other.c1aCompatibility() == this.c1aCompatibility();
    }

    /**
     * Returns value of WaterInFuelAlert.
     *
     * @return {@link WaterInFuelAlert}
     */
    public WaterInFuelAlert getWaterInFuelAlertValue() {
        return waterInFuelAlert;
    }

    @Override
    public int hashCode() {
        int hash = 17;
        hash = hash * 37 + parameterId();
        hash = 37 * hash + ((Long) timestamp).hashCode();
        // The hash uses the enum ordinal, so it shifts if the constants are reordered or a new one
        // is inserted before WATER_ALERT.
        hash = 31 * hash + waterInFuelAlert.ordinal();
        hash = 31 * hash + minApiVersion().hashCode();
        hash = 31 * hash + (c1aCompatibility() ? 1 : 0);
        return hash;
    }

    @Override
    public final boolean isVehicleParameterValueEqual(final VehicleParameter vehicleParameter) {
        if (!(vehicleParameter instanceof WaterInFuelAlertParameter)) {
            return false;
        }

        // The timestamp is left out, so two WATER_ALERT readings taken at different times are
        // value-equal but not equals.
        return ((WaterInFuelAlertParameter) vehicleParameter).waterInFuelAlert == this.waterInFuelAlert;
    }

    @Override
    public final Version minApiVersion() {
        return MINAPI;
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
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        // ID 116 prints in hex as 0x74.
        sb.append("WaterInFuelAlert (ID: 0x").append(Integer.toHexString(ID)).append(", value: ").append(waterInFuelAlert).append(", timestamp: ")
                .append(timestamp).append(", MINAPI: ").append(MINAPI.toString()).append(", C1A_COMPATIBILITY: ").append(C1A_COMPATIBILITY).append(")");
        return sb.toString();
    }

    /**
     * Enumeration data for "Water in fuel alert" service parameter. See code in {@link WaterInFuelAlertParameter} for details.
     */
    public enum WaterInFuelAlert {
        NO_WATER_PRESENT, WATER_ALERT;
    }
}
