/*
 * Hosts the app's media session. It passes each start intent to MediaButtonReceiver so media
 * button events reach the session held by MediaSessionController. On Android O and later it runs
 * in the foreground with an ongoing notification, and binding is not supported.
 */
package com.pelderio.rngo.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.annotation.Nullable;
import androidx.media.session.MediaButtonReceiver;

import com.pelderio.rngo.section.media.MediaSessionController;
import com.pelderio.rngo.util.MediaNotificationHelper;

public class MediaSessionService extends Service {

    private MediaSessionController sessionHolder;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        sessionHolder = MediaSessionController.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification notification = MediaNotificationHelper.getInstance().buildNotification(getApplicationContext());
            // Marks the notification ongoing and non-clearable, so it cannot be swiped away while
            // the service runs.
            notification.flags |= Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;

            // Run the service in the foreground
            startForeground(3061707, notification);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final MediaSessionCompat session = sessionHolder.getSession();
        // Intents that arrive before a session exists are ignored.
        if (session != null)
            MediaButtonReceiver.handleIntent(session, intent);

        return super.onStartCommand(intent, flags, startId);
    }
}
