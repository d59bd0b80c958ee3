/*
 * Prepares the notification channel and a launcher intent, then starts the RoadCompanion library
 * with them; isInitialized asks the library itself.
 */
package com.pelderio.rngo.di;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.pelderio.rngo.LaunchScreenActivity;
import com.pelderio.rngo.util.MediaNotificationHelper;
import com.pelderio.roadcompanion.service.android.RoadCompanionInit;

public class LibraryInitializer implements Initializer {

    @Override
    public void initialize(Context context, SharedPreferences prefs) {
        Intent intent = new Intent(context, LaunchScreenActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // NEW_TASK lets the intent start an activity from a non-activity context; CLEAR_TOP
        // removes the activities above an existing LaunchScreenActivity in its task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The channel is created before its group and channel IDs are handed to the library below.
        MediaNotificationHelper.getInstance().createNotificationChannel(context);

        RoadCompanionInit.initializeRoadCompanionLibrary(
                context,
                null,
                intent /* launch intent */,
                MediaNotificationHelper.getInstance().groupId(context),
                MediaNotificationHelper.getInstance().channelId(context));
    }

    @Override
    public boolean isInitialized() {
        return RoadCompanionInit.isRCLibraryInitialized();
    }
}
