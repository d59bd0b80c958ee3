/*
 * Holds one decoded trip-average-speed reading as an immutable VehicleParameter. The raw integer
 * counts tenths. The constructor scales it and throws ParameterStatusException when the result
 * lies outside 0.0 to 409.5, so a successfully built object always holds a value in that range.
 * createInstance only forwards to the constructor. Identity constants come back through
 * parameterId, minApiVersion and c1aCompatibility. Value-only comparison lives in
 * isVehicleParameterValueEqual, and full comparison, including the timestamp, lives in equals and
 * hashCode.
 */
package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;

public final class TripAverageSpeedParameter implements VehicleParameter {

	public final static int ID = 0x4E;
	public final static String UNIT = "-";
	
	public final static boolean C1A_COMPATIBILITY = true;
	public final static Version MINAPI = new Version("1.0.0.0");
	
	private long timestamp = 0;
	public long timestamp() { return this.timestamp; }
	
	private double value;
	
	public TripAverageSpeedParameter( long peripheralValue, long timestamp ) {
		// The timestamp is kept as given and is set before validation, but a throwing constructor
		// never hands the object out.
		this.timestamp = timestamp;

		double newValue = DecodeTenthsValue( peripheralValue );
		// Raw 4095 scales to about 409.5. Raw values above that, or any negative raw value, reach
		// the throw below.
		if ((newValue < 0.0) || (newValue > 409.5))
		{
			throw new ParameterStatusException("Invalid value for TripAverageSpeed parameter. Value must be in range [0.0.." + 409.5 + "], but was " + newValue + "!", 
					ID, VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE, false, false, 0, peripheralValue);
		}
		
		value = newValue;
	}

	public static TripAverageSpeedParameter createInstance( long peripheralValue, long timestamp ) {
		return new TripAverageSpeedParameter( peripheralValue, timestamp );
	}
	
	/**
	 * Returns the value of the Vehicule Parameter
	 * @return value of the Trip Average Speed. Range [0.0..409.5], increment 0.1.
	 */
	public double getTripAverageSpeedValue() {
		return this.value;
	}
	
	// The raw value is transmitted in tenths
	private static double DecodeTenthsValue(long peripheralValue) {
	    double d = peripheralValue;
	    // Multiplying by 0.1 turns tenths into units, so raw 125 gives about 12.5. Because 0.1 has
	    // no exact binary form, the product is the rounded result of that approximation. The
	    // trailing + 0.0 does not change any value that can come from a long.
	    return d * 0.1 + 0.0;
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
		return "TripAverageSpeed (ID: 0x" + Integer.toHexString( ID ) + ", value: " + value + ", timestamp: " + this.timestamp + ", MINAPI: " + MINAPI.toString() + ", C1A_COMPATIBILITY: " + C1A_COMPATIBILITY + ")";
	}

	@Override
	public boolean isVehicleParameterValueEqual( VehicleParameter other ) {
		// null fails instanceof and returns false. Only the decoded speed is compared, so readings
		// with different timestamps but the same speed match.
		if ( !( other instanceof TripAverageSpeedParameter ) ) {
			return false;
		}
		return ((TripAverageSpeedParameter) other).value == this.value;
	}

	@Override
	public boolean equals( Object other ) {
		
		if( this == other ) return true;
		if( other == null ) return false;
		if( !(other instanceof TripAverageSpeedParameter ) ) return false;
		
		TripAverageSpeedParameter toBeCompared = (TripAverageSpeedParameter)other;
		
		// Every operand is evaluated because & does not short-circuit. The version check is a
		// reference comparison on the shared static MINAPI.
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
		// Adding the speed as a double and casting back truncates toward zero. For example,
		// 31*result = 500 with speed 80.6 gives 580. Speeds within the same whole unit may
		// therefore share a hash, which equals still tells apart.
		result = (int) ((double) (31 * result) + this.value);
		result = 31 * result + minApiVersion().hashCode();
		result = 31 * result + (C1A_COMPATIBILITY ? 1 : 0);
		return result;
	}

}
