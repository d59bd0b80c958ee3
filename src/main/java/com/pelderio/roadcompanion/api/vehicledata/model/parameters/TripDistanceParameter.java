/*
 * Converts one raw trip-distance reading, counted in tenths, into an immutable double-valued
 * VehicleParameter. The constructor scales the raw value and throws ParameterStatusException
 * unless the result lies in 0.0 to 13107.1, so all built instances stay in that range.
 * createInstance simply calls the constructor. Constant identity data comes back through
 * parameterId, minApiVersion and c1aCompatibility. equals and hashCode treat the timestamp as part
 * of identity, whereas isVehicleParameterValueEqual compares the distance value only.
 */
package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;

public final class TripDistanceParameter implements VehicleParameter {

	public final static int ID = 0x50;
	public final static String UNIT = "-";
	
	public final static boolean C1A_COMPATIBILITY = true;
	public final static Version MINAPI = new Version("1.0.0.0");
	
	private long timestamp = 0;
	public long timestamp() { return this.timestamp; }
	
	private double value;
	
	public TripDistanceParameter( long peripheralValue, long timestamp ) {
		// The timestamp is stored unchecked.
		this.timestamp = timestamp;

		double newValue = DecodeTenthsValue( peripheralValue );
		// Raw 131071 scales to about 13107.1 and is the top of the accepted range. Negative raw
		// input always lands in the throw below.
		if ((newValue < 0.0) || (newValue > 13107.1))
		{
			// The exception reports the ID, the INVALID_VALUE status and the raw value as
			// received.
			throw new ParameterStatusException("Invalid value for TripDistance parameter. Value must be in range [0.0.." + 13107.1 + "], but was " + newValue + "!", 
					ID, VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE, false, false, 0, peripheralValue);
		}
		
		value = newValue;
	}

	public static TripDistanceParameter createInstance( long peripheralValue, long timestamp ) {
		return new TripDistanceParameter( peripheralValue, timestamp );
	}
	
	/**
	 * Returns the value of the Vehicule Parameter
	 * @return value of the Trip Distance. Range [0..13107.1], increment 0.1.
	 */
	public double getTripDistanceValue() {
		return this.value;
	}
	
	// The raw value is transmitted in tenths
	private static double DecodeTenthsValue(long peripheralValue) {
	    double d = peripheralValue;
	    // Multiplying by the inexact binary 0.1 gives a rounded approximation of the tenths value,
	    // so raw 42 gives about 4.2. The + 0.0 has no effect on values that come from a long.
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
		return "TripDistance (ID: 0x" + Integer.toHexString( ID ) + ", value: " + value + ", timestamp: " + this.timestamp + ", MINAPI: " + MINAPI.toString() + ", C1A_COMPATIBILITY: " + C1A_COMPATIBILITY + ")";
	}

	@Override
	public boolean isVehicleParameterValueEqual( VehicleParameter other ) {
		if ( !( other instanceof TripDistanceParameter ) ) {
			return false;
		}
		// Only the distance is compared, not the timestamp. null or another parameter type returns
		// false.
		return ((TripDistanceParameter) other).value == this.value;
	}

	@Override
	public boolean equals( Object other ) {
		
		if( this == other ) return true;
		if( other == null ) return false;
		if( !(other instanceof TripDistanceParameter ) ) return false;
		
		TripDistanceParameter toBeCompared = (TripDistanceParameter)other;
		
		// & evaluates all five terms. MINAPI is one static instance, so the reference comparison
		// matches for any two objects of this class.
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
		// The double sum is truncated toward zero on the cast, so with 31*result = 900 a distance
		// of 250.8 contributes 250 and the result becomes 1150. Distances within one whole unit
		// can collide, but equal distances hash alike.
		result = (int) ((double) (31 * result) + this.value);
		result = 31 * result + minApiVersion().hashCode();
		result = 31 * result + (C1A_COMPATIBILITY ? 1 : 0);
		return result;
	}

}
