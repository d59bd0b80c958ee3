package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec.VehicleParameterStatus2;

public final class RearRightWheelStatus_C1AParameter implements VehicleParameter {

	//PARAMETER SPECIFICATIONS
	public static final int ID = 131;
	public static final Version MINAPI = new Version("2.1.2.0");
	public static final boolean C1A_COMPATIBILITY = true;

	//VALUE
    private long timestamp = 0;
    /**
     * Never null once constructed, because decoding either returns a constant or throws.
     */
    private RearRightWheelStatus_C1A status;

    /**Describes the enumerated values of the {@link #getRearRightWheelStatus_C1AValue()} parameter.
     */
    public enum RearRightWheelStatus_C1A {
        PRESSURE_NORMAL,
        FAILURE,
        UNDERINFLATION,
        UNDERINFLATION_AND_FAILURE,
        PUNCTURE,
        PUNCTURE_AND_FAILURE,
        PUNCTURE_AND_UNDERINFLATION,
        PUNCTURE_AND_UNDERINFLATION_AND_FAILURE
    }

    /** Delegated C'tor.
     * The raw value is decoded; unknown values are rejected. */
    public RearRightWheelStatus_C1AParameter(final long valueFromVehicle, final long t) {
        this.timestamp = t;
        // An invalid code throws here, before the object is usable.
        status = RearRightWheelStatus_C1AParameter.decodeStatusC1A(valueFromVehicle);
    }

    /** Create a parameter object,
     *
     * @param rawValue
     *            the value as present in vehicle stream
     * @param timestamp
     *            the timestamp, when it was received
     * @return the object corresponding to RearRightWheelStatus_C1AParameter
     */
    public static RearRightWheelStatus_C1AParameter createInstance(final long rawValue, final long timestamp){
        return new RearRightWheelStatus_C1AParameter(rawValue, timestamp);
    }

    /**
     * Value to enum extractor
     *
     * @param value
     *            vehicle raw value
     *
     * @return the converted value
     */
    private static RearRightWheelStatus_C1A decodeStatusC1A(final long value){
        // Codes 0..7 each map to a distinct constant, and any other code, negative or 8 and above,
        // throws. Example: raw 3 yields UNDERINFLATION_AND_FAILURE.
        if(value == 0L) return RearRightWheelStatus_C1A.PRESSURE_NORMAL;
        else if(value == 1L) return RearRightWheelStatus_C1A.FAILURE;
        else if(value == 2L) return RearRightWheelStatus_C1A.UNDERINFLATION;
        else if(value == 3L) return RearRightWheelStatus_C1A.UNDERINFLATION_AND_FAILURE;
        else if(value == 4L) return RearRightWheelStatus_C1A.PUNCTURE;
        else if(value == 5L) return RearRightWheelStatus_C1A.PUNCTURE_AND_FAILURE;
        else if(value == 6L) return RearRightWheelStatus_C1A.PUNCTURE_AND_UNDERINFLATION;
        else if(value == 7L) return RearRightWheelStatus_C1A.PUNCTURE_AND_UNDERINFLATION_AND_FAILURE;
        else throw new ParameterStatusException("Invalid value for RearRightWheelStatus_C1A parameter", ID, VehicleParameterStatus2.INVALID_VALUE, false, false, 0, value);
    }

    @Override
    public final int parameterId(){
        return ID;
    }

    @Override
    public final Version minApiVersion() {
        return MINAPI;
    }

    public final boolean c1aCompatibility() {
        return C1A_COMPATIBILITY;
    }

    @Override
    public final long timestamp() {
        return timestamp;
    }

    @Override
    public final boolean isVehicleParameterValueEqual(final VehicleParameter other){
        if(!(other instanceof RearRightWheelStatus_C1AParameter)){
            return false;
        }
        final RearRightWheelStatus_C1AParameter oP = (RearRightWheelStatus_C1AParameter)other;
        // Identity comparison of enum singletons; the timestamp plays no part.
        return oP.status == status;
    }

    /** Getter for the 'RearRightWheelStatus_C1AValue' field.
     *
     * @return the RearRightWheelStatus_C1AValue */
    public RearRightWheelStatus_C1A getRearRightWheelStatus_C1AValue() { return this.status; }

    @Override
    public boolean equals(final Object o) {
        if(this == o) {
            return true;
        }
        if (null == o) {
            return false;
        }
        if (!(o instanceof RearRightWheelStatus_C1AParameter)) {
            return false;
        }
        final RearRightWheelStatus_C1AParameter i = (RearRightWheelStatus_C1AParameter) o;
        // Adds the timestamp to the status comparison, so it is stricter than
        // isVehicleParameterValueEqual.
        return i.timestamp==timestamp&i.parameterId()==parameterId()&i.status==status&i.minApiVersion()==minApiVersion()&i.c1aCompatibility()==c1aCompatibility();
    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 37 * result + parameterId();
        result = 37 * result + Long.valueOf(timestamp).hashCode();
        // The ordinal here equals the raw code given the declaration order.
        result = 31 * result + status.ordinal();
        result = 31 * result + minApiVersion().hashCode();
        result = 31 * result + (c1aCompatibility() ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // 131 prints as 0x83.
        StringBuilder builder = new StringBuilder().append("RearRightWheelStatus_C1A").append(" (ID: 0x").append(Integer.toHexString(ID));
        builder.append(", value: ").append(status);
        builder.append(", timestamp: ").append(timestamp);
        builder.append(", MINAPI: ").append(MINAPI.toString());
        builder.append(", C1A_COMPATIBILITY: ").append(C1A_COMPATIBILITY).append(")");
        return builder.toString();
    }
}
