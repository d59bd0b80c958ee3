/*
 * Shows a three-choice radio list for the amplifier's aux input level and sends the user's choice
 * through the amplifier facade. onCreateView builds the low, mid and high items and the adapter.
 * onResume then sets the check mark and the enabled state, and registers an amplifier listener and
 * a session listener; onPause removes both. Check marks come from the amplifier model while a
 * session is initialized, and from a stored preference otherwise. Items are enabled only while the
 * session status is SESSION_INITIALIZED, and listener callbacks do their UI work inside
 * postToMain.
 */
package com.pelderio.rngo.section.common.audio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.pelderio.rngo.RoadCompanionApplication;
import com.pelderio.rngo.section.common.list.SettingAdapter;
import com.pelderio.rngo.section.common.list.SettingItem;
import com.pelderio.rngo.section.common.list.SettingItemType;
import com.pelderio.rngo.section.common.list.SettingSelectionHandler;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.api.amplifier.event.AmplifierEvent;
import com.pelderio.roadcompanion.api.amplifier.event.AmplifierEventListener;
import com.pelderio.roadcompanion.api.amplifier.facade.AmplifierFacade;
import com.pelderio.roadcompanion.api.amplifier.facade.AuxInputLevel;
import com.pelderio.roadcompanion.api.amplifier.model.AmplifierModel;
import com.pelderio.roadcompanion.api.session.event.SessionEvent;
import com.pelderio.roadcompanion.api.session.event.SessionEventListener;
import com.pelderio.roadcompanion.api.session.facade.SessionFacade;
import com.pelderio.roadcompanion.api.session.model.SessionConfiguration;
import com.pelderio.roadcompanion.api.session.model.SessionControl;
import com.pelderio.roadcompanion.api.session.model.SessionModel;
import com.pelderio.roadcompanion.api.session.model.SessionStatus;

import java.util.ArrayList;
import java.util.List;

public class AuxInputLevelFragment extends SettingSelectionHandler<SettingItem> {
    /**
     * Each listener is created once with the fragment and reused, so the instance unregistered in
     * onPause is the same one onResume registered.
     */
    private AuxLevelEventListener amplifierListener = new AuxLevelEventListener();
    private SessionEventListener sessionListener = new AuxSessionListener();

    /**
     * Assigned in onCreateView; refreshChecked, applySessionStatus and onItemClicked all read
     * these fields, so they depend on the view having been created first.
     */
    private SettingItem lowLevelItem;
    private SettingItem midLevelItem;
    private SettingItem highLevelItem;

