/*
 * Sends one analytics event per labelled country selection, through a single eager instance.
 */
package com.pelderio.rngo.analytics;

import com.google.android.gms.analytics.HitBuilders;
import com.pelderio.rngo.section.common.settings.SelectionEvent;

/**
 * Tracks usage of the country selection menu
 */
public class CountrySelectionTracker {
    private static final CountrySelectionTracker INSTANCE = new CountrySelectionTracker();

    private CountrySelectionTracker() {
        // Singleton
    }

    public static CountrySelectionTracker getInstance() {
        return INSTANCE;
    }

    /**
     * The action comes from TrackingLabels.selectionLabel, which returns null for every event
     * except INITIAL_SELECTION and CHANGED; in that case nothing is sent. The alphaId3 argument
     * becomes the event label unchanged.
     */
    public void trackSelection(SelectionEvent event, String alphaId3) {
        String labelAction = TrackingLabels.selectionLabel(event);
        if (labelAction != null) {
            HitBuilders.EventBuilder eventBuilder =
                    new HitBuilders.EventBuilder()
                            .setCategory("CountrySelection")
                            .setAction(labelAction)
                            .setLabel(alphaId3);

            AnalyticsManager.getInstance().sendEvent(eventBuilder);
        }
    }
}
