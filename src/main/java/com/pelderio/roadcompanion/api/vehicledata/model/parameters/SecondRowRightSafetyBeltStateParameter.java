package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;
import com.pelderio.roadcompanion.api.session.model.Version;

/**
 * Decoded state of the second-row right seat belt, with the time of the reading. Construction
 * throws ParameterStatusException for any raw value outside 0..3, so a created instance always
 * holds a valid constant.
 */
public final class SecondRowRightSafetyBeltStateParameter implements VehicleParameter {
    public static final int ID = 104;
    /**
     * Shared by every instance; minApiVersion() returns this same object.
     */
    public static final Version MINAPI = new Version("2.0.0.0");
    public static final boolean C1A_COMPATIBILITY = true;
    private long timestamp = 0L;
    private SecondRowRightSafetyBeltState rightSafetyBeltState;
    
    public SecondRowRightSafetyBeltStateParameter(final long rawValue, final long timestamp) {
        super();
        this.timestamp = timestamp;
        // Decoding in the constructor means an invalid raw value surfaces as an exception from
        // createInstance or new, never as a stored state.
        this.rightSafetyBeltState = toRightSafetyBeltState(rawValue);
    }
    
    private static SecondRowRightSafetyBeltState toRightSafetyBeltState(final long rawValue) {
        // Raw codes 0 to 3 map to the enum constants in declaration order, so each constant's
        // ordinal equals its raw code. Negative values and values above 3 fall through to the
        // exception.
        if(rawValue == 0) {
            return SecondRowRightSafetyBeltState.SEATBELT_NOT_MONITORED;
        }
        if(rawValue == 1) {
            return SecondRowRightSafetyBeltState.SEATBELT_NOT_FASTENED;
        }
        if(rawValue == 2) {
            return SecondRowRightSafetyBeltState.SEATBELT_FASTENED;
        }
        if(rawValue == 3) {
            return SecondRowRightSafetyBeltState.UNAVAILABLE;
        }
        // The raw value is passed along unchanged so the caller can report what was received.
        throw new ParameterStatusException(
            "Invalid value for SecondRowRightSafetyBeltState parameter",
            ID,
            VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE,
            false,
            false,
            0,
            rawValue);
    }
    
    /**
     * Creates a parameter instance.
     * 
     * @param rawValue the rawValue to decode.
     * @param timestamp the timestamp of the value.
     * 
     * @return the decoded parameter.
     */
    public static SecondRowRightSafetyBeltStateParameter createInstance(long rawValue, long timestamp) {
        // Throws the same ParameterStatusException as the constructor for raw values outside 0..3.
        return new SecondRowRightSafetyBeltStateParameter(rawValue, timestamp);
    }
    
    /**
     * @return the timestamp of this parameter value.
     */
    @Override
    public final long timestamp() {
        return timestamp;
    }
    
    /**
     * @return vehicle parameter ID.
     */
    @Override
    public final int parameterId() {
        return ID;
    }
    
    /**
     * @return minApiVersion.
     */
    @Override
    public final Version minApiVersion() {
        return MINAPI;
    }
    
    /**
     * @return true if this parameter is compatible with C1A clients.
     */
    public final boolean c1aCompatibility() {
        return C1A_COMPATIBILITY;
    }
    
    /**
     * Getter for the SecondRowRightSafetyBeltState property.
     * 
     * @return the decoded SecondRowRightSafetyBeltState parameter.
     */
    public SecondRowRightSafetyBeltState getSecondRowRightSafetyBeltStateValue() {
        return rightSafetyBeltState;
    }
    
    /**
     * @return a string representation of the parameter.
     */
    @Override
    public String toString() {
        // The ID is printed in hex, so 104 appears as "0x68".
        return "SecondRowRightSafetyBeltState" + " (" + "ID: 0x" + Integer.toHexString(ID) + ", " + "value: " + this.rightSafetyBeltState + ", " + "timestamp: " + this.timestamp + ", " + "MINAPI: " + MINAPI.toString() + ", " + "C1A_COMPATIBILITY: " + C1A_COMPATIBILITY + ")";
    }
    
    /**
     * @return a hash code for this parameter instance.
     */
    @Override
    public int hashCode() {
        // Folds in the same fields that equals compares. For ID 104 the first two steps give 37 *
        // 17 + 104 = 733.
        int hashCode = 17;
        hashCode = 37 * hashCode + this.parameterId();
        hashCode = 37 * hashCode + Long.valueOf(timestamp).hashCode();
        hashCode = 31 * hashCode + rightSafetyBeltState.ordinal();
        hashCode = 31 * hashCode + minApiVersion().hashCode();
        hashCode = 31 * hashCode + (c1aCompatibility() ? 1 : 0);
        return hashCode;
    }
    
    /**
     * @param obj object to compare to.
     */
    @Override
    public boolean equals(Object obj) {
        if(this == obj) {
            return true;
        }
        if(obj == null) {
            return false;
        }
        if(!(obj instanceof SecondRowRightSafetyBeltStateParameter)) {
            return false;
        }
        
        SecondRowRightSafetyBeltStateParameter other = (SecondRowRightSafetyBeltStateParameter) obj;
        
        // The timestamp takes part, so equal belt states read at different times compare unequal.
        // Use isVehicleParameterValueEqual to compare states alone.
        return other.timestamp == this.timestamp &
               other.parameterId() == this.parameterId() &
               other.rightSafetyBeltState == this.rightSafetyBeltState &
               other.minApiVersion() == this.minApiVersion() &
               other.c1aCompatibility() == this.c1aCompatibility();
    }
    
    /**
     * @param obj value compare to.
     * @return true if object is a value object that compares equal to this value object (note that ID and timestamp are not taken into
     *         consideration when comparing value objects).
     */
    @Override
    public final boolean isVehicleParameterValueEqual(VehicleParameter obj) {
        // A null argument fails the instanceof test and yields false.
        if(!(obj instanceof SecondRowRightSafetyBeltStateParameter)) {
            return false;
        }
        
        SecondRowRightSafetyBeltStateParameter other = (SecondRowRightSafetyBeltStateParameter) obj;
        
        return other.rightSafetyBeltState == this.rightSafetyBeltState;
    }
    
    /**
     * Enumeration implementation for possible SecondRowRightSafetyBeltState values.
     */
    public static enum SecondRowRightSafetyBeltState {
        /**
         * Declaration order matches raw codes 0..3. ordinal() feeds hashCode, so reordering the
         * constants changes hash values.
         */
        SEATBELT_NOT_MONITORED,
        SEATBELT_NOT_FASTENED,
        SEATBELT_FASTENED,
        UNAVAILABLE,
        ;
    }
}
