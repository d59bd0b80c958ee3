package com.pelderio.rngo;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.pelderio.rngo.section.MasterActivity;
import com.pelderio.rngo.util.AppPreferences;
import com.pelderio.roadcompanion.service.android.RCLog;

/**
 * Invisible automatic startup service: If the App has been configured for automatic startup AND
 * the App currently isn't in foreground, the App will be started. Otherwise the service just stops
 * immediately.
 */
public class AutoLauncher extends Service
{

    /** Tag for logging purposes */
    private static final String TAG = AutoLauncher.class.getSimpleName();

    @Nullable
    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        Context context = getApplicationContext();

        // Launches only when auto-launch is enabled and no activity is in the foreground, so an
        // app already in use is not restarted.
        if (AppPreferences.isAutoAppLaunchEnabled() && !RoadCompanionApplication.isInForeground())
        {
            RCLog.d(TAG, "Auto-Launching R&Go...");
            Intent mainActivity = new Intent(context, MasterActivity.class);
            // A service context has no task, so NEW_TASK is needed; CLEAR_TOP drops activities
            // above an existing MasterActivity.
            mainActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(mainActivity);
        }
        // Stops after every start, launched or not; START_NOT_STICKY keeps the system from
        // recreating it.
        stopSelf();
        return START_NOT_STICKY;
    }
}
