/*
 * Wraps one raw trip-average-consumption reading as an immutable VehicleParameter. The constructor
 * converts the raw integer from tenths to a double and throws ParameterStatusException for
 * anything outside 0.0 to 102.3, so every instance that gets built holds an in-range value.
 * createInstance is a plain factory over that constructor. The fixed ID, MINAPI and
 * C1A_COMPATIBILITY constants are returned through the interface accessors.
 * isVehicleParameterValueEqual compares only the decoded value, while equals and hashCode also
 * include the timestamp.
 */
package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;

public final class TripAverageConsumptionParameter implements VehicleParameter {

	public final static int ID = 0x4D;
	public final static String UNIT = "-";
	
	public final static boolean C1A_COMPATIBILITY = true;
	public final static Version MINAPI = new Version("1.0.0.0");
	
	private long timestamp = 0;
	public long timestamp() { return this.timestamp; }
	
	private double value;
	
	public TripAverageConsumptionParameter( long peripheralValue, long timestamp ) {
		// The timestamp is stored exactly as passed, with no check on its range.
		this.timestamp = timestamp;
		
		// The range check runs on the scaled value. Raw 1023 gives 102.3 and passes, raw 1024
		// gives 102.4 and throws, and any negative raw input fails the lower bound.
		double newValue = DecodeTenthsValue( peripheralValue );
		if ((newValue < 0.0) || (newValue > 102.3))
		{
			// The exception carries the parameter ID, the INVALID_VALUE status and the untouched
			// raw value.
			throw new ParameterStatusException("Invalid value for TripAverageConsumption parameter. Value must be in range [0.0.." + 102.3 + "], but was " + newValue + "!", 
												ID, VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE, false, false, 0, peripheralValue);
		}
		
		value = newValue;
	}

	public static TripAverageConsumptionParameter createInstance( long peripheralValue, long timestamp ) {
		return new TripAverageConsumptionParameter( peripheralValue, timestamp );
	}
	
	/**
	 * Returns the value of the Vehicule Parameter
	 * @return value of the Trip Average Consumption. Range [0.0..102.3], increment 0.1.
	 */
	public double getTripAverageConsumptionValue() {
		return this.value;
	}
	
	// The raw value is transmitted in tenths
	private static double DecodeTenthsValue(long peripheralValue) {
	    double d = peripheralValue;
	    // Division by 10.0 is correctly rounded, so raw 1023 produces the same double as the
	    // literal 102.3 in the range check and is accepted.
	    return d / 10.0;
	  }
	  
	@Override
	public int parameterId() {
		return ID;
	}

	@Override
	public Version minApiVersion() {
		return MINAPI;
	}
	
	public boolean c1aCompatibility() {
		return C1A_COMPATIBILITY;
	}
	  
	@Override
	public String toString() {
		return "TripAverageConsumption (ID: 0x" + Integer.toHexString( ID ) + ", value: " + value + ", timestamp: " + this.timestamp + ", MINAPI: " + MINAPI.toString() + ", C1A_COMPATIBILITY: " + C1A_COMPATIBILITY + ")";
	}

	@Override
	public boolean isVehicleParameterValueEqual( VehicleParameter other ) {
		// A null argument fails instanceof and yields false. The timestamp is ignored, so two
		// readings taken at different times with the same value count as equal here.
		if ( !( other instanceof TripAverageConsumptionParameter ) ) {
			return false;
		}
		return ((TripAverageConsumptionParameter) other).value == this.value;
	}

	@Override
	public boolean equals( Object other ) {
		
		if( this == other ) return true;
		if( other == null ) return false;
		if( !(other instanceof TripAverageConsumptionParameter) ) return false;
		
		TripAverageConsumptionParameter toBeCompared = (TripAverageConsumptionParameter)other;
		
		// The non-short-circuit & evaluates every operand. minApiVersion is compared by reference,
		// which matches because both sides return the same static MINAPI instance.
		return toBeCompared.timestamp == this.timestamp
				& toBeCompared.parameterId() == this.parameterId()
				& toBeCompared.value == this.value
				& toBeCompared.minApiVersion() == this.minApiVersion()
				& toBeCompared.c1aCompatibility() == this.c1aCompatibility();
	}
	
	public int hashCode() {
		int result = 17;
		result = 37 * result + parameterId();
		result = 37 * result + new Long( this.timestamp ).hashCode();
		// The double sum is truncated toward zero, so values inside one whole unit can collide.
		// For example, with 31*result at 1000, both 12.3 and 12.9 give 1012. Equal values still
		// produce equal hashes. 31*result is computed in int and can wrap before widening.
		result = (int) ((double) (31 * result) + this.value);
		result = 31 * result + minApiVersion().hashCode();
		result = 31 * result + (C1A_COMPATIBILITY ? 1 : 0);
		return result;
	}

}
