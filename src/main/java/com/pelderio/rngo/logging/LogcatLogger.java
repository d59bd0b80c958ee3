/*
 * Forwards log lines to android.util.Log under a prefixed tag and picks the Log call from the
 * level.
 */
package com.pelderio.rngo.logging;

import android.util.Log;

import com.pelderio.roadcompanion.service.LogLevel;
import com.pelderio.roadcompanion.service.android.RCLogger;

/**
 * A toggle-able simple wrapper around {@link Log}.
 */
public class LogcatLogger implements RCLogger {

    private static boolean logCommandMessages = true;

    public LogcatLogger() {

    }

    @Override
    public LogLevel getLogLevel() {
        return LogLevel.I;
    }

    @Override
    public void logMessage(LogLevel level, String tag, String message) {
        final String tagPrefix = "RCLog-";

        // A tag of Media, for example, becomes RCLog-Media.
        tag = tagPrefix + tag;

        if (!logCommandMessages && "RC-CommandMessage".equals(tag)) {
            return;
        }

        // V, D, I, W and E each map to the Log method of the same letter.
        switch (level) {
            case V:
                Log.v(tag, message); break;
            case D:
                Log.d(tag, message); break;
            case I:
                Log.i(tag, message); break;
            case W:
                Log.w(tag, message); break;
            case E:
                Log.e(tag, message); break;
            // Any other LogLevel value is dropped without output.
            default:
                break;
        }
    }
}
