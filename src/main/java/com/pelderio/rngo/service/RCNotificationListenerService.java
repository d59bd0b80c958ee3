/*
 * Listens to status bar notifications, keeps a cached copy of all active ones, and pushes each
 * refreshed list to an optional callback. Each posted or removed notification, and the listener
 * connecting, triggers a full reload from getActiveNotifications rather than an incremental
 * update. Code in this app binds with the intent from createBindIntent, whose extra marks the
 * binding as internal. Internal bindings get a local binder that exposes the instance, while
 * bindings without the extra get the platform binder.
 */
package com.pelderio.rngo.service;

import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import androidx.annotation.Nullable;

import com.pelderio.rngo.section.messaging.AppSmsSettings;
import com.pelderio.roadcompanion.service.android.RCLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class RCNotificationListenerService extends NotificationListenerService {

    private final static String logTag = RCNotificationListenerService.class.getSimpleName();

    private final IBinder binder = new NotificationBinder();
    private AppSmsSettings.NotificationCallback listener;
    /**
     * True between onListenerConnected and onListenerDisconnected; outside that window a refresh
     * does nothing.
     */
    private final AtomicBoolean connected = new AtomicBoolean(false);
    /**
     * Holds the result of the last successful reload and is cleared on disconnect.
     */
    private final List<StatusBarNotification> notifications = Collections.synchronizedList(new ArrayList<StatusBarNotification>());

    public static Intent createBindIntent(final Context context) {
        Intent bindIntent = new Intent(context, RCNotificationListenerService.class);
        // onBind and onUnbind check only whether this extra is present, not its value.
        bindIntent.putExtra("BINDING_INTENT_SELF_IDENTIFIER", true);
        return bindIntent;
    }

    private void refreshNotifications() {
        if(!isConnected())
            return;
        StatusBarNotification[] retrievedNotifications;
        try {
            // A runtime failure is logged and leaves the previous cache in place, as does a null
            // result.
            retrievedNotifications = getActiveNotifications();
        } catch (RuntimeException rtex) {
            RCLog.e(logTag, "Error while retrieving all notifications. ", rtex);
            return;
        }
        if(retrievedNotifications == null)
            return;
        // The callback gets this separate list, so changes it makes do not reach the cache.
        List<StatusBarNotification> result = new ArrayList<>(Arrays.asList(retrievedNotifications));
        notifications.clear();
        notifications.addAll(result);
        if(listener!=null)
            listener.onNotifications(result);
    }

    public List<StatusBarNotification> getNotifications() {
        // Returns a copy, so callers can iterate over it or change it without touching the cache.
        return new ArrayList<>(notifications);
    }

    public void setListener(@Nullable AppSmsSettings.NotificationCallback listener) {
        this.listener = listener;
    }

    public boolean isConnected() {
        return connected.get();
    }

    @Override
    public IBinder onBind(Intent intent) {
        IBinder result = super.onBind(intent);
        if (intent.hasExtra("BINDING_INTENT_SELF_IDENTIFIER"))                               // We have to distinguish between an external binding of the
            result = binder;                                                                 // notification service through the system and an internal binding,
                                                                                             // which was invoked by our own code.
        return result;
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();

        connected.set(true);
        refreshNotifications();
    }

    @Override
    public void onListenerDisconnected() {
        super.onListenerDisconnected();
        connected.set(false);
        // Clearing the cache stops stale notifications from being served while disconnected.
        notifications.clear();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        super.onNotificationPosted(sbn);
        // Both overloads reload the whole list.
        refreshNotifications();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn, RankingMap rankingMap) {
        super.onNotificationPosted(sbn, rankingMap);
        refreshNotifications();
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        super.onNotificationRemoved(sbn);
        refreshNotifications();

    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn, RankingMap rankingMap) {
        super.onNotificationRemoved(sbn, rankingMap);
        refreshNotifications();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        if (intent.hasExtra("BINDING_INTENT_SELF_IDENTIFIER")) {              // We have to distinguish between an external binding of the
            // Dropping the callback on an internal unbind stops pushes to a client that has left.
            listener = null;                                                            // notification service through the system and an internal binding,
        }                                                                               // which was invoked by our own code.
        return super.onUnbind(intent);
    }

    public class NotificationBinder extends Binder {
        public RCNotificationListenerService getService() {
            return RCNotificationListenerService.this;
        }
    }
}
