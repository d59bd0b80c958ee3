package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;
import com.pelderio.roadcompanion.api.session.model.Version;

/**
 * Decoded steering wheel angle in degrees, with the time of the reading. Construction throws
 * ParameterStatusException unless the decoded value lies in [-3276.7..3276.7].
 */
public final class SteeringWheelAngleParameter implements VehicleParameter {
    public static final int ID = 70;
    /**
     * Unit of the value returned by getSteeringWheelAngleValue.
     */
    public static final String UNIT = "deg";
    public static final Version MINAPI = new Version("1.0.0.0");
    public static final boolean C1A_COMPATIBILITY = false;
    private long timestamp = 0L;
    private double value;
    
    public SteeringWheelAngleParameter(final long rawValue, final long timestamp) {
        super();
        this.timestamp = timestamp;
        final double temp = decodeAngle(rawValue);
        // The range check applies to the decoded value. A negative raw value decodes below
        // -3276.7, and raw 65535 decodes to about 3276.8; both are rejected.
        if(temp >= -3276.7 && temp <= 3276.7) {
            this.value = temp;
        } else {
            throw new ParameterStatusException(
                "Invalid value for SteeringWheelAngle parameter. Value must be in range [-3276.7..3276.7], but was " + temp + "!",
                ID,
                VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE,
                false,
                false,
                0,
                rawValue);
        }
    }
    
    /**
     * Examples: raw 0 gives -3276.7, raw 32767 gives about 0, and raw 65534 gives about 3276.7,
     * each subject to double rounding.
     */
    private static double decodeAngle(long rawValue) {
        // raw value in steps of 0.1 deg, offset by -3276.7
        return ((double) (rawValue - 32767)) / 10.0;
    }
    
    /**
     * Creates a parameter instance.
     * 
     * @param rawValue the rawValue to decode.
     * @param timestamp the timestamp of the value.
     * 
     * @return the decoded parameter.
     */
    public static SteeringWheelAngleParameter createInstance(long rawValue, long timestamp) {
        // Throws the same ParameterStatusException as the constructor when the decoded angle is
        // out of range.
        return new SteeringWheelAngleParameter(rawValue, timestamp);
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
     * Getter for the SteeringWheelAngle property.
     * 
     * @return the decoded SteeringWheelAngle parameter.
     */
    public double getSteeringWheelAngleValue() {
        return value;
    }
    
    /**
     * @return a string representation of the parameter.
     */
    @Override
    public String toString() {
        // The ID is printed in hex, so 70 appears as "0x46".
        return "SteeringWheelAngle" + " (" + "ID: 0x" + Integer.toHexString(ID) + ", " + "value: " + value + ", " + "timestamp: " + this.timestamp + ", " + "MINAPI: " + MINAPI.toString() + ", " + "C1A_COMPATIBILITY: " + C1A_COMPATIBILITY + ")";
    }
    
    /**
     * @return a hash code for this parameter instance.
     */
    @Override
    public int hashCode() {
        int hashCode = 17;
        hashCode = 37 * hashCode + this.parameterId();
        hashCode = 37 * hashCode + Long.valueOf(timestamp).hashCode();
        // The double sum is truncated to int, so angles differing only in their fraction, such as
        // 10.1 and 10.4, add the same amount.
        hashCode = (int) (31 * hashCode + value);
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
        if(!(obj instanceof SteeringWheelAngleParameter)) {
            return false;
        }
        
        SteeringWheelAngleParameter other = (SteeringWheelAngleParameter) obj;
        
        // The timestamp takes part, so the same angle read at different times is not equal. Use
        // isVehicleParameterValueEqual to compare angles alone.
        return other.timestamp == this.timestamp &
               other.parameterId() == this.parameterId() &
               other.value == this.value &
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
        if(!(obj instanceof SteeringWheelAngleParameter)) {
            return false;
        }
        
        SteeringWheelAngleParameter other = (SteeringWheelAngleParameter) obj;
        
        // This is an exact double comparison. The same raw value always decodes to the same
        // double, so it compares equal.
        return other.value == this.value;
    }
}
