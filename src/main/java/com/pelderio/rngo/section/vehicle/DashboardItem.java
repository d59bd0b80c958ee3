/*
 * Holds the display state of one vehicle dashboard tile: its kind, title, the enabled, loading and
 * redirect flags, and its text color. The kind also picks the tile's icon drawable. For average
 * consumption the icon depends on the propulsion type in the current session configuration, which
 * is read on every call, so the same item can return a different icon once the session changes.
 */
package com.pelderio.rngo.section.vehicle;

import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.api.session.facade.SessionFacade;
import com.pelderio.roadcompanion.api.session.model.SessionConfiguration;

public class DashboardItem {
    public enum ItemType {
        LAST_UPDATE_TIME,
        TRIP_DISTANCE,
        TRIP_AVERAGE_SPEED,
        TRIP_AVERAGE_CONSUMPTION,
        TOTAL_DISTANCE,
        WHEEL_PRESSURE;

        @DrawableRes
        public int getIconRes() {
            // Returns -1 for LAST_UPDATE_TIME, which has no case of its own, so callers must check
            // the result before using it as a resource id.
            switch (this) {
                case WHEEL_PRESSURE:
                    return R.drawable.icon_tire_pressure;
                case TRIP_DISTANCE:
                    return R.drawable.icon_vehicle_distance_sincereset;
                case TRIP_AVERAGE_SPEED:
                    return R.drawable.icon_vehicle_averagespeed_sincereset;
                case TRIP_AVERAGE_CONSUMPTION:
                    // With no session configuration, the combustion icon below is used. COMBUSTION
                    // breaks out of the inner switch to reach that same return, and any propulsion
                    // type other than COMBUSTION or ELECTRICAL gets the distance totalizer icon.
                    if (SessionFacade.getSessionModel().currentSessionConfigParams() != null) {
                        SessionConfiguration.PropulsionType propulsionType = SessionFacade.getSessionModel().currentSessionConfigParams().getPropulsionType();
                        switch (propulsionType) {
                            case COMBUSTION:
                                break;
                            case ELECTRICAL:
                                return R.drawable.icon_vehicle_averageconsumption_sincereset_ev;
                            default:
                                return R.drawable.icon_vehicle_distancetotalizer;
                        }
                    }
                    return R.drawable.icon_vehicle_averageconsumption_sincereset;
                case TOTAL_DISTANCE:
                    return R.drawable.icon_vehicle_distancetotalizer;
                default:
                    return -1;
            }
        }
    }

    private ItemType type;
    private String title;
    private boolean enabled;
    private boolean loading;
    private boolean redirectVisible;
    @ColorInt
    private int textColor = Color.WHITE;

    /**
     * New items start enabled and not loading, with the redirect hidden because the field defaults
     * to false.
     */
    DashboardItem(ItemType type, String name) {
        this.type = type;
        this.title = name;
        enabled = true;
        loading = false;
    }

    @ColorInt
    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(@ColorInt int color) {
        this.textColor = color;
    }

    public boolean isEnabled() { return enabled; }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isLoading() { return loading; }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public ItemType getType() { return type; }

    public boolean isRedirectVisible() { return redirectVisible; }

    public void setRedirectVisible(boolean redirectVisible) {
        this.redirectVisible = redirectVisible;
    }

    public String getTitle() {
        return title;
    }
}