    @Override
    protected void onItemClicked(@NonNull SettingItem item, Bundle bundle) {
        // Disabled items (all three while no session is initialized) are ignored and the screen
        // stays open; an enabled click always ends in goBack.
        if (!item.isEnabled()) return;

        // A change is sent only when the clicked level differs from the amplifier's current one.
        // Picking the level already in use just goes back. The check marks are not touched here;
        // they follow the AUX_INPUT_LEVEL_CHANGED event through refreshChecked.
        AuxInputLevel currentLevel = AmplifierFacade.getAmplifierModel().currentAuxInputLevel();

        // Example: the amplifier reports MID and the user taps the low item, so LOW is sent;
        // tapping the mid item sends nothing.
        if (item.equals(lowLevelItem) && currentLevel != AuxInputLevel.LOW) {
            AmplifierFacade.getInstance().changeAuxInputLevel(AuxInputLevel.LOW);
        }
        if (item.equals(midLevelItem) && currentLevel != AuxInputLevel.MID) {
            AmplifierFacade.getInstance().changeAuxInputLevel(AuxInputLevel.MID);
        }
        if (item.equals(highLevelItem) && currentLevel != AuxInputLevel.HIGH) {
            AmplifierFacade.getInstance().changeAuxInputLevel(AuxInputLevel.HIGH);
        }
        goBack();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // build items
        List<SettingItem> items = new ArrayList<>();

        // Items are added LOW, MID, HIGH, which is the row order; none is checked or disabled yet,
        // as onResume does that.
        lowLevelItem = new SettingItem(getString(R.string.settings_ampli_commonvalue_low), SettingItemType.RADIOBUTTON);
        items.add(lowLevelItem);
        midLevelItem = new SettingItem(getString(R.string.settings_ampli_commonvalue_middle), SettingItemType.RADIOBUTTON);
        items.add(midLevelItem);
        highLevelItem = new SettingItem(getString(R.string.settings_ampli_commonvalue_high), SettingItemType.RADIOBUTTON);
        items.add(highLevelItem);

        SettingAdapter adapter = new SettingAdapter(items, getActivity());
        setAdapter(adapter);

        return view;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.settings_ampli_auxinputlevel);
    }

    @Override
    public void onPause() {
        super.onPause();
        // With both listeners removed, events stop touching the items and the adapter while the
        // fragment is paused.
        AmplifierFacade.getAmplifierModel().unregisterEventListener(amplifierListener);
        SessionFacade.getSessionModel().unregisterSessionEventListener(sessionListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks and enabled state are filled in before the listeners are registered, so the list
        // matches the models on return even if no event arrives; one notifyDataSetChanged redraws
        // both changes.
        refreshChecked();
        applySessionStatus(SessionFacade.getSessionModel().currentSessionStatus());
        getAdapter().notifyDataSetChanged();
        AmplifierFacade.getAmplifierModel().registerEventListener(amplifierListener);
        SessionFacade.getSessionModel().registerSessionEventListener(sessionListener);
    }

    private class AuxLevelEventListener implements AmplifierEventListener {
        @Override
        public void onAmpliEvent(AmplifierEvent event, AmplifierModel model) {
            // Other amplifier events are ignored, and the passed model is not read; refreshChecked
            // fetches the model again through the facade.
            if (event == AmplifierEvent.AUX_INPUT_LEVEL_CHANGED) {
                postToMain(new Runnable() {
                    @Override
                    public void run() {
                        refreshChecked();
                        getAdapter().notifyDataSetChanged();
                    }
                });
            }
        }
    }

    private class AuxSessionListener implements SessionEventListener {

        @Override
        public void onSessionConfigurationChanged (SessionConfiguration sessionConfig) {
        }

        @Override
        public void onSessionControlChanged (SessionControl sessionControl) {
        }

        @Override
        public void onSessionEvent(SessionEvent arg0, SessionModel model) {
            // Any session event re-reads the status from the passed model and updates only the
            // enabled state; check marks are left as they are.
            postToMain(new Runnable() {
                @Override
                public void run() {
                    final SessionStatus status = model.currentSessionStatus();
                    applySessionStatus(status);
                    getAdapter().notifyDataSetChanged();
                }
            });

        }
    }

    /**
     * Only SESSION_INITIALIZED enables the items; every other status, including null, disables all
     * three.
     */
    private void applySessionStatus(final SessionStatus status) {
        final boolean isInit;
        if (status == SessionStatus.SESSION_INITIALIZED) {
            isInit = true;
        } else {
            isInit = false;
        }
        lowLevelItem.setEnabled(isInit);
        midLevelItem.setEnabled(isInit);
        highLevelItem.setEnabled(isInit);
    }

    private void refreshChecked() {
        // All three are cleared first so that only the matched level ends up checked; a level
        // matching none of the three cases leaves all unchecked.
        lowLevelItem.setChecked(false);
        midLevelItem.setChecked(false);
        highLevelItem.setChecked(false);
        // The preference stores an enum ordinal and defaults to MID's ordinal when absent; it is
        // used as an index into values(), so a stored number outside that range throws
        // ArrayIndexOutOfBoundsException.
        AuxInputLevel level = AuxInputLevel.values()[RoadCompanionApplication.getSharedPreferences().getInt("modeldata_amplifier_auxinputlevel", AuxInputLevel.MID.ordinal())];
        // A live session overrides the stored value with the amplifier model's current level.
        if(SessionFacade.getSessionModel().isSessionInitialized()){
            level = AmplifierFacade.getAmplifierModel().currentAuxInputLevel();
        }
        switch(level) {
            case LOW:
                lowLevelItem.setChecked(true);
                break;
            case MID:
                midLevelItem.setChecked(true);
                break;
            case HIGH:
                highLevelItem.setChecked(true);
                break;
        }
    }
}
