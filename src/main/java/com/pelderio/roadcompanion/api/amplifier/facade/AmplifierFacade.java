/*
 * Keeps a singleton amplifier model in step with the head unit and turns caller requests into
 * outgoing commands. Incoming messages pass through MessageDispatcher. It switches on each
 * message's uid, casts the message and hands it to an on* handler that writes the shared
 * MutableAmplifierModel. The change*, enable*, disable*, start* and end* methods check their
 * arguments, build a command and send it. They often fill fields they leave unchanged from the
 * model, and they never write the model themselves, so the model only moves when the head unit
 * reports back. SessionStateListener starts the first round of queries when the session reports
 * SESSION_INITIALIZED.
 */
package com.pelderio.roadcompanion.api.amplifier.facade;

import com.pelderio.roadcompanion.a.command.InterruptModeStatus;
import com.pelderio.roadcompanion.a.command.AvrcpSettingIndication;
import com.pelderio.roadcompanion.a.command.AvrcpSettingSet;
import com.pelderio.roadcompanion.a.command.AvrcpSettingStatus;
import com.pelderio.roadcompanion.a.command.BalanceIndication;
import com.pelderio.roadcompanion.a.command.BalanceStatus;
import com.pelderio.roadcompanion.a.command.BassIndication;
import com.pelderio.roadcompanion.a.command.BassStatus;
import com.pelderio.roadcompanion.a.command.FaderIndication;
import com.pelderio.roadcompanion.a.command.FaderStatus;
import com.pelderio.roadcompanion.a.command.InterruptionModeCodec.InterruptionMode;
import com.pelderio.roadcompanion.a.command.MBalanceGet;
import com.pelderio.roadcompanion.a.command.MBalanceSet;
import com.pelderio.roadcompanion.a.command.MBalanceStepSet;
import com.pelderio.roadcompanion.a.command.MBassGet;
import com.pelderio.roadcompanion.a.command.MBassSet;
import com.pelderio.roadcompanion.a.command.MBassStepSet;
import com.pelderio.roadcompanion.a.command.MFaderGet;
import com.pelderio.roadcompanion.a.command.MFaderSet;
import com.pelderio.roadcompanion.a.command.MFaderStepSet;
import com.pelderio.roadcompanion.a.command.MInterruptModeSet;
import com.pelderio.roadcompanion.a.command.MMuteSet;
import com.pelderio.roadcompanion.a.command.MPhoneSettingGet;
import com.pelderio.roadcompanion.a.command.MPhoneSettingSet;
import com.pelderio.roadcompanion.a.command.MSourceSettingGet;
import com.pelderio.roadcompanion.a.command.MSourceSettingSet;
import com.pelderio.roadcompanion.a.command.MTrebleGet;
import com.pelderio.roadcompanion.a.command.MTrebleSet;
import com.pelderio.roadcompanion.a.command.MTrebleStepSet;
import com.pelderio.roadcompanion.a.command.MVolumeGen2Get;
import com.pelderio.roadcompanion.a.command.MVolumeGen2Set;
import com.pelderio.roadcompanion.a.command.InterruptModeIndication;
import com.pelderio.roadcompanion.a.command.MuteIndication;
import com.pelderio.roadcompanion.a.command.MuteStatus;
import com.pelderio.roadcompanion.a.command.RingtoneSettingIndication;
import com.pelderio.roadcompanion.a.command.RingtoneSettingStatus;
import com.pelderio.roadcompanion.a.command.SourceSettingCodec.DefaultSetting;
import com.pelderio.roadcompanion.a.command.SourceSettingIndication;
import com.pelderio.roadcompanion.a.command.SourceSettingStatus;
import com.pelderio.roadcompanion.a.command.SwrcMuteIndication;
import com.pelderio.roadcompanion.a.command.TrebleSettingIndication;
import com.pelderio.roadcompanion.a.command.TrebleSettingStatus;
import com.pelderio.roadcompanion.a.command.VolumeGen2Indication;
import com.pelderio.roadcompanion.a.command.VolumeGen2Status;
import com.pelderio.roadcompanion.a.command.VolumeIndication;
import com.pelderio.roadcompanion.a.command.VolumeLimits;
import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.api.amplifier.model.AmplifierModel;
import com.pelderio.roadcompanion.api.amplifier.model.AudioMixingMode;
import com.pelderio.roadcompanion.api.amplifier.model.MutableAmplifierModel;
import com.pelderio.roadcompanion.api.audiosource.facade.AudioSourceFacade;
import com.pelderio.roadcompanion.api.audiosource.facade.SourceType;
import com.pelderio.roadcompanion.api.session.event.SessionEvent;
import com.pelderio.roadcompanion.api.session.event.SessionEventListener;
import com.pelderio.roadcompanion.api.session.facade.SessionFacade;
import com.pelderio.roadcompanion.api.session.model.SessionConfiguration;
import com.pelderio.roadcompanion.api.session.model.SessionControl;
import com.pelderio.roadcompanion.api.session.model.SessionModel;
import com.pelderio.roadcompanion.api.session.model.SessionStatus;
import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.service.MessageListener;
import com.pelderio.roadcompanion.service.PlatformAbstraction;
import com.pelderio.roadcompanion.service.RoadCompanionServiceFacade;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AmplifierFacade {

    /**
     * Inclusive bounds checked by changeBalance before any command is built; -5 and 5 are
     * accepted, -6 and 6 throw.
     */
    public static final int BALANCE_CENTERED = 0;
    public static final int BALANCE_LEFT = -5;
    public static final int BALANCE_RIGHT = 5;

    /**
     * Inclusive bounds checked by changeBass; the same relative-step scheme as balance applies
     * inside them.
     */
    public static final int BASS_DEFAULT = 0;
    public static final int BASS_MAX = 5;
    public static final int BASS_MIN = -5;

    /**
     * Inclusive fader bounds: FADER_REAR is the lower limit and FADER_FRONT the upper one in
     * changeFader's check.
     */
    public static final int FADER_CENTERED = 0;
    public static final int FADER_FRONT = 5;
    public static final int FADER_REAR = -5;

    /**
     * onMixLevel and onAudioMixingMode compare the reported mix level against
     * MIXLEVEL_PERCENTAGE_MAX to choose between mixing modes.
     */
    public static final int MIXLEVEL_PERCENTAGE_MAX = 100;
    public static final int MIXLEVEL_PERCENTAGE_MIN = 0;

    public static final int TREBLE_DEFAULT = 0;
    public static final int TREBLE_MAX = 5;
    public static final int TREBLE_MIN = -5;

    /**
     * Bounds for the ringing and communication volumes sent in MPhoneSettingSet; the per-type Gen2
     * volume is checked against the maps below instead.
     */
    public static final int VOLUME_MAX = 31;
    public static final int VOLUME_MIN = 0;

    /**
     * These fields hold the same map objects as VolumeLimits, which changeVolumeGen2 reads
     * directly, so both views always agree.
     */
    public static final Map<VolumeType, Short> VOLUME_GEN2_MAX = VolumeLimits.VOLUME_GEN2_MAX;
    public static final Map<VolumeType, Short> VOLUME_GEN2_MIN = VolumeLimits.VOLUME_GEN2_MIN;


    /**
     * Created eagerly by the static initializer, so the constructor's listener registrations run
     * once, when the class is first initialized.
     */
    private static final AmplifierFacade instance = new AmplifierFacade();

    /**
     * The single writable copy of the amplifier state: only the on* handlers run from
     * MessageDispatcher write it, and the change* methods read it to fill the fields they do not
     * change.
     */
    private final MutableAmplifierModel model = new MutableAmplifierModel();
    private final MessageListener messageListener;
    private final SessionEventListener sessionListener;

    /**
     * Must name exactly the uids the MessageDispatcher switch handles; a uid registered here
     * without a case reaches the default branch and throws.
     */
    private Set<Integer> messageIds = new HashSet<>();
    /**
     * Carries every outgoing command and the message listener registration; it is assigned before
     * either listener exists because SessionStateListener sends through it.
     */
    private RoadCompanionServiceFacade roadCompanionService;

    /**
     * Order matters: the uid set is filled and the service fetched before any listener is
     * registered, so a session event or message arriving right after registration finds both
     * ready.
     */
    private AmplifierFacade() {
        // IDs of the messages this facade listens for
        this.messageIds.add(131432);
        this.messageIds.add(133216);
        this.messageIds.add(133224);
        this.messageIds.add(132192);
        this.messageIds.add(132200);
        this.messageIds.add(133992);
        this.messageIds.add(134496);
        this.messageIds.add(134752);
        this.messageIds.add(134760);
        this.messageIds.add(134504);
        this.messageIds.add(134240);
        this.messageIds.add(134248);
        this.messageIds.add(132960);
        this.messageIds.add(132968);
        this.messageIds.add(132704);
        this.messageIds.add(132712);
        this.messageIds.add(131680);
        this.messageIds.add(131688);
        this.messageIds.add(132448);
        this.messageIds.add(132456);
        this.messageIds.add(131848);
        this.messageIds.add(131936);
        this.messageIds.add(131944);

        this.roadCompanionService = PlatformAbstraction.getRoadCompanionServiceFacade();

        this.sessionListener = new SessionStateListener();
        SessionFacade.getSessionModel().registerSessionEventListener(this.sessionListener);

        this.messageListener = new MessageDispatcher();
        // Registered last; from here on isRegisteredForMessage answers from the complete
        // messageIds set.
        this.roadCompanionService.addMessageListener(this.messageListener);
    }

    /**
     * Six queries covering phone, balance, fader, bass, treble and source settings; the model
     * holds these values only after the matching status or indication arrives through the
     * dispatcher.
     */
    private void sendInitialCommands() {
        roadCompanionService.sendCommand(new MPhoneSettingGet());
        roadCompanionService.sendCommand(new MBalanceGet());
        roadCompanionService.sendCommand(new MFaderGet());
        roadCompanionService.sendCommand(new MBassGet());
        roadCompanionService.sendCommand(new MTrebleGet());
        roadCompanionService.sendCommand(new MSourceSettingGet());
    }

    /**
     * Each pair of on* overloads below takes a status and an indication variant and writes the
     * same model field from either one.
     */
    private void onAvrcpEnabled(final AvrcpSettingIndication indication) {
        this.model.setAVRCPEnabled(indication.isAvrcpState());
    }

    private void onAvrcpEnabled(final AvrcpSettingStatus status) {
        this.model.setAVRCPEnabled(status.isAvrcpState());
    }

    private void onBalance(final BalanceIndication indication) {
        this.model.setBalanceValue(indication.getBalanceValue());
    }

    private void onBalance(final BalanceStatus status) {
        this.model.setBalanceValue(status.getBalanceValue());
    }

    private void onBass(final BassIndication indication) {
        this.model.setBassValue(indication.getBassValue());
    }

    private void onBass(final BassStatus status) {
        this.model.setBassValue(status.getBassValue());
    }

    private void onFader(final FaderIndication indication) {
        this.model.setFaderValue(indication.getFaderValue());
    }

    private void onFader(final FaderStatus status) {
        this.model.setFaderValue(status.getFaderValue());
    }

    /**
     * Settles the mixing mode from an indication and always stores the mix level. For example,
     * NAVHMI at 60 gives INTERRUPTED_MODE and mix 60. NAVHMI at 100 leaves the mode as it was but
     * still stores 100.
     */
    private void onMixLevel(final InterruptModeIndication indication) {
        final int mixLevelPercentage = indication.getActiveSourceMixLevel();

        // NAVHMI changes the mode only when the mix level is something other than 100; the voice
        // and normal modes below are set whatever the level.
        if (mixLevelPercentage != MIXLEVEL_PERCENTAGE_MAX && indication.getInterruptionMode() == InterruptionMode.INTERRUPTION_MODE_NAVHMI) {
            this.model.setAudioMixingMode(AudioMixingMode.INTERRUPTED_MODE);
        }
        if (indication.getInterruptionMode() == InterruptionMode.INTERRUPTION_MODE_EMBEDDED_VOICE_SYNTHESIS) {
            this.model.setAudioMixingMode(AudioMixingMode.INTERRUPTED_MODE_EMBEDDED_VOICE);
        }
        if (indication.getInterruptionMode() == InterruptionMode.INTERRUPTION_MODE_NATIVE_VOICE_SYNTHESIS) {
            this.model.setAudioMixingMode(AudioMixingMode.INTERRUPTED_MODE_NATIVE_VOICE);
        }
        if (indication.getInterruptionMode() == InterruptionMode.INTERRUPTION_MODE_NORMAL) {
            this.model.setAudioMixingMode(AudioMixingMode.NORMAL_MODE);
        }
        // Stored after the mode and for every interruption mode, including ones that left the mode
        // unchanged.
        this.model.setMixLevelPercentage(mixLevelPercentage);
    }

    /**
     * Status replies map to the CHANGING_* modes: NAVHMI at 100 gives
     * CHANGING_AUDIO_MIXING_TO_INTERRUPTED_MODE and NORMAL below 100 gives
     * CHANGING_AUDIO_MIXING_TO_NORMAL_MODE. A later NORMAL indication then sets NORMAL_MODE
     * through onMixLevel. Unlike onMixLevel, this handler never stores the mix level.
     */
    private void onAudioMixingMode(final InterruptModeStatus indication) {

        final int mixLevelPercentage = indication.getActiveSourceMixLevel();
        if (mixLevelPercentage == MIXLEVEL_PERCENTAGE_MAX && indication.getInterruptionMode() == InterruptionMode.INTERRUPTION_MODE_NAVHMI) {
            this.model.setAudioMixingMode(AudioMixingMode.CHANGING_AUDIO_MIXING_TO_INTERRUPTED_MODE);
        }
        else if (mixLevelPercentage != MIXLEVEL_PERCENTAGE_MAX && indication.getInterruptionMode() == InterruptionMode.INTERRUPTION_MODE_NORMAL) {
            this.model.setAudioMixingMode(AudioMixingMode.CHANGING_AUDIO_MIXING_TO_NORMAL_MODE);
        }
        else if (indication.getInterruptionMode() == InterruptionMode.INTERRUPTION_MODE_NORMAL) {
            this.model.setAudioMixingMode(AudioMixingMode.NORMAL_MODE);
        }
        // A separate chain, but it matches only the two voice modes, which the first chain never
        // matches, so at most one setter runs per message.
        if (indication.getInterruptionMode() == InterruptionMode.INTERRUPTION_MODE_EMBEDDED_VOICE_SYNTHESIS) {
            this.model.setAudioMixingMode(AudioMixingMode.INTERRUPTED_MODE_EMBEDDED_VOICE);
        }
        else if (indication.getInterruptionMode() == InterruptionMode.INTERRUPTION_MODE_NATIVE_VOICE_SYNTHESIS) {
            this.model.setAudioMixingMode(AudioMixingMode.INTERRUPTED_MODE_NATIVE_VOICE);
        }
    }


    /**
     * Passes the indication's own user-action flag through; SwrcMuteIndication below ends in the
     * same setter.
     */
    private void onMuteState(final MuteIndication indication) {
        this.model.setMuteState(indication.getMuteState(), indication.isUserAction());
    }

    /**
     * The status variant has no flag read here and is always recorded as a user action.
     */
    private void onMuteEnabled(final MuteStatus status) {
        this.model.setMuteState(status.getMuteState(), true);
    }

    /**
     * Volumes are stored under PHONE_RINGING and PHONE_CALL with setVolumeForType. These are the
     * keys that changeCommunicationVolume, changeRingtoneVolume and changeRingtonePlayLocation
     * read back when they resend the phone settings.
     */
    private void onRingtone(final RingtoneSettingIndication indication) {
        this.model.setRingtonePlayLocation(indication.getRingtonePlayLocation());
        this.model.setVolumeForType(indication.getRingingVolume(), VolumeType.PHONE_RINGING);
        this.model.setVolumeForType(indication.getCommunicationVolume(), VolumeType.PHONE_CALL);
    }

    private void onRingtone(final RingtoneSettingStatus status) {
        this.model.setRingtonePlayLocation(status.getRingtonePlayLocation());
        this.model.setVolumeForType(status.getRingingVolume(), VolumeType.PHONE_RINGING);
        this.model.setVolumeForType(status.getCommunicationVolume(), VolumeType.PHONE_CALL);
    }

    private void onMuteState(final SwrcMuteIndication indication) {
        this.model.setMuteState(indication.getMuteState(), indication.isUserAction());
    }

    /**
     * Stores the two values that changeAuxInputLevel, changeVolumeAdaptationLevel and
     * applyDefaultSettings copy back into every MSourceSettingSet.
     */
    private void onAuxInput(final SourceSettingIndication indication) {
        this.model.setAuxInputLevel(indication.getAuxInputLevel());
        this.model.setVolumeAdaptation(indication.getVolumeAdaptation());
    }

    private void onAuxInput(final SourceSettingStatus status) {
        this.model.setAuxInputLevel(status.getAuxInputLevel());
        this.model.setVolumeAdaptation(status.getVolumeAdaptation());
    }

    private void onTreble(final TrebleSettingIndication indication) {
        this.model.setTrebleValue(indication.getTrebleValue());
    }

    private void onTreble(final TrebleSettingStatus status) {
        this.model.setTrebleValue(status.getTrebleValue());
    }

    /**
     * Gen2 volumes go through setVolumeGen2ForType, a different setter from onVolume, keyed by the
     * type the message reports.
     */
    private void onVolumeGen2(final VolumeGen2Indication indication) {
        this.model.setVolumeGen2ForType(indication.getVolumeValue(), indication.getVolumeType());
    }

    private void onVolumeGen2(final VolumeGen2Status status) {
        this.model.setVolumeGen2ForType(status.getVolumeValue(), status.getVolumeType());
    }

    /**
     * Uses setVolumeForType, the setter onRingtone also uses, so a VolumeIndication for
     * PHONE_RINGING or PHONE_CALL overwrites the values the phone-setting commands resend.
     */
    private void onVolume(final VolumeIndication indication) {
        this.model.setVolumeForType(indication.getVolumeValue(), indication.getVolumeType());
    }

    /**
     * Sends one MVolumeGen2Get for each VolumeType except INVALID, six with the current enum; a
     * constant added to VolumeType is queried without further changes here.
     */
    private void sendVolumeQueries() {
        for (VolumeType volumeType : VolumeType.values()) {
            if (volumeType != VolumeType.INVALID) {
                final MVolumeGen2Get commandVolumeGetForRegiser = new MVolumeGen2Get();
                commandVolumeGetForRegiser.setVolumeType(volumeType);
                roadCompanionService.sendCommand(commandVolumeGetForRegiser);
            }
        }
    }

    /**
     * Returns the shared mutable instance under its AmplifierModel type, so callers see every
     * later update made by the handlers.
     */
    public static AmplifierModel getAmplifierModel() {
        return getInstance().model;
    }

    public static AmplifierFacade getInstance() {
        return instance;
    }

    /**
     * Requests the default source settings, passing the current AUX input level and volume adaptation.
     */
    public void applyDefaultSettings() {
        final MSourceSettingSet command = new MSourceSettingSet();
        command.setAuxInputLevel(this.model.currentAuxInputLevel());
        command.setVolumeAdapt(this.model.currentVolumeAdaptation());
        // The current AUX level and adaptation are filled in so that every field is set; only this
        // flag differs from the KEEP_CURRENT_SETTING commands below.
        command.setDefaultSetting(DefaultSetting.APPLY_DEFAULT_SETTINGS);
        this.roadCompanionService.sendCommand(command);
    }

    /**
     * Null is rejected before a command is built; the volume adaptation is copied from the model
     * so it is resent unchanged.
     */
    public void changeAuxInputLevel(final AuxInputLevel audioInputLevel) {

        if (audioInputLevel == null) {
            throw new IllegalArgumentException("Could not change AUX input level: Given AuxInputLevel is null!");
        }

        final MSourceSettingSet command = new MSourceSettingSet();
        command.setAuxInputLevel(audioInputLevel);
        command.setVolumeAdapt(this.model.currentVolumeAdaptation());
        command.setDefaultSetting(DefaultSetting.KEEP_CURRENT_SETTING);
        this.roadCompanionService.sendCommand(command);
    }

    /**
     * @param balanceValue balance value between -5 (full left) and 5 (full right)
     */
    public void changeBalance(final int balanceValue) {

        if (balanceValue < BALANCE_LEFT || balanceValue > BALANCE_RIGHT) {
            throw new IllegalArgumentException("Cannot change balance: Given balance value is out of bounds. The allowed range for balance values is " + BALANCE_LEFT + " to " + BALANCE_RIGHT + ".");
        }

        // The model value is the last one the head unit reported, and the request is turned into a
        // step relative to it.
        final int currentBalance = this.model.currentBalanceValue();
        // For example, current 2 and target -3 give step 5 with current above target, so
        // MBalanceStepSet(5) is sent. Current -3 and target 2 give step 5 the other way, so
        // MBalanceSet(5) is sent.
        final int step = Math.abs(currentBalance - balanceValue);
        // Equal values send nothing at all.
        if (step == 0) {
            return;
        }

        final AbstractCommand command;
        if (currentBalance > balanceValue) {
            final MBalanceStepSet stepSet = new MBalanceStepSet();
            stepSet.setStep(step);
            command = stepSet;
        } else {
            final MBalanceSet set = new MBalanceSet();
            set.setStep(step);
            command = set;
        }
        // The model is not updated here. Two calls made before the head unit reports the new
        // balance both measure their step from the same earlier value.
        this.roadCompanionService.sendCommand(command);
    }

    /**
     * @param bassValue value between 5 (max) and -5 (min), 0 is default
     */
    public void changeBass(final int bassValue) {

        if (bassValue < BASS_MIN || bassValue > BASS_MAX) {
            throw new IllegalArgumentException("Cannot change bass: Given bass value is out of bounds. The allowed range for bass values is " + BASS_MIN + " to " + BASS_MAX + ".");
        }

        final int currentBass = this.model.currentBassValue();
        // Same relative-step scheme as changeBalance: current 0 and target 3 send MBassSet with
        // step 3, while target -2 sends MBassStepSet with step 2.
        final int step = Math.abs(currentBass - bassValue);
        if (step == 0) {
            return;
        }

        final AbstractCommand command;
        if (currentBass > bassValue) {
            final MBassStepSet stepSet = new MBassStepSet();
            stepSet.setStep(step);
            command = stepSet;
        } else {
            final MBassSet set = new MBassSet();
            set.setStep(step);
            command = set;
        }
        this.roadCompanionService.sendCommand(command);
    }

    /**
     * @param volume between 31 and 0, where 0 is the lowest volume
     */
    public void changeCommunicationVolume(final int volume) {

        // Inclusive range: 0 and 31 are accepted, -1 and 32 throw.
        if (volume < VOLUME_MIN || volume > VOLUME_MAX) {
            throw new IllegalArgumentException("Cannot change communication volume: Given volume value is out of bounds. The allowed range for volume values is " + VOLUME_MIN + " to " + VOLUME_MAX + ".");
        }

        // MPhoneSettingSet carries all three phone settings, so the ringing volume and play
        // location come from the model and are resent unchanged.
        final MPhoneSettingSet command = new MPhoneSettingSet();
        command.setRingingVolume(this.model.currentVolumeForType(VolumeType.PHONE_RINGING));
        command.setCommunicationVolume(volume);
        command.setRingtonePlayLocation(this.model.currentRingtonePlayLocation());
        this.roadCompanionService.sendCommand(command);
    }

    /**
     * @param faderValue value between 5 (front) and -5 (rear), 0 is default
     */
    public void changeFader(final int faderValue) {

        if (faderValue < FADER_REAR || faderValue > FADER_FRONT) {
            throw new IllegalArgumentException("Cannot change fader: Given fader value is out of bounds. The allowed range for fader values is " + FADER_FRONT + " to " + FADER_REAR + ".");
        }

        final int currentFader = this.model.currentFaderValue();
        // Same relative-step scheme: current 5 and target 0 send MFaderStepSet with step 5, while
        // current -5 and target 0 send MFaderSet with step 5.
        final int step = Math.abs(currentFader - faderValue);
        if (step == 0) {
            return;
        }

        final AbstractCommand command;
        if (currentFader > faderValue) {
            final MFaderStepSet stepSet = new MFaderStepSet();
            stepSet.setStep(step);
            command = stepSet;
        } else {
            final MFaderSet set = new MFaderSet();
            set.setStep(step);
            command = set;
        }
        this.roadCompanionService.sendCommand(command);
    }

    public void changeMuteState(final MuteStateType muteState) {

        if (muteState == null) {
            throw new IllegalArgumentException("Could not change mute state: Given MuteStateType is null!");
        }

        // The state is sent as an absolute value, not a step, and it is not compared with the
        // model, so asking for the current state still sends a command.
        final MMuteSet muteStateSet = new MMuteSet();
        muteStateSet.setMuteState(muteState);
        this.roadCompanionService.sendCommand(muteStateSet);
    }

    public void changeRingtonePlayLocation(final RingtonePlayLocation ringtonePlayLocation) {

        if (ringtonePlayLocation == null) {
            throw new IllegalArgumentException("Could not change ringtone play location: Given RingtonePlayLocation is null!");
        }

        // Both volumes come from the model, so only the play location changes in the resent phone
        // settings.
        final MPhoneSettingSet command = new MPhoneSettingSet();
        command.setRingingVolume(this.model.currentVolumeForType(VolumeType.PHONE_RINGING));
        command.setCommunicationVolume(this.model.currentVolumeForType(VolumeType.PHONE_CALL));
        command.setRingtonePlayLocation(ringtonePlayLocation);
        this.roadCompanionService.sendCommand(command);
    }

    /**
     * @param volume between 31 and 0, where 0 is the lowest volume
     */
    public void changeRingtoneVolume(final int volume) {

        if (volume < VOLUME_MIN || volume > VOLUME_MAX) {
            throw new IllegalArgumentException("Cannot change ringtone volume: Given volume value is out of bounds. The allowed range for volume values is " + VOLUME_MIN + " to " + VOLUME_MAX + ".");
        }

        // The communication volume and play location are copied from the model so only the ringing
        // volume changes.
        final MPhoneSettingSet command = new MPhoneSettingSet();
        command.setRingingVolume(volume);
        command.setCommunicationVolume(this.model.currentVolumeForType(VolumeType.PHONE_CALL));
        command.setRingtonePlayLocation(this.model.currentRingtonePlayLocation());
        this.roadCompanionService.sendCommand(command);
    }

    /**
     * @param trebleValue value between 5 (max) and -5 (min), 0 is default
     */
    public void changeTreble(final int trebleValue) {

        if (trebleValue < TREBLE_MIN || trebleValue > TREBLE_MAX) {
            throw new IllegalArgumentException("Cannot change treble: Given treble value is out of bounds. The allowed range for treble values is " + TREBLE_MIN + " to " + TREBLE_MAX + ".");
        }

        final int currentTreble = this.model.currentTrebleValue();
        // Same relative-step scheme as changeBalance, checked against the treble bounds; equal
        // values return early without sending.
        final int step = Math.abs(currentTreble - trebleValue);
        if (step == 0) {
            return;
        }

        final AbstractCommand command;
        if (currentTreble > trebleValue) {
            final MTrebleStepSet stepSet = new MTrebleStepSet();
            stepSet.setStep(step);
            command = stepSet;
        } else {
            final MTrebleSet set = new MTrebleSet();
            set.setStep(step);
            command = set;
        }
        this.roadCompanionService.sendCommand(command);
    }

    public void changeVolumeAdaptationLevel(final VolumeAdaptation volumeAdaptation) {

        if (volumeAdaptation == null) {
            throw new IllegalArgumentException("Could not change volume adaptation level: Given VolumeAdaptation is null!");
        }

        // The AUX level is copied from the model, and KEEP_CURRENT_SETTING separates this request
        // from applyDefaultSettings.
        final MSourceSettingSet command = new MSourceSettingSet();
        command.setAuxInputLevel(this.model.currentAuxInputLevel());
        command.setVolumeAdapt(volumeAdaptation);
        command.setDefaultSetting(DefaultSetting.KEEP_CURRENT_SETTING);
        this.roadCompanionService.sendCommand(command);
    }

    /**
     * Unlike the other volume setters, this one sends an absolute value whose bounds depend on the
     * type and come from VolumeLimits.
     */
    public void changeVolumeGen2(final VolumeType volumeType, final int volume) {

        if (VolumeType.INVALID == volumeType) {
            throw new IllegalArgumentException("Could not change volume for type INVALID");
        }

        // The int argument is compared with these short limits after widening, so no value is
        // truncated during the check.
        final short minVolume = VolumeLimits.VOLUME_GEN2_MIN.get(volumeType).shortValue();
        final short maxVolume = VolumeLimits.VOLUME_GEN2_MAX.get(volumeType).shortValue();

        if (volume < minVolume || volume > maxVolume) {
            throw new IllegalArgumentException("Cannot change volume: Given volume value is out of bounds. The allowed volume range for type " + volumeType.name() + " is " + minVolume + " to " + maxVolume + ". Current volume is " + volume);
        }

        final MVolumeGen2Set command = new MVolumeGen2Set();
        command.setVolume(volumeType, volume);
        this.roadCompanionService.sendCommand(command);
    }

    /**
     * Disables AVRCP control on the head unit.
     */
    public void disableAvrcp() {
        final AvrcpSettingSet sendValue = new AvrcpSettingSet();
        sendValue.setAvrcpState(false);
        this.roadCompanionService.sendCommand(sendValue);
    }

    /**
     * Also called by SessionStateListener during session initialization when the session
     * configuration allows it.
     */
    public void enableAvrcp() {
        final AvrcpSettingSet sendValue = new AvrcpSettingSet();
        sendValue.setAvrcpState(true);
        this.roadCompanionService.sendCommand(sendValue);
    }

    /**
     * The head unit's resulting status and indication are mapped to mixing modes by
     * onAudioMixingMode and onMixLevel.
     */
    public void endAudioInterrupt() {
        final MInterruptModeSet command = new MInterruptModeSet();
        command.setInterruptionMode(InterruptionMode.INTERRUPTION_MODE_NORMAL);
        this.roadCompanionService.sendCommand(command);
    }

    /**
     * Does nothing while BTAS (A2DP) is the current source.
     */
    public void startAudioInterruptForA2DP() {

        // No interruption is requested while the current source is BTAS (A2DP)
        if (AudioSourceFacade.getAudioSourceModel().currentSource() == SourceType.BTAS) {
            return;
        }

        // NAVHMI is the only mode whose resulting mixing mode depends on the reported mix level in
        // both handlers.
        final MInterruptModeSet command = new MInterruptModeSet();
        command.setInterruptionMode(InterruptionMode.INTERRUPTION_MODE_NAVHMI);
        this.roadCompanionService.sendCommand(command);
    }

    public void startAudioInterruptForEmbeddedVoiceRecognition() {
        // Embedded voice interruptions map to INTERRUPTED_MODE_EMBEDDED_VOICE in both handlers,
        // whatever the mix level.
        final MInterruptModeSet command = new MInterruptModeSet();
        command.setInterruptionMode(InterruptionMode.INTERRUPTION_MODE_EMBEDDED_VOICE_SYNTHESIS);
        this.roadCompanionService.sendCommand(command);
    }

    public void startAudioInterruptForNativeVoiceRecognition() {
        // Native voice interruptions map to INTERRUPTED_MODE_NATIVE_VOICE in both handlers,
        // whatever the mix level.
        final MInterruptModeSet command = new MInterruptModeSet();
        command.setInterruptionMode(InterruptionMode.INTERRUPTION_MODE_NATIVE_VOICE_SYNTHESIS);
        this.roadCompanionService.sendCommand(command);
    }

    /**
     * Acts only on SESSION_INITIALIZED events; configuration and control changes are ignored.
     */
    private class SessionStateListener implements SessionEventListener {

        /**
         * Version gates compared with the session's reported API version; the Gen2 volume queries
         * require the higher one.
         */
        private final Version AVRCP_API_VERSION = new Version(2, 1, 0, 0);
        private final Version VOLUME_API_VERSION = new Version(2, 1, 5, 0);

        @Override
        public void onSessionConfigurationChanged(SessionConfiguration sessionConfiguration) {
        }

        @Override
        public void onSessionControlChanged(SessionControl sessionControl) {
        }

        @Override
        public void onSessionEvent(SessionEvent sessionEvent, SessionModel sessionModel) {
            // Runs on every SESSION_INITIALIZED event, so a session that initializes again repeats
            // all queries and the AVRCP request.
            if (sessionEvent.getSessionStatus() == SessionStatus.SESSION_INITIALIZED) {
                sendInitialCommands();

                // Gen2 volume queries are sent only when the API version passes
                // VOLUME_API_VERSION; otherwise those volumes arrive only through unsolicited
                // messages.
                if (sessionModel.currentSessionConfigParams().getApiVersion().isGreaterOrEqualsThan(VOLUME_API_VERSION)) {
                    sendVolumeQueries();
                }

                // Enable AVRCP automatically if the head unit supports AVRCP control and its API version is at least 2.1.0.0
                final SessionConfiguration sessionConfiguration = sessionModel.currentSessionConfigParams();

                if (sessionConfiguration.isAvrcpControlSupported() && sessionConfiguration.getApiVersion().isGreaterOrEqualsThan(AVRCP_API_VERSION)) {
                    enableAvrcp();
                }
            }
        }
    }

    /**
     * Bridges the service to the handlers: isRegisteredForMessage filters on messageIds, and
     * onMessageReceived casts by uid. Each uid must therefore always arrive as its matching class,
     * or the cast throws ClassCastException.
     */
    private class MessageDispatcher implements MessageListener {

        @Override
        public boolean isRegisteredForMessage(int messageId) {
            return messageIds.contains(messageId);
        }

        @Override
        public void onMessageReceived(AbstractCommand command) {
            switch (command.getUid()) {
                case 132192:
                    onTreble((TrebleSettingStatus) command);
                    break;
                case 132200:
                    onTreble((TrebleSettingIndication) command);
                    break;
                case 133216:
                    onVolumeGen2((VolumeGen2Status) command);
                    break;
                case 133224:
                    onVolumeGen2((VolumeGen2Indication) command);
                    break;
                case 134752:
                    onRingtone((RingtoneSettingStatus) command);
                    break;
                case 131432:
                    onVolume((VolumeIndication) command);
                    break;
                // Registered and accepted but changes nothing; having its own case keeps it out of
                // the throwing default branch.
                case 131848:
                    break;
                case 134760:
                    onRingtone((RingtoneSettingIndication) command);
                    break;
                case 134496:
                    onAuxInput((SourceSettingStatus) command);
                    break;
                case 134504:
                    onAuxInput((SourceSettingIndication) command);
                    break;
                case 134240:
                    onMuteEnabled((MuteStatus) command);
                    break;
                case 134248:
                    onMuteState((MuteIndication) command);
                    break;
                case 133992:
                    onMuteState((SwrcMuteIndication) command);
                    break;
                case 132448:
                    onBalance((BalanceStatus) command);
                    break;
                case 132456:
                    onBalance((BalanceIndication) command);
                    break;
                case 131680:
                    onBass((BassStatus) command);
                    break;
                case 131688:
                    onBass((BassIndication) command);
                    break;
                case 132704:
                    onFader((FaderStatus) command);
                    break;
                case 132712:
                    onFader((FaderIndication) command);
                    break;
                case 132968: {
                    onMixLevel((InterruptModeIndication) command);
                    break;
                }
                case 132960:
                    onAudioMixingMode((InterruptModeStatus) command);
                    break;
                case 131936:
                    onAvrcpEnabled((AvrcpSettingStatus) command);
                    break;
                case 131944:
                    onAvrcpEnabled((AvrcpSettingIndication) command);
                    break;
                // Any uid without a case throws, including one added to messageIds without a
                // matching case here.
                default:
                    throw new IllegalArgumentException("Method called with command parameter which isn't handled by this facade!");
            }
        }

        @Override
        public void onMessageSent(AbstractCommand command) {
        }
    }
}
