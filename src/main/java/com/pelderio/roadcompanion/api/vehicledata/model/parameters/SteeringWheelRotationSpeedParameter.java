package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;
import com.pelderio.roadcompanion.api.session.model.Version;

/**
 * Decoded steering wheel rotation speed in degrees per second, with the time of the reading.
 * Construction throws ParameterStatusException unless the decoded value lies in [-3276.7..3276.7].
 */
public final class SteeringWheelRotationSpeedParameter implements VehicleParameter {
    public static final int ID = 72;
    /**
     * Unit of the value returned by getSteeringWheelRotationSpeedValue.
     */
    public static final String UNIT = "deg/s";
    public static final Version MINAPI = new Version("1.0.0.0");
    public static final boolean C1A_COMPATIBILITY = false;
    private long timestamp = 0L;
    private double value;
    
    public SteeringWheelRotationSpeedParameter(final long rawValue, final long timestamp) {
        super();
        this.timestamp = timestamp;
        final double temp = decodeRotationSpeed(rawValue);
        // The range check applies to the decoded speed, not the raw value. Negative raw values
        // decode below -3276.7, and raw 65535 decodes to about 3276.8; both are rejected.
        if(temp >= -3276.7 && temp <= 3276.7) {
            this.value = temp;
        } else {
            throw new ParameterStatusException(
                "Invalid value for SteeringWheelRotationSpeed parameter. Value must be in range [-3276.7..3276.7], but was " +
                  temp +
                  ("!"),
                ID,
                VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE,
                false,
                false,
                0,
                rawValue);
        }
    }
    
    /**
     * Examples: raw 0 gives -3276.7 deg/s, raw 32767 gives about 0, and raw 65534 gives about
     * 3276.7, with double rounding.
     */
    private static double decodeRotationSpeed(long rawValue) {
        // raw value in steps of 0.1 deg/s, offset by -3276.7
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
    public static SteeringWheelRotationSpeedParameter createInstance(long rawValue, long timestamp) {
        // Throws the same ParameterStatusException as the constructor when the decoded speed is
        // out of range.
        return new SteeringWheelRotationSpeedParameter(rawValue, timestamp);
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
     * Getter for the SteeringWheelRotationSpeed property.
     * 
     * @return the decoded SteeringWheelRotationSpeed parameter.
     */
    public double getSteeringWheelRotationSpeedValue() {
        return value;
    }
    
    /**
     * @return a string representation of the parameter.
     */
    @Override
    public String toString() {
        // The ID is printed in hex, so 72 appears as "0x48".
        return "SteeringWheelRotationSpeed" + " (" + "ID: 0x" + Integer.toHexString(ID) + ", " + "value: " + value + ", " + "timestamp: " + this.timestamp + ", " + "MINAPI: " + MINAPI.toString() + ", " + "C1A_COMPATIBILITY: " + C1A_COMPATIBILITY + ")";
    }
    
    /**
     * @return a hash code for this parameter instance.
     */
    @Override
    public int hashCode() {
        int hashCode = 17;
        hashCode = 37 * hashCode + this.parameterId();
        hashCode = 37 * hashCode + Long.valueOf(timestamp).hashCode();
        // The double sum is truncated to int, so speeds differing only in their fraction add the
        // same amount to the hash.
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
        if(!(obj instanceof SteeringWheelRotationSpeedParameter)) {
            return false;
        }
        
        SteeringWheelRotationSpeedParameter other = (SteeringWheelRotationSpeedParameter) obj;
        
        // The timestamp takes part, so equal speeds read at different times are not equal.
        // isVehicleParameterValueEqual ignores it.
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
        if(!(obj instanceof SteeringWheelRotationSpeedParameter)) {
            return false;
        }
        
        SteeringWheelRotationSpeedParameter other = (SteeringWheelRotationSpeedParameter) obj;
        
        // This is an exact double comparison. Equal raw values always decode to equal speeds.
        return other.value == this.value;
    }
}
