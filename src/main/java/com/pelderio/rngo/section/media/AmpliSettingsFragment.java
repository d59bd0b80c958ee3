/*
 * Shows the amplifier and audio settings screen as a list of setting rows whose set, order and
 * enabled state follow the head-unit session, whether DAB is fitted, and the tuner. onCreateView
 * builds every row object once and an initial list. onResume recomputes the rows and their enabled
 * flags from the session model, sets the traffic checkbox, and registers three listeners that
 * onPause removes again. Listener callbacks hand their UI work to postToMain. Clicking a row opens
 * its dialog, switches the traffic announcement function, or, for the two station-list rows, makes
 * the matching waveband active before asking the tuner to update its station list.
 */
package com.pelderio.rngo.section.media;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelderio.rngo.RoadCompanionApplication;
import com.pelderio.rngo.di.ServiceLocator;
import com.pelderio.rngo.section.common.audio.AuxInputLevelFragment;
import com.pelderio.rngo.section.common.audio.BalanceFaderFragment;
import com.pelderio.rngo.section.common.audio.BassTrebleFragment;
import com.pelderio.rngo.section.common.audio.NavigationInstructionsFragment;
import com.pelderio.rngo.section.common.audio.RingtoneSourceFragment;
import com.pelderio.rngo.section.common.audio.RingtoneVolumeFragment;
import com.pelderio.rngo.section.common.audio.TunerAnnouncementsFragment;
import com.pelderio.rngo.section.common.list.SettingAdapter;
import com.pelderio.rngo.section.common.list.SettingItem;
import com.pelderio.rngo.section.common.list.SettingItemType;
import com.pelderio.rngo.section.common.list.SettingSelectionHandler;
import com.pelderio.rngo.section.common.settings.BluetoothVolumeFragment;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.api.amplifier.event.AmplifierEvent;
import com.pelderio.roadcompanion.api.amplifier.event.AmplifierEventListener;
import com.pelderio.roadcompanion.api.amplifier.facade.AmplifierFacade;
import com.pelderio.roadcompanion.api.amplifier.model.AmplifierModel;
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
import com.pelderio.roadcompanion.api.session.model.SessionStatus;
import com.pelderio.roadcompanion.api.tuner.event.TunerEvent;
import com.pelderio.roadcompanion.api.tuner.event.TunerEventListener;
import com.pelderio.roadcompanion.api.tuner.facade.TunerFacade;
import com.pelderio.roadcompanion.api.tuner.facade.TunerWorkState;
import com.pelderio.roadcompanion.api.tuner.facade.WavebandType;
import com.pelderio.roadcompanion.api.tuner.model.TunerModel;

import java.util.ArrayList;
import java.util.List;

public class AmpliSettingsFragment extends SettingSelectionHandler<SettingItem> {
    private static final String TAG = "RC-" + AmpliSettingsFragment.class.getSimpleName();

    /**
     * The list shown by the adapter. It is set in onCreateView and afterwards changed only in
     * place by refreshDabItems, so the object given to SettingAdapter is kept.
     */
    private List<SettingItem> items;

    /**
     * Each row is created once in createItems and kept in its own field, so click handling and
     * refreshes can find a row by identity whether or not it is currently in items.
     */
    private SettingItem balanceFaderItem;
    private SettingItem bassTrebleItem;
    private SettingItem navigationInstructionsItem;
    private SettingItem bluetoothVolumeItem;
    private SettingItem auxInputLevelItem;
    private SettingItem trafficAnnouncementItem;
    private SettingItem digitalAnnouncementsItem;
    private SettingItem updateFmListItem, updateDrListItem;
    private SettingItem ringtoneVolumeItem;
    private SettingItem phoneRingtoneItem;

    /**
     * Created once per fragment so that onPause unregisters the very instances onResume
     * registered.
     */
    private AmplifierEventListener amplifierEventListener = new AmpliEventListener();
    private TunerEventListener tunerEventListener = new TunerListener();
    private SessionEventListener sessionEventListener = new SessionListener();

    /**
     * On an initialized session every row is enabled, and then the two station-list rows are
     * narrowed to whether the FM1 and DR1 sources are available. The enable loop must run before
     * those two calls, or it would switch them back on. Any other status disables every listed
     * row. The loops walk only the current items, so callers run refreshDabItems first to settle
     * which rows are listed.
     */
    private void updateSessionItems(SessionStatus sessionStatus) {
        if (sessionStatus == SessionStatus.SESSION_INITIALIZED) {
            for (SettingItem item : items) {
                item.setEnabled(true);
            }
            updateFmListItem.setEnabled(AudioSourceFacade.getAudioSourceModel().isSourceAvailable(SourceType.FM1));
            updateDrListItem.setEnabled(AudioSourceFacade.getAudioSourceModel().isSourceAvailable(SourceType.DR1));
        } else {
            for (SettingItem item : items) {
                item.setEnabled(false);
            }
        }

        getAdapter().notifyDataSetChanged();
    }

