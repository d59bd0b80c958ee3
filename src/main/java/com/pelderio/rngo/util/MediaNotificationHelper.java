/*
 * Builds and posts the app's single ongoing media notification. getInstance hands out one lazily
 * created helper. buildNotification first makes sure the channel exists. It then fills a builder
 * with media controls for the current audio source while the media session is active, or with a
 * plain title otherwise. postNotificationAsync builds on a new thread and posts under a fixed id,
 * and cancelNotification clears every notification this manager posted.
 */
package com.pelderio.rngo.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.media.app.NotificationCompat.MediaStyle;
import androidx.media.session.MediaButtonReceiver;

import com.pelderio.rngo.LaunchScreenActivity;
import com.pelderio.rngo.NotificationActionsService;
import com.pelderio.rngo.RoadCompanionApplication;
import com.pelderio.rngo.section.media.MediaSessionController;
import com.pelderio.rngo.section.media.MediaSourceHelper;
import com.pelderio.rngo.section.media.MediaSourceInfo;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.api.audiosource.facade.AudioSourceFacade;
import com.pelderio.roadcompanion.api.audiosource.facade.SourceType;

import java.util.ArrayList;
import java.util.List;

public class MediaNotificationHelper {

    /**
     * A lazily created singleton; LOCK makes sure concurrent first calls create only one instance.
     */
    private static MediaNotificationHelper instance;
    private static final Object LOCK = new Object();

    private final NotificationManagerCompat notificationManager;


    private MediaNotificationHelper() {
        notificationManager = NotificationManagerCompat.from(RoadCompanionApplication.getContext());
    }

