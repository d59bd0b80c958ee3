/*
 * Sends ShortcutHome analytics events through AnalyticsManager, one for each shortcut click or
 * third-party app launch, using one shared instance.
 */
package com.pelderio.rngo.analytics;

import com.google.android.gms.analytics.HitBuilders;
import com.pelderio.rngo.section.home.shortcuts.Shortcut;
import com.pelderio.rngo.section.home.shortcuts.ShortcutLaunchApp;
import com.pelderio.roadcompanion.service.android.RCLog;

public class ShortcutTracker {

    private final static String tag = "RC-ShortcutHomeTracker";
    private static final ShortcutTracker instance = new ShortcutTracker();

    private ShortcutTracker() {
        // Empty on purpose
    }

    public static ShortcutTracker getInstance() {
        return instance;
    }

    /**
     * Sends a Clicked event labelled by TrackingLabels. A null shortcut, or one that gets no
     * label, is only logged at debug level and sends nothing.
     */
    public void trackShortcut(Shortcut shortcut) {
        if (shortcut == null) {
            RCLog.d(tag, "Nothing to track for a null shortcut");
            return;
        }
        String label = TrackingLabels.shortcutLabel(shortcut);
        if (label == null) {
            RCLog.d(tag, "Invoked logging of shortcut usage with a class that was not ready to be logged: " + shortcut.getClass().getSimpleName());
            return;
        }
        // Each event carries a value of 1.
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
            .setCategory("ShortcutHome")
            .setAction("Clicked")
            .setLabel(label)
            .setValue(1);

        AnalyticsManager.getInstance().sendEvent(builder);
    }

    /**
     * Uses the launched app's package name as the label; a null shortcut or a null package name is
     * logged and skipped.
     */
    public void trackThirdPartyApp(ShortcutLaunchApp shortcut) {
        if (shortcut == null) {
            RCLog.d(tag, "Nothing to track for a null shortcut or an invalid shortcut type");
            return;
        }
        String appPackage = shortcut.getAppPackageName();
        if(appPackage == null) {
            RCLog.d(tag, "Nothing to track for a null package name.");
            return;
        }

        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                .setCategory("ShortcutHome")
                .setAction("ShortcutThirdPartyApp")
                .setLabel(appPackage)
                .setValue(1);
        AnalyticsManager.getInstance().sendEvent(builder);
    }
}
