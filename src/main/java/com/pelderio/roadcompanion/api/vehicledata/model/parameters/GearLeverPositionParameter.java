package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec.VehicleParameterStatus2;

public final class GearLeverPositionParameter implements VehicleParameter {

    /**
     * The Parameter ID.
     */
    public static final int ID = 0x2D;

    /**
     * The Parameter is not available for C1A.
     */
    public static final boolean C1A_COMPATIBILITY = false;
       /**
     * the minimum API Version this parameter has been added
     */
    public static final Version MINAPI = new Version("1.0.0.0");


    /**
     * GearLeverPosition enum holds all valid values of GearLeverPosition parameter.
     */
    public enum GearLeverPosition {
        /**
         * Declaration order follows the raw codes 0x00 to 0x0F, not gear order: GEAR_6 is 0x0C,
         * GEAR_7 is 0x0D and GEAR_5 is 0x0E. hashCode uses ordinal(), so moving a constant changes
         * hash values even though decoding stays the same.
         */
        PARKING,
        REVERSE,
        NEUTRAL,
        DRIVE,
        GEAR_4,
        GEAR_3,
        GEAR_2,
        GEAR_1,
        INTERMEDIATE_PR_OR_NR,
        INTERMEDIATE_ND,
        INTERMEDIATE,
        MANUAL_MODE,
        GEAR_6,
        GEAR_7,
        GEAR_5,
        NOT_AVAILABLE
    }

    /**
     * Timestamp of parameter creation.
     */
    private long timestamp = 0;

    /**
     * Parameter value.
     */
    private GearLeverPosition gearLeverPosition;

    /**
     * Constructor for GearLeverPosition data.
     *
     * @param rawValue  raw value for GearLeverPosition
     * @param timestamp timestamp
     */
    public GearLeverPositionParameter(long rawValue, long timestamp) {
        super();

        this.timestamp = timestamp;
        // Decoding may throw, and the timestamp assigned just above is then lost with the
        // unfinished object.
        this.gearLeverPosition = decodeGearLeverPosition(rawValue);
    }

    /**
     * Decodes the raw value of gearLeverPosition into a GearLeverPosition object.
     *
     * @param rawValue raw value
     * @return object representing gearLeverPosition
     */
    private static GearLeverPosition decodeGearLeverPosition(long rawValue) {
        // Codes are compared one by one against the whole long. For example, raw 0x0B yields
        // MANUAL_MODE, and raw 0x0F yields NOT_AVAILABLE, which is a valid decoded value, not an
        // error.
        if (rawValue == 0x00) {
            return GearLeverPosition.PARKING;
        } else if (rawValue == 0x01) {
            return GearLeverPosition.REVERSE;
        } else if (rawValue == 0x02) {
            return GearLeverPosition.NEUTRAL;
        } else if (rawValue == 0x03) {
            return GearLeverPosition.DRIVE;
        } else if (rawValue == 0x04) {
            return GearLeverPosition.GEAR_4;
        } else if (rawValue == 0x05) {
            return GearLeverPosition.GEAR_3;
        } else if (rawValue == 0x06) {
            return GearLeverPosition.GEAR_2;
        } else if (rawValue == 0x07) {
            return GearLeverPosition.GEAR_1;
        } else if (rawValue == 0x08) {
            return GearLeverPosition.INTERMEDIATE_PR_OR_NR;
        } else if (rawValue == 0x09) {
            return GearLeverPosition.INTERMEDIATE_ND;
        } else if (rawValue == 0x0A) {
            return GearLeverPosition.INTERMEDIATE;
        } else if (rawValue == 0x0B) {
            return GearLeverPosition.MANUAL_MODE;
        } else if (rawValue == 0x0C) {
            return GearLeverPosition.GEAR_6;
        } else if (rawValue == 0x0D) {
            return GearLeverPosition.GEAR_7;
        } else if (rawValue == 0x0E) {
            return GearLeverPosition.GEAR_5;
        } else if (rawValue == 0x0F) {
            return GearLeverPosition.NOT_AVAILABLE;
        } else {
            // Any code below zero or above 0x0F, such as 0x10, lands here, and the raw long is
            // passed into the exception unchanged.
            throw new ParameterStatusException("Invalid value for GearLeverPosition parameter", ID,
                    VehicleParameterStatus2.INVALID_VALUE, false, false, 0, rawValue);
        }
    }
    /**
     * Create instance of gear lever position parameter.
     *
     * @param rawValue  raw value
     * @param timestamp timestamp
     * @return instance of the parameter
     */
    public static GearLeverPositionParameter createInstance(long rawValue, long timestamp) {
        return new GearLeverPositionParameter(rawValue, timestamp);
    }

    /**
     * Returns the constant false as an instance method, so equals and hashCode can mix it in
     * alongside the other members.
     */
    public final boolean c1aCompatibility() {
    	return GearLeverPositionParameter.C1A_COMPATIBILITY;
    }
    
    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (this == o) {
            return true;
        }
        if (o == null) {
            return result;
        }

        if (!(o instanceof GearLeverPositionParameter)) {
            return result;
        }

        GearLeverPositionParameter that = (GearLeverPositionParameter) o;
        // The timestamp takes part, so the same lever position read at two different times gives
        // unequal objects.
        result = that.timestamp == this.timestamp;
        result &= that.parameterId() == this.parameterId();
        result &= that.gearLeverPosition == this.gearLeverPosition;
        // Both sides return the same static MINAPI instance, and the C1A flag is constant, so
        // these two checks hold for any pair of instances.
        result &= that.minApiVersion() == this.minApiVersion();
        result &= that.c1aCompatibility() == this.c1aCompatibility();
        return result;
    }

    /**
     * @return current value representing the gear lever position
     */
    public GearLeverPosition getGearLeverPositionValue() {
        return gearLeverPosition;
    }

    @Override
    public int hashCode() {
        int result = 17;

        // With ID 0x2D (45), this step gives 37 * 17 + 45 = 674, and the following steps fold in
        // the timestamp, the ordinal, the version hash and the flag.
        result = 37 * result + parameterId();
        result = 37 * result + Long.valueOf(timestamp).hashCode();
        result = 31 * result + gearLeverPosition.ordinal();
        result = 31 * result + minApiVersion().hashCode();
        result = 31 * result + (c1aCompatibility() ? 1 : 0); 

        return result;
    }

    @Override
    public final boolean isVehicleParameterValueEqual(VehicleParameter that) {
    	// Only the decoded position is compared, and timestamps are ignored. A null argument fails
    	// instanceof and yields false.
    	if (that instanceof GearLeverPositionParameter) {
            return ((GearLeverPositionParameter) that).gearLeverPosition == this.gearLeverPosition;
        } else {
            return false;
        }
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
        // toHexString gives lower case without padding, so the ID prints as "0x2d".
        return "GearLeverPosition (ID: 0x" + Integer.toHexString(ID)
                + ", value: " + gearLeverPosition
                + ", timestamp: " + timestamp
                + ", MINAPI: " + MINAPI + ", C1A_COMPATIBILITY: " + C1A_COMPATIBILITY
                + ")";
    }

}