    public static MediaNotificationHelper getInstance() {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new MediaNotificationHelper();
            }
            return instance;
        }
    }

    private PendingIntent buildForceStopIntent(final Context context) {
        Intent ssIntent = new Intent(context, NotificationActionsService.class);
        ssIntent.setAction("com.pelderio.rngo.FORCE_STOP");
        // Targets NotificationActionsService with the FORCE_STOP action. FLAG_UPDATE_CURRENT
        // reuses a matching pending intent and refreshes its extras. FLAG_IMMUTABLE stops the
        // receiver from altering it.
        return PendingIntent.getService(context, 666, ssIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private PendingIntent buildMediaButtonIntent(final Context context, final long action) {
        // Each intent carries one PlaybackStateCompat action and is delivered as a media button
        // event through MediaButtonReceiver.
        return MediaButtonReceiver.buildMediaButtonPendingIntent(context, action);
    }

    public Notification buildNotification(@NonNull final Context context) {
        // Runs on every build because the builder needs the channel id from Android O on; once the
        // channel exists the call changes nothing.
        createNotificationChannel(context);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId(context));

        // add AppLauncher click intent
        Intent resultIntent = new Intent(context, LaunchScreenActivity.class);
        resultIntent.setAction(Intent.ACTION_MAIN);
        resultIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // NEW_TASK is required when starting an activity from outside an activity. CLEAR_TOP
        // clears any activities above an existing launch screen instead of stacking a new one.
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(contentIntent);
        builder.setGroup(groupId(context));
        builder.setSmallIcon(R.drawable.icon_notification_small);
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setWhen(System.currentTimeMillis());
        // The timestamp is set but hidden by setShowWhen(false), so no time appears.
        builder.setShowWhen(false);
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);


        final MediaSessionController session = MediaSessionController.getInstance();
        // Controls and source details are added only while the session is active; otherwise the
        // title is just the auto-launch settings string.
        if (session.isActive()) {

            final PendingIntent stopPendingIntent = buildForceStopIntent(context);
            final PendingIntent pausePendingIntent = buildMediaButtonIntent(context, PlaybackStateCompat.ACTION_PAUSE);
            final PendingIntent playPendingIntent = buildMediaButtonIntent(context, PlaybackStateCompat.ACTION_PLAY);
            final PendingIntent nextPendingIntent = buildMediaButtonIntent(context, PlaybackStateCompat.ACTION_SKIP_TO_NEXT);
            final PendingIntent previousPendingIntent = buildMediaButtonIntent(context, PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS);

            final MediaStyle mediaStyle = new MediaStyle();

            builder.setStyle(mediaStyle);

            final SourceType currentSourceType = AudioSourceFacade.getAudioSourceModel().currentSource();

            builder.setContentTitle(MediaSourceInfo.getArtist(currentSourceType));

            // Content text is set only when the title is not null or empty after trimOrNull.
            String title = StringUtils.trimOrNull(MediaSourceInfo.getTitle(currentSourceType));
            if (!StringUtils.isNullOrEmpty(title)) {
                builder.setContentText(title);
            }


            // actionSlot is the index the next added action will take, and indicies collects the
            // slots shown in the compact view. Example: with seeking, transport and skipping all
            // supported, the actions are previous 0, play or pause 1, next 2 and stop 3, so the
            // compact view gets [1, 2, 3]. Without seeking it gets [0, 1, 2].
            int actionSlot = 0;
            List<Integer> indicies = new ArrayList<>();

            // Previous takes up a slot but is not added to indicies.
            if(MediaSourceInfo.supportsSeeking(currentSourceType)){
                builder.addAction(R.drawable.icon_notification_action_skip_previous, context.getString(R.string.notification_previous), previousPendingIntent);
                actionSlot++;
            }


            if (MediaSourceInfo.supportsTransportControls(currentSourceType)) {
                // One toggle: play while the active player is paused, pause otherwise.
                if (MediaSourceHelper.getActivePlayerFacade().getMediaPlayerModel().isPaused()) {
                    builder.addAction(R.drawable.icon_notification_action_play, context.getString(R.string.notification_play), playPendingIntent);
                } else {
                    builder.addAction(R.drawable.icon_notification_action_pause, context.getString(R.string.notification_pause), pausePendingIntent);
                }
                indicies.add(actionSlot);
                actionSlot++;
            }

            if(MediaSourceInfo.supportsSkipping(currentSourceType)) {
                builder.addAction(R.drawable.icon_notification_action_skip_next, context.getString(R.string.notification_next), nextPendingIntent);
                indicies.add(actionSlot);
                actionSlot++;
            }

            // Stop is always added last and always goes into the compact view, so indicies holds
            // at most three slots: toggle, next and stop.
            builder.addAction(R.drawable.icon_notification_action_quit, context.getString(R.string.notification_stop), stopPendingIntent);
            indicies.add(actionSlot);

            int[] openPlayerAction = new int[indicies.size()];
            // indexOf gives each value's own position because the slots are added in increasing
            // order and never repeat.
            for (Integer next : indicies) {
                openPlayerAction[indicies.indexOf(next)] = next;
            }

            // The "previous" action is never shown in the compact view
            mediaStyle.setShowActionsInCompactView(openPlayerAction);

            // Tuner sources show their band name as sub text; other sources show the source name.
            final String subText = MediaSourceHelper.isTunerSource(currentSourceType) ? MediaSourceHelper.getTunerBandName(context) : MediaSourceHelper.getSourceName();
            builder.setSubText(subText);

            builder.setLargeIcon(MediaSourceInfo.getArt(currentSourceType));
        } else {
            builder.setContentTitle(context.getString(R.string.settings_app_autoapplaunch));
        }


        return builder.build();
    }


    public void cancelNotification() {
        notificationManager.cancelAll();
    }

    public void postNotificationAsync() {
        // Each call builds on a fresh thread, so concurrent calls may post in any order, and the
        // last notify wins.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Notification notification = buildNotification(RoadCompanionApplication.getContext());
                // ONGOING_EVENT and NO_CLEAR stop the user from dismissing the notification;
                // cancelNotification removes it.
                notification.flags |= Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
                // Because the id is fixed, each post replaces the notification shown before it
                // instead of adding another.
                notificationManager.notify(3061707, notification);
            }
        });
        thread.start();
    }

    public void createNotificationChannel(@NonNull final Context context) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from Android O on. The channel is created once, with low importance
        // and no badge, and an existing channel is left as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (mNotificationManager != null && mNotificationManager.getNotificationChannel(channelId(context)) == null) {
                CharSequence name = context.getString(R.string.app_name);
                NotificationChannel mChannel = new NotificationChannel(channelId(context), name, NotificationManager.IMPORTANCE_LOW);
                mChannel.setShowBadge(false);
                mNotificationManager.createNotificationChannel(mChannel);
            }
        }
    }


    /**
     * Channel and group ids are built from the package name, so every call returns the same value.
     */
    public String channelId(final Context context) {
        return context.getPackageName() + ".notification.default";
    }

    public String groupId(final Context context) {
        return context.getPackageName() + ".notification.group.default";
    }
}
