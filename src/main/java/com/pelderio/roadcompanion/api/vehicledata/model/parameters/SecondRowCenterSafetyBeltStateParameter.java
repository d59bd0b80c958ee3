package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;
import com.pelderio.roadcompanion.api.session.model.Version;

/**
 * Decoded state of the second-row centre seat belt, with the time of the reading. Every instance
 * holds one of the four enum constants, because construction throws ParameterStatusException for
 * any raw value outside 0..3.
 */
public final class SecondRowCenterSafetyBeltStateParameter implements VehicleParameter {
    public static final int ID = 102;
    /**
     * Shared by every instance; minApiVersion() returns this same object.
     */
    public static final Version MINAPI = new Version("2.0.0.0");
    public static final boolean C1A_COMPATIBILITY = true;
    private long timestamp = 0L;
    private SecondRowCenterSafetyBeltState centerSafetyBeltState;
    
    public SecondRowCenterSafetyBeltStateParameter(final long rawValue, final long timestamp) {
        super();
        this.timestamp = timestamp;
        // Decoding runs in the constructor, so an undecodable raw value makes construction fail
        // and no instance ever exists with a null state.
        this.centerSafetyBeltState = toCenterSafetyBeltState(rawValue);
    }
    
    private static SecondRowCenterSafetyBeltState toCenterSafetyBeltState(final long rawValue) {
        // Raw codes 0 to 3 map to the enum constants in declaration order, so each constant's
        // ordinal equals its raw code. Negative values and values above 3 fall through to the
        // exception.
        if(rawValue == 0) {
            return SecondRowCenterSafetyBeltState.SEATBELT_NOT_MONITORED;
        }
        if(rawValue == 1) {
            return SecondRowCenterSafetyBeltState.SEATBELT_NOT_FASTENED;
        }
        if(rawValue == 2) {
            return SecondRowCenterSafetyBeltState.SEATBELT_FASTENED;
        }
        if(rawValue == 3) {
            return SecondRowCenterSafetyBeltState.UNAVAILABLE;
        }
        // The raw value is passed along unchanged so the caller can report what was received.
        throw new ParameterStatusException(
            "Invalid value for SecondRowCenterSafetyBeltState parameter",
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
    public static SecondRowCenterSafetyBeltStateParameter createInstance(long rawValue, long timestamp) {
        // Throws the same ParameterStatusException as the constructor for raw values outside 0..3.
        return new SecondRowCenterSafetyBeltStateParameter(rawValue, timestamp);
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
     * Getter for the SecondRowCenterSafetyBeltState property.
     * 
     * @return the decoded SecondRowCenterSafetyBeltState parameter.
     */
    public SecondRowCenterSafetyBeltState getSecondRowCenterSafetyBeltStateValue() {
        return centerSafetyBeltState;
    }
    
    /**
     * @return a string representation of the parameter.
     */
    @Override
    public String toString() {
        // The ID is printed in hex, so 102 appears as "0x66".
        return "SecondRowCenterSafetyBeltState" + " (" + "ID: 0x" + Integer.toHexString(ID) + ", " + "value: " + this.centerSafetyBeltState + ", " + "timestamp: " + this.timestamp + ", " + "MINAPI: " + MINAPI.toString() + ", " + "C1A_COMPATIBILITY: " + C1A_COMPATIBILITY + ")";
    }
    
    /**
     * @return a hash code for this parameter instance.
     */
    @Override
    public int hashCode() {
        // Folds in the same fields that equals compares. For ID 102 the first two steps give 37 *
        // 17 + 102 = 731.
        int hashCode = 17;
        hashCode = 37 * hashCode + this.parameterId();
        hashCode = 37 * hashCode + Long.valueOf(timestamp).hashCode();
        hashCode = 31 * hashCode + centerSafetyBeltState.ordinal();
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
        if(!(obj instanceof SecondRowCenterSafetyBeltStateParameter)) {
            return false;
        }
        
        SecondRowCenterSafetyBeltStateParameter other = (SecondRowCenterSafetyBeltStateParameter) obj;
        
        // The timestamp takes part, so two readings of the same state at different times are not
        // equal. Use isVehicleParameterValueEqual to compare states alone.
        return other.timestamp == this.timestamp &
               other.parameterId() == this.parameterId() &
               other.centerSafetyBeltState == this.centerSafetyBeltState &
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
        if(!(obj instanceof SecondRowCenterSafetyBeltStateParameter)) {
            return false;
        }
        
        SecondRowCenterSafetyBeltStateParameter other = (SecondRowCenterSafetyBeltStateParameter) obj;
        
        return other.centerSafetyBeltState == this.centerSafetyBeltState;
    }
    
    /**
     * Enumeration implementation for possible SecondRowCenterSafetyBeltState values.
     */
    public static enum SecondRowCenterSafetyBeltState {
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
