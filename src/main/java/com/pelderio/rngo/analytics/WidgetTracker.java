/*
 * Reports which home widgets are configured. trackConfiguredWidgets reads the list from the home
 * view model found through ServiceLocator and sends one WorldHome event per widget through
 * trackWidget.
 */
package com.pelderio.rngo.analytics;

import android.content.Context;

import com.google.android.gms.analytics.HitBuilders;
import com.pelderio.rngo.di.ServiceLocator;
import com.pelderio.rngo.section.home.viewmodel.WidgetViewModel;
import com.pelderio.roadcompanion.service.android.RCLog;

import java.util.List;

/**
 * Tracks the widget configuration.
 */
public class WidgetTracker {

    private final static String tag = WidgetTracker.class.getSimpleName();
    private static final WidgetTracker instance = new WidgetTracker();

    private WidgetTracker() {
        // Empty on purpose
    }

    public static WidgetTracker getInstance() {
        return instance;
    }

    public void trackConfiguredWidgets(Context context) {
        // The context serves only to reach the app components that hold the home view model.
        List<WidgetViewModel> widgetViewModels = ServiceLocator.getAppComponents(context)
                .getHomeViewModel().getConfiguredWidgets();

        StringBuilder configuredLogString = new StringBuilder("Widget configuration:\n");
        for (WidgetViewModel widgetModel : widgetViewModels) {
            WidgetViewModel.WidgetType widgetType = widgetModel.getWidgetType();
            // Placeholders are neither sent nor listed in the debug log.
            if(widgetType != WidgetViewModel.WidgetType.PLACEHOLDER) {
                WidgetTracker.getInstance().trackWidget(widgetType);
                configuredLogString.append("- ").append(widgetType.name()).append("\n");
            }
        }

        // The log lists every non-placeholder type, including any that trackWidget skips for
        // lacking a label.
        RCLog.d(tag, configuredLogString.toString());
    }

    public void trackWidget(WidgetViewModel.WidgetType widgetType) {
        String label = TrackingLabels.widgetLabel(widgetType);
        // A type without a label is logged at debug level and sends nothing.
        if(label == null) {
            RCLog.d(tag, "Invoked logging of widget configuration with a id that was not ready to be logged: " +
                    widgetType);
            return;
        }

        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                .setCategory("WorldHome")
                .setAction("Widget")
                .setLabel(label)
                .setValue(1);
        AnalyticsManager.getInstance().sendEvent(builder);
    }
}
