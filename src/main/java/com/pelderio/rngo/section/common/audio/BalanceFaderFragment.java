/*
 * Hosts the balance and fader view, and on resume makes the amplifier report fresh values. It
 * first sends the fader one step away from its current value, then sends the original value back
 * once the car has reported the step. onResume creates and registers new session and amplifier
 * listeners, calls pushBalanceValues, then redraws; onPause unregisters the listeners and nulls
 * their fields. The faderAdjusted flag is shared by pushBalanceValues and the amplifier listener
 * and is set by the first FADER_VALUE_CHANGED. Once it is set, later resumes of this instance send
 * nothing.
 */
package com.pelderio.rngo.section.common.audio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelderio.rngo.section.SectionFragment;
import com.pelderio.rngo.util.AudioLevels;
import com.pelderio.rngo.view.BalanceFaderConfigView;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.api.amplifier.event.AmplifierEvent;
import com.pelderio.roadcompanion.api.amplifier.event.AmplifierEventListener;
import com.pelderio.roadcompanion.api.amplifier.facade.AmplifierFacade;
import com.pelderio.roadcompanion.api.amplifier.model.AmplifierModel;
import com.pelderio.roadcompanion.api.session.event.SessionEvent;
import com.pelderio.roadcompanion.api.session.event.SessionEventListener;
import com.pelderio.roadcompanion.api.session.facade.SessionFacade;
import com.pelderio.roadcompanion.api.session.model.SessionConfiguration;
import com.pelderio.roadcompanion.api.session.model.SessionControl;
import com.pelderio.roadcompanion.api.session.model.SessionModel;

public class BalanceFaderFragment extends SectionFragment {

    /**
     * Set in onCreateView; the listeners and refreshBalanceView dereference it, so they rely on
     * the view existing.
     */
    private  BalanceFaderConfigView balanceFaderView;

    private BalanceSessionListener sessionListener;
    private  BalanceAmplifierListener amplifierListener;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.settings_balancefader, container, false);

        // The reset label is only handed to the config view; this fragment does nothing else with
        // it.
        balanceFaderView = (BalanceFaderConfigView) view.findViewById(R.id.settings_ampli_balancefader_image);

        TextView resetbutton = (TextView) view.findViewById(R.id.resetBalanceFader);
        balanceFaderView.setResetButton(resetbutton);

        return view;
    }
    /**
     * Neither onPause nor onResume resets this, so the step-off sequence runs at most once per
     * fragment instance.
     */
    private boolean faderAdjusted = false;
    /** The car's levels on opening, sent back once the car has reported the fader one step off. */
    private AudioLevels openingLevels;

    private class BalanceAmplifierListener implements AmplifierEventListener {
        @Override
        public void onAmpliEvent(final AmplifierEvent event, AmplifierModel model) {
             // Checked on the callback thread before posting: events that arrive while the user
             // drags are dropped with no redraw, so the view is not redrawn under the finger.
             if (balanceFaderView.getDraggingActive()) {
                return;
            }
            postToMain(()-> {
                switch (event) {
                    case BALANCE_VALUE_CHANGED:
                        // A balance event is skipped without a redraw only after the fader round
                        // trip and while an apply is in progress; otherwise it falls through to
                        // the redraw below.
                        if (balanceFaderView.getTransmissionHelper().isApplying() && faderAdjusted) {
                            return;
                        }
                        break;
                 case FADER_VALUE_CHANGED:
                    // The first fader event marks the helper as synchronized. A pending
                    // transmission gets an extra redraw and is then cleared, and the redraw below
                    // still follows.
                    // The first one answers the fader sent one step off: the opening value goes
                    // back now that the model holds the step.
                    if (!faderAdjusted) {
                        balanceFaderView.getTransmissionHelper().requestApply(openingLevels, true);
                    }
                    faderAdjusted = true;
                    balanceFaderView.getTransmissionHelper().setFaderDirty(faderAdjusted);
                    if(balanceFaderView.getTransmissionHelper().isApplying()){
                         refreshBalanceView();
                         balanceFaderView.getTransmissionHelper().setApplying(false);
                    }
                    break;

                // Any other amplifier event is ignored and causes no redraw.
                default:
                    return;
                }
                refreshBalanceView();
            });
        }
    }

    private void pushBalanceValues() {
        // Returns at once after the first fader report, so a resume within the same instance
        // pushes nothing.
        if (faderAdjusted) {
            return;
        }
        balanceFaderView.getTransmissionHelper().setFaderDirty(faderAdjusted);
        // Read at resume time; the same two numbers become openingLevels below.
        final int balance = AmplifierFacade.getAmplifierModel().currentBalanceValue();
        final int fader   = AmplifierFacade.getAmplifierModel().currentFaderValue();
        // Steps down only at 5 and up otherwise: fader 5 sends 4, fader 2 sends 3, fader -5 sends
        // -4.
        int perturbedFader = (fader == 5) ? (fader - 1):(fader + 1);
        AudioLevels alNew = new AudioLevels(balance, perturbedFader);
        // Send a fader value one step off, then the current one, to force a refresh

        balanceFaderView.getTransmissionHelper().requestApply(alNew, true);
        AudioLevels alOld = new AudioLevels(balance, fader);
        // The real value is sent once the car has reported this one (FADER_VALUE_CHANGED), so it
        // is the one the amplifier ends on.
        openingLevels = alOld;
    }

    private class BalanceSessionListener implements SessionEventListener {
        @Override
        public void onSessionConfigurationChanged(SessionConfiguration sessionConfiguration) {

        }

        @Override
        public void onSessionControlChanged(SessionControl sessionControl) {

        }

        @Override
        public void onSessionEvent(SessionEvent sessionEvent, SessionModel sessionModel) {
            // Any session event, whatever its kind, only triggers a redraw.
            postToMain(new Runnable() {
                @Override
                public void run() {
                    refreshBalanceView();
                }
            });
        }
    }

    /**
     * Every redraw path funnels through here; it only invalidates the config view.
     */
    protected void refreshBalanceView() {
        balanceFaderView.invalidate();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Fields are nulled after unregistering, so a repeated onPause skips listeners already
        // removed.
        if (sessionListener != null) {
            SessionFacade.getSessionModel().unregisterSessionEventListener(sessionListener);
            sessionListener = null;
        }
        if(amplifierListener != null) {
            AmplifierFacade.getAmplifierModel().unregisterEventListener(amplifierListener);
            amplifierListener = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // New listener objects are created on each resume, and both are registered before
        // pushBalanceValues so that the amplifier's reply to the step-off value is heard.
        sessionListener = new BalanceSessionListener();
        SessionFacade.getSessionModel().registerSessionEventListener(sessionListener);
        amplifierListener = new BalanceAmplifierListener();
        AmplifierFacade.getAmplifierModel().registerEventListener(amplifierListener);
        pushBalanceValues();
        refreshBalanceView();
    }
}
