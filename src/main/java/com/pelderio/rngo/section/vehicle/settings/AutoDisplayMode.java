/*
 * Display choices. AutoDisplayPreference maps stored 0 to NONE and 1 to COACHING.
 */
package com.pelderio.rngo.section.vehicle.settings;

public enum AutoDisplayMode
{
    NONE,		// no display
    COACHING,
    EVOLUTION
}
