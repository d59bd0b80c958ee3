/*
 * Maps one raw rear right wheel status code from the vehicle stream onto the RearRightWheelStatus
 * enum and keeps it with its receive timestamp. The constructor calls decodeStatus, which accepts
 * codes 0 to 6 and throws a ParameterStatusException for any other code. A built instance
 * therefore always holds a non-null status. isVehicleParameterValueEqual compares only the status,
 * while equals and hashCode add the timestamp and class constants. C1A_COMPATIBILITY is false for
 * this parameter.
 */
package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec.VehicleParameterStatus2;

public final class RearRightWheelStatusParameter implements VehicleParameter {

	//PARAMETER SPECIFICATIONS
	public static final int ID = 68;
	public static final Version MINAPI = new Version("1.0.0.0");
	/**
	 * False here, unlike RearRightWheelStatus_C1AParameter, which reports true.
	 */
	public static final boolean C1A_COMPATIBILITY = false;

	//VALUE
    private long timestamp = 0;
    /**
     * Never null after construction, because decodeStatus either returns a constant or throws.
     */
    private RearRightWheelStatus status;

    /**Describes the enumerated values of the {@link #getRearRightWheelStatusValue()} parameter.
     */
    public enum RearRightWheelStatus {
        PRESSURE_NORMAL,
        PRESSURE_INFO_UNAVAILABLE,
        UNUSED,
        FLAT_TYRE,
        TYRE_UNDERINFLATED
    }

    /** Delegated C'tor.
     * The raw value is decoded; unknown values are rejected. */
    public RearRightWheelStatusParameter(final long valueFromVehicle, final long t) {
        this.timestamp = t;
        // Unknown raw codes throw from decodeStatus, so no instance is created for them.
        status = RearRightWheelStatusParameter.decodeStatus(valueFromVehicle);
    }

    /** Create a parameter object,
     *
     * @param rawValue
     *            the value as present in vehicle stream
     * @param timestamp
     *            the timestamp, when it was received
     * @return the object corresponding to RearRightWheelStatusParameter
     */
    public static RearRightWheelStatusParameter createInstance(final long rawValue, final long timestamp){
        return new RearRightWheelStatusParameter(rawValue, timestamp);
    }

    /**
     * Value to enum extractor
     *
     * @param value
     *            vehicle raw value
     *
     * @return the converted value
     */
    private static RearRightWheelStatus decodeStatus(final long value){
        // Each raw code is mapped explicitly. Raw 2, 3 and 4 all become UNUSED, so which of them
        // arrived cannot be recovered. Negative codes and codes of 7 or more throw, with the raw
        // value attached.
        if(value == 0L) return RearRightWheelStatus.PRESSURE_NORMAL;
        else if(value == 1L) return RearRightWheelStatus.PRESSURE_INFO_UNAVAILABLE;
        else if(value == 2L) return RearRightWheelStatus.UNUSED;
        else if(value == 3L) return RearRightWheelStatus.UNUSED;
        else if(value == 4L) return RearRightWheelStatus.UNUSED;
        else if(value == 5L) return RearRightWheelStatus.FLAT_TYRE;
        else if(value == 6L) return RearRightWheelStatus.TYRE_UNDERINFLATED;
        else throw new ParameterStatusException("Invalid value for RearRightWheelStatus parameter", ID, VehicleParameterStatus2.INVALID_VALUE, false, false, 0, value);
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
        if(!(other instanceof RearRightWheelStatusParameter)){
            return false;
        }
        final RearRightWheelStatusParameter oP = (RearRightWheelStatusParameter)other;
        // Enum constants are singletons, so == compares the decoded status; the timestamp is
        // ignored.
        return oP.status == status;
    }

    /** Getter for the 'RearRightWheelStatusValue' field.
     *
     * @return the RearRightWheelStatusValue */
    public RearRightWheelStatus getRearRightWheelStatusValue() { return this.status; }

    @Override
    public boolean equals(final Object o) {
        if(this == o) {
            return true;
        }
        if (null == o) {
            return false;
        }
        if (!(o instanceof RearRightWheelStatusParameter)) {
            return false;
        }
        final RearRightWheelStatusParameter i = (RearRightWheelStatusParameter) o;
        // Also compares timestamps, so two readings with the same status at different times are
        // value-equal but not equal.
        return i.timestamp==timestamp&i.parameterId()==parameterId()&i.status==status&i.minApiVersion()==minApiVersion()&i.c1aCompatibility()==c1aCompatibility();
    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 37 * result + parameterId();
        result = 37 * result + Long.valueOf(timestamp).hashCode();
        // Relies on status being set, which the constructor guarantees.
        result = 31 * result + status.ordinal();
        result = 31 * result + minApiVersion().hashCode();
        result = 31 * result + (c1aCompatibility() ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // 68 prints as 0x44, and the value is shown by the enum constant's name.
        StringBuilder builder = new StringBuilder().append("RearRightWheelStatus").append(" (ID: 0x").append(Integer.toHexString(ID));
        builder.append(", value: ").append(status);
        builder.append(", timestamp: ").append(timestamp);
        builder.append(", MINAPI: ").append(MINAPI.toString());
        builder.append(", C1A_COMPATIBILITY: ").append(C1A_COMPATIBILITY).append(")");
        return builder.toString();
    }
}
