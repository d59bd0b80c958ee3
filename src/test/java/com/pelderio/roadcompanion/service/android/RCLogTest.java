/*
 * Registers a logger at level W with RCLog and checks three things: only messages at W and above
 * reach it while it is registered, an error's throwable follows the message after a line separator
 * together with its stack trace, and nothing arrives after unregistering.
 */
package com.pelderio.roadcompanion.service.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelderio.roadcompanion.service.LogLevel;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class RCLogTest {

    @Test
    public void messagesReachRegisteredLoggersFromTheirLevelUp() {
        final List<String> logged = new ArrayList<>();
        RCLogger logger = new RCLogger() {
            @Override
            public LogLevel getLogLevel() {
                return LogLevel.W;
            }

            @Override
            public void logMessage(LogLevel level, String tag, String message) {
                logged.add(level + " " + tag + " " + message);
            }
        };
        // Unregistering in the finally block keeps a failed assertion from leaving the logger in
        // RCLog's static registry, where it would receive messages from other tests.
        assertTrue(RCLog.registerLogger(logger));
        try {
            RCLog.i("RC-Test", "below the level");
            RCLog.w("RC-Test", "kept");
            RCLog.e("RC-Test", "failed", new IllegalStateException("cause"));
        } finally {
            assertTrue(RCLog.unregisterLogger(logger));
        }
        RCLog.e("RC-Test", "after unregistering");

        // Exactly two entries are expected: the info call is below level W, and the last error is
        // logged after unregistering.
        assertEquals(2, logged.size());
        assertEquals("W RC-Test kept", logged.get(0));
        assertTrue(logged.get(1), logged.get(1).startsWith("E RC-Test failed" + System.lineSeparator() + "cause:"));
        // The exception was created inside this test method, so its stack trace must name this
        // method.
        assertTrue(logged.get(1), logged.get(1).contains("RCLogTest.messagesReachRegisteredLoggersFromTheirLevelUp"));
    }
}
