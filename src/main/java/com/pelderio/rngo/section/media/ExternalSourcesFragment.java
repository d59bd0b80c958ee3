/*
 * Shows buttons for the CD, AUX and two USB audio sources and lets the user switch to one of them.
 * refreshSources enables the buttons from the session state and the set of available sources, and
 * marks the current source as selected. It runs on each resume and whenever an audio-source or
 * session event arrives. Listeners are registered in onResume and removed in onPause, and their
 * callbacks post the refresh through postToMain. Clicking a source asks the audio source facade to
 * switch, then replaces the screen with the current-source view.
 */
package com.pelderio.rngo.section.media;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.pelderio.rngo.section.SectionFragment;
import com.pelderio.rngo.section.media.fragment.CurrentSourceFragment;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.api.audiosource.event.AudioSourceEvent;
import com.pelderio.roadcompanion.api.audiosource.event.AudioSourceEventListener;
import com.pelderio.roadcompanion.api.audiosource.facade.AudioSourceFacade;
import com.pelderio.roadcompanion.api.audiosource.facade.SourceType;
import com.pelderio.roadcompanion.api.audiosource.model.AudioSourceModel;
import com.pelderio.roadcompanion.api.session.event.SessionEvent;
import com.pelderio.roadcompanion.api.session.event.SessionEventListener;
import com.pelderio.roadcompanion.api.session.facade.SessionFacade;
import com.pelderio.roadcompanion.api.session.model.SessionConfiguration;
import com.pelderio.roadcompanion.api.session.model.SessionControl;
import com.pelderio.roadcompanion.api.session.model.SessionModel;
import com.pelderio.roadcompanion.databinding.FragmentMediaExternalSourcesBinding;

import java.util.HashSet;
import java.util.Set;

public class ExternalSourcesFragment extends SectionFragment {

    private FragmentMediaExternalSourcesBinding binding;

    private final AudioSourceListener audioListener = new AudioSourceListener();
    private final SessionListener sessionListener = new SessionListener();

    public ExternalSourcesFragment() {}

    /**
     * Clears every button first so that at most one stays selected. A source outside these four,
     * such as a radio band, leaves none selected.
     */
    private void updateSourceSelection(SourceType newSource) {
        binding.cd.setSelected(false);
        binding.aux.setSelected(false);
        binding.usb1.setSelected(false);
        binding.usb2.setSelected(false);

        ImageButton button = null;
        switch (newSource) {
            case CD:
                button = binding.cd;
                break;
            case AUXIN:
                button = binding.aux;
                break;
            case USB1:
                button = binding.usb1;
                break;
            case USB2:
                button = binding.usb2;
                break;
            default:
                break;
        }

        if (button != null) {
            button.setSelected(true);
        }
    }

    /**
     * The screen is replaced right after the request, without waiting for an event that confirms
     * the switch.
     */
    private void selectSource(SourceType source) {
        AudioSourceFacade.getInstance().switchToAudioSource(source);
        replaceScreen(CurrentSourceFragment.newInstance());
    }

    /**
     * Listener callbacks hand the view work to postToMain instead of touching the views directly.
     */
    private void scheduleRefresh() {
        postToMain(new Runnable() {
            @Override
            public void run() {
                refreshSources();
            }
        });
    }

    private void refreshSources() {
        // Returns early when the fragment is detached, because a posted refresh can run after the
        // fragment has left its host.
        if (getContext() == null) {
            return;
        }

        if (SessionFacade.getSessionModel().isSessionInitialized()) {
            // The CD button is hidden rather than only disabled when the configuration says no CD
            // is fitted. INVISIBLE, unlike GONE, keeps the button's layout space.
            if (!SessionFacade.getSessionModel().currentSessionConfigParams().isCdFitted()) {
                binding.cd.setVisibility(View.INVISIBLE);
            }

            // Copied into a HashSet so that the four contains checks below are hash lookups.
            Set<SourceType> sources = new HashSet<>(AudioSourceFacade.getAudioSourceModel().availableSources());

            binding.usb1.setEnabled(sources.contains(SourceType.USB1));
            binding.usb2.setEnabled(sources.contains(SourceType.USB2));
            binding.aux.setEnabled(sources.contains(SourceType.AUXIN));
            binding.cd.setEnabled(sources.contains(SourceType.CD));
        }
        else {
            binding.usb1.setEnabled(false);
            binding.usb2.setEnabled(false);
            binding.aux.setEnabled(false);
            binding.cd.setEnabled(false);
        }

        updateSourceSelection(AudioSourceFacade.getAudioSourceModel().currentSource());
    }

    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater,
                              @Nullable ViewGroup container,
                              @Nullable Bundle savedInstanceState ) {
        // The ClickHandler instance is handed to the binding, so the layout's click bindings call
        // its methods.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_media_external_sources, container, false);
        binding.setClickHandler(new ClickHandler());

        return binding.getRoot();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pairs with the registration in onResume, so events and the refreshes they post arrive
        // only while the fragment is resumed.
        AudioSourceFacade.getAudioSourceModel().unregisterEventListener(audioListener);
        SessionFacade.getSessionModel().unregisterSessionEventListener(sessionListener);
    }

    @Override
    public void onResume() {
        super.onResume();

        AudioSourceFacade.getAudioSourceModel().registerEventListener(audioListener);
        SessionFacade.getSessionModel().registerSessionEventListener(sessionListener);
        // An explicit refresh is needed because changes made while the fragment was paused may not
        // be followed by any event.
        refreshSources();
    }

    /**
     * Public so the data-binding layout can call it. Each method maps one button to its SourceType
     * and delegates to selectSource.
     */
    public class ClickHandler {
        public void onAuxClick() {
            selectSource(SourceType.AUXIN);
        }

        public void onCdClick() {
            selectSource(SourceType.CD);
        }

        public void onUsb1Click() {
            selectSource(SourceType.USB1);
        }

        public void onUsb2Click() {
            selectSource(SourceType.USB2);
        }
    }

    private class AudioSourceListener implements AudioSourceEventListener {
        @Override
        public void onAudioSourceEvent( final AudioSourceEvent event, final AudioSourceModel sourceModel ) {
            scheduleRefresh();
        }
    }

    private class SessionListener implements SessionEventListener {
        @Override
        public void onSessionEvent( final SessionEvent sessionEvent, final SessionModel sessionModel ) {
            scheduleRefresh();
        }

        @Override
        public void onSessionConfigurationChanged(SessionConfiguration sessionConfiguration) {
            scheduleRefresh();
        }

        /**
         * Session control changes are ignored. Only session events and configuration changes
         * schedule a refresh.
         */
        @Override
        public void onSessionControlChanged(SessionControl sessionControl) {
        }
    }
}
