package com.pelderio.roadcompanion.service.android;

import com.pelderio.roadcompanion.service.LogLevel;

/**
 * Interface used to log messages of different application inside the Road
 * Companion library.
 */
public interface RCLogger
{
    /**
     * Gets the current log level of this {@code RCLogger}.
     * @return the log level of this {@link RCLogger}
     */
    public LogLevel getLogLevel();

    /**
     * Send a message to the logger.
     * @param level the {@link LogLevel} of the message
     * @param tag the application where the message comes from
     * @param message The message
     */
    public void logMessage(LogLevel level, String tag, String message);
}
