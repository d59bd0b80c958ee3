package com.pelderio.roadcompanion.service;

/**
 * Log levels of the RoadCompanion library, from the most verbose to the most severe.
 * {@link com.pelderio.roadcompanion.service.android.RCLog} filters by declaration order.
 */
public enum LogLevel
{
    V, D, I, W, E
}
