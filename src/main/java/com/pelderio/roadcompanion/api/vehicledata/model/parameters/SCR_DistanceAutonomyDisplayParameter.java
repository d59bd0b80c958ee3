package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec.VehicleParameterStatus2;

public final class SCR_DistanceAutonomyDisplayParameter implements VehicleParameter {

	//PARAMETER SPECIFICATIONS
	public static final int ID = 125;
	/**
	 * Unit of the decoded distance; nothing in this class reads it.
	 */
	public static final String UNIT = "km";
	public static final Version MINAPI = new Version("2.0.0.0");
	public static final boolean C1A_COMPATIBILITY = true;

	//VALUE
    private long timestamp = 0;
	/**
	 * Distance in UNIT, kept within 0..1022 by the constructor.
	 */
	private int value;

    /** Delegated C'tor.
     * As this constructor value is checked against valid interval. */
    public SCR_DistanceAutonomyDisplayParameter(final long valueFromVehicle, final long t) {
        this.timestamp = t;
        // The scale is 1, so raw 500 stays 500.
        final int toValue = decodeDistance(valueFromVehicle);
        // Raw 1022 passes and 1023 is rejected; this check on the decoded int is the only range
        // guard.
        if (toValue < 0 || toValue > 1022) {
            // The message shows the decoded value, and the raw value travels as the last argument.
            throw new ParameterStatusException("Invalid value for SCR_DistanceAutonomyDisplay parameter. Value must be in range [0..1022], but was " + toValue + "!", ID, VehicleParameterStatus2.INVALID_VALUE, false, false, 0, valueFromVehicle);
        }
        value = toValue;
    }

    /** Create a parameter object,
     *
     * @param rawValue
     *            the value as present in vehicle stream
     * @param timestamp
     *            the timestamp, when it was received
     * @return the object corresponding to SCR_DistanceAutonomyDisplayParameter
     */
    public static SCR_DistanceAutonomyDisplayParameter createInstance(final long rawValue, final long timestamp){
        return new SCR_DistanceAutonomyDisplayParameter(rawValue, timestamp);
    }

    /**
     * Value extractor
     *
     * @param value
     *            vehicle raw value
     *
     * @return the converted value
     */
    private static int decodeDistance(final long value){
        // Multiplying by 1 in double and casting to int leaves in-range values unchanged. Raw
        // values beyond the int range become Integer.MIN_VALUE or Integer.MAX_VALUE and fail the
        // range check.
        return (int) (0d + value * 1d);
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
        if (!(other instanceof SCR_DistanceAutonomyDisplayParameter)) {
            return false;
        }
        final SCR_DistanceAutonomyDisplayParameter oP = (SCR_DistanceAutonomyDisplayParameter)other;
        // Compares only the decoded distance, ignoring when each reading arrived.
        return oP.value == value;
    }

    /** Getter for the 'SCR_DistanceAutonomyDisplayValue' field.
     *
     * @return the SCR_DistanceAutonomyDisplayValue */
    public int getSCR_DistanceAutonomyDisplayValue() { return this.value; }
    @Override
    public boolean equals(final Object o) {
        if(this == o) {
            return true;
        }
        if (null == o) {
            return false;
        }
        if (!(o instanceof SCR_DistanceAutonomyDisplayParameter)) {
            return false;
        }
        final SCR_DistanceAutonomyDisplayParameter i = (SCR_DistanceAutonomyDisplayParameter) o;
        // Requires equal timestamps as well as equal distances.
        return i.timestamp==timestamp&i.parameterId()==parameterId()&i.value==value&i.minApiVersion()==minApiVersion()&i.c1aCompatibility()==c1aCompatibility();
    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 37 * result + parameterId();
        result = 37 * result + Long.valueOf(timestamp).hashCode();
        // The int value is added directly, so distances 0..1022 shift the hash by that many
        // multiples of the later factors.
        result = 31 * result + value;
        result = 31 * result + minApiVersion().hashCode();
        result = 31 * result + (c1aCompatibility() ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // 125 prints as 0x7d.
        StringBuilder builder = new StringBuilder().append("SCR_DistanceAutonomyDisplay").append(" (ID: 0x").append(Integer.toHexString(ID));
        builder.append(", value: ").append(value);
        builder.append(", timestamp: ").append(timestamp);
        builder.append(", MINAPI: ").append(MINAPI.toString());
        builder.append(", C1A_COMPATIBILITY: ").append(C1A_COMPATIBILITY).append(")");
        return builder.toString();
    }
}
