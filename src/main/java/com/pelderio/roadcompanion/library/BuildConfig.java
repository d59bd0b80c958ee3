package com.pelderio.roadcompanion.library;

/**
 * Build constants of the RoadCompanion library.
 */
public final class BuildConfig
{
    /**
     * Bluetooth names of the head units that discovery accepts.
     */
    public static final String[] SUPPORTED_BLUETOOTH_NAMES = { "R0-13" };

    private BuildConfig()
    {
    }
}
