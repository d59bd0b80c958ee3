package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec.VehicleParameterStatus2;

public final class SCR_WarningDISDisplayParameter implements VehicleParameter {

	//PARAMETER SPECIFICATIONS
	public static final int ID = 126;
	public static final Version MINAPI = new Version("2.0.0.0");
	/**
	 * Returned by c1aCompatibility and printed by toString.
	 */
	public static final boolean C1A_COMPATIBILITY = true;

	//VALUE
    private long timestamp = 0;
    /**
     * Never null after construction, because decodeWarning either returns a constant or throws.
     */
    private SCR_WarningDISDisplay warning;

    /**Describes the enumerated values of the {@link #getSCR_WarningDISDisplayValue()} parameter.
     */
    public enum SCR_WarningDISDisplay {
        NO_ALERT,
        WARNING_LEVEL_IN_DIS,
        WARNING_QUALITY_IN_DIS
    }

    /** Delegated C'tor.
     * The raw value is decoded; unknown values are rejected. */
    public SCR_WarningDISDisplayParameter(final long valueFromVehicle, final long t) {
        this.timestamp = t;
        // An unaccepted raw code throws here, so no instance exists for it.
        warning = SCR_WarningDISDisplayParameter.decodeWarning(valueFromVehicle);
    }

    /** Create a parameter object,
     *
     * @param rawValue
     *            the value as present in vehicle stream
     * @param timestamp
     *            the timestamp, when it was received
     * @return the object corresponding to SCR_WarningDISDisplayParameter
     */
    public static SCR_WarningDISDisplayParameter createInstance(final long rawValue, final long timestamp){
        return new SCR_WarningDISDisplayParameter(rawValue, timestamp);
    }

    /**
     * Value to enum extractor
     *
     * @param value
     *            vehicle raw value
     *
     * @return the converted value
     */
    private static SCR_WarningDISDisplay decodeWarning(final long value){
        // Only 0, 1 and 3 decode. Raw 2 throws, as do negative values and any code of 4 or more.
        if(value == 0L) return SCR_WarningDISDisplay.NO_ALERT;
        else if(value == 1L) return SCR_WarningDISDisplay.WARNING_LEVEL_IN_DIS;
        else if(value == 3L) return SCR_WarningDISDisplay.WARNING_QUALITY_IN_DIS;
        else throw new ParameterStatusException("Invalid value for SCR_WarningDISDisplay parameter", ID, VehicleParameterStatus2.INVALID_VALUE, false, false, 0, value);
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
        if(!(other instanceof SCR_WarningDISDisplayParameter)){
            return false;
        }
        final SCR_WarningDISDisplayParameter oP = (SCR_WarningDISDisplayParameter)other;
        // Singleton enum comparison of the decoded warning; timestamps are ignored.
        return oP.warning == warning;
    }

    /** Getter for the 'SCR_WarningDISDisplayValue' field.
     *
     * @return the SCR_WarningDISDisplayValue */
    public SCR_WarningDISDisplay getSCR_WarningDISDisplayValue() { return this.warning; }

    @Override
    public boolean equals(final Object o) {
        if(this == o) {
            return true;
        }
        if (null == o) {
            return false;
        }
        if (!(o instanceof SCR_WarningDISDisplayParameter)) {
            return false;
        }
        final SCR_WarningDISDisplayParameter i = (SCR_WarningDISDisplayParameter) o;
        // Adds the timestamp to the warning comparison, so this is stricter than value equality.
        return i.timestamp==timestamp&i.parameterId()==parameterId()&i.warning==warning&i.minApiVersion()==minApiVersion()&i.c1aCompatibility()==c1aCompatibility();
    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 37 * result + parameterId();
        result = 37 * result + Long.valueOf(timestamp).hashCode();
        // Safe to call ordinal because the constructor always sets the warning.
        result = 31 * result + warning.ordinal();
        result = 31 * result + minApiVersion().hashCode();
        result = 31 * result + (c1aCompatibility() ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // 126 prints as 0x7e, and the value is shown by the enum constant's name.
        StringBuilder builder = new StringBuilder().append("SCR_WarningDISDisplay").append(" (ID: 0x").append(Integer.toHexString(ID));
        builder.append(", value: ").append(warning);
        builder.append(", timestamp: ").append(timestamp);
        builder.append(", MINAPI: ").append(MINAPI.toString());
        builder.append(", C1A_COMPATIBILITY: ").append(C1A_COMPATIBILITY).append(")");
        return builder.toString();
    }
}
