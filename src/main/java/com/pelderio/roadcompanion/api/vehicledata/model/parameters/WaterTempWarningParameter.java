/*
 * Decodes raw vehicle parameter 86 into a two-state water temperature warning, stamped with the
 * time it was read. The constructor, reached directly or through createInstance, maps the raw
 * number once and keeps the result. Any raw value other than 0 or 1 aborts construction with a
 * ParameterStatusException, so every instance holds one of the two enum constants. Getters then
 * expose the decoded warning and timestamp, while the fixed ID, minimum API version and
 * compatibility flag come from constants that equals, hashCode and toString all fold in.
 */
package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec.VehicleParameterStatus2;

public final class WaterTempWarningParameter
implements VehicleParameter {
    private long timestamp = 0;
    public static final Version MINAPI = new Version("1.0.0.0");
    public static final int ID = 86;
    public static final boolean C1A_COMPATIBILITY = true;
    private WaterTempWarning waterTempWarning;

    public WaterTempWarningParameter(long rawValue, long timestamp) {
        this.timestamp = timestamp;

        this.waterTempWarning = WaterTempWarningParameter.toWaterTempWarning(rawValue);

    }

    /**
     * Mapping table: raw 0 yields WATER_TEMP_NORMAL and raw 1 yields WATER_TEMP_WARNING. Anything
     * else, such as 2 or -1, throws with this parameter's ID, an INVALID_VALUE status and the
     * offending raw value, so the caller gets no instance at all.
     */
    private static WaterTempWarning
    toWaterTempWarning(long rawValue) {
        WaterTempWarning result;

        if (rawValue == 0L) {
            result = WaterTempWarning.WATER_TEMP_NORMAL;
        } else if (rawValue == 1L) {
            result = WaterTempWarning.WATER_TEMP_WARNING;
        } else {
            throw new ParameterStatusException(
                    "Invalid value for WaterTempWarning parameter",
                    ID,
                    VehicleParameterStatus2.INVALID_VALUE,
                    false,
                    false,
                    0,
                    rawValue);
        }
        return result;
    }

    public static WaterTempWarningParameter createInstance(long rawValue, long timestamp) {
        return new WaterTempWarningParameter(rawValue, timestamp);
    }

    public final boolean c1aCompatibility() {
        return C1A_COMPATIBILITY;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result;

        if (this == obj) {
            result = true;
        } else if (obj == null) {
            result = false;
        } else if (!(obj instanceof WaterTempWarningParameter)) {
            result = false;
        } else {
            WaterTempWarningParameter other = (WaterTempWarningParameter) obj;

            // The non-short-circuit & evaluates every term. Since ID, version and flag come from
            // static constants shared by all instances, the result in practice turns on the
            // timestamp and the warning both matching.
            result = (other.timestamp == this.timestamp) &
                    (other.parameterId() == this.parameterId()) &
                    (other.waterTempWarning == this.waterTempWarning) &
                    (other.minApiVersion() == this.minApiVersion()) &
                    (other.c1aCompatibility() == this.c1aCompatibility());
        }
        return result;
    }

    public WaterTempWarning getWaterTempWarningValue() {
        return this.waterTempWarning;
    }

    @Override
    public int hashCode() {
        // Seeds 17, folds in the ID and timestamp with multiplier 37, then the warning's ordinal,
        // the version hash and the flag with multiplier 31. It draws on the same fields that
        // equals compares, so equal objects hash alike.
        int result = 17;

        result = 37 * result + this.parameterId();
        result = 37 * result + Long.valueOf(this.timestamp).hashCode();
        result = 31 * result + this.waterTempWarning.ordinal();
        result = 31 * result + this.minApiVersion().hashCode();
        result = 31 * result + (this.c1aCompatibility() ? 1 : 0);

        return result;
    }

    @Override
    public final boolean isVehicleParameterValueEqual(VehicleParameter parameter) {
        boolean result;

        // Unlike equals, only the decoded warning is compared, so readings of the same state taken
        // at different timestamps count as equal here. A null or any other parameter type gives
        // false.
        if (!(parameter instanceof WaterTempWarningParameter)) {
            result = false;
        } else {
            WaterTempWarningParameter waterTempWarningParam = (WaterTempWarningParameter) parameter;

            result = waterTempWarningParam.waterTempWarning == this.waterTempWarning;
        }
        return result;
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
    public String
    toString() {
        // The ID prints in hex, so 86 appears as 0x56.
        return "WaterTempWarning (" +
                "ID: 0x" + Integer.toHexString(ID) + ", " +
                "value: " + this.waterTempWarning + ", " +
                "timestamp: " + this.timestamp + ", " +
                "MINAPI: " + MINAPI.toString() + ", " +
                "C1A_COMPATIBILITY: " + C1A_COMPATIBILITY + ")";

    }

    @Override
    public final long timestamp() {
        return this.timestamp;
    }

    /**
     * Declaration order fixes each constant's ordinal, which hashCode folds in; reordering the
     * constants changes hash values.
     */
    public static enum WaterTempWarning {
        WATER_TEMP_NORMAL, 
        WATER_TEMP_WARNING;


    }
}