    /**
     * While the session is not initialized the DAB rows are shown; once it is initialized, they
     * are shown only if the configuration reports DAB fitted. Example: an initialized session with
     * isDabFitted false gives false, so the digital announcements and DR update rows are dropped,
     * leaving 8 rows, or 9 with navigation instructions. An initialized session with a null config
     * also hides them.
     */
    private void refreshDabItems(SessionStatus sessionStatus, SessionConfiguration config) {

        List<SettingItem> itemList = buildItemList(
                sessionStatus != SessionStatus.SESSION_INITIALIZED || config != null && config.isDabFitted());

        // A fresh list holding the same row objects in the same order compares equal, so the
        // adapter is notified only when rows were actually added or removed.
        if (!itemList.equals(items)) {
            items.clear();
            items.addAll(itemList);
            getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * STATION_LIST_UPDATING shows the update overlay, and the cancelled, completed and error
     * states hide it. Every other state returns without posting anything. The change goes through
     * postToMain because TunerListener calls this from its callback.
     */
    private void handleTunerWorkState(final TunerWorkState state) {
        Runnable runnable;

        if (state == TunerWorkState.STATION_LIST_UPDATING) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    setContentLayout(R.layout.media_tuner_stationlist_update_overlay, true);
                }
            };
        } else if (state == TunerWorkState.STATION_LIST_UPDATE_CANCELLED
                || state == TunerWorkState.STATION_LIST_UPDATE_COMPLETED
                || state == TunerWorkState.STATION_LIST_UPDATE_ERROR) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    hideOverlay();
                }
            };

        } else {
            return;
        }

        postToMain(runnable);
    }

    /**
     * One-shot listener for a pending source switch. It waits until a SOURCE_CHANGED event leaves
     * its target source current, then starts the station-list update and removes itself, so later
     * source changes trigger no further updates.
     */
    private class AudioSourceChangeListener implements AudioSourceEventListener {
        private SourceType sourceType;

        public AudioSourceChangeListener(SourceType sourceType) {
            this.sourceType = sourceType;
        }

        @Override
        public void onAudioSourceEvent(AudioSourceEvent audioSourceEvent, AudioSourceModel audioSourceModel) {
            // The current source is read from the facade's model, not from the model passed in.
            // Other event kinds, and changes to other sources, are ignored and leave the listener
            // registered.
            if (audioSourceEvent == AudioSourceEvent.SOURCE_CHANGED
                    && AudioSourceFacade.getAudioSourceModel().currentSource() == sourceType) {

                // Syncs the overlay with the tuner's present state before requesting the update.
                // The overlay for the new update appears when a TUNERWORKSTATE_CHANGED event
                // reports STATION_LIST_UPDATING.
                handleTunerWorkState(TunerFacade.getTunerModel().currentTunerWorkState());
                TunerFacade.getInstance().requestStationListUpdate();
                AudioSourceFacade.getAudioSourceModel().unregisterEventListener(this);
            }
        }
    }

    // Station list update needs the waveband active: switch to its first bank first if necessary
    private void switchToWaveband(WavebandType type) {

        // Either bank counts as the waveband being active, but only bank 1 is checked for
        // availability and used as the switch target. When bank 1 is unavailable, the click does
        // nothing.
        SourceType firstBank = SourceType.getSourceTypeForWavebandAndBank(type, 1);
        SourceType secondBank = SourceType.getSourceTypeForWavebandAndBank(type, 2);

        if (AudioSourceFacade.getAudioSourceModel().isSourceAvailable(firstBank)) {

            SourceType currentSource = AudioSourceFacade.getAudioSourceModel().currentSource();
            // Example: FM clicked while FM bank 2 plays goes straight to the update. FM clicked
            // while a DR source plays switches to FM bank 1 first and updates once the change
            // event arrives.
            if (currentSource != firstBank && currentSource != secondBank) {
                // The listener is registered before switchToAudioSource, so a SOURCE_CHANGED event
                // fired during the switch call is not missed.
                AudioSourceEventListener listener = new AudioSourceChangeListener(firstBank);
                AudioSourceFacade.getAudioSourceModel().registerEventListener(listener);

                AudioSourceFacade.getInstance().switchToAudioSource(firstBank);
            } else {
                handleTunerWorkState(TunerFacade.getTunerModel().currentTunerWorkState());
                TunerFacade.getInstance().requestStationListUpdate();
            }
        }
    }

    /**
     * Reads the item fields, so createItems must have run first. The row order is fixed, and
     * each call returns a new list that refreshDabItems compares with the shown one.
     */
    private List<SettingItem> buildItemList(boolean dabFitted) {
        List<SettingItem> items = new ArrayList<>();
        items.add(balanceFaderItem);
        items.add(bassTrebleItem);
        // Navigation instructions are listed only if the playback controller reports ready when
        // the list is built. A later change in readiness shows only after the next rebuild.
        if (ServiceLocator.getPlaybackController().isReady()) {
            items.add(navigationInstructionsItem);
        }
        items.add(bluetoothVolumeItem);
        items.add(auxInputLevelItem);
        items.add(trafficAnnouncementItem);
        // The two DAB-dependent rows sit at separate positions, so each is guarded on its own to
        // keep the fixed order.
        if (dabFitted) {
            items.add(digitalAnnouncementsItem);
        }
        items.add(updateFmListItem);
        if (dabFitted) {
            items.add(updateDrListItem);
        }
        items.add(ringtoneVolumeItem);
        items.add(phoneRingtoneItem);

        return items;
    }

    /**
     * Builds every row object whether or not it will be listed. The row type sets how each row is
     * drawn, and CHECKBOX is used only for the traffic row, whose checked state onItemClicked
     * reads.
     */
    private void createItems() {
        balanceFaderItem = new SettingItem(getString(R.string.settings_ampli_balancefader),
                SettingItemType.WITH_ARROW);
        bassTrebleItem = new SettingItem(getString(R.string.settings_ampli_basstreble),
                SettingItemType.WITH_ARROW);
        navigationInstructionsItem = new SettingItem(getString(R.string.settings_navigationinstructions),
                SettingItemType.WITH_ARROW_ENABLED);
        bluetoothVolumeItem = new SettingItem(getString(R.string.settings_app_bluetooth_volume),
                SettingItemType.WITH_ARROW_ENABLED);
        auxInputLevelItem = new SettingItem(getString(R.string.settings_ampli_auxinputlevel),
                SettingItemType.WITH_ARROW_ENABLED);
        trafficAnnouncementItem = new SettingItem(getString(R.string.settings_itraffic),
                SettingItemType.CHECKBOX);
        digitalAnnouncementsItem = new SettingItem(getString(R.string.settings_ampli_digitalannouncements),
                SettingItemType.WITH_ARROW);
        updateFmListItem = new SettingItem(getString(R.string.settings_ampli_updatelistfm),
                SettingItemType.PLAIN);
        updateDrListItem = new SettingItem(getString(R.string.settings_ampli_updatelistdr),
                SettingItemType.PLAIN);
        ringtoneVolumeItem = new SettingItem(getString(R.string.settings_phone_volume_ringtone),
                SettingItemType.WITH_ARROW_ENABLED);
        phoneRingtoneItem = new SettingItem(getString(R.string.settings_phone_ringtone),
                SettingItemType.WITH_ARROW_ENABLED);
    }

    @Override
    protected void onItemClicked(@NonNull SettingItem item, Bundle args) {
        // Disabled rows ignore clicks, so while the session is not initialized no dialog opens and
        // no tuner call is made.
        if(!item.isEnabled()) return;

        // Each branch matches one row field. Dialog rows open their fragment through openDialog,
        // and the two update rows go through switchToWaveband.
        if(item.equals(balanceFaderItem)) {
            openDialog(new BalanceFaderFragment());

        } else if(item == bassTrebleItem) {
            openDialog(new BassTrebleFragment());

        } else if (item == ringtoneVolumeItem) {
            openDialog(new RingtoneVolumeFragment());

        } else if(item.equals(navigationInstructionsItem)) {
            openDialog(new NavigationInstructionsFragment());

        } else if(item.equals(bluetoothVolumeItem)) {
            openDialog(new BluetoothVolumeFragment());

        } else if(item.equals(auxInputLevelItem)) {
            openDialog(new AuxInputLevelFragment());

        } else if(item.equals(digitalAnnouncementsItem)) {
            openDialog(new TunerAnnouncementsFragment());

        } else if(item.equals(updateFmListItem)) {
            switchToWaveband(WavebandType.FM);

        } else if(item.equals(updateDrListItem)) {
            switchToWaveband(WavebandType.DR);

        } else if (item.equals(phoneRingtoneItem)) {
            openDialog(new RingtoneSourceFragment());

        } else {
            // Of the listed rows, only the traffic row reaches this branch. Its checked state is
            // read after super.onItemClicked has run and is sent to the tuner as enable or
            // disable.
            SettingItem oldItem = trafficAnnouncementItem;

            super.onItemClicked(item, args);

            if(item == oldItem) {
                if(trafficAnnouncementItem.isChecked()) {
                    TunerFacade.getInstance().enableTrafficAnnouncementFunction();
                } else {
                    TunerFacade.getInstance().disableTrafficAnnouncementFunction();
                }
            }
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The rows need getString, so they are created here.
        View root = super.onCreateView(inflater, container, savedInstanceState);

        // createItems must come before buildItemList, which reads the row fields.
        createItems();

        // The list starts with the DAB rows included, and onResume then trims it to the session's
        // actual configuration.
        items = buildItemList(true /* has DAB feature*/);
        setAdapter(new SettingAdapter(items, getActivity()));
        return root;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the three listeners registered in onResume, so no callbacks reach the fragment
        // while it is paused.
        AmplifierFacade.getAmplifierModel().unregisterEventListener(amplifierEventListener);
        TunerFacade.getTunerModel().unregisterEventListener(tunerEventListener);
        SessionFacade.getSessionModel().unregisterSessionEventListener(sessionEventListener);
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.settings_ampli_title);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The configuration is fetched only for an initialized session. refreshDabItems runs
        // before updateSessionItems so the enabled flags are applied to the final row set.
        SessionModel sessionModel = SessionFacade.getSessionModel();
        SessionConfiguration currentSessionConfiguration = sessionModel.isSessionInitialized() ? sessionModel.currentSessionConfigParams() : null;
        refreshDabItems(sessionModel.currentSessionStatus(), currentSessionConfiguration);
        updateSessionItems(SessionFacade.getSessionModel().currentSessionStatus());

        // With an initialized session, the tuner model gives the traffic state. Otherwise the
        // stored preference is used, and it defaults to unchecked when it was never saved.
        trafficAnnouncementItem.setChecked(SessionFacade.getSessionModel().isSessionInitialized() ?
                TunerFacade.getTunerModel().isTrafficAnnouncementFunctionEnabled() : RoadCompanionApplication.getSharedPreferences().getBoolean("modeldata_tuner_itraffic", false));

        // An update already running keeps its overlay visible; any other state clears an overlay
        // left over from before.
        if(TunerFacade.getTunerModel().currentTunerWorkState() != TunerWorkState.STATION_LIST_UPDATING) {
            hideOverlay();
        }

        // Listeners are registered last, after the rows already reflect the current state.
        AmplifierFacade.getAmplifierModel().registerEventListener(amplifierEventListener);
        TunerFacade.getTunerModel().registerEventListener(tunerEventListener);
        SessionFacade.getSessionModel().registerSessionEventListener(sessionEventListener);
    }

    private class AmpliEventListener implements AmplifierEventListener {

        @Override
        public void onAmpliEvent(AmplifierEvent amplifierEvent, AmplifierModel amplifierModel) {
            // Only aux input level changes matter here. The redraw is posted so the adapter is
            // touched through postToMain.
            if(amplifierEvent == AmplifierEvent.AUX_INPUT_LEVEL_CHANGED) {
                postToMain(new Runnable() {
                    @Override
                    public void run() {
                        getAdapter().notifyDataSetChanged();
                    }
                });
            }
        }
    }

    private class TunerListener implements TunerEventListener {

        @Override
        public void onTunerEvent(TunerEvent tunerEvent, final TunerModel tunerModel) {
            // A radio settings change resyncs the traffic checkbox with the tuner model passed to
            // the callback, then redraws.
            if(tunerEvent == TunerEvent.RADIOSETTINGS_CHANGED) {
                postToMain(new Runnable() {
                    @Override
                    public void run() {
                        trafficAnnouncementItem.setChecked(tunerModel.isTrafficAnnouncementFunctionEnabled());
                        getAdapter().notifyDataSetChanged();
                    }
                });
            }

            // Checked independently of the branch above; handleTunerWorkState does its own
            // posting.
            if(tunerEvent == TunerEvent.TUNERWORKSTATE_CHANGED) {
                handleTunerWorkState(tunerModel.currentTunerWorkState());
            }
        }
    }

    private class SessionListener implements SessionEventListener {
        @Override
        public void onSessionEvent(SessionEvent sessionEvent, final SessionModel sessionModel) {
            // Every session event, of any kind, hides the overlay and repeats the onResume
            // refresh, reading status and configuration from the model given to the callback.
            postToMain(new Runnable() {
                @Override
                public void run() {
                    hideOverlay();

                    SessionConfiguration currentSessionConfiguration = sessionModel.isSessionInitialized() ? sessionModel.currentSessionConfigParams() : null;
                    refreshDabItems(sessionModel.currentSessionStatus(), currentSessionConfiguration);
                    updateSessionItems(sessionModel.currentSessionStatus());
                }
            });
        }
        /**
         * These callbacks do nothing; the row set changes only through onSessionEvent and
         * onResume.
         */
        @Override
        public void onSessionControlChanged(SessionControl sessionControl) {}
        @Override
        public void onSessionConfigurationChanged(SessionConfiguration sessionConfiguration) {}
    }
}
