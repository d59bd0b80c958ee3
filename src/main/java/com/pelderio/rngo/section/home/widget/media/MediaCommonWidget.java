/*
 * Hosts one child widget in R.id.container and swaps it to match the call state and the current
 * audio source. refreshWidget picks a PhoneWidget while a call is off-hook or ringing. Otherwise
 * it picks a tuner, storage or AUX widget from the current source, and replaceWidget commits a
 * change only when the child's class differs. Refreshes run on resume, and through posted
 * Runnables on call-state changes, SOURCE_CHANGED audio events and session events. Listeners are
 * added in onResume and removed in onPause, and onWidgetRefresh is forwarded to whichever child is
 * shown.
 */
package com.pelderio.rngo.section.home.widget.media;

import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.pelderio.rngo.section.dialer.CallStateReceiver;
import com.pelderio.rngo.section.home.widget.PhoneWidget;
import com.pelderio.rngo.section.home.widget.WidgetFragment;
import com.pelderio.rngo.section.media.MediaSourceHelper;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.api.audiosource.event.AudioSourceEvent;
import com.pelderio.roadcompanion.api.audiosource.event.AudioSourceEventListener;
import com.pelderio.roadcompanion.api.audiosource.facade.AudioSourceFacade;
import com.pelderio.roadcompanion.api.audiosource.facade.SourceType;
import com.pelderio.roadcompanion.api.audiosource.model.AudioSourceModel;
import com.pelderio.roadcompanion.api.session.event.SessionEvent;
import com.pelderio.roadcompanion.api.session.model.SessionModel;

/**
 * Common media widget
 */
public class MediaCommonWidget extends WidgetFragment
                                implements AudioSourceEventListener, CallStateReceiver.CallStateListener {

    /**
     * The state and number arguments are unused; refreshWidget reads the call state again from
     * CallStateReceiver.
     */
    @Override
    public void onCallStateChanged(int state, String number) {
        post(new Runnable() {
            @Override
            public void run() {
                refreshWidget();
            }
        });
    }

    /**
     * replaces the widget with the passed widget class
     *
     * @param newWidget WidgetFragment
     */
    private void replaceWidget(WidgetFragment newWidget) {
        // Skips when the fragment has no activity, is detached, or no widget matched the source.
        if (getActivity() != null && !isDetached() && newWidget != null) {
            WidgetFragment currentWidget = getCurrentWidget();
            // Comparing classes keeps an existing child of the same type, so repeated refreshes
            // for one source do not recreate it.
            boolean invalidate = (currentWidget == null)
                    || (currentWidget.getClass() != newWidget.getClass());

            if (invalidate) {
                // The new child shares this host's view model.
                newWidget.setViewModel(getViewModel());

                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.container, newWidget);
                // commitAllowingStateLoss lets the swap go through even after the host's state has
                // been saved, where commit would throw.
                fragmentTransaction.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Shows the source widget for the given source type
     *
     * @param audioSourceType audioSourceType
     */
    private void showSourceWidget(SourceType audioSourceType) {
        WidgetFragment newWidget = null;

        // A source type matching none of the checks leaves newWidget null, and replaceWidget then
        // keeps the current child.
        if (SourceType.isTunerSource(audioSourceType)) {
            // tuner source, shows tuner widget
            newWidget = new TunerWidget();
        } else if (MediaSourceHelper.isBtasSource(audioSourceType)
            || (MediaSourceHelper.isUsbOrCdSource(audioSourceType))) {
            // device source, shows media storage widget
            newWidget = new MediaStorageWidget();
        } else if (MediaSourceHelper.isAuxInSource(audioSourceType)) {
            newWidget = new AuxWidget();
        }

        replaceWidget(newWidget);
    }

    private WidgetFragment getCurrentWidget() {
        WidgetFragment currentWidget = null;

        // Returns null when the container is empty or holds a fragment that is not a
        // WidgetFragment.
        Fragment currentFragment
            = getChildFragmentManager().findFragmentById(R.id.container);
        if (currentFragment instanceof WidgetFragment) {
            currentWidget = (WidgetFragment) currentFragment;
        }

        return currentWidget;
    }

    /**
     * Updates the source widget according to the current source
     */
    private void updateSourceWidget() {
        AudioSourceModel audioSourceModel
            = AudioSourceFacade.getAudioSourceModel();
        SourceType currentSource = audioSourceModel.currentSource();

        // A null source changes nothing.
        if (currentSource != null) {
            showSourceWidget(currentSource);
        }
    }

    private void refreshWidget() {
        // The call check runs only when CallStateReceiver is registered; otherwise the source
        // widget is chosen.
        if (CallStateReceiver.isRegistered() &&
            ((CallStateReceiver.getInstance().getCallState() == TelephonyManager.CALL_STATE_OFFHOOK) ||
            (CallStateReceiver.getInstance().getCallState() == TelephonyManager.CALL_STATE_RINGING))
        ) {
            WidgetFragment twilightWidget = new PhoneWidget();
            replaceWidget(twilightWidget);
        } else {
            updateSourceWidget();
        }
    }

    @Override
    public void onWidgetRefresh() {
        // Forwards to the child, e.g. AuxWidget opens its source dialog; does nothing when there
        // is no child.
        WidgetFragment currentWidget = getCurrentWidget();

        if (currentWidget != null) {
            currentWidget.onWidgetRefresh();
        }
    }

    @Override
    public void onAudioSourceEvent(AudioSourceEvent event, AudioSourceModel model) {
        post(new Runnable() {
            @Override
            public void run() {
                // Only SOURCE_CHANGED triggers a refresh; all other audio events are ignored.
                switch (event) {
                    case SOURCE_CHANGED:
                        refreshWidget();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        // Only the empty container is inflated here; refreshWidget adds the child from onResume.
        View root = inflater.inflate(
                R.layout.fragment_media_common_widget,
                container,
                false
        );

        return root;
    }

    @Override
    public void onPause() {
        super.onPause();

        AudioSourceModel audioSourceModel
                = AudioSourceFacade.getAudioSourceModel();
        audioSourceModel.unregisterEventListener(this);

        // The call listener is removed only while the receiver is registered, matching the
        // conditional add in onResume.
        if (CallStateReceiver.isRegistered())
            CallStateReceiver.getInstance().removeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        AudioSourceModel audioSourceModel
                = AudioSourceFacade.getAudioSourceModel();
        audioSourceModel.registerEventListener(this);

        if (CallStateReceiver.isRegistered())
            CallStateReceiver.getInstance().addListener(this);

        // Refreshing on resume picks up call and source changes that happened while no listener
        // was registered.
        refreshWidget();
    }

    @Override
    protected void onSessionEvent(SessionEvent event, SessionModel model) {
        super.onSessionEvent(event, model);

        // Session changes also refresh the child, after the base class has handled the event.
        post(new Runnable() {
            @Override
            public void run() {
                refreshWidget();
            }
        });
    }
}
