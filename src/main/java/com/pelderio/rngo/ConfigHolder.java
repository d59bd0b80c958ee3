/*
 * Static holder for a single TripResetConfig, replaced as a whole by setConfig;
 * AppInitializer.initialize installs a fresh default.
 */
package com.pelderio.rngo;

public final class ConfigHolder
{
	private static final ConfigHolder INSTANCE = new ConfigHolder();

	private TripResetConfig config = new TripResetConfig();

	private ConfigHolder() // singleton
	{

	}

	public static TripResetConfig getConfig()
	{
		return INSTANCE.config;
	}

	public static void setConfig(TripResetConfig config)
	{
		INSTANCE.config = config;
	}
}
