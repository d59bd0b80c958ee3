/*
 * Implements PlaybackController mostly with fixed answers, plus one ongoing notification and two
 * in-memory voice flags. initialize() builds the notification from MediaNotificationHelper, marks
 * it ongoing and posts it under a fixed id. start() cancels that same id, and it only has an
 * effect after initialize() has stored the notification manager. The voice-enabled flag is toggled
 * by the enable and disable methods, while the voice-active flag is only ever set to false.
 * Listener registration, GPS control and permissions do nothing beyond logging or returning empty
 * values.
 */
package com.pelderio.rngo.k.navigation;

import android.app.Notification;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;

import com.pelderio.rngo.di.PlaybackController;
import com.pelderio.rngo.util.MediaNotificationHelper;
import com.pelderio.roadcompanion.service.android.RCLog;

public class NavigationNotifier implements PlaybackController {

    private static final String TAG = NavigationNotifier.class.getSimpleName();
    private NotificationManagerCompat notificationManager;
    private boolean voiceEnabled = true;
    /**
     * Starts false, and next() is its only writer, setting false again, so
     * isVoiceInstructionActive() returns false here.
     */
    private boolean voiceActive = false;

    @Override
    public void start() {
        // Null until initialize() runs, so calling start() first does nothing.
        if (notificationManager != null) {
            MediaNotificationHelper.getInstance();
            // This is the same id as the notify call in initialize(), which is what lets it remove
            // that notification.
            notificationManager.cancel(3061707);
        }
    }

    @Override
    public void initialize(@NonNull Context context) {
        Notification notification = MediaNotificationHelper.getInstance().buildNotification(context);

        // Keep the notification ongoing and not dismissable by the user.
        notification.flags |= Notification.FLAG_ONGOING_EVENT
                | Notification.FLAG_NO_CLEAR;

        // Kept in the field so start() can later cancel the notification posted below.
        notificationManager = NotificationManagerCompat.from(context);

        if (notificationManager != null) {
            MediaNotificationHelper.getInstance();
            notificationManager.notify(3061707, notification);
        }
    }

    @Override
    public void registerSpeechListener(@NonNull Listener listener) {
        RCLog.d(TAG, "registerSpeechListener() called with: listener = [" + listener + "] - NOT IMPLEMENTED YET");
    }

    @Override
    public void registerStartupListener(Event listener) {
        RCLog.d(TAG, "registerStartupListener() called with: listener = [" + listener + "] - NOT IMPLEMENTED YET");
    }

    @Override
    public void unregisterStartupListener(Event listener) {
        RCLog.d(TAG, "unregisterStartupListener() called with: listener = [" + listener + "] - NOT IMPLEMENTED YET");
    }

    @Override
    public String[] getPermissions() {
        // An empty array rather than null, so callers can iterate it directly.
        return new String[0];
    }

    @Override
    public boolean isVoiceInstructionActive() {
        RCLog.d(TAG, "isVoiceInstructionActive() called");
        return voiceActive;
    }

    @Override
    public int getTurnInstructionCallbackDelay() {
        RCLog.d(TAG, "getTurnInstructionCallbackDelay() called");
        return 0;
    }

    @Override
    public boolean isConnected() {
        return false;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void enableVoiceInstructions() {
        RCLog.d(TAG, "enableVoiceInstructions() called");
        voiceEnabled = true;
    }

    @Override
    public void disableGps() {
        RCLog.d(TAG, "disableGps() called with: NOT IMPLEMENTED YET");
    }

    @Override
    public boolean isVoiceInstructionEnabled() {
        RCLog.d(TAG, "isVoiceInstructionActive() called");
        // Starts true; disableVoiceInstructions() sets it false and enableVoiceInstructions() sets it
        // true again.
        return voiceEnabled;
    }

    @Override
    public boolean isInitialized() {
        // Reports true whether or not initialize() has run.
        return true;
    }

    @Override
    public void next() {
        voiceActive = false;
    }

    @Override
    public void enableGps() {
        RCLog.d(TAG, "enableGps() called with: NOT IMPLEMENTED YET");
    }

    @Override
    public void disableVoiceInstructions() {
        RCLog.d(TAG, "disableVoiceInstructions() called");
        voiceEnabled = false;
    }

}
