/*
 * Represents one timestamped reading of vehicle parameter 122 and decodes its raw long into one of
 * four AlertMinBeforeOverhaul states inside the constructor. Any raw value other than 0 to 3
 * raises ParameterStatusException, so no instance is produced. The ID, minimum API version and C1A
 * flag are static constants returned by the accessors. Full equality and the hash take the
 * timestamp into account. isVehicleParameterValueEqual compares only the decoded alert.
 */
package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;

public final class AlertMinBeforeOverhaulParameter implements VehicleParameter
{
	public final static int ID = 122;
	public final static Version MINAPI = new Version("2.0.0.0");
	public final static boolean C1A_COMPATIBILITY = true;
	
	private long timestamp = 0;
	/**
	 * Written only by the constructor and never null afterwards.
	 */
	private AlertMinBeforeOverhaul alertMinBeforeOverhaul;

	public AlertMinBeforeOverhaulParameter( long value, long timestamp )
	{
		this.timestamp = timestamp;
		// If decoding throws, the stored timestamp is discarded along with the unfinished object.
		this.alertMinBeforeOverhaul = toAlertMinBeforeOverhaul (value);
	}

	public static AlertMinBeforeOverhaulParameter createInstance( long value, long timestamp )
	{
		return new AlertMinBeforeOverhaulParameter (value, timestamp);
	}

	public enum AlertMinBeforeOverhaul
	{
		NO_ALERT,
		TIME_PREALERT,
		DISTANCE_PREALERT,
		OVERHAULT_ALERT;
	}

	private static AlertMinBeforeOverhaul toAlertMinBeforeOverhaul (long value)
	{
	       // Raw 0 to 3 map to the constants in declaration order, so each raw value currently
	       // equals its constant's ordinal. The mapping is written out explicitly, so reordering
	       // the enum would not change decoding.
	       if (value == 0)
	       {
	           return AlertMinBeforeOverhaul.NO_ALERT;
	       }
	       else if (value == 1)
	       {
	           return AlertMinBeforeOverhaul.TIME_PREALERT;
	       }
	       else if (value == 2)
	       {
	           return AlertMinBeforeOverhaul.DISTANCE_PREALERT;
	       }
	       else if (value == 3)
	       {
	           return AlertMinBeforeOverhaul.OVERHAULT_ALERT;
	       }
	       else
	       {
	       	// The exception carries the ID, the INVALID_VALUE status and the raw value, for
	       	// example 4 or -1.
	       	throw new ParameterStatusException( "Invalid value for AlertMinBeforeOverhaul parameter", ID, VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE, false, false, 0, value);
	       }
	}

	@Override
	public final Version minApiVersion()
	{
		return MINAPI;
	}
	
	@Override
	public final int parameterId()
	{
		return ID;
	}
	
	public final boolean c1aCompatibility()
	{
		return C1A_COMPATIBILITY;
	}
	
	@Override
	public final long timestamp()
	{
		return timestamp;
	}

	public AlertMinBeforeOverhaul getAlertMinBeforeOverhaulValue()
	{
		return alertMinBeforeOverhaul;
	}

	@Override
	public String toString()
	{
		// ID 122 appears in hex as 0x7a.
		return "AlertMinBeforeOverhaul " + "(ID: " + "0x" + Integer.toHexString (ID) + ", value: " + alertMinBeforeOverhaul + ", timestamp: " + timestamp + ", MINAPI: " + MINAPI.toString() + ", C1A_COMPATIBILITY: " + C1A_COMPATIBILITY + ")";
	}

	@Override
	public boolean equals( Object arg0 )
	{
		// check for self-comparison
		if (this == arg0)
			return true;

		// if null argument passed
		if (arg0 == null)
			return false;

		// check that the parameter is an instance of this class
		if (!(arg0 instanceof AlertMinBeforeOverhaulParameter))
			return false;

		// check for same values
		AlertMinBeforeOverhaulParameter other = (AlertMinBeforeOverhaulParameter) arg0;

		// Both sides return the same static MINAPI object, so comparing minApiVersion() by
		// reference holds. Including the timestamp means that repeated readings of one alert state
		// at different times are unequal.
		if ((other.timestamp == this.timestamp) &
				(other.parameterId () == this.parameterId ()) &
				(other.alertMinBeforeOverhaul == this.alertMinBeforeOverhaul) &
				(other.minApiVersion() == this.minApiVersion()) &
				(other.c1aCompatibility() == this.c1aCompatibility()))
			return true;

		return false;
	}

	@Override
	public int hashCode()
	{
		int result = 17; // any prime number
		result = 37 * result + this.parameterId ();
		// Worked example: 37*17+122 = 751 from the line above; with a timestamp of 0 this line
		// yields 27787.
		result = 37 * result + Long.valueOf( timestamp ).hashCode();
		// The ordinal is used here, so reordering the enum constants would change hash values even
		// though decoding stays the same.
		result = 31 * result + alertMinBeforeOverhaul.ordinal(); // enum
		result = 31 * result + this.minApiVersion().hashCode();
		result = 31 * result + (this.c1aCompatibility() ? 1 : 0); // boolean
		return result;
	}

	@Override
	public final boolean isVehicleParameterValueEqual( VehicleParameter arg0 )
	{
		if (!(arg0 instanceof AlertMinBeforeOverhaulParameter))
			return false;

		AlertMinBeforeOverhaulParameter other = (AlertMinBeforeOverhaulParameter) arg0;

		// The comparison ignores the timestamp, so it reports whether the alert state itself is
		// the same.
		return (other.alertMinBeforeOverhaul == this.alertMinBeforeOverhaul);
	}
}
