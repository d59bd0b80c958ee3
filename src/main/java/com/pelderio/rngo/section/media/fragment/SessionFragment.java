/*
 * Base for the media source screens that must refresh their controls on session changes. onResume
 * hides the volume overlay if muted, registers for session events and calls updateControls once,
 * so state that changed while paused is shown; onPause unregisters. Configuration changes and
 * session events both post updateControls through postToMain.
 */
package com.pelderio.rngo.section.media.fragment;

import com.pelderio.rngo.section.SectionFragment;
import com.pelderio.rngo.util.VolumeOverlayHelper;
import com.pelderio.roadcompanion.api.session.event.SessionEvent;
import com.pelderio.roadcompanion.api.session.event.SessionEventListener;
import com.pelderio.roadcompanion.api.session.facade.SessionFacade;
import com.pelderio.roadcompanion.api.session.model.SessionConfiguration;
import com.pelderio.roadcompanion.api.session.model.SessionControl;
import com.pelderio.roadcompanion.api.session.model.SessionModel;

/**
 * Base class for media fragments whose controls are updated on session changes.
 */
public abstract class SessionFragment extends SectionFragment implements SessionEventListener {

    /**
     * Subclasses read their view binding here, so it is only called from onResume or posted
     * callbacks, after onCreateView has run.
     */
    abstract void updateControls();

    @Override
    public void onPause() {
        super.onPause();
        SessionFacade.getSessionModel().unregisterSessionEventListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VolumeOverlayHelper.hideOverlayIfMuted(requireActivity());
        SessionFacade.getSessionModel().registerSessionEventListener(this);
        // No session events arrive while paused, so this direct call is what brings the controls
        // up to date after resuming.
        updateControls();
    }


    //region ---------- interface SessionEventListener ----------

    @Override
    public void onSessionConfigurationChanged(final SessionConfiguration configuration) {
        postToMain(this::updateControls);
    }

    @Override
    public void onSessionEvent(final SessionEvent event, final SessionModel sessionModel) {
        postToMain(this::updateControls);
    }

    /**
     * Control changes do not affect the controls these screens show, so nothing is done.
     */
    @Override
    public void onSessionControlChanged(SessionControl control) {
    }

    //endregion
}
