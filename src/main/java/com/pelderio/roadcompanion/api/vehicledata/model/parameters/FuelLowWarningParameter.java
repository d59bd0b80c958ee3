package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec.VehicleParameterStatus2;

/**
 * Two-state warning. Its codes differ from FuelLowWarning_C1AParameter, where 0x00 means
 * UNAVAILABLE rather than OK, so raw values are not interchangeable between the two.
 */
public final class FuelLowWarningParameter implements VehicleParameter {

    /**
     * The Parameter ID.
     */
    public static final int ID = 0x2C;

    /**
     * The Parameter is not available for C1A.
     */
    public static final boolean C1A_COMPATIBILITY = false;
       /**
     * the minimum API Version this parameter has been added
     */
    public static final Version MINAPI = new Version("1.0.0.0");


    /**
     * FuelLowWarning enum holds all valid values of FuelLowWarning parameter.
     */
    public enum FuelLowWarning {
        FUEL_LEVEL_OK,
        FUEL_LEVEL_LOW
    }

    /**
     * Timestamp of parameter creation.
     */
    private long timestamp = 0;

    /**
     * Parameter value.
     */
    private FuelLowWarning fuelLowWarning;

    /**
     * Constructor for FuelLowWarning data.
     *
     * @param rawValue  raw value for FuelLowWarning
     * @param timestamp timestamp
     */
    public FuelLowWarningParameter(long rawValue, long timestamp) {
        super();

        this.timestamp = timestamp;
        // Any code other than 0x00 or 0x01 throws, so the field is never null after construction.
        this.fuelLowWarning = decodeFuelLowWarning(rawValue);
    }

    /**
     * Decodes the raw value of fuelLowWarning into a FuelLowWarning object.
     *
     * @param rawValue raw value
     * @return object representing fuelLowWarning
     */
    private static FuelLowWarning decodeFuelLowWarning(long rawValue) {
        // The mapping is explicit and not tied to enum order. Negative values and 2 or above
        // throw.
        if (rawValue == 0x00) {
            return FuelLowWarning.FUEL_LEVEL_OK;
        } else if (rawValue == 0x01) {
            return FuelLowWarning.FUEL_LEVEL_LOW;
        } else {
            throw new ParameterStatusException("Invalid value for FuelLowWarning parameter", ID,
                    VehicleParameterStatus2.INVALID_VALUE, false, false, 0, rawValue);
        }
    }

    /**
     * Create instance of fuel low warning parameter.
     *
     * @param rawValue  raw value
     * @param timestamp timestamp
     * @return instance of the parameter
     */
    public static FuelLowWarningParameter createInstance(long rawValue, long timestamp) {
        return new FuelLowWarningParameter(rawValue, timestamp);
    }

    public final boolean c1aCompatibility() {
    	return FuelLowWarningParameter.C1A_COMPATIBILITY;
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

        if (!(o instanceof FuelLowWarningParameter)) {
            return result;
        }

        FuelLowWarningParameter that = (FuelLowWarningParameter) o;
        // Timestamp takes part in equality. isVehicleParameterValueEqual compares the warning
        // alone.
        result = that.timestamp == this.timestamp;
        result &= that.parameterId() == this.parameterId();
        result &= that.fuelLowWarning == this.fuelLowWarning;
        // MINAPI and C1A_COMPATIBILITY are static here, so these checks always hold for two
        // instances of this class.
        result &= that.minApiVersion() == this.minApiVersion();
        result &= that.c1aCompatibility() == this.c1aCompatibility();
        return result;
    }

    /**
     * @return current value representing the fuel low warning
     */
    public FuelLowWarning getFuelLowWarningValue() {
        return fuelLowWarning;
    }

    @Override
    public int hashCode() {
        int result = 17;

        result = 37 * result + parameterId();
        result = 37 * result + Long.valueOf(timestamp).hashCode();
        // The ordinal is hashed, so reordering the enum changes hash values.
        result = 31 * result + fuelLowWarning.ordinal();
        result = 31 * result + minApiVersion().hashCode();
        result = 31 * result + (c1aCompatibility() ? 1 : 0); 

        return result;
    }

    @Override
    public final boolean isVehicleParameterValueEqual(VehicleParameter that) {
    	if (that instanceof FuelLowWarningParameter) {
            return ((FuelLowWarningParameter) that).fuelLowWarning == this.fuelLowWarning;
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
        // The ID prints as lowercase hex, for example "ID: 0x2c".
        return "FuelLowWarning (ID: 0x" + Integer.toHexString(ID)
                + ", value: " + fuelLowWarning
                + ", timestamp: " + timestamp
                + ", MINAPI: " + MINAPI + ", C1A_COMPATIBILITY: " + C1A_COMPATIBILITY
                + ")";
    }

}
