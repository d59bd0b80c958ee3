/*
 * Decodes a raw code into the TripUnitDistance enum, with 0 meaning KM and 1 meaning MILES. Any
 * other code makes parseTripUnitDistance throw ParameterStatusException, so a constructed instance
 * always holds one of the two constants. createInstance forwards to the constructor. The accessors
 * return the fixed ID, MINAPI and C1A_COMPATIBILITY constants. isVehicleParameterValueEqual looks
 * only at the unit, while equals and hashCode also include the timestamp, ID, version and
 * compatibility flag.
 */
package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;

public final class TripUnitDistanceParameter implements VehicleParameter {

	public final static int ID = 0x52;
	
	public final static boolean C1A_COMPATIBILITY = true;
	public final static Version MINAPI = new Version("1.0.0.0");
	
	/**
	 * Decoding binds raw codes to these constants explicitly, so their order affects only the
	 * ordinal used in hashCode.
	 */
	public enum TripUnitDistance
	{
		KM,
		MILES
	};
		
	private long timestamp = 0;
	public long timestamp() { return this.timestamp; }
	
	private TripUnitDistance unitDistance;
	
	public TripUnitDistanceParameter( long peripheralValue, long timestamp ) {
		// The timestamp is kept exactly as passed.
		this.timestamp = timestamp;
		
		// Raw values other than 0 or 1 throw here, so unitDistance is never left null.
		unitDistance = parseTripUnitDistance( peripheralValue);
	}

	private static TripUnitDistance parseTripUnitDistance(long peripheralValue) {
		// Raw 0 gives KM and raw 1 gives MILES. Raw 2, or any negative value, falls through to the
		// exception carrying the ID, the INVALID_VALUE status and the raw code.
		if ( peripheralValue == 0 ) { return TripUnitDistance.KM; }
		if ( peripheralValue == 1 ) { return TripUnitDistance.MILES; }
		throw new ParameterStatusException("Invalid value for TripUnitDistance parameter", ID, VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE, false, false, 0, peripheralValue);
	}

	public static TripUnitDistanceParameter createInstance( long peripheralValue, long timestamp ) {
		return new TripUnitDistanceParameter( peripheralValue, timestamp );
	}
	
	/**
	 * Returns the value of the Vehicule Parameter
	 * @return the unit of the Trip Distance.
	 */
	public TripUnitDistance getTripUnitDistanceValue() {
		return this.unitDistance;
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
		return "TripUnitDistance (ID: 0x" + Integer.toHexString( ID ) + ", value: " + unitDistance + ", timestamp: " + this.timestamp + ", MINAPI: " + MINAPI.toString() + ", C1A_COMPATIBILITY: " + C1A_COMPATIBILITY + ")";
	}

	@Override
	public boolean isVehicleParameterValueEqual( VehicleParameter other ) {
		if ( !( other instanceof TripUnitDistanceParameter ) ) {
			return false;
		}
		// The two units are singletons, so == compares them correctly. A null argument fails
		// instanceof and returns false.
		return ((TripUnitDistanceParameter) other).unitDistance == this.unitDistance;
	}

	@Override
	public boolean equals( Object other ) {
		
		if( this == other ) return true;
		if( other == null ) return false;
		if( !(other instanceof TripUnitDistanceParameter ) ) return false;
		
		TripUnitDistanceParameter toBeCompared = (TripUnitDistanceParameter)other;
		
		// & evaluates every term. The version comparison is by reference and matches because
		// MINAPI is a single static object.
		return toBeCompared.timestamp == this.timestamp
				& toBeCompared.parameterId() == this.parameterId()
				& toBeCompared.unitDistance == this.unitDistance
				& toBeCompared.minApiVersion() == this.minApiVersion()
				& toBeCompared.c1aCompatibility() == this.c1aCompatibility();
	}

	public int hashCode() {
		int result = 17;
		result = 37 * result + parameterId();
		result = 37 * result + new Long( this.timestamp ).hashCode();
		// KM adds 0 and MILES adds 1, and unitDistance is non-null after construction, so this
		// call cannot throw.
		result = 31 * result + this.unitDistance.ordinal();
		result = 31 * result + minApiVersion().hashCode();
		result = 31 * result + (C1A_COMPATIBILITY ? 1 : 0);
		return result;
	}

}
