package com.pelderio.rngo.util;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.pelderio.rngo.view.VolumeOverlayView;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.api.amplifier.facade.AmplifierFacade;
import com.pelderio.roadcompanion.api.session.facade.SessionFacade;
import com.pelderio.roadcompanion.api.session.model.SessionConfiguration;
import com.pelderio.roadcompanion.api.session.model.Version;

/**
 * Utility class to retrieve & use overlay view. (i.e. List of volume or brightness)
 */
public class VolumeOverlayHelper {
	// Minimum version that is compatible with this feature
	private static final Version MIN_API_VERSION = new Version(2, 1, 5, 0);

	/**
	 * Hide the volume/brightness overlay
	 *
	 * @param activity {@link Activity}
	 */
	public static void hideVolumeOverlay(@Nullable Activity activity) {
		// A null activity or a missing overlay view makes this a no-op.
		if (activity == null) {
			return;
		}

		VolumeOverlayView overlayView = (VolumeOverlayView) activity.findViewById(R.id.volume_overlay_view);
		if (overlayView != null) {
			overlayView.hide();
		}
	}

	/**
	 * Check if the session is ready and an overlay API is available
	 * @return true if requirement are land
	 */
    public static boolean isSessionReady() {
    	// The version check runs only after the session is initialized, since && short-circuits.
    	return SessionFacade.getSessionModel().isSessionInitialized() && isApiVersionSupported();
    }

	/**
	 * Hide the overlay when the main audio is muted
	 *
	 * @param activity {@link Activity}
	 */
    public static void hideOverlayIfMuted(@Nullable Activity activity) {
        // Nothing happens unless the session is ready and main audio is muted; this method never
        // shows the overlay.
        if (isSessionReady()) {
			// When mainAudio is muted, we want to hide the overlay on screen.
			boolean isMainAudioMuted = AmplifierFacade.getAmplifierModel().isMainAudioMuted();
			if (isMainAudioMuted) {
				hideVolumeOverlay(activity);
			}
        }
    }

	public static boolean isApiVersionSupported() {
		final SessionConfiguration sessionConfigParams = SessionFacade.getSessionModel().currentSessionConfigParams();
		if(sessionConfigParams == null) {
			return false;
		}
		final Version apiVersion = sessionConfigParams.getApiVersion();
		if(apiVersion == null) {
			return false;
		}
		return apiVersion.isGreaterOrEqualsThan(MIN_API_VERSION);
	}
}
