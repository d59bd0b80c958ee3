/*
 * Handles notification actions as one-shot starts. For FORCE_STOP it rebroadcasts the action
 * inside the app package and uninitializes AppInitializer; every start then stops the service.
 */
package com.pelderio.rngo;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

/**
 * Background service executing all actions that can be invoked by the user through Media/Notification Actions
 */
public class NotificationActionsService extends Service
{
    @Nullable
    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        if (intent!=null)
        {
            if ("com.pelderio.rngo.FORCE_STOP".equals(intent.getAction()))
            {
                Intent forceStopIntent = new Intent("com.pelderio.rngo.FORCE_STOP");
                // setPackage limits delivery of the broadcast to receivers in this app.
                forceStopIntent.setPackage(getPackageName());
                getApplicationContext().sendBroadcast(forceStopIntent);
                AppInitializer.getInstance().uninitialize(getApplicationContext());
            }
        }
        // The service stops after each command, and START_NOT_STICKY keeps the system from
        // recreating it after it is killed.
        stopSelf();
        return START_NOT_STICKY;
    }
}
