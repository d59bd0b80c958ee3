package com.pelderio.roadcompanion.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.pelderio.roadcompanion.BuildConfig;
import com.pelderio.roadcompanion.service.android.AndroidRoadCompanionServiceFacade;
import com.pelderio.roadcompanion.service.android.RCLog;

import java.util.HashSet;
import java.util.Set;

/**
 * Access to the platform the library runs on: logging, persistence, the service facade and
 * version strings.
 */
public final class PlatformAbstraction
{
    private static final String TAG = "RC-PlatformAbstraction";

    private static final String PERSISTENCE_NAME = "com.pelderio.roadcompanion.persistence";

    private PlatformAbstraction()
    {
    }

    public static RoadCompanionServiceFacade getRoadCompanionServiceFacade()
    {
        return AndroidRoadCompanionServiceFacade.getInstance();
    }

    public static void logMessage(final String tag, final LogLevel level, final String message)
    {
        RCLog.logMessage(level, tag, message);
    }

    public static String getOSVersionString()
    {
        return Build.VERSION.RELEASE;
    }

    public static String getApplicationSoftwareVersion()
    {
        return BuildConfig.VERSION_NAME;
    }

    private static SharedPreferences getPersistence()
    {
        final Context context = AndroidRoadCompanionServiceFacade.getInstance().getAppContext();
        if (context == null)
        {
            logMessage(TAG, LogLevel.W, "RoadCompanion library is not initialized! No persistence available.");
            return null;
        }
        return context.getSharedPreferences(PERSISTENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * @param key the persistence key
     * @return the String, Boolean or Set of Strings stored under this key, or null
     */
    public static Object readObjectFromPersistence(final String key)
    {
        final SharedPreferences persistence = getPersistence();
        if (persistence == null)
        {
            return null;
        }
        final Object value = persistence.getAll().get(key);
        if (value instanceof Set<?>)
        {
            // The stored set must not be modified; callers get a copy.
            return new HashSet<>((Set<?>) value);
        }
        return value;
    }

    /**
     * Stores a String, a Boolean or a Set of Strings under a key; null removes the key.
     * @param key the persistence key
     * @param value the value to store
     */
    @SuppressWarnings("unchecked")
    public static void writeObjectToPersistence(final String key, final Object value)
    {
        final SharedPreferences persistence = getPersistence();
        if (persistence == null)
        {
            return;
        }
        final SharedPreferences.Editor editor = persistence.edit();
        if (value == null)
        {
            editor.remove(key);
        }
        else if (value instanceof Boolean)
        {
            editor.putBoolean(key, (Boolean) value);
        }
        else if (value instanceof Set<?>)
        {
            editor.putStringSet(key, (Set<String>) value);
        }
        else
        {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }
}
