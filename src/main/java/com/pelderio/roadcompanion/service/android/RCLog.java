package com.pelderio.roadcompanion.service.android;

import com.pelderio.roadcompanion.service.LogLevel;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Class used by the RoadCompanion library to log messages.
 */
public class RCLog
{
    /**
     * Line separator used to format stack traces.
     */
    private static final String lineSeparator = System.getProperty("line.separator");

    /**
     * {@link RCLogger} used to log messages.
     */
    private static final Set<RCLogger> loggers = new HashSet<>();

    /**
     * Read Write Lock to access loggers.
     */
    private static final ReadWriteLock loggersLock = new ReentrantReadWriteLock(true);

    /**
     * Private constructor to prevent instantiation.
     */
    private RCLog()
    {
    }

    /**
     * Format message with Throwable's stack trace.
     * @param message The exception message
     * @param throwable The exception to send to the console output
     * @return the exception stack trace and message formatted
     */
    private static String formatWithStack(final String message, final Throwable throwable)
    {
        // Layout: the message, a line break, the throwable's message followed by ':', a line
        // break, then one stack frame per line. A missing throwable message prints as "null", and
        // causes are not included.
        final StringBuilder builder = new StringBuilder();
        builder.append(message);
        builder.append(lineSeparator);

        builder.append(throwable.getMessage());
        builder.append(":");
        builder.append(lineSeparator);

        for (final StackTraceElement stackTraceElement : throwable.getStackTrace())
        {
            builder.append(stackTraceElement.toString());
            builder.append(lineSeparator);
        }
        return builder.toString();
    }

    /**
     * Send a message to the registered loggers using {@link LogLevel#D}.
     * @param tag the application where the message comes from
     * @param message The message to send to the console output
     */
    public static void d(final String tag, final String message)
    {
        logMessage(LogLevel.D, tag, message);
    }

    /**
     * Send a message to the registered loggers using {@link LogLevel#D}. The message can
     * come with a Throwable's stack trace.
     * @param tag the application where the message comes from
     * @param message The Exception message
     * @param throwable The exception to send to the console output
     */
    public static void d(final String tag, final String message, final Throwable throwable)
    {
        // The stack trace is formatted even when no registered logger accepts this level.
        logMessage(LogLevel.D, tag, formatWithStack(message, throwable));
    }

    /**
     * Send a message to the registered loggers using {@link LogLevel#E}.
     * @param tag the application where the message comes from
     * @param message The message to send to the console output
     */
    public static void e(final String tag, final String message)
    {
        logMessage(LogLevel.E, tag, message);
    }

    /**
     * Send a message to the registered loggers using {@link LogLevel#E}. The message can
     * come with a Throwable's stack trace.
     * @param tag the application where the message comes from
     * @param message The Exception message
     * @param throwable The exception to send to the console output
     */
    public static void e(final String tag, final String message, final Throwable throwable)
    {
        logMessage(LogLevel.E, tag, formatWithStack(message, throwable));
    }

    /**
     * Send a message to the registered loggers using {@link LogLevel#I}.
     * @param tag the application where the message comes from
     * @param message The message to send to the console output
     */
    public static void i(final String tag, final String message)
    {
        logMessage(LogLevel.I, tag, message);
    }

    /**
     * Send a message to the registered loggers using {@link LogLevel#I}. The message can
     * come with a Throwable's stack trace.
     * @param tag the application where the message comes from
     * @param message The Exception message
     * @param throwable The exception to send to the console output
     */
    public static void i(final String tag, final String message, final Throwable throwable)
    {
        logMessage(LogLevel.I, tag, formatWithStack(message, throwable));
    }

    /**
     * Sends a message to the set loggers.
     * @param level The {@link LogLevel} of this message
     * @param tag the application the message is coming from
     * @param message The message
     */
    public static void logMessage(final LogLevel level, final String tag, final String message)
    {
        final Set<RCLogger> loggersCopy;

        loggersLock.readLock().lock();
        try
        {
            // Loggers are called on a copy. A logger may therefore register or unregister loggers
            // while logging, and the lock is not held during output. With no loggers registered,
            // the message is dropped.
            loggersCopy = new HashSet<>(loggers);
        }
        finally
        {
            loggersLock.readLock().unlock();
        }

        for (final RCLogger logger : loggersCopy)
        {
            // Filtering relies on the declaration order of LogLevel. A message passes when its
            // level is declared at or after the logger's own level, which is read again for every
            // message.
            if (level.ordinal() >= logger.getLogLevel().ordinal())
            {
                logger.logMessage(level, tag, message);
            }
        }
    }

    /**
     * Registers a logger.
     * @param logger the logger to register
     * @return true if the logger was added to the set
     */
    public static boolean registerLogger(final RCLogger logger)
    {
        loggersLock.writeLock().lock();
        try
        {
            // A logger equal to one already registered is not added again, and the call returns
            // false.
            return loggers.add(logger);
        }
        finally
        {
            loggersLock.writeLock().unlock();
        }
    }

    /**
     * Unregisters a logger.
     * @param logger the logger to un-register
     * @return true if the logger was previously registered
     */
    public static boolean unregisterLogger(final RCLogger logger)
    {
        loggersLock.writeLock().lock();
        try
        {
            // Returns false for a logger that was never registered.
            return loggers.remove(logger);
        }
        finally
        {
            loggersLock.writeLock().unlock();
        }
    }

    /**
     * Send a message to the registered loggers using {@link LogLevel#V}.
     * @param tag the application where the message comes from
     * @param message The message to send to the console output
     */
    public static void v(final String tag, final String message)
    {
        logMessage(LogLevel.V, tag, message);
    }

    /**
     * Send a message to the registered loggers using {@link LogLevel#V}. The message can
     * come with a Throwable's stack trace.
     * @param tag the application where the message comes from
     * @param message The Exception message
     * @param throwable The exception to send to the console output
     */
    public static void v(final String tag, final String message, final Throwable throwable)
    {
        logMessage(LogLevel.V, tag, formatWithStack(message, throwable));
    }

    /**
     * Send a message to the registered loggers using {@link LogLevel#W}.
     * @param tag the application where the message comes from
     * @param message The message to send to the console output
     */
    public static void w(final String tag, final String message)
    {
        logMessage(LogLevel.W, tag, message);
    }

    /**
     * Send a message to the registered loggers using {@link LogLevel#W}. The message can
     * come with a Throwable's stack trace.
     * @param tag the application where the message comes from
     * @param message The Exception message
     * @param throwable The exception to send to the console output
     */
    public static void w(final String tag, final String message, final Throwable throwable)
    {
        logMessage(LogLevel.W, tag, formatWithStack(message, throwable));
    }
}
