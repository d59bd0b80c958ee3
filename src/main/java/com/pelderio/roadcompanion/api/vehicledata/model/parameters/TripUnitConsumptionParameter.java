/*
 * Decodes a raw code into one of six trip consumption units held in the TripUnitConsumption enum.
 * parseTripUnitConsumption maps raw codes 0 through 5 one by one and throws
 * ParameterStatusException for any other input, so a constructed instance always holds a non-null
 * unit. createInstance is a factory over the constructor. ID, MINAPI and C1A_COMPATIBILITY are
 * constants returned by the interface accessors. isVehicleParameterValueEqual compares only the
 * unit, and equals and hashCode add the timestamp, ID, version and compatibility flag.
 */
package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;

public final class TripUnitConsumptionParameter implements VehicleParameter {

	public final static int ID = 0x51;
	
	public final static boolean C1A_COMPATIBILITY = true;
	public final static Version MINAPI = new Version("1.0.0.0");
	
	/**
	 * The raw codes are bound to constants by explicit checks, not by ordinal, so reordering the
	 * constants keeps decoding intact but alters hashCode values.
	 */
	public enum TripUnitConsumption
	{
		LITER_PER_100KM,
		KM_PER_LITER,
		MILES_PER_US_GALLON,
		MILES_PER_UK_GALLON,
		KWH_PER_100KM,
		MILES_PER_KWH
	};
		
	private long timestamp = 0;
	public long timestamp() { return this.timestamp; }
	
	private TripUnitConsumption unitConsumption;
	
	public TripUnitConsumptionParameter( long peripheralValue, long timestamp ) {
		this.timestamp = timestamp;
		
		// Out-of-range codes throw inside the parser, which keeps unitConsumption non-null once
		// construction succeeds.
		unitConsumption = parseTripUnitConsumption(peripheralValue);
	}

	private static TripUnitConsumption parseTripUnitConsumption(long peripheralValue) {
		// Each raw code is tested in turn, so raw 3 returns MILES_PER_UK_GALLON after three failed
		// checks. Raw 6 or any negative code reaches the throw.
		if ( peripheralValue == 0 ) { return TripUnitConsumption.LITER_PER_100KM; }
		if ( peripheralValue == 1 ) { return TripUnitConsumption.KM_PER_LITER; }
		if ( peripheralValue == 2 ) { return TripUnitConsumption.MILES_PER_US_GALLON; }
		if ( peripheralValue == 3 ) { return TripUnitConsumption.MILES_PER_UK_GALLON; }
		if ( peripheralValue == 4 ) { return TripUnitConsumption.KWH_PER_100KM; }
		if ( peripheralValue == 5 ) { return TripUnitConsumption.MILES_PER_KWH; }
		// The exception carries the raw code so a caller can see which value was rejected.
		throw new ParameterStatusException("Invalid value for TripUnitConsumption parameter", ID, VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE, false, false, 0, peripheralValue);
	}

	public static TripUnitConsumptionParameter createInstance( long peripheralValue, long timestamp ) {
		return new TripUnitConsumptionParameter( peripheralValue, timestamp );
	}
	
	/**
	 * Returns the value of the Vehicule Parameter
	 * @return the unit of the Trip Consumption.
	 */
	public TripUnitConsumption getTripUnitConsumptionValue() {
		return this.unitConsumption;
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
		return "TripUnitConsumption (ID: 0x" + Integer.toHexString( ID ) + ", value: " + unitConsumption + ", timestamp: " + this.timestamp + ", MINAPI: " + MINAPI.toString() + ", C1A_COMPATIBILITY: " + C1A_COMPATIBILITY + ")";
	}

	@Override
	public boolean isVehicleParameterValueEqual( VehicleParameter other ) {
		if ( !( other instanceof TripUnitConsumptionParameter ) ) {
			return false;
		}
		// Enum identity comparison is enough because each constant is a single instance. A null or
		// differently typed argument returns false.
		return ((TripUnitConsumptionParameter) other).unitConsumption == this.unitConsumption;
	}

	@Override
	public boolean equals( Object other ) {
		
		if( this == other ) return true;
		if( other == null ) return false;
		if( !(other instanceof TripUnitConsumptionParameter ) ) return false;
		
		TripUnitConsumptionParameter toBeCompared = (TripUnitConsumptionParameter)other;
		
		// Non-short-circuit & runs all five comparisons. The shared static MINAPI makes the
		// reference check on versions succeed.
		return toBeCompared.timestamp == this.timestamp
				& toBeCompared.parameterId() == this.parameterId()
				& toBeCompared.unitConsumption == this.unitConsumption
				& toBeCompared.minApiVersion() == this.minApiVersion()
				& toBeCompared.c1aCompatibility() == this.c1aCompatibility();
	}

	public int hashCode() {
		int result = 17;
		result = 37 * result + parameterId();
		result = 37 * result + new Long( this.timestamp ).hashCode();
		// The constructor guarantees a non-null unit, so ordinal() is always safe here. For
		// example, KWH_PER_100KM contributes 4.
		result = 31 * result + this.unitConsumption.ordinal();
		result = 31 * result + minApiVersion().hashCode();
		result = 31 * result + (C1A_COMPATIBILITY ? 1 : 0);
		return result;
	}

}
