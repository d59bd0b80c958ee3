/*
 * Holds the trip reset phase, set to 0.4 by the constructor with no setter, and formats it for
 * logs.
 */
package com.pelderio.rngo;

import com.pelderio.rngo.util.StringUtils;

public class TripResetConfig
{
	private double tripResetPhase;

	public TripResetConfig()
	{
		this.tripResetPhase = 0.4;
	}

	public double getTripResetPhase()
	{
		return tripResetPhase;
	}

	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append(TripResetConfig.class.getSimpleName());
		sb.append(" [");
		// Three decimals, so the default 0.4 shows as 0.400.
		sb.append(StringUtils.formatLocalized("tripResetPhase=%.3f km", tripResetPhase));
		sb.append(", ");
		sb.append("]");
		return sb.toString();
	}
}
