/*
 * Decodes a raw signed tyre-status code and its source timestamp into a parameter object holding
 * one of three enum states. Any other code is rejected with ParameterStatusException during
 * construction. createInstance and the constructor both go through toTyreStatus, so every instance
 * that exists holds a non-null status. equals and hashCode cover the timestamp, ID, status,
 * minimum API version and compatibility flag. isVehicleParameterValueEqual compares only the
 * status, so a caller can detect a change of value whenever it was sampled.
 */
package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;

/**
 * Parameter Service signal Tyre Status Lowcost.
 */
public final class TyreStatusLowcostParameter implements VehicleParameter {

    public static final boolean C1A_COMPATIBILITY = true;

    public static final int ID = 113;

    public static final Version MINAPI = new Version("2.0.0.0");

    private long timestamp = 0L;

    private TyreStatusLowcost tyreStatus;

    /**
     *
     * @param rawValue raw signed value of field (long)
     * @param aTimestamp source timestamp
     *
     * @throws ParameterStatusException if the raw value is not a known status
     *
     */
    public TyreStatusLowcostParameter(final long rawValue, final long aTimestamp) {
        this.timestamp = aTimestamp;
        this.tyreStatus = toTyreStatus(rawValue);
    }

    public static TyreStatusLowcostParameter createInstance(final long rawvalue, final long timestamp) {
        return new TyreStatusLowcostParameter(rawvalue, timestamp);
    }

    /**
     * Maps codes explicitly: 0 gives NO_ALERT, 1 gives TYRE_UNDER_INFLATED and 2 gives FAILURE.
     * Any other value, such as 3 or -1, throws with the offending raw value attached. Because
     * codes are matched by value rather than by position, reordering the enum constants would not
     * change decoding.
     */
    private static TyreStatusLowcost toTyreStatus(final long v) {

        if (v == 0) {
            return TyreStatusLowcost.NO_ALERT;
        }

        if (v == 1) {
            return TyreStatusLowcost.TYRE_UNDER_INFLATED;
        }

        if (v == 2) {
            return TyreStatusLowcost.FAILURE;
        }

        throw new ParameterStatusException("Invalid value for TyreStatusLowcost parameter", ID,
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

        if (obj == null || !(obj instanceof TyreStatusLowcostParameter)) {
            return false;
        }

        final TyreStatusLowcostParameter other = (TyreStatusLowcostParameter) obj;
        // The non-short-circuit & evaluates all five comparisons. The minimum API versions are
        // compared by reference, which matches because both sides return the same static MINAPI
        // object.
        return other.timestamp == this.timestamp & other.parameterId() == this.parameterId() & other.tyreStatus == this.tyreStatus
                & other.minApiVersion() == this.minApiVersion() & other.c1aCompatibility() == this.c1aCompatibility();
    }

    /**
     * Returns value of TyreStatusLowcost.
     *
     * @return {@link TyreStatusLowcost}
     */
    public TyreStatusLowcost getTyreStatusLowcostValue() {
        return tyreStatus;
    }

    @Override
    public int hashCode() {
        int hash = 17;
        hash = hash * 37 + parameterId();
        hash = 37 * hash + ((Long) timestamp).hashCode();
        // Uses the enum ordinal, so reordering the constants changes hash values even though
        // decoding stays the same.
        hash = 31 * hash + tyreStatus.ordinal();
        hash = 31 * hash + minApiVersion().hashCode();
        hash = 31 * hash + (c1aCompatibility() ? 1 : 0);
        return hash;
    }

    @Override
    public final boolean isVehicleParameterValueEqual(final VehicleParameter vehicleParameter) {
        if (!(vehicleParameter instanceof TyreStatusLowcostParameter)) {
            return false;
        }

        // The timestamp is ignored here: two TYRE_UNDER_INFLATED readings taken at different times
        // are value-equal but not equals.
        return ((TyreStatusLowcostParameter) vehicleParameter).tyreStatus == this.tyreStatus;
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
        // ID 113 prints in hex as 0x71.
        sb.append("TyreStatusLowcost (ID: 0x").append(Integer.toHexString(ID)).append(", value: ").append(tyreStatus).append(", timestamp: ")
                .append(timestamp).append(", MINAPI: ").append(MINAPI.toString()).append(", C1A_COMPATIBILITY: ").append(C1A_COMPATIBILITY)
                .append(")");
        return sb.toString();
    }

    /**
     * Enumeration data for "Tyre Status Lowcost" service parameter. See code in {@link TyreStatusLowcostParameter} for details.
     */
    public enum TyreStatusLowcost {
        NO_ALERT, TYRE_UNDER_INFLATED, FAILURE;
    }
}
