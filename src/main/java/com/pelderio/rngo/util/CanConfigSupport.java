package com.pelderio.rngo.util;

import androidx.annotation.NonNull;

import com.pelderio.roadcompanion.api.session.facade.SessionFacade;
import com.pelderio.roadcompanion.api.session.model.SessionConfiguration;

/**
 * Utilities for CAN configuration support
 */
public final class CanConfigSupport
{

    /**
     * Check vehicle's CAN config first then use {@link #isCanConfigSupported(SessionConfiguration.VehicleCANConfiguration)}
     * @return true if there is no session configuration or the current vehicle's CAN config is supported
     */
    public static boolean isVehicleCanSupported() {

        // Without a session configuration, the vehicle counts as supported.
        final SessionConfiguration canConfig = SessionFacade.getSessionModel().currentSessionConfigParams();
        if (canConfig == null) {
            return true;
        }

        return isCanConfigSupported(canConfig.getVehicleCANConfiguration());
    }

    /**
     * Checks if current vehicle's CAN config supported by the application
     * @param canConfig given CAN config
     * @return true iff current vehicle's CAN config supported
     */
    public static boolean isCanConfigSupported(@NonNull SessionConfiguration.VehicleCANConfiguration canConfig) {
        // Only the six listed configurations are unsupported. Any other constant, including one
        // added later, is supported by default.
        switch (canConfig) {
        case X79:
        case X79_PH2:
        case X52:
        case X52_PH2:
        case HHA:
        case RBC:
            return false;
        default:
            return true;
        }
    }

}
