package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;
import com.pelderio.roadcompanion.api.session.model.Version;

/**
 * Decoded state of the second-row left seat belt, with the time of the reading. Construction
 * throws ParameterStatusException for any raw value outside 0..3, so an instance never holds a
 * null state.
 */
public final class SecondRowLeftSafetyBeltStateParameter implements VehicleParameter {
    public static final int ID = 103;
    /**
     * Shared by every instance; minApiVersion() returns this same object.
     */
    public static final Version MINAPI = new Version("2.0.0.0");
    public static final boolean C1A_COMPATIBILITY = true;
    private long timestamp = 0L;
    private SecondRowLeftSafetyBeltState leftSafetyBeltState;
    
    public SecondRowLeftSafetyBeltStateParameter(final long rawValue, final long timestamp) {
        super();
        this.timestamp = timestamp;
        // The timestamp is set first, but if decoding throws, the half-built object never escapes
        // the constructor.
        this.leftSafetyBeltState = toLeftSafetyBeltState(rawValue);
    }
    
    private static SecondRowLeftSafetyBeltState toLeftSafetyBeltState(final long rawValue) {
        // Raw codes 0 to 3 map to the enum constants in declaration order, so each constant's
        // ordinal equals its raw code. Any other value, including a negative one, reaches the
        // exception.
        if(rawValue == 0) {
            return SecondRowLeftSafetyBeltState.SEATBELT_NOT_MONITORED;
        }
        if(rawValue == 1) {
            return SecondRowLeftSafetyBeltState.SEATBELT_NOT_FASTENED;
        }
        if(rawValue == 2) {
            return SecondRowLeftSafetyBeltState.SEATBELT_FASTENED;
        }
        if(rawValue == 3) {
            return SecondRowLeftSafetyBeltState.UNAVAILABLE;
        }
        // The offending raw value is carried in the exception unchanged.
        throw new ParameterStatusException(
            "Invalid value for SecondRowLeftSafetyBeltState parameter",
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
    public static SecondRowLeftSafetyBeltStateParameter createInstance(long rawValue, long timestamp) {
        // Throws the same ParameterStatusException as the constructor for raw values outside 0..3.
        return new SecondRowLeftSafetyBeltStateParameter(rawValue, timestamp);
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
     * Getter for the SecondRowLeftSafetyBeltState property.
     * 
     * @return the decoded SecondRowLeftSafetyBeltState parameter.
     */
    public SecondRowLeftSafetyBeltState getSecondRowLeftSafetyBeltStateValue() {
        return leftSafetyBeltState;
    }
    
    /**
     * @return a string representation of the parameter.
     */
    @Override
    public String toString() {
        // The ID is printed in hex, so 103 appears as "0x67".
        return "SecondRowLeftSafetyBeltState" + " (" + "ID: 0x" + Integer.toHexString(ID) + ", " + "value: " + this.leftSafetyBeltState + ", " + "timestamp: " + this.timestamp + ", " + "MINAPI: " + MINAPI.toString() + ", " + "C1A_COMPATIBILITY: " + C1A_COMPATIBILITY + ")";
    }
    
    /**
     * @return a hash code for this parameter instance.
     */
    @Override
    public int hashCode() {
        // Folds in the same fields that equals compares. For ID 103 the first two steps give 37 *
        // 17 + 103 = 732.
        int hashCode = 17;
        hashCode = 37 * hashCode + this.parameterId();
        hashCode = 37 * hashCode + Long.valueOf(timestamp).hashCode();
        hashCode = 31 * hashCode + leftSafetyBeltState.ordinal();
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
        if(!(obj instanceof SecondRowLeftSafetyBeltStateParameter)) {
            return false;
        }
        
        SecondRowLeftSafetyBeltStateParameter other = (SecondRowLeftSafetyBeltStateParameter) obj;
        
        // Because the timestamp is included, repeated readings of an unchanged belt state are not
        // equal. isVehicleParameterValueEqual ignores it.
        return other.timestamp == this.timestamp &
               other.parameterId() == this.parameterId() &
               other.leftSafetyBeltState == this.leftSafetyBeltState &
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
        // A null argument or another parameter type fails the instanceof test and yields false.
        if(!(obj instanceof SecondRowLeftSafetyBeltStateParameter)) {
            return false;
        }
        
        SecondRowLeftSafetyBeltStateParameter other = (SecondRowLeftSafetyBeltStateParameter) obj;
        
        return other.leftSafetyBeltState == this.leftSafetyBeltState;
    }
    
    /**
     * Enumeration implementation for possible SecondRowLeftSafetyBeltState values.
     */
    public static enum SecondRowLeftSafetyBeltState {
        /**
         * Declaration order matches raw codes 0..3. ordinal() feeds hashCode, so reordering
         * changes hash values.
         */
        SEATBELT_NOT_MONITORED,
        SEATBELT_NOT_FASTENED,
        SEATBELT_FASTENED,
        UNAVAILABLE,
        ;
    }
}
