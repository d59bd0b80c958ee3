/*
 * Decodes a raw trip-data-reset flag into the TripDataReset enum. parseTripDataReset accepts only
 * raw 0 or 1 and throws ParameterStatusException for anything else, so a constructed instance
 * never holds a null enum. createInstance forwards to the constructor. The accessors expose the
 * fixed ID, MINAPI and C1A_COMPATIBILITY constants. isVehicleParameterValueEqual compares only the
 * enum, while equals and hashCode also include the timestamp.
 */
package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;

public final class TripDataResetParameter implements VehicleParameter {

	public final static int ID = 0x4F;
	
	public final static boolean C1A_COMPATIBILITY = true;
	public final static Version MINAPI = new Version("1.0.0.0");
	
	/**
	 * The two constants are chosen by explicit raw codes in parseTripDataReset, not by ordinal, so
	 * reordering them does not change decoding but does change hashCode.
	 */
	public enum TripDataReset
	{
		DO_NOT_CHANGE_CLUSTER,
		RESET_CLUSTER
	};
	
	private long timestamp = 0;
	public long timestamp() { return this.timestamp; }
	
	private TripDataReset tripDataReset;
	
	public TripDataResetParameter( long peripheralValue, long timestamp ) {
		this.timestamp = timestamp;
		
		// Any raw value other than 0 or 1 throws here, so the object is never returned with an
		// undefined state.
		tripDataReset = parseTripDataReset(peripheralValue);
	}

	private static TripDataReset parseTripDataReset(long peripheralValue) {
		// Raw 0 maps to DO_NOT_CHANGE_CLUSTER and raw 1 maps to RESET_CLUSTER. For example, raw 2
		// or -1 falls through to the throw.
		if ( peripheralValue == 0 ) { return TripDataReset.DO_NOT_CHANGE_CLUSTER; }
		if ( peripheralValue == 1 ) { return TripDataReset.RESET_CLUSTER; }
		throw new ParameterStatusException("Invalid value for TripDataReset parameter", ID, VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE, false, false, 0, peripheralValue);
	}

	public static TripDataResetParameter createInstance( long peripheralValue, long timestamp ) {
		return new TripDataResetParameter( peripheralValue, timestamp );
	}
	
	/**
	 * Returns the value of the Vehicule Parameter
	 * @return value of the Trip Data Reset.
	 */
	public TripDataReset getTripDataResetValue() {
		return this.tripDataReset;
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
		return "TripDataReset (ID: 0x" + Integer.toHexString( ID ) + ", value: " + tripDataReset + ", timestamp: " + this.timestamp + ", MINAPI: " + MINAPI.toString() + ", C1A_COMPATIBILITY: " + C1A_COMPATIBILITY + ")";
	}

	@Override
	public boolean isVehicleParameterValueEqual( VehicleParameter other ) {
		if ( !( other instanceof TripDataResetParameter ) ) {
			return false;
		}
		// Enum constants are singletons, so == is enough. A null or differently typed argument
		// yields false.
		return ((TripDataResetParameter) other).tripDataReset == this.tripDataReset;
	}

	@Override
	public boolean equals( Object other ) {
		
		if( this == other ) return true;
		if( other == null ) return false;
		if( !(other instanceof TripDataResetParameter ) ) return false;
		
		TripDataResetParameter toBeCompared = (TripDataResetParameter)other;
		
		// & evaluates every comparison. The version references match because both sides return the
		// static MINAPI.
		return toBeCompared.timestamp == this.timestamp
				& toBeCompared.parameterId() == this.parameterId()
				& toBeCompared.tripDataReset == this.tripDataReset
				& toBeCompared.minApiVersion() == this.minApiVersion()
				& toBeCompared.c1aCompatibility() == this.c1aCompatibility();
	}

	public int hashCode() {
		int result = 17;
		result = 37 * result + parameterId();
		result = 37 * result + new Long( this.timestamp ).hashCode();
		// ordinal() cannot fail here because construction guarantees a non-null enum.
		// DO_NOT_CHANGE_CLUSTER adds 0 and RESET_CLUSTER adds 1.
		result = 31 * result + this.tripDataReset.ordinal();
		result = 31 * result + minApiVersion().hashCode();
		result = 31 * result + (C1A_COMPATIBILITY ? 1 : 0);
		return result;
	}

}
