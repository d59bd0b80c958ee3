package com.pelderio.rngo.logging;

import com.pelderio.roadcompanion.service.LogLevel;
import com.pelderio.roadcompanion.service.android.RCLogger;

/**
 * An {@link RCLogger} that keeps the latest 5000 log lines in memory so they can be
 * attached to crash reports.
 */
public class BufferedLogger extends LogBuffer implements RCLogger {

    /**
     * Single shared buffer of at most 5000 lines; once full, each new line overwrites the oldest
     * one.
     */
    private static BufferedLogger INSTANCE = new BufferedLogger(5000);

    private BufferedLogger(int logSize) {
        super(logSize);
    }

    public static BufferedLogger getInstance() {
        return INSTANCE;
    }

    @Override
    public LogLevel getLogLevel() {
        // Always reports D, whatever level the messages passed in carry.
        return LogLevel.D;
    }

    @Override
    public void logMessage(LogLevel level, String tag, String message) {
        // Each stored line reads like "14:05:09.031 [W] Home: message".
        addLine(
                timestamp() + " " +
                        '[' + level.name() + "] " +
                        tag + ": " +
                        message
        );
    }

}
