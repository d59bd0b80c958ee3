/*
 * Represents one trip-consumption reading decoded from a raw tenths count into a double. The
 * constructor rejects any decoded value outside 0.0 to 3276.7 by throwing
 * ParameterStatusException, so stored values always lie in that range. createInstance is a thin
 * factory over the constructor. Unlike its sibling trip parameters, C1A_COMPATIBILITY is false
 * here, and c1aCompatibility returns that constant. equals and hashCode cover the timestamp, ID,
 * value, version and compatibility flag, while isVehicleParameterValueEqual looks at the value
 * alone.
 */
package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;

public final class TripConsumptionParameter implements VehicleParameter {

	public final static int ID = 0x38;
	public final static String UNIT = "-";
	
	public final static boolean C1A_COMPATIBILITY = false;
	public final static Version MINAPI = new Version("1.0.0.0");
	
	private long timestamp = 0;
	public long timestamp() { return this.timestamp; }
	
	private double value;
	
	public TripConsumptionParameter( long peripheralValue, long timestamp ) {
		this.timestamp = timestamp;
		
		double newValue = DecodeTenthsValue( peripheralValue );
		// Raw 32767 yields 3276.7 and passes, raw 32768 yields 3276.8 and throws, and negative raw
		// input always throws.
		if ((newValue < 0.0) || (newValue > 3276.7))
		{
			// The raw value, not the scaled one, is passed to the exception alongside the ID and
			// the INVALID_VALUE status.
			throw new ParameterStatusException("Invalid value for TripConsumption parameter. Value must be in range [0.0.." + 3276.7 + "], but was " + newValue + "!", 
												ID, VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE, false, false, 0, peripheralValue);
		}
		
		value = newValue;
	}

	public static TripConsumptionParameter createInstance( long peripheralValue, long timestamp ) {
		return new TripConsumptionParameter( peripheralValue, timestamp );
	}
	
	/**
	 * Returns the value of the Vehicule Parameter
	 * @return value of the Trip Consumption. Range [0.0..3276.7], increment 0.1.
	 */
	public double getTripConsumptionValue() {
		return this.value;
	}
	
	// The raw value is transmitted in tenths
	private static double DecodeTenthsValue(long peripheralValue) {
	    double d = peripheralValue;
	    // Dividing by 10.0 gives the double nearest the tenths value, so raw 32767 equals the
	    // 3276.7 literal used as the upper bound. Adding 0.0 leaves the quotient unchanged.
	    return d / 10.0 + 0.0;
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
		return "TripConsumption (ID: 0x" + Integer.toHexString( ID ) + ", value: " + value + ", timestamp: " + this.timestamp + ", MINAPI: " + MINAPI.toString() + ", C1A_COMPATIBILITY: " + C1A_COMPATIBILITY + ")";
	}

	@Override
	public boolean isVehicleParameterValueEqual( VehicleParameter other ) {
		if ( !( other instanceof TripConsumptionParameter ) ) {
			return false;
		}
		// Returns false for null or another parameter type, and ignores the timestamp.
		return ((TripConsumptionParameter) other).value == this.value;
	}

	@Override
	public boolean equals( Object other ) {
		
		if( this == other ) return true;
		if( other == null ) return false;
		if( !(other instanceof TripConsumptionParameter ) ) return false;
		
		TripConsumptionParameter toBeCompared = (TripConsumptionParameter)other;
		
		// & forces evaluation of all five comparisons. Comparing minApiVersion with == works
		// because both objects return the one static MINAPI.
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
		// The int product 31*result can wrap before it is widened to double. The cast then
		// truncates the sum toward zero, so 31*result = 200 with value 45.9 becomes 245.
		result = (int) ((double) (31 * result) + this.value);
		result = 31 * result + minApiVersion().hashCode();
		// Because C1A_COMPATIBILITY is false, this step only multiplies by 31 and adds 0.
		result = 31 * result + (C1A_COMPATIBILITY ? 1 : 0);
		return result;
	}

}
