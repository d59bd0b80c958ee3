/*
 * Exposes data-binding properties for a media source-selection control: an icon drawable chosen
 * from the current audio source, whether the session is initialized, and whether the current
 * source is USB1, USB2, CD or BTAS. Source and session state are read from static facades on each
 * getter call, not cached, so views refresh only when a property change is notified. A private
 * listener, added by startSessionListening and removed by stopSessionListening, turns session
 * events and configuration changes into that notification. A nonzero icon override takes
 * precedence over the source-based icon.
 */
package com.pelderio.rngo.section.media.sourceselection.m;

import androidx.annotation.DrawableRes;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.pelderio.rngo.section.media.MediaSourceHelper;
import com.pelderio.roadcompanion.BR;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.api.audiosource.facade.AudioSourceFacade;
import com.pelderio.roadcompanion.api.audiosource.facade.SourceType;
import com.pelderio.roadcompanion.api.session.event.SessionEvent;
import com.pelderio.roadcompanion.api.session.event.SessionEventListener;
import com.pelderio.roadcompanion.api.session.facade.SessionFacade;
import com.pelderio.roadcompanion.api.session.model.SessionConfiguration;
import com.pelderio.roadcompanion.api.session.model.SessionControl;
import com.pelderio.roadcompanion.api.session.model.SessionModel;

public class SourceSelectionViewModel extends BaseObservable {

    /**
     * One instance is kept so the object registered in startSessionListening is the same one
     * unregistered in stopSessionListening.
     */
    private final SessionListener sessionListener = new SessionListener();
    /**
     * Drawable resource id that replaces the source-derived icon; 0 means no override.
     */
    private int iconOverride;

    public void setIconOverride(int iconOverride) {
        this.iconOverride = iconOverride;
        // binding id of the source icon property
        notifyPropertyChanged(BR.searchButtonIcon);
    }

    @Bindable
    @DrawableRes
    public int getSourceIcon() {
        // 0 is the not-set value, so passing 0 to setIconOverride restores the source-based icon.
        if (iconOverride != 0) {
            return iconOverride;
        }

        SourceType type = AudioSourceFacade.getAudioSourceModel().currentSource();
        // Both USB sources share one icon, AUXIN and CD get their own, and BTAS and any source
        // type not listed end with the browsing icon.
        switch (type) {
            case USB1:
            case USB2:
                return R.drawable.icon_common_search_usb;
            case AUXIN:
                return R.drawable.icon_common_search_aux;
            case CD:
                return R.drawable.icon_common_search_cd;
            case BTAS: {
                // every player location uses the browsing icon
                MediaSourceHelper.getPlayerLocation().ordinal();
                return R.drawable.icon_media_open_browsing_normal;
            }
        }

        // Reached by every source type the switch does not list.
        return R.drawable.icon_media_open_browsing_normal;
    }

    @Bindable
    public boolean isSessionReady() {
        // Evaluated on each binding query, so a bound view sees a new value only after a matching
        // property change is notified.
        return SessionFacade.getSessionModel().isSessionInitialized();
    }

    @Bindable
    public boolean isExternalSource() {
        // AUXIN and any unlisted source fall to the default branch and report false.
        switch (AudioSourceFacade.getAudioSourceModel().currentSource()) {
            case USB1:
            case USB2:
            case CD:
            case BTAS:
                return true;
            default:
                break;
        }
        return false;
    }

    public void stopSessionListening() {
        // Pair each call with an earlier startSessionListening so the same listener instance is
        // removed.
        SessionFacade.getSessionModel().unregisterSessionEventListener(sessionListener);
    }

    public void startSessionListening() {
        // Notifying right after registering refreshes bound views with state that may have changed
        // while no listener was attached.
        SessionFacade.getSessionModel().registerSessionEventListener(sessionListener);
        // binding id of the session state property
        notifyPropertyChanged(BR.radioEnabled);
    }

    /**
     * An inner (non-static) class so it can call notifyPropertyChanged on the enclosing
     * observable.
     */
    private class SessionListener implements SessionEventListener {

        @Override
        public void onSessionEvent(SessionEvent event, SessionModel session) {
            notifyChanged();
        }

        private void notifyChanged() {
            notifyPropertyChanged(BR.radioEnabled);
        }

        /**
         * Control changes trigger no notification.
         */
        @Override
        public void onSessionControlChanged(SessionControl sessionControl) {
        }

        @Override
        public void onSessionConfigurationChanged(SessionConfiguration sessionConfiguration) {
            // Configuration changes notify the same property as session events.
            notifyChanged();
        }
    }
}
