package com.pelderio.rngo.section.vehicle.settings;

import com.pelderio.rngo.RoadCompanionApplication;

/**
 * Global auto display preference.
 *
 */
public class AutoDisplayPreference
{
    /**
     * Return the setting entry by the user.
     * @return auto display mode
     */
    public static AutoDisplayMode readMode()
    {
        // Any stored value other than 0 or 1 falls back to COACHING, the same as a missing key.
        AutoDisplayMode ret = AutoDisplayMode.COACHING;
        // This key and its default must match AutoDisplayOnStopPage.
        int intData = RoadCompanionApplication.getSharedPreferences().getInt("drivingecosettings_automatic_display_at_engine_stop", 1);
        switch(intData)
        {
            case 0:
                ret = AutoDisplayMode.NONE;
                break;
            case 1:
                ret = AutoDisplayMode.COACHING;
                break;
        }
        return ret;
    }
}
