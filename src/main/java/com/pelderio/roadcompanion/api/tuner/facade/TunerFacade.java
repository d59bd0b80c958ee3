package com.pelderio.roadcompanion.api.tuner.facade;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.SourceTypeLists;
import com.pelderio.roadcompanion.link.messages.FullConfigurationStatus;
import com.pelderio.roadcompanion.messages.media.IntellitextParser;
import com.pelderio.roadcompanion.messages.media.SourcesSelectIndication;
import com.pelderio.roadcompanion.messages.media.SourcesSelectSetMessage;
import com.pelderio.roadcompanion.messages.media.SourcesSelectStatus;
import com.pelderio.roadcompanion.messages.media.TextInfoCodec.TextInfo;
import com.pelderio.roadcompanion.messages.media.TextInfoGetMessage;
import com.pelderio.roadcompanion.messages.media.TextInfoIndication;
import com.pelderio.roadcompanion.messages.media.TextInfoStatus;
import com.pelderio.roadcompanion.messages.media.TextTargetCodec.TextTarget;
import com.pelderio.roadcompanion.tuner.DRPresetCodec.DRPreset;
import com.pelderio.roadcompanion.tuner.FMPresetCodec.FMPreset;
import com.pelderio.roadcompanion.tuner.FrequencyCodec;
import com.pelderio.roadcompanion.tuner.FunctionInformationCodec.FunctionInformation;
import com.pelderio.roadcompanion.tuner.PresetListIndication;
import com.pelderio.roadcompanion.tuner.PresetListStatus;
import com.pelderio.roadcompanion.tuner.PresetSetRequest;
import com.pelderio.roadcompanion.tuner.RadioFunctionSettingCodec.RadioFunctionSetting;
import com.pelderio.roadcompanion.tuner.RadioSettingIndication;
import com.pelderio.roadcompanion.tuner.RadioSettingStatus;
import com.pelderio.roadcompanion.tuner.StationListCodec.StationInformation;
import com.pelderio.roadcompanion.tuner.StationListUpdateRequest;
import com.pelderio.roadcompanion.tuner.StorePresetSet;
import com.pelderio.roadcompanion.tuner.TunerFunctionCodec.TunerFunction;
import com.pelderio.roadcompanion.tuner.TunerInformationIndication;
import com.pelderio.roadcompanion.tuner.TunerInformationStatus;
import com.pelderio.roadcompanion.tuner.TunerPIPresetListGet;
import com.pelderio.roadcompanion.tuner.TunerRadioSettingGet;
import com.pelderio.roadcompanion.tuner.TunerRadioSettingSet;
import com.pelderio.roadcompanion.tuner.TunerSeekScanSet;
import com.pelderio.roadcompanion.tuner.TunerSeekScanStatus;
import com.pelderio.roadcompanion.tuner.TunerStationListGet;
import com.pelderio.roadcompanion.tuner.TunerStationListStatus;
import com.pelderio.roadcompanion.tuner.TunerTuneDRSet;
import com.pelderio.roadcompanion.tuner.TunerTuneDRStatus;
import com.pelderio.roadcompanion.tuner.TunerTuneDecrement;
import com.pelderio.roadcompanion.tuner.TunerTunePIStatus;
import com.pelderio.roadcompanion.tuner.TunerTuneStationListUpdateIndication;
import com.pelderio.roadcompanion.tuner.TunerTuneStationListUpdateStatus;
import com.pelderio.roadcompanion.tuner.TunerTuneStatus;
import com.pelderio.roadcompanion.tuner.TuneIncrementRequest;
import com.pelderio.roadcompanion.tuner.TunePISetRequest;
import com.pelderio.roadcompanion.tuner.TuneSetRequest;
import com.pelderio.roadcompanion.api.audiosource.facade.AudioSourceFacade;
import com.pelderio.roadcompanion.api.audiosource.facade.SourceType;
import com.pelderio.roadcompanion.api.session.event.SessionEvent;
import com.pelderio.roadcompanion.api.session.event.SessionEventListener;
import com.pelderio.roadcompanion.api.session.facade.SessionFacade;
import com.pelderio.roadcompanion.api.session.model.SessionConfiguration;
import com.pelderio.roadcompanion.api.session.model.SessionControl;
import com.pelderio.roadcompanion.api.session.model.SessionModel;
import com.pelderio.roadcompanion.api.session.model.SessionStatus;
import com.pelderio.roadcompanion.api.tuner.model.MutableTunerModel;
import com.pelderio.roadcompanion.api.tuner.model.TunerModel;
import com.pelderio.roadcompanion.api.tuner.model.TunerStation;
import com.pelderio.roadcompanion.service.LogLevel;
import com.pelderio.roadcompanion.service.MessageListener;
import com.pelderio.roadcompanion.service.PlatformAbstraction;
import com.pelderio.roadcompanion.service.RoadCompanionServiceFacade;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The TunerFacade facilitates the communication with the tuner part of the
 * R0-13. It facilitates the requests for all actions that can be performed
 * by such a tuner such as changing the station frequency / waveband / bank,
 * updating the station list, updating preset stations, and changing advanced
 * radio settings.
 * <p>
 * TunerFacade also handles the processing of the messages received from the
 * R0-13 so it can maintain an up-to-date TunerModel.
 * <p>
 * TunerFacade is implemented as a singleton.
 * 
 */
public class TunerFacade {

  /**
   * The instance is created when the class loads. The constructor registers the session and
   * message listeners, so the first use of TunerFacade starts the processing of tuner messages.
   */
  private static final TunerFacade INSTANCE = new TunerFacade();
  private MutableTunerModel model = new MutableTunerModel();
  private Set<Integer> registeredMessageIds = new HashSet<Integer>();
  private RoadCompanionServiceFacade serviceFacade;
  private final SessionEventListener sessionEventListener;
  private final MessageListener messageListener;

  private TunerFacade() {
    // we are only interested in receiving messages relevant for the tuner
    registeredMessageIds.add(265312);
    // This id and the one above are registered only so they reach the empty case in
    // onMessageReceived instead of the default, which throws.
    registeredMessageIds.add(265056);
    registeredMessageIds.add(264552); // preset list indication
    registeredMessageIds.add(264544); // preset list status
    registeredMessageIds.add(263272); // tuner information indication
    registeredMessageIds.add(263264); // tuner information status
    registeredMessageIds.add(263520); // radio setting status
    registeredMessageIds.add(263528); // radio setting indication
    registeredMessageIds.add(262496); // tune PI status
    registeredMessageIds.add(264032); // station list status
    registeredMessageIds.add(266848); // tune DR status
    registeredMessageIds.add(263008); // seek scan status
    registeredMessageIds.add(263784); // station list update indication
    registeredMessageIds.add(263776); // station list update status
    registeredMessageIds.add(262752); // tune status
    registeredMessageIds.add(197224); // sources select indication
    registeredMessageIds.add(197216); // sources select status
    registeredMessageIds.add(198760); // text info indication
    registeredMessageIds.add(198752); // text info status

    // full configuration status
    registeredMessageIds.add(1376);

    // get a reference to the singleton RoadCompanionServiceFacade instance
    serviceFacade = PlatformAbstraction.getRoadCompanionServiceFacade();

    sessionEventListener = new SessionEventHandler();

    // register for session events
    SessionFacade.getSessionModel().registerSessionEventListener(sessionEventListener);

    messageListener = new MessageHandler();

    // The listener is added last, once the id set is complete and serviceFacade is assigned, since
    // the handler relies on both.
    serviceFacade.addMessageListener(messageListener);
  }

  /**
   * This is sent after each switch to AM, FM or DR. No bank or waveband is passed; the preset
   * update methods pick the part for the current source from whatever list comes back.
   */
  private void sendStationInfoRequest() {
    TunerPIPresetListGet commandGet = new TunerPIPresetListGet();
    serviceFacade.sendCommand(commandGet);
  }

  /**
   * Sends command to R0-13 to request the current radio settings
   */
  private void sendInitialRequest() {
    // Sent on every SESSION_INITIALIZED event. The answer fills the radio settings that all
    // enable/disable methods copy from.
    TunerRadioSettingGet commandGet = new TunerRadioSettingGet();
    serviceFacade.sendCommand(commandGet);
  }

  /**
   * Processes new text information received for the current station.
   * <p>
   * Station names are set as the name of the current station; Intellitext lines and radio text
   * are forwarded directly to the TunerModel.
   * 
   * @param textInfo - the received text information
   */
  private void handleRadioTextUpdate(TextInfo textInfo) {
    // A null target drops the text, and targets not listed below are dropped as well.
    TextTarget target = textInfo.getTextTarget();
    String info = textInfo.getTextInfo();
    if (target == null) {
      return;
    }
    switch (target) {
      case CURRENT_DR_AUDIO_SERVICE_NAME:
      case CURRENT_FM_PS_NAME:
        // station name information
        model.setCurrentStationName(info);
        break;
      // An empty DLS clears both Intellitext and radio text, and a line the parser accepts as
      // Intellitext updates only the Intellitext. Any other text falls through into the radio text
      // case below, so the break statements inside this case decide where the text lands.
      case DLS_OR_INTELLITEXT:
        if (info.equals("")) {
          // reset radio text if new info sent by the station is empty
          model.updateCurrentIntellitext("");
          model.setCurrentRadioTextInformation("");
          break;
        }
        else {
          if (IntellitextParser.isIntellitextLine(info)) {
            // send the Intellitext line to the model
            model.updateCurrentIntellitext(info);
            break;
          }
        }
        // any other text is handled as radio text
      case CURRENT_FM_RADIO_TEXT:
        // other text information
        model.setCurrentRadioTextInformation(info);
        break;
      default:
        break;
    }
  }

  /**
   * The command carries every flag at once, so each enable/disable method rebuilds the full
   * setting from the model and changes exactly one argument. The argument order is traffic, radio
   * text, alarm, transport, warning, news, area weather, event, special event, radio info, sport,
   * finance, then reserved 1 to 5. A value passed one slot off is sent to the device as the
   * neighbouring setting.
   */
  private void sendRadioFunctionSetting(RadioFunctionSetting radioFuncSetting) {
    TunerRadioSettingSet command = new TunerRadioSettingSet();
    command.setRadioFunc(radioFuncSetting);
    serviceFacade.sendCommand(command);
  }

  /**
   * Requests the most current station list from the R0-13 device with a length of up to
   * n and starting at the given position in the station list.
   * <p>
   * This method is called again when the R0-13 sends a TunerStationListStatus
   * with a number of items sent equal to 25 (the maximum list item count sendable within one
   * TunerStationListStatus command).
   * 
   * @param waveband - The type of waveband to request the station list for
   * @param itemCount - The number of stations to request from the R0-13 station list
   * @param startIndex The start index for the station to request. In order to request more stations,
   *          this method can be called again with the last start index + 25 as start index
   */
  private void requestStationList(WavebandType waveband, int itemCount, int startIndex) {
    // Only FM and DR have a station list, and AM throws here. Callers therefore check the waveband
    // before calling.
    if (!(waveband == WavebandType.FM || waveband == WavebandType.DR))
      throw new IllegalArgumentException(
          "Station List is only available for waveband FM or DR! Given waveband was: "
              + waveband.name());

    if (startIndex < 0)
      throw new IllegalArgumentException(
          "Station list start index must be >= 0! Given start index was: " + startIndex);

    // 25 is the most one station list status can carry and is the page size every caller uses; 0
    // is accepted.
    if (itemCount < 0 || itemCount > 25)
      throw new IllegalArgumentException(
          "Number of requested stations is out of allowed range! Given number was: " + itemCount);

    TunerStationListGet requestCommand = new TunerStationListGet();
    requestCommand.setNumberOfItems(itemCount);
    requestCommand.setStartIndex(startIndex);
    requestCommand.setWavebandType(waveband);
    // The bank is always BANK1, whichever of FM1/FM2 or DR1/DR2 is current.
    requestCommand.setWavebandPresetBank(WavebandPresetBank.BANK1);

    serviceFacade.sendCommand(requestCommand);
  }

  /**
   * Translates the StationInformation objects into TunerStation objects and then updates the
   * TunerModel with the given start index.
   * Depending on whether the startIndex given as parameter is greater than 0 or not, the
   * stations are either appended to the current station list in the TunerModel or replace it.
   * 
   * @param stationInfos - Station information objects received from the R0-13
   * @param startIndex - The start index of the newly received station information in the current
   *          list
   */
  private void updateStationList(List<StationInformation> stationInfos, int startIndex) {
    // we transform the list of StationInformation to a list of TunerStation
    List<TunerStation> tunerStationList = new ArrayList<TunerStation>();

    for (StationInformation stationInfo : stationInfos) {
      Frequency freq = stationInfo.getFrequency();
      WavebandType wavebandType = freq.getWavebandType();
      int presetNumber = stationInfo.getPresetNumber();
      // Radio preset numbers run 1 to 12 across both banks; any other value means the station is
      // not stored as a preset and becomes 0. Numbers 7 to 12 map to BANK2 minus 6, so 9 becomes
      // BANK2 preset 3. Values 0 and 1 to 6 stay in BANK1.
      if (presetNumber < 1 || presetNumber > 12)
        presetNumber = 0;
      WavebandPresetBank bank =
          (presetNumber > 6) ? WavebandPresetBank.BANK2 : WavebandPresetBank.BANK1;
      presetNumber = (presetNumber > 6) ? (presetNumber - 6) : presetNumber;

      // The name is the audio service name for DR and the PS name for every other waveband. The PI
      // code is kept only for FM (empty otherwise) and the CSID only for DR (null otherwise).
      tunerStationList.add(new TunerStation(bank, presetNumber, freq, (wavebandType ==
          WavebandType.DR) ? stationInfo.getAudioServiceName()
              : stationInfo.getPsName(),
          (wavebandType == WavebandType.FM) ? stationInfo.getPiCode() : "",
          (wavebandType == WavebandType.DR) ? stationInfo.getComponentServiceId()
              : null));
    }

    MutableTunerModel model = this.model;
    // we execute the actual update call for the station list in TunerModel
    if (startIndex > 0) {
      model.appendToCurrentStationList(tunerStationList, startIndex);
    } else {
      model.setCurrentStationList(tunerStationList);
    }
  }

  /**
   * Updates the current station in the TunerModel with the new data received.
   * 
   * @param sources - The list of sources the currently used display is mapped to
   * @param workState - The tuner working state
   * @param frequency - The new frequency information
   * @param presetNumber - The new preset selected, can be a number starting from 0
   * @param pi - A received program identification code; not sent for all wavebands so may be null
   * @param trafficProgram - Whether the current station is traffic capable
   * @param stereo - Whether the current station uses stereo tuning
   * @param simulcast - Whether the current DR station has a corresponding FM station
   * @param requestStationText - Whether station name and radio text should be
   *          requested
   */
  private void updateCurrentStation(final List<SourceType> sources, final TunerWorkState workState,
      final Frequency frequency, int presetNumber, int totalStationNumber, final String pi,
      final ComponentServiceId csid, final boolean trafficProgram, final boolean stereo,
      final boolean simulcast, final boolean requestStationText) {
    // before we update the TunerModel we want to check if the frequency we got sent is valid
    // for the frequency bounds received in the FullConfigurationStatus command
    if (!model.validateFrequency(frequency)) {
      // An out-of-range frequency leaves the model untouched, including the tuner work state,
      // which is set only after this check.
      PlatformAbstraction
          .logMessage(
              "RC-TunerFacade",
              LogLevel.E,
              "R0-13 sent a frequency that is not in the valid range for the local market as configured in the R0-13 radio. TunerModel will not be updated. Invalid frequency was: "
                  + frequency);
      return;
    }

    // set tuner working state
    model.setTunerWorkState(workState);

    // only supports one source, so we pick the first one
    SourceType source = sources.get(0);

    WavebandType wavebandType;
    WavebandPresetBank presetBank;

    // sources must hold at least one entry, since get(0) throws on an empty list. Only the five
    // tuner sources go on. Any other first source returns here after the work state was set, but
    // before the station count and current station change.
    switch (source) {
      case AM:
        wavebandType = WavebandType.AM;
        presetBank = WavebandPresetBank.AM;
        break;

      case FM1:
        wavebandType = WavebandType.FM;
        presetBank = WavebandPresetBank.BANK1;
        break;

      case FM2:
        wavebandType = WavebandType.FM;
        presetBank = WavebandPresetBank.BANK2;
        break;

      case DR1:
        wavebandType = WavebandType.DR;
        presetBank = WavebandPresetBank.BANK1;
        break;

      case DR2:
        wavebandType = WavebandType.DR;
        presetBank = WavebandPresetBank.BANK2;
        break;

      default:
        return;
    }

    // The station count is stored for every tuner source, AM included.
    model.setCurrentNumberOfStations(totalStationNumber);

    // build the new TunerStation that we want to send to the TunerModel
    presetNumber = (presetNumber < 1 || presetNumber > 12) ? 0 : presetNumber;
    // The bank of the new station comes from the source, while the in-bank number comes from the
    // radio preset. With FM1 and radio preset 8 this gives BANK1 with 2. Numbers below 1 or above
    // 12 were already turned into 0.
    int presetInBank = (presetNumber > 6) ? (presetNumber - 6) : presetNumber;

    // we do not send around CSIDs if the station that is currently tuned to is not a DR station
    ComponentServiceId newCSID = (wavebandType == WavebandType.DR) ? csid : null;

    // we keep the known station name only if the station is still the same
    final TunerStation currentStation = model.currentStation();
    // A station name survives only while the same station is still tuned. For FM that means the
    // same frequency; for DR, a current DR station whose non-null CSID equals the new one. For AM,
    // and whenever there is no current station, the name starts empty and is filled later by the
    // text info reply.
    String stationName = "";
    if (currentStation != null) {
      switch (wavebandType) {
        case FM:
          if (frequency.equals(currentStation.getFrequency())) {
            stationName = currentStation.getStationName();
          } else {
            stationName = "";
          }
          break;
        case DR:
          if (currentStation.getWaveband() == WavebandType.DR && currentStation.getCsid() != null
              && currentStation.getCsid().equals(newCSID)) {
            stationName = currentStation.getStationName();
          } else {
            stationName = "";
          }
        default:
          break;
      }

      // Text is cleared only on a waveband change and only when a current station exists. Staying
      // on the same waveband keeps the old radio text until new text info arrives.
      if (currentStation.getWaveband() != wavebandType) {
        // when changing waveband, we always need to clear the intellitext and radio text info
        model.updateCurrentIntellitext("");
        model.setCurrentRadioTextInformation("");
      }
    }

    // The TunerModel receives the whole station together with the traffic, stereo and simulcast
    // flags in one call.
    final TunerStation newTunerStation =
        new TunerStation(presetBank, presetInBank, frequency, stationName, pi, newCSID);

    // we update the current station in the TunerModel
    model.setCurrentStation(newTunerStation, trafficProgram, stereo, simulcast);

    // The name and text requests go out after the model already holds the new station, so the
    // replies handled in handleRadioTextUpdate apply to it. For AM nothing is sent: the waveband
    // check skips the name request, and the method returns before the text request.
    if (requestStationText) {
      // we request further information for this station such as the station name and radio text
      TextInfoGetMessage textInfoGet = new TextInfoGetMessage();
      TextTarget textTarget =
          (wavebandType == WavebandType.FM) ? TextTarget.CURRENT_FM_PS_NAME
              : TextTarget.CURRENT_DR_AUDIO_SERVICE_NAME;
      if (wavebandType == WavebandType.FM || wavebandType == WavebandType.DR) {
        textInfoGet.setTextTarget(textTarget);
        // send request for station name immediately; the response will be
        // received by the message listener
        serviceFacade.sendCommand(textInfoGet);
      }
      // request the radio text for FM or the DLS / Intellitext for DR
      TextInfoGetMessage intellitextGet = new TextInfoGetMessage();
      TextTarget intellitextTarget = null;
      if (wavebandType == WavebandType.FM) {
        intellitextTarget = TextTarget.CURRENT_FM_RADIO_TEXT;
      } else if (wavebandType == WavebandType.DR) {
        intellitextTarget = TextTarget.DLS_OR_INTELLITEXT;
      } else {
        return; // we do not request radio text for AM
      }
      intellitextGet.setTextTarget(intellitextTarget);
      serviceFacade.sendCommand(intellitextGet);
    }
  }

  /**
   * Presets are numbered 1, 2, ... in list order and all go into the AM bank. Nothing caps the
   * count at 6, and an empty list clears the model's presets. The source check fails when the
   * waveband was taken from the model while a non-tuner source is active.
   */
  private void updateAmPresetList(List<Frequency> newPresets) {
    SourceType currentSource = AudioSourceFacade.getAudioSourceModel().currentSource();
    if (currentSource != SourceType.AM) {
      // we are not interested in Common Preset Updates when currently on a source != AM
      // this should never be the case as it is only called when the current source is AM
      PlatformAbstraction
          .logMessage("RC-TunerFacade", LogLevel.W,
              "updateAMPresetList() was called while the current source was not AM. This should never happen!");
      return;
    }

    List<TunerStation> presetsForModel = new ArrayList<TunerStation>(6);
    WavebandPresetBank presetBank = WavebandPresetBank.AM;
    for (int i = 0, j = 1; i < newPresets.size(); i++, j++) {
      Frequency freq = newPresets.get(i);
      TunerStation preset = new TunerStation(presetBank, j, freq, "", "", null);
      presetsForModel.add(preset);
    }
    // we set the current presets in the model
    model.setCurrentPresetList(presetsForModel);
  }

  /**
   * Only the bank of the current FM source is copied into the model, so the preset list holds the
   * 6 presets of that bank. If a non-tuner source is active while the model's waveband is FM, this
   * logs a warning and returns without touching the model.
   */
  private void updateFmPresetList(List<FMPreset> newPresets) {
    SourceType currentSource = AudioSourceFacade.getAudioSourceModel().currentSource();
    if (!(currentSource == SourceType.FM1 || currentSource == SourceType.FM2)) {
      // we are not interested in Common Preset Updates when currently on a source
      // other than FM1 or FM2
      // this should never be the case as it is only called when the current source is FM
      PlatformAbstraction
          .logMessage("RC-TunerFacade", LogLevel.W,
              "updateFMPresetList() was called while the current source was neither FM1 nor FM2. This should never happen!");
      return;
    }

    List<TunerStation> presetsForModel = new ArrayList<TunerStation>(6);
    WavebandPresetBank presetBank = SourceType.getWavebandPresetBankForSourceType(currentSource);
    // When the bank for the source is BANK2, this reads indices 6 to 11 (radio presets 7 to 12);
    // otherwise it reads indices 0 to 5 (presets 1 to 6). j renumbers them 1 to 6 within the bank,
    // so index 8 becomes preset 3 of BANK2. The list must hold at least 12 entries for BANK2 and 6
    // otherwise, or get(i) throws IndexOutOfBoundsException.
    for (int i = ((presetBank == WavebandPresetBank.BANK2) ? 6 : 0), j = 1; i < ((presetBank == WavebandPresetBank.BANK2) ? 12
        : 6); i++, j++) {
      FMPreset preset = newPresets.get(i);
      TunerStation presetForModel =
          new TunerStation(presetBank, j, preset.getFrequency(), preset.getProgramStationName(), preset.getPiCode(),
              null);
      presetsForModel.add(presetForModel);
    }
    // we set the presets of the current bank in the model
    model.setCurrentPresetList(presetsForModel);
  }

  /**
   * Only the bank of the current DR source is copied into the model. If a non-tuner source is
   * active while the model's waveband is DR, this logs a warning and returns.
   */
  private void updateDrPresetList(List<DRPreset> newPresets) {
    SourceType currentSource = AudioSourceFacade.getAudioSourceModel().currentSource();
    if (!(currentSource == SourceType.DR1 || currentSource == SourceType.DR2)) {
      // we are not interested in Common Presets when currently on a source
      // other than DR1 or DR2
      PlatformAbstraction
          .logMessage("RC-TunerFacade", LogLevel.W,
              "updateDRPresetList() was called while the current source was neither DR1 nor DR2. This should never happen!");
      return;
    }

    List<TunerStation> presetsForModel = new ArrayList<TunerStation>(6);
    WavebandPresetBank presetBank = SourceType.getWavebandPresetBankForSourceType(currentSource);
    // This uses the same slicing as for FM: indices 6 to 11 for BANK2, 0 to 5 otherwise,
    // renumbered 1 to 6. A list shorter than the slice throws IndexOutOfBoundsException.
    for (int i = ((presetBank == WavebandPresetBank.BANK2) ? 6 : 0), j = 1; i < ((presetBank == WavebandPresetBank.BANK2) ? 12
        : 6); i++, j++) {
      DRPreset preset = newPresets.get(i);
      // The Frequency is built from the waveband alone and the PI code is empty. The CSID is what
      // tells DR presets apart.
      TunerStation presetForModel =
          new TunerStation(presetBank, j, new Frequency(WavebandType.DR), preset.getAudioServiceName(), "",
              preset.getCompServiceId());
      presetsForModel.add(presetForModel);
    }
    // we set the presets of the current bank in the model
    model.setCurrentPresetList(presetsForModel);
  }

  public static TunerFacade getInstance() {
    return INSTANCE;
  }

  /**
   * This returns the same mutable instance behind the read-only interface, so callers see every
   * later update.
   */
  public static TunerModel getTunerModel() {
    TunerModel tunerModel = getInstance().model;
    return tunerModel;
  }

  /**
   * Instructs the R0-13 tuner to tune to the desired preset station of the current preset bank.
   * 
   * @param newPresetNumber - preset station number in range of 1 <= presetNumber <= 6
   * @throws IllegalArgumentException if given preset number is out of bounds
   */
  public void callPreset(final int newPresetNumber) {
    // Only an in-bank number from 1 to 6 is accepted; the bank comes from the model, not from the
    // caller.
    if (newPresetNumber < 1 || newPresetNumber > 6)
      throw new IllegalArgumentException(
          "Cannot call preset: Given preset number is out of bounds. Valid preset values are in the range of 1 to 6.");

    // Radio presets run 1 to 12 with BANK2 holding 7 to 12, so preset 4 on BANK2 is sent as 10. On
    // BANK1 or the AM bank the number is sent unchanged.
    int newPresetNumberForRadio =
        (model.currentPresetBank() == WavebandPresetBank.BANK2) ? newPresetNumber + 6
            : newPresetNumber;
    PresetSetRequest requestCommand = new PresetSetRequest();
    requestCommand.setPresetNumber(newPresetNumberForRadio);

    serviceFacade.sendCommand(requestCommand);
  }

  /**
   * Instructs the R0-13 to change the frequency for tuning.
   * <p>
   * Note: If DR is the current waveband, a seek scan up is started instead.
   * 
   * @param newFrequency The Frequency object representing the frequency to set
   * @throws IllegalArgumentException if the given frequency is null or not in the valid range for
   *           its waveband
   */
  public void changeFrequency(final Frequency newFrequency) {
    // The null check runs before the DR branch, so null is rejected on DR too, even though DR
    // ignores the frequency.
    if (newFrequency == null)
      throw new IllegalArgumentException("Cannot change frequency: Given frequency is null!");

    // If DR is the current waveband, we send a DR seek up scan request instead.
    if (model.currentWaveband() == WavebandType.DR) {
      // On DR the given frequency is neither validated nor sent; a seek up starts instead.
      startSeekScanUp();
    } else {
      // but for all other wavebands, we set the frequency the user wanted.

      if (!model.validateFrequency(newFrequency))
        throw new IllegalArgumentException(
            "Given frequency is not in valid range for its waveband.");

      // Only a frequency inside the bounds from the FullConfigurationStatus reaches the device. It
      // is the same check updateCurrentStation applies to frequencies the R0-13 reports.
      TuneSetRequest requestCommand = new TuneSetRequest();
      requestCommand.setFrequencyChannel(FrequencyCodec.toCode(newFrequency));

      serviceFacade.sendCommand(requestCommand);
    }
  }

  /**
   * Instructs the R0-13 to decrement the frequency the tuner is tuned to.
   * <p>
   * Note: If DR is the current waveband, this method starts a seek scan down instead.
   */
  public void decrementFrequency() {
    // DR is handled by a seek down; every other waveband gets one decrement command.
    if (model.currentWaveband() == WavebandType.DR) {
      startSeekScanDown();
    } else {
      TunerTuneDecrement requestCommand = new TunerTuneDecrement();
      serviceFacade.sendCommand(requestCommand);
    }
  }

  /**
   * Disables Alarm Announcement Function Setting for current waveband and sends command to
   * the R0-13.
   */
  public void disableAlarmAnnouncements() {
    // Read-modify-write on the model's copy of the settings. The model only changes when the R0-13
    // reports radio settings back, so two toggles sent before that report are both built from the
    // same old setting, and the second resends the first flag's old value. Here false goes in the
    // alarm slot, 3rd of the 17 arguments.
    RadioFunctionSetting currentRadioFuncSetting = model.currentRadioFunctionSetting();
    // we get the current radio function setting
    // we create a new radio function setting with the current trafficAnnouncementActivated,
    // radioTextActivated and transportAnnouncementOn status; only alarms are disabled
    RadioFunctionSetting updatedRadioFuncSetting =
        new RadioFunctionSetting(currentRadioFuncSetting.isTrafficAnnouncementFunctionActivated(),
            currentRadioFuncSetting.isRadioTextOn(), false,
            currentRadioFuncSetting.isTransportAnnounceOn(),
            currentRadioFuncSetting.isWarningAnnounceOn(),
            currentRadioFuncSetting.isNewsAnnounceOn(),
            currentRadioFuncSetting.isAreaWeatherAnnounceOn(),
            currentRadioFuncSetting.isEventAnnounceOn(),
            currentRadioFuncSetting.isSpecialEventAnnounceOn(),
            currentRadioFuncSetting.isRadioInfoAnnounceOn(),
            currentRadioFuncSetting.isSportAnnounceOn(),
            currentRadioFuncSetting.isFinanceAnnounceOn(),
            currentRadioFuncSetting.isReserved1AnnounceOn(),
            currentRadioFuncSetting.isReserved2AnnounceOn(),
            currentRadioFuncSetting.isReserved3AnnounceOn(),
            currentRadioFuncSetting.isReserved4AnnounceOn(),
            currentRadioFuncSetting.isReserved5AnnounceOn());

    // we then proceed to send the setting to the R0-13
    sendRadioFunctionSetting(updatedRadioFuncSetting);
  }

  /**
   * Disables Area Weather Announcement Function Setting for current waveband and sends command to
   * the R0-13.
   */
  public void disableAreaWeatherAnnouncements() {
    // Same pattern as disableAlarmAnnouncements, with false in the area weather slot, 7th of 17.
    RadioFunctionSetting currentRadioFuncSetting = model.currentRadioFunctionSetting();
    // we get the current radio function setting
    // we create a new radio function setting with the current trafficAnnouncementActivated and
    // radioTextActivated status; only area weather announcements are disabled
    RadioFunctionSetting updatedRadioFuncSetting =
        new RadioFunctionSetting(currentRadioFuncSetting.isTrafficAnnouncementFunctionActivated(),
            currentRadioFuncSetting.isRadioTextOn(),
            currentRadioFuncSetting.isAlarmAnnounceOn(),
            currentRadioFuncSetting.isTransportAnnounceOn(),
            currentRadioFuncSetting.isWarningAnnounceOn(),
            currentRadioFuncSetting.isNewsAnnounceOn(), false,
            currentRadioFuncSetting.isEventAnnounceOn(),
            currentRadioFuncSetting.isSpecialEventAnnounceOn(),
            currentRadioFuncSetting.isRadioInfoAnnounceOn(),
            currentRadioFuncSetting.isSportAnnounceOn(),
            currentRadioFuncSetting.isFinanceAnnounceOn(),
            currentRadioFuncSetting.isReserved1AnnounceOn(),
            currentRadioFuncSetting.isReserved2AnnounceOn(),
            currentRadioFuncSetting.isReserved3AnnounceOn(),
            currentRadioFuncSetting.isReserved4AnnounceOn(),
            currentRadioFuncSetting.isReserved5AnnounceOn());

    // we then proceed to send the setting to the R0-13
    sendRadioFunctionSetting(updatedRadioFuncSetting);
  }

  /**
   * Disables Event Announcement Function Setting for current waveband and sends command to the R0-13.
   */
  public void disableEventAnnouncements() {
    // false goes in the event slot, 8th of 17; all other flags are copied from the model.
    RadioFunctionSetting currentRadioFuncSetting = model.currentRadioFunctionSetting();
    // we get the current radio function setting
    // we create a new radio function setting with the current trafficAnnouncementActivated and
    // radioTextActivated status; only event announcements are disabled
    RadioFunctionSetting updatedRadioFuncSetting =
        new RadioFunctionSetting(currentRadioFuncSetting.isTrafficAnnouncementFunctionActivated(),
            currentRadioFuncSetting.isRadioTextOn(),
            currentRadioFuncSetting.isAlarmAnnounceOn(),
            currentRadioFuncSetting.isTransportAnnounceOn(),
            currentRadioFuncSetting.isWarningAnnounceOn(),
            currentRadioFuncSetting.isNewsAnnounceOn(),
            currentRadioFuncSetting.isAreaWeatherAnnounceOn(), false,
            currentRadioFuncSetting.isSpecialEventAnnounceOn(),
            currentRadioFuncSetting.isRadioInfoAnnounceOn(),
            currentRadioFuncSetting.isSportAnnounceOn(),
            currentRadioFuncSetting.isFinanceAnnounceOn(),
            currentRadioFuncSetting.isReserved1AnnounceOn(),
            currentRadioFuncSetting.isReserved2AnnounceOn(),
            currentRadioFuncSetting.isReserved3AnnounceOn(),
            currentRadioFuncSetting.isReserved4AnnounceOn(),
            currentRadioFuncSetting.isReserved5AnnounceOn());

    // we then proceed to send the setting to the R0-13
    sendRadioFunctionSetting(updatedRadioFuncSetting);
  }

  /**
   * Disables Finance Announcement Function Setting for current waveband and sends command to
   * the R0-13.
   */
  public void disableFinanceAnnouncements() {
    // false goes in the finance slot, 12th of 17; all other flags are copied from the model.
    RadioFunctionSetting currentRadioFuncSetting = model.currentRadioFunctionSetting();
    // we get the current radio function setting
    // we create a new radio function setting with the current trafficAnnouncementActivated and
    // radioTextActivated status; only finance announcements are disabled
    RadioFunctionSetting updatedRadioFuncSetting =
        new RadioFunctionSetting(currentRadioFuncSetting.isTrafficAnnouncementFunctionActivated(),
            currentRadioFuncSetting.isRadioTextOn(),
            currentRadioFuncSetting.isAlarmAnnounceOn(),
            currentRadioFuncSetting.isTransportAnnounceOn(),
            currentRadioFuncSetting.isWarningAnnounceOn(),
            currentRadioFuncSetting.isNewsAnnounceOn(),
            currentRadioFuncSetting.isAreaWeatherAnnounceOn(),
            currentRadioFuncSetting.isEventAnnounceOn(),
            currentRadioFuncSetting.isSpecialEventAnnounceOn(),
            currentRadioFuncSetting.isRadioInfoAnnounceOn(),
            currentRadioFuncSetting.isSportAnnounceOn(), false,
            currentRadioFuncSetting.isReserved1AnnounceOn(),
            currentRadioFuncSetting.isReserved2AnnounceOn(),
            currentRadioFuncSetting.isReserved3AnnounceOn(),
            currentRadioFuncSetting.isReserved4AnnounceOn(),
            currentRadioFuncSetting.isReserved5AnnounceOn());

    // we then proceed to send the setting to the R0-13
    sendRadioFunctionSetting(updatedRadioFuncSetting);
  }

  /**
   * Disables News Announcement Function Setting for current waveband and sends command to the R0-13.
   */
  public void disableNewsAnnouncements() {
    // false goes in the news slot, 6th of 17; all other flags are copied from the model.
    RadioFunctionSetting currentRadioFuncSetting = model.currentRadioFunctionSetting();
    // we get the current radio function setting
    // we create a new radio function setting with the current trafficAnnouncementActivated,
    // radioTextActivated and transportAnnouncementOn status; only news announcements are disabled
    RadioFunctionSetting updatedRadioFuncSetting =
        new RadioFunctionSetting(currentRadioFuncSetting.isTrafficAnnouncementFunctionActivated(),
            currentRadioFuncSetting.isRadioTextOn(),
            currentRadioFuncSetting.isAlarmAnnounceOn(),
            currentRadioFuncSetting.isTransportAnnounceOn(),
            currentRadioFuncSetting.isWarningAnnounceOn(), false,
            currentRadioFuncSetting.isAreaWeatherAnnounceOn(),
            currentRadioFuncSetting.isEventAnnounceOn(),
            currentRadioFuncSetting.isSpecialEventAnnounceOn(),
            currentRadioFuncSetting.isRadioInfoAnnounceOn(),
            currentRadioFuncSetting.isSportAnnounceOn(),
            currentRadioFuncSetting.isFinanceAnnounceOn(),
            currentRadioFuncSetting.isReserved1AnnounceOn(),
            currentRadioFuncSetting.isReserved2AnnounceOn(),
            currentRadioFuncSetting.isReserved3AnnounceOn(),
            currentRadioFuncSetting.isReserved4AnnounceOn(),
            currentRadioFuncSetting.isReserved5AnnounceOn());

    // we then proceed to send the setting to the R0-13
    sendRadioFunctionSetting(updatedRadioFuncSetting);
  }

  /**
   * Disables Radio Info Announcement Function Setting for current waveband and sends command to
   * the R0-13.
   */
  public void disableRadioInfoAnnouncements() {
    // false goes in the radio info slot, 10th of 17; all other flags are copied from the model.
    RadioFunctionSetting currentRadioFuncSetting = model.currentRadioFunctionSetting();
    // we get the current radio function setting
    // we create a new radio function setting with the current trafficAnnouncementActivated,
    // radioTextActivated and transportAnnouncementOn status; only radio info announcements are
    // disabled
    RadioFunctionSetting updatedRadioFuncSetting =
        new RadioFunctionSetting(currentRadioFuncSetting.isTrafficAnnouncementFunctionActivated(),
            currentRadioFuncSetting.isRadioTextOn(),
            currentRadioFuncSetting.isAlarmAnnounceOn(),
            currentRadioFuncSetting.isTransportAnnounceOn(),
            currentRadioFuncSetting.isWarningAnnounceOn(),
            currentRadioFuncSetting.isNewsAnnounceOn(),
            currentRadioFuncSetting.isAreaWeatherAnnounceOn(),
            currentRadioFuncSetting.isEventAnnounceOn(),
            currentRadioFuncSetting.isSpecialEventAnnounceOn(), false,
            currentRadioFuncSetting.isSportAnnounceOn(),
            currentRadioFuncSetting.isFinanceAnnounceOn(),
            currentRadioFuncSetting.isReserved1AnnounceOn(),
            currentRadioFuncSetting.isReserved2AnnounceOn(),
            currentRadioFuncSetting.isReserved3AnnounceOn(),
            currentRadioFuncSetting.isReserved4AnnounceOn(),
            currentRadioFuncSetting.isReserved5AnnounceOn());

    // we then proceed to send the setting to the R0-13
    sendRadioFunctionSetting(updatedRadioFuncSetting);
  }

  /**
   * Disables Reserved 1 Announcement Function Setting for current waveband and sends command to
   * the R0-13.
   */
  public void disableReserved1Announcements() {
    // false goes in the reserved 1 slot, 13th of 17; all other flags are copied from the model.
    RadioFunctionSetting currentRadioFuncSetting = model.currentRadioFunctionSetting();
    // we get the current radio function setting
    // we create a new radio function setting with the current trafficAnnouncementActivated,
    // radioTextActivated and transportAnnouncementOn status; only reserved 1 announcements are
    // disabled
    RadioFunctionSetting updatedRadioFuncSetting =
        new RadioFunctionSetting(currentRadioFuncSetting.isTrafficAnnouncementFunctionActivated(),
            currentRadioFuncSetting.isRadioTextOn(),
            currentRadioFuncSetting.isAlarmAnnounceOn(),
            currentRadioFuncSetting.isTransportAnnounceOn(),
            currentRadioFuncSetting.isWarningAnnounceOn(),
            currentRadioFuncSetting.isNewsAnnounceOn(),
            currentRadioFuncSetting.isAreaWeatherAnnounceOn(),
            currentRadioFuncSetting.isEventAnnounceOn(),
            currentRadioFuncSetting.isSpecialEventAnnounceOn(),
            currentRadioFuncSetting.isRadioInfoAnnounceOn(),
            currentRadioFuncSetting.isSportAnnounceOn(),
            currentRadioFuncSetting.isFinanceAnnounceOn(), false,
            currentRadioFuncSetting.isReserved2AnnounceOn(),
            currentRadioFuncSetting.isReserved3AnnounceOn(),
            currentRadioFuncSetting.isReserved4AnnounceOn(),
            currentRadioFuncSetting.isReserved5AnnounceOn());

    // we then proceed to send the setting to the R0-13
    sendRadioFunctionSetting(updatedRadioFuncSetting);
  }

  /**
   * Disables Reserved 2 Announcement Function Setting for current waveband and sends command to
   * the R0-13.
   */
  public void disableReserved2Announcements() {
    // false goes in the reserved 2 slot, 14th of 17; all other flags are copied from the model.
    RadioFunctionSetting currentRadioFuncSetting = model.currentRadioFunctionSetting();
    // we get the current radio function setting
    // we create a new radio function setting with the current trafficAnnouncementActivated,
    // radioTextActivated and transportAnnouncementOn status; only reserved 2 announcements are
    // disabled
    RadioFunctionSetting updatedRadioFuncSetting =
        new RadioFunctionSetting(currentRadioFuncSetting.isTrafficAnnouncementFunctionActivated(),
            currentRadioFuncSetting.isRadioTextOn(),
            currentRadioFuncSetting.isAlarmAnnounceOn(),
            currentRadioFuncSetting.isTransportAnnounceOn(),
            currentRadioFuncSetting.isWarningAnnounceOn(),
            currentRadioFuncSetting.isNewsAnnounceOn(),
            currentRadioFuncSetting.isAreaWeatherAnnounceOn(),
            currentRadioFuncSetting.isEventAnnounceOn(),
            currentRadioFuncSetting.isSpecialEventAnnounceOn(),
            currentRadioFuncSetting.isRadioInfoAnnounceOn(),
            currentRadioFuncSetting.isSportAnnounceOn(),
            currentRadioFuncSetting.isFinanceAnnounceOn(),
            currentRadioFuncSetting.isReserved1AnnounceOn(), false,
            currentRadioFuncSetting.isReserved3AnnounceOn(),
            currentRadioFuncSetting.isReserved4AnnounceOn(),
            currentRadioFuncSetting.isReserved5AnnounceOn());

    // we then proceed to send the setting to the R0-13
    sendRadioFunctionSetting(updatedRadioFuncSetting);
  }

  /**
   * Disables Reserved 3 Announcement Function Setting for current waveband and sends command to
   * the R0-13.
   */
  public void disableReserved3Announcements() {
    // false goes in the reserved 3 slot, 15th of 17; all other flags are copied from the model.
    RadioFunctionSetting currentRadioFuncSetting = model.currentRadioFunctionSetting();
    // we get the current radio function setting
    // we create a new radio function setting with the current trafficAnnouncementActivated,
    // radioTextActivated and transportAnnouncementOn status; only reserved 3 announcements are
    // disabled
    RadioFunctionSetting updatedRadioFuncSetting =
        new RadioFunctionSetting(currentRadioFuncSetting.isTrafficAnnouncementFunctionActivated(),
            currentRadioFuncSetting.isRadioTextOn(),
            currentRadioFuncSetting.isAlarmAnnounceOn(),
            currentRadioFuncSetting.isTransportAnnounceOn(),
            currentRadioFuncSetting.isWarningAnnounceOn(),
            currentRadioFuncSetting.isNewsAnnounceOn(),
            currentRadioFuncSetting.isAreaWeatherAnnounceOn(),
            currentRadioFuncSetting.isEventAnnounceOn(),
            currentRadioFuncSetting.isSpecialEventAnnounceOn(),
            currentRadioFuncSetting.isRadioInfoAnnounceOn(),
            currentRadioFuncSetting.isSportAnnounceOn(),
            currentRadioFuncSetting.isFinanceAnnounceOn(),
            currentRadioFuncSetting.isReserved1AnnounceOn(),
            currentRadioFuncSetting.isReserved2AnnounceOn(), false,
            currentRadioFuncSetting.isReserved4AnnounceOn(),
            currentRadioFuncSetting.isReserved5AnnounceOn());

    // we then proceed to send the setting to the R0-13
    sendRadioFunctionSetting(updatedRadioFuncSetting);
  }

  /**
   * Disables Reserved 4 Announcement Function Setting for current waveband and sends command to
   * the R0-13.
   */
  public void disableReserved4Announcements() {
    // false goes in the reserved 4 slot, 16th of 17; all other flags are copied from the model.
    RadioFunctionSetting currentRadioFuncSetting = model.currentRadioFunctionSetting();
    // we get the current radio function setting
    // we create a new radio function setting with the current trafficAnnouncementActivated,
    // radioTextActivated and transportAnnouncementOn status; only reserved 4 announcements are
    // disabled
    RadioFunctionSetting updatedRadioFuncSetting =
        new RadioFunctionSetting(currentRadioFuncSetting.isTrafficAnnouncementFunctionActivated(),
            currentRadioFuncSetting.isRadioTextOn(),
            currentRadioFuncSetting.isAlarmAnnounceOn(),
            currentRadioFuncSetting.isTransportAnnounceOn(),
            currentRadioFuncSetting.isWarningAnnounceOn(),
            currentRadioFuncSetting.isNewsAnnounceOn(),
            currentRadioFuncSetting.isAreaWeatherAnnounceOn(),
            currentRadioFuncSetting.isEventAnnounceOn(),
            currentRadioFuncSetting.isSpecialEventAnnounceOn(),
            currentRadioFuncSetting.isRadioInfoAnnounceOn(),
            currentRadioFuncSetting.isSportAnnounceOn(),
            currentRadioFuncSetting.isFinanceAnnounceOn(),
            currentRadioFuncSetting.isReserved1AnnounceOn(),
            currentRadioFuncSetting.isReserved2AnnounceOn(),
            currentRadioFuncSetting.isReserved3AnnounceOn(), false,
            currentRadioFuncSetting.isReserved5AnnounceOn());

    // we then proceed to send the setting to the R0-13
    sendRadioFunctionSetting(updatedRadioFuncSetting);
  }

  /**
   * Disables Reserved 5 Announcement Function Setting for current waveband and sends command to
   * the R0-13.
   */
  public void disableReserved5Announcements() {
    // false goes in the reserved 5 slot, the last of 17; all other flags are copied from the
    // model.
    RadioFunctionSetting currentRadioFuncSetting = model.currentRadioFunctionSetting();
    // we get the current radio function setting
    // we create a new radio function setting with the current trafficAnnouncementActivated,
    // radioTextActivated and transportAnnouncementOn status; only reserved 5 announcements are
    // disabled
    RadioFunctionSetting updatedRadioFuncSetting =
        new RadioFunctionSetting(currentRadioFuncSetting.isTrafficAnnouncementFunctionActivated(),
            currentRadioFuncSetting.isRadioTextOn(),
            currentRadioFuncSetting.isAlarmAnnounceOn(),
            currentRadioFuncSetting.isTransportAnnounceOn(),
            currentRadioFuncSetting.isWarningAnnounceOn(),
            currentRadioFuncSetting.isNewsAnnounceOn(),
            currentRadioFuncSetting.isAreaWeatherAnnounceOn(),
            currentRadioFuncSetting.isEventAnnounceOn(),
            currentRadioFuncSetting.isSpecialEventAnnounceOn(),
            currentRadioFuncSetting.isRadioInfoAnnounceOn(),
            currentRadioFuncSetting.isSportAnnounceOn(),
            currentRadioFuncSetting.isFinanceAnnounceOn(),
            currentRadioFuncSetting.isReserved1AnnounceOn(),
            currentRadioFuncSetting.isReserved2AnnounceOn(),
            currentRadioFuncSetting.isReserved3AnnounceOn(),
            currentRadioFuncSetting.isReserved4AnnounceOn(), false);

    // we then proceed to send the setting to the R0-13
    sendRadioFunctionSetting(updatedRadioFuncSetting);
  }

  /**
   * Disables Special Event Announcement Function Setting for current waveband and sends command to
   * the R0-13.
   */
  public void disableSpecialEventAnnouncements() {
    // false goes in the special event slot, 9th of 17; all other flags are copied from the model.
    RadioFunctionSetting currentRadioFuncSetting = model.currentRadioFunctionSetting();
    // we get the current radio function setting
    // we create a new radio function setting with the current trafficAnnouncementActivated and
    // radioTextActivated status; only special event announcements are disabled
    RadioFunctionSetting updatedRadioFuncSetting =
        new RadioFunctionSetting(currentRadioFuncSetting.isTrafficAnnouncementFunctionActivated(),
            currentRadioFuncSetting.isRadioTextOn(),
            currentRadioFuncSetting.isAlarmAnnounceOn(),
            currentRadioFuncSetting.isTransportAnnounceOn(),
            currentRadioFuncSetting.isWarningAnnounceOn(),
            currentRadioFuncSetting.isNewsAnnounceOn(),
            currentRadioFuncSetting.isAreaWeatherAnnounceOn(),
            currentRadioFuncSetting.isEventAnnounceOn(), false,
            currentRadioFuncSetting.isRadioInfoAnnounceOn(),
            currentRadioFuncSetting.isSportAnnounceOn(),
            currentRadioFuncSetting.isFinanceAnnounceOn(),
            currentRadioFuncSetting.isReserved1AnnounceOn(),
            currentRadioFuncSetting.isReserved2AnnounceOn(),
            currentRadioFuncSetting.isReserved3AnnounceOn(),
            currentRadioFuncSetting.isReserved4AnnounceOn(),
            currentRadioFuncSetting.isReserved5AnnounceOn());

    // we then proceed to send the setting to the R0-13
    sendRadioFunctionSetting(updatedRadioFuncSetting);
  }

  /**
   * Disables Sport Announcement Function Setting for current waveband and sends command to the R0-13.
   */
  public void disableSportAnnouncements() {
    // false goes in the sport slot, 11th of 17; all other flags are copied from the model.
    RadioFunctionSetting currentRadioFuncSetting = model.currentRadioFunctionSetting();
    // we get the current radio function setting
    // we create a new radio function setting with the current trafficAnnouncementActivated and
    // radioTextActivated status; only sport announcements are disabled
    RadioFunctionSetting updatedRadioFuncSetting =
        new RadioFunctionSetting(currentRadioFuncSetting.isTrafficAnnouncementFunctionActivated(),
            currentRadioFuncSetting.isRadioTextOn(),
            currentRadioFuncSetting.isAlarmAnnounceOn(),
            currentRadioFuncSetting.isTransportAnnounceOn(),
            currentRadioFuncSetting.isWarningAnnounceOn(),
            currentRadioFuncSetting.isNewsAnnounceOn(),
            currentRadioFuncSetting.isAreaWeatherAnnounceOn(),
            currentRadioFuncSetting.isEventAnnounceOn(),
            currentRadioFuncSetting.isSpecialEventAnnounceOn(),
            currentRadioFuncSetting.isRadioInfoAnnounceOn(), false,
            currentRadioFuncSetting.isFinanceAnnounceOn(),
            currentRadioFuncSetting.isReserved1AnnounceOn(),
            currentRadioFuncSetting.isReserved2AnnounceOn(),
            currentRadioFuncSetting.isReserved3AnnounceOn(),
            currentRadioFuncSetting.isReserved4AnnounceOn(),
            currentRadioFuncSetting.isReserved5AnnounceOn());

    // we then proceed to send the setting to the R0-13
    sendRadioFunctionSetting(updatedRadioFuncSetting);
  }

  /**
   * Disables Traffic Announcement Function Setting for current waveband and sends command to
   * the R0-13.
   */
  public void disableTrafficAnnouncementFunction() {
    // false goes in the traffic announcement slot, the first of 17; all other flags are copied
    // from the model.
    RadioFunctionSetting currentRadioFuncSetting = model.currentRadioFunctionSetting();
    // we get the current radio function setting
    // we create a new radio function setting but change the traffic announcement func flag setting
    // to false
    RadioFunctionSetting updatedRadioFuncSetting =
        new RadioFunctionSetting(false, currentRadioFuncSetting.isRadioTextOn(),
            currentRadioFuncSetting.isAlarmAnnounceOn(),
            currentRadioFuncSetting.isTransportAnnounceOn(),
            currentRadioFuncSetting.isWarningAnnounceOn(),
            currentRadioFuncSetting.isNewsAnnounceOn(),
            currentRadioFuncSetting.isAreaWeatherAnnounceOn(),
            currentRadioFuncSetting.isEventAnnounceOn(),
            currentRadioFuncSetting.isSpecialEventAnnounceOn(),
            currentRadioFuncSetting.isRadioInfoAnnounceOn(),
            currentRadioFuncSetting.isSportAnnounceOn(),
            currentRadioFuncSetting.isFinanceAnnounceOn(),
            currentRadioFuncSetting.isReserved1AnnounceOn(),
            currentRadioFuncSetting.isReserved2AnnounceOn(),
            currentRadioFuncSetting.isReserved3AnnounceOn(),
            currentRadioFuncSetting.isReserved4AnnounceOn(),
            currentRadioFuncSetting.isReserved5AnnounceOn());

    // we then send the command to the R0-13
    sendRadioFunctionSetting(updatedRadioFuncSetting);
  }

  /**
   * Disables Transport Announcement Function Setting for current waveband and sends command to
   * the R0-13.
   */
  public void disableTransportAnnouncements() {
    // false goes in the transport slot, 4th of 17; all other flags are copied from the model.
    RadioFunctionSetting currentRadioFuncSetting = model.currentRadioFunctionSetting();

    // we set the transport announcement on boolean to false
    RadioFunctionSetting updatedRadioFuncSetting =
        new RadioFunctionSetting(currentRadioFuncSetting.isTrafficAnnouncementFunctionActivated(),
            currentRadioFuncSetting.isRadioTextOn(),
            currentRadioFuncSetting.isAlarmAnnounceOn(), false,
            currentRadioFuncSetting.isWarningAnnounceOn(),
            currentRadioFuncSetting.isNewsAnnounceOn(),
            currentRadioFuncSetting.isAreaWeatherAnnounceOn(),
            currentRadioFuncSetting.isEventAnnounceOn(),
            currentRadioFuncSetting.isSpecialEventAnnounceOn(),
            currentRadioFuncSetting.isRadioInfoAnnounceOn(),
            currentRadioFuncSetting.isSportAnnounceOn(),
            currentRadioFuncSetting.isFinanceAnnounceOn(),
            currentRadioFuncSetting.isReserved1AnnounceOn(),
            currentRadioFuncSetting.isReserved2AnnounceOn(),
            currentRadioFuncSetting.isReserved3AnnounceOn(),
            currentRadioFuncSetting.isReserved4AnnounceOn(),
            currentRadioFuncSetting.isReserved5AnnounceOn());

    // we then proceed to send the setting to the R0-13
    sendRadioFunctionSetting(updatedRadioFuncSetting);
  }

  /**
   * Disables Tuner Text Information for current station and sends command to the R0-13.
   */
  public void disableTunerTextInformation() {
    // false goes in the radio text slot, 2nd of 17; all other flags are copied from the model.
    RadioFunctionSetting currentRadioFuncSetting = model.currentRadioFunctionSetting();
    // we get the current radio function setting
    // we create a new radio function setting with the current trafficAnnouncementActivated
    // and transportAnnouncementOn status; only the radio text is disabled
    RadioFunctionSetting updatedRadioFuncSetting =
        new RadioFunctionSetting(currentRadioFuncSetting.isTrafficAnnouncementFunctionActivated(),
            false, currentRadioFuncSetting.isAlarmAnnounceOn(),
            currentRadioFuncSetting.isTransportAnnounceOn(),
            currentRadioFuncSetting.isWarningAnnounceOn(),
            currentRadioFuncSetting.isNewsAnnounceOn(),
            currentRadioFuncSetting.isAreaWeatherAnnounceOn(),
            currentRadioFuncSetting.isEventAnnounceOn(),
            currentRadioFuncSetting.isSpecialEventAnnounceOn(),
            currentRadioFuncSetting.isRadioInfoAnnounceOn(),
            currentRadioFuncSetting.isSportAnnounceOn(),
            currentRadioFuncSetting.isFinanceAnnounceOn(),
            currentRadioFuncSetting.isReserved1AnnounceOn(),
            currentRadioFuncSetting.isReserved2AnnounceOn(),
            currentRadioFuncSetting.isReserved3AnnounceOn(),
            currentRadioFuncSetting.isReserved4AnnounceOn(),
            currentRadioFuncSetting.isReserved5AnnounceOn());

    // we then proceed to send the setting to the R0-13
    sendRadioFunctionSetting(updatedRadioFuncSetting);
  }

  /**
   * Disables Warning Announcement Function Setting for current waveband and sends command to
   * the R0-13.
   */
  public void disableWarningAnnouncements() {
    // false goes in the warning slot, 5th of 17; all other flags are copied from the model.
    RadioFunctionSetting currentRadioFuncSetting = model.currentRadioFunctionSetting();

    // we set the warning announce on boolean to false
    RadioFunctionSetting updatedRadioFuncSetting =
        new RadioFunctionSetting(currentRadioFuncSetting.isTrafficAnnouncementFunctionActivated(),
            currentRadioFuncSetting.isRadioTextOn(),
            currentRadioFuncSetting.isAlarmAnnounceOn(),
            currentRadioFuncSetting.isTransportAnnounceOn(), false,
            currentRadioFuncSetting.isNewsAnnounceOn(),
            currentRadioFuncSetting.isAreaWeatherAnnounceOn(),
            currentRadioFuncSetting.isEventAnnounceOn(),
            currentRadioFuncSetting.isSpecialEventAnnounceOn(),
            currentRadioFuncSetting.isRadioInfoAnnounceOn(),
            currentRadioFuncSetting.isSportAnnounceOn(),
            currentRadioFuncSetting.isFinanceAnnounceOn(),
            currentRadioFuncSetting.isReserved1AnnounceOn(),
            currentRadioFuncSetting.isReserved2AnnounceOn(),
            currentRadioFuncSetting.isReserved3AnnounceOn(),
            currentRadioFuncSetting.isReserved4AnnounceOn(),
            currentRadioFuncSetting.isReserved5AnnounceOn());

    // we then send the command to the R0-13
    sendRadioFunctionSetting(updatedRadioFuncSetting);
  }

  /**
   * Enables the Alarm Announcement Function Setting for current waveband and sends command to
   * the R0-13.
   */
  public void enableAlarmAnnouncements() {
    // true goes in the alarm slot, 3rd of 17; all other flags are copied from the model.
    RadioFunctionSetting currentRadioFuncSetting = model.currentRadioFunctionSetting();
    // we get the current radio function setting
    // we create a new radio function setting with the current trafficAnnouncementActivated,
    // radioTextActivated and transportAnnouncementOn status; only alarms activated flag is enabled
    RadioFunctionSetting updatedRadioFuncSetting =
        new RadioFunctionSetting(currentRadioFuncSetting.isTrafficAnnouncementFunctionActivated(),
            currentRadioFuncSetting.isRadioTextOn(), true,
            currentRadioFuncSetting.isTransportAnnounceOn(),
            currentRadioFuncSetting.isWarningAnnounceOn(),
            currentRadioFuncSetting.isNewsAnnounceOn(),
            currentRadioFuncSetting.isAreaWeatherAnnounceOn(),
            currentRadioFuncSetting.isEventAnnounceOn(),
            currentRadioFuncSetting.isSpecialEventAnnounceOn(),
            currentRadioFuncSetting.isRadioInfoAnnounceOn(),
            currentRadioFuncSetting.isSportAnnounceOn(),
            currentRadioFuncSetting.isFinanceAnnounceOn(),
            currentRadioFuncSetting.isReserved1AnnounceOn(),
            currentRadioFuncSetting.isReserved2AnnounceOn(),
            currentRadioFuncSetting.isReserved3AnnounceOn(),
            currentRadioFuncSetting.isReserved4AnnounceOn(),
            currentRadioFuncSetting.isReserved5AnnounceOn());

    // we then proceed to send the setting to the R0-13
    sendRadioFunctionSetting(updatedRadioFuncSetting);
  }

  /**
   * Enables the Area Weather Announcement Function Setting for current waveband and sends command
   * to the R0-13.
   */
  public void enableAreaWeatherAnnouncements() {
    // true goes in the area weather slot, 7th of 17; all other flags are copied from the model.
    RadioFunctionSetting currentRadioFuncSetting = model.currentRadioFunctionSetting();
    // we get the current radio function setting
    // we create a new radio function setting with the current trafficAnnouncementActivated and
    // radioTextActivated status;
    RadioFunctionSetting updatedRadioFuncSetting =
        new RadioFunctionSetting(currentRadioFuncSetting.isTrafficAnnouncementFunctionActivated(),
            currentRadioFuncSetting.isRadioTextOn(),
            currentRadioFuncSetting.isAlarmAnnounceOn(),
            currentRadioFuncSetting.isTransportAnnounceOn(),
            currentRadioFuncSetting.isWarningAnnounceOn(),
            currentRadioFuncSetting.isNewsAnnounceOn(), true,
            currentRadioFuncSetting.isEventAnnounceOn(),
            currentRadioFuncSetting.isSpecialEventAnnounceOn(),
            currentRadioFuncSetting.isRadioInfoAnnounceOn(),
            currentRadioFuncSetting.isSportAnnounceOn(),
            currentRadioFuncSetting.isFinanceAnnounceOn(),
            currentRadioFuncSetting.isReserved1AnnounceOn(),
            currentRadioFuncSetting.isReserved2AnnounceOn(),
            currentRadioFuncSetting.isReserved3AnnounceOn(),
            currentRadioFuncSetting.isReserved4AnnounceOn(),
            currentRadioFuncSetting.isReserved5AnnounceOn());

    // we then proceed to send the setting to the R0-13
    sendRadioFunctionSetting(updatedRadioFuncSetting);
  }

  /**
   * Enables the Event Announcement Function Setting for current waveband and sends command to
   * the R0-13.
   */
  public void enableEventAnnouncements() {
    // true goes in the event slot, 8th of 17; all other flags are copied from the model.
    RadioFunctionSetting currentRadioFuncSetting = model.currentRadioFunctionSetting();
    // we get the current radio function setting
    // we create a new radio function setting with the current trafficAnnouncementActivated and
    // radioTextActivated status;
    RadioFunctionSetting updatedRadioFuncSetting =
        new RadioFunctionSetting(currentRadioFuncSetting.isTrafficAnnouncementFunctionActivated(),
            currentRadioFuncSetting.isRadioTextOn(),
            currentRadioFuncSetting.isAlarmAnnounceOn(),
            currentRadioFuncSetting.isTransportAnnounceOn(),
            currentRadioFuncSetting.isWarningAnnounceOn(),
            currentRadioFuncSetting.isNewsAnnounceOn(),
            currentRadioFuncSetting.isAreaWeatherAnnounceOn(), true,
            currentRadioFuncSetting.isSpecialEventAnnounceOn(),
            currentRadioFuncSetting.isRadioInfoAnnounceOn(),
            currentRadioFuncSetting.isSportAnnounceOn(),
            currentRadioFuncSetting.isFinanceAnnounceOn(),
            currentRadioFuncSetting.isReserved1AnnounceOn(),
            currentRadioFuncSetting.isReserved2AnnounceOn(),
            currentRadioFuncSetting.isReserved3AnnounceOn(),
            currentRadioFuncSetting.isReserved4AnnounceOn(),
            currentRadioFuncSetting.isReserved5AnnounceOn());

    // we then proceed to send the setting to the R0-13
    sendRadioFunctionSetting(updatedRadioFuncSetting);
  }

  /**
   * Enables the Finance Announcement Function Setting for current waveband and sends command to
   * the R0-13.
   */
  public void enableFinanceAnnouncements() {
    // true goes in the finance slot, 12th of 17; all other flags are copied from the model.
    RadioFunctionSetting currentRadioFuncSetting = model.currentRadioFunctionSetting();
    // we get the current radio function setting
    // we create a new radio function setting with the current trafficAnnouncementActivated and
    // radioTextActivated status;
    RadioFunctionSetting updatedRadioFuncSetting =
        new RadioFunctionSetting(currentRadioFuncSetting.isTrafficAnnouncementFunctionActivated(),
            currentRadioFuncSetting.isRadioTextOn(),
            currentRadioFuncSetting.isAlarmAnnounceOn(),
            currentRadioFuncSetting.isTransportAnnounceOn(),
            currentRadioFuncSetting.isWarningAnnounceOn(),
            currentRadioFuncSetting.isNewsAnnounceOn(),
            currentRadioFuncSetting.isAreaWeatherAnnounceOn(),
            currentRadioFuncSetting.isEventAnnounceOn(),
            currentRadioFuncSetting.isSpecialEventAnnounceOn(),
            currentRadioFuncSetting.isRadioInfoAnnounceOn(),
            currentRadioFuncSetting.isSportAnnounceOn(), true,
            currentRadioFuncSetting.isReserved1AnnounceOn(),
            currentRadioFuncSetting.isReserved2AnnounceOn(),
            currentRadioFuncSetting.isReserved3AnnounceOn(),
            currentRadioFuncSetting.isReserved4AnnounceOn(),
            currentRadioFuncSetting.isReserved5AnnounceOn());

    // we then proceed to send the setting to the R0-13
    sendRadioFunctionSetting(updatedRadioFuncSetting);
  }

  /**
   * Enables the News Announcement Function Setting for current waveband and sends command to
   * the R0-13.
   */
  public void enableNewsAnnouncements() {
    // true goes in the news slot, 6th of 17; all other flags are copied from the model.
    RadioFunctionSetting currentRadioFuncSetting = model.currentRadioFunctionSetting();
    // we get the current radio function setting
    // we create a new radio function setting with the current trafficAnnouncementActivated,
    // radioTextActivated and transportAnnouncementOn status;
    RadioFunctionSetting updatedRadioFuncSetting =
        new RadioFunctionSetting(currentRadioFuncSetting.isTrafficAnnouncementFunctionActivated(),
            currentRadioFuncSetting.isRadioTextOn(),
            currentRadioFuncSetting.isAlarmAnnounceOn(),
            currentRadioFuncSetting.isTransportAnnounceOn(),
            currentRadioFuncSetting.isWarningAnnounceOn(), true,
            currentRadioFuncSetting.isAreaWeatherAnnounceOn(),
            currentRadioFuncSetting.isEventAnnounceOn(),
            currentRadioFuncSetting.isSpecialEventAnnounceOn(),
            currentRadioFuncSetting.isRadioInfoAnnounceOn(),
            currentRadioFuncSetting.isSportAnnounceOn(),
            currentRadioFuncSetting.isFinanceAnnounceOn(),
            currentRadioFuncSetting.isReserved1AnnounceOn(),
            currentRadioFuncSetting.isReserved2AnnounceOn(),
            currentRadioFuncSetting.isReserved3AnnounceOn(),
            currentRadioFuncSetting.isReserved4AnnounceOn(),
            currentRadioFuncSetting.isReserved5AnnounceOn());

    // we then proceed to send the setting to the R0-13
    sendRadioFunctionSetting(updatedRadioFuncSetting);
  }

  /**
   * Enables the Radio Info Announcement Function Setting for current waveband and sends command to
   * the R0-13.
   */
  public void enableRadioInfoAnnouncements() {
    // true goes in the radio info slot, 10th of 17; all other flags are copied from the model.
    RadioFunctionSetting currentRadioFuncSetting = model.currentRadioFunctionSetting();
    // we get the current radio function setting
    // we create a new radio function setting with the current trafficAnnouncementActivated,
    // radioTextActivated and transportAnnouncementOn status; only radio info announce activated
    // flag is enabled
    RadioFunctionSetting updatedRadioFuncSetting =
        new RadioFunctionSetting(currentRadioFuncSetting.isTrafficAnnouncementFunctionActivated(),
            currentRadioFuncSetting.isRadioTextOn(),
            currentRadioFuncSetting.isAlarmAnnounceOn(),
            currentRadioFuncSetting.isTransportAnnounceOn(),
            currentRadioFuncSetting.isWarningAnnounceOn(),
            currentRadioFuncSetting.isNewsAnnounceOn(),
            currentRadioFuncSetting.isAreaWeatherAnnounceOn(),
            currentRadioFuncSetting.isEventAnnounceOn(),
            currentRadioFuncSetting.isSpecialEventAnnounceOn(), true,
            currentRadioFuncSetting.isSportAnnounceOn(),
            currentRadioFuncSetting.isFinanceAnnounceOn(),
            currentRadioFuncSetting.isReserved1AnnounceOn(),
            currentRadioFuncSetting.isReserved2AnnounceOn(),
            currentRadioFuncSetting.isReserved3AnnounceOn(),
            currentRadioFuncSetting.isReserved4AnnounceOn(),
            currentRadioFuncSetting.isReserved5AnnounceOn());

    // we then proceed to send the setting to the R0-13
    sendRadioFunctionSetting(updatedRadioFuncSetting);
  }

  /**
   * Enables the Reserved 1 Announcement Function Setting for current waveband and sends command to
   * the R0-13.
   */
  public void enableReserved1Announcements() {
    // true goes in the reserved 1 slot, 13th of 17; all other flags are copied from the model.
    RadioFunctionSetting currentRadioFuncSetting = model.currentRadioFunctionSetting();
    // we get the current radio function setting
    // we create a new radio function setting with the current trafficAnnouncementActivated,
    // radioTextActivated and transportAnnouncementOn status;
    RadioFunctionSetting updatedRadioFuncSetting =
        new RadioFunctionSetting(currentRadioFuncSetting.isTrafficAnnouncementFunctionActivated(),
            currentRadioFuncSetting.isRadioTextOn(),
            currentRadioFuncSetting.isAlarmAnnounceOn(),
            currentRadioFuncSetting.isTransportAnnounceOn(),
            currentRadioFuncSetting.isWarningAnnounceOn(),
            currentRadioFuncSetting.isNewsAnnounceOn(),
            currentRadioFuncSetting.isAreaWeatherAnnounceOn(),
            currentRadioFuncSetting.isEventAnnounceOn(),
            currentRadioFuncSetting.isSpecialEventAnnounceOn(),
            currentRadioFuncSetting.isRadioInfoAnnounceOn(),
            currentRadioFuncSetting.isSportAnnounceOn(),
            currentRadioFuncSetting.isFinanceAnnounceOn(), true,
            currentRadioFuncSetting.isReserved2AnnounceOn(),
            currentRadioFuncSetting.isReserved3AnnounceOn(),
            currentRadioFuncSetting.isReserved4AnnounceOn(),
            currentRadioFuncSetting.isReserved5AnnounceOn());

    // we then proceed to send the setting to the R0-13
    sendRadioFunctionSetting(updatedRadioFuncSetting);
  }

  /**
   * Enables the Reserved 2 Announcement Function Setting for current waveband and sends command to
   * the R0-13.
   */
  public void enableReserved2Announcements() {
    // true goes in the reserved 2 slot, 14th of 17; all other flags are copied from the model.
    RadioFunctionSetting currentRadioFuncSetting = model.currentRadioFunctionSetting();
    // we get the current radio function setting
    // we create a new radio function setting with the current trafficAnnouncementActivated,
    // radioTextActivated and transportAnnouncementOn status;
    RadioFunctionSetting updatedRadioFuncSetting =
        new RadioFunctionSetting(currentRadioFuncSetting.isTrafficAnnouncementFunctionActivated(),
            currentRadioFuncSetting.isRadioTextOn(),
            currentRadioFuncSetting.isAlarmAnnounceOn(),
            currentRadioFuncSetting.isTransportAnnounceOn(),
            currentRadioFuncSetting.isWarningAnnounceOn(),
            currentRadioFuncSetting.isNewsAnnounceOn(),
            currentRadioFuncSetting.isAreaWeatherAnnounceOn(),
            currentRadioFuncSetting.isEventAnnounceOn(),
            currentRadioFuncSetting.isSpecialEventAnnounceOn(),
            currentRadioFuncSetting.isRadioInfoAnnounceOn(),
            currentRadioFuncSetting.isSportAnnounceOn(),
            currentRadioFuncSetting.isFinanceAnnounceOn(),
            currentRadioFuncSetting.isReserved1AnnounceOn(), true,
            currentRadioFuncSetting.isReserved3AnnounceOn(),
            currentRadioFuncSetting.isReserved4AnnounceOn(),
            currentRadioFuncSetting.isReserved5AnnounceOn());

    // we then proceed to send the setting to the R0-13
    sendRadioFunctionSetting(updatedRadioFuncSetting);
  }

  /**
   * Enables the Reserved 3 Announcement Function Setting for current waveband and sends command to
   * the R0-13.
   */
  public void enableReserved3Announcements() {
    // true goes in the reserved 3 slot, 15th of 17; all other flags are copied from the model.
    RadioFunctionSetting currentRadioFuncSetting = model.currentRadioFunctionSetting();
    // we get the current radio function setting
    // we create a new radio function setting with the current trafficAnnouncementActivated,
    // radioTextActivated and transportAnnouncementOn status;
    RadioFunctionSetting updatedRadioFuncSetting =
        new RadioFunctionSetting(currentRadioFuncSetting.isTrafficAnnouncementFunctionActivated(),
            currentRadioFuncSetting.isRadioTextOn(),
            currentRadioFuncSetting.isAlarmAnnounceOn(),
            currentRadioFuncSetting.isTransportAnnounceOn(),
            currentRadioFuncSetting.isWarningAnnounceOn(),
            currentRadioFuncSetting.isNewsAnnounceOn(),
            currentRadioFuncSetting.isAreaWeatherAnnounceOn(),
            currentRadioFuncSetting.isEventAnnounceOn(),
            currentRadioFuncSetting.isSpecialEventAnnounceOn(),
            currentRadioFuncSetting.isRadioInfoAnnounceOn(),
            currentRadioFuncSetting.isSportAnnounceOn(),
            currentRadioFuncSetting.isFinanceAnnounceOn(),
            currentRadioFuncSetting.isReserved1AnnounceOn(),
            currentRadioFuncSetting.isReserved2AnnounceOn(), true,
            currentRadioFuncSetting.isReserved4AnnounceOn(),
            currentRadioFuncSetting.isReserved5AnnounceOn());

    // we then proceed to send the setting to the R0-13
    sendRadioFunctionSetting(updatedRadioFuncSetting);
  }

  /**
   * Enables the Reserved 4 Announcement Function Setting for current waveband and sends command to
   * the R0-13.
   */
  public void enableReserved4Announcements() {
    // true goes in the reserved 4 slot, 16th of 17; all other flags are copied from the model.
    RadioFunctionSetting currentRadioFuncSetting = model.currentRadioFunctionSetting();
    // we get the current radio function setting
    // we create a new radio function setting with the current trafficAnnouncementActivated,
    // radioTextActivated and transportAnnouncementOn status;
    RadioFunctionSetting updatedRadioFuncSetting =
        new RadioFunctionSetting(currentRadioFuncSetting.isTrafficAnnouncementFunctionActivated(),
            currentRadioFuncSetting.isRadioTextOn(),
            currentRadioFuncSetting.isAlarmAnnounceOn(),
            currentRadioFuncSetting.isTransportAnnounceOn(),
            currentRadioFuncSetting.isWarningAnnounceOn(),
            currentRadioFuncSetting.isNewsAnnounceOn(),
            currentRadioFuncSetting.isAreaWeatherAnnounceOn(),
            currentRadioFuncSetting.isEventAnnounceOn(),
            currentRadioFuncSetting.isSpecialEventAnnounceOn(),
            currentRadioFuncSetting.isRadioInfoAnnounceOn(),
            currentRadioFuncSetting.isSportAnnounceOn(),
            currentRadioFuncSetting.isFinanceAnnounceOn(),
            currentRadioFuncSetting.isReserved1AnnounceOn(),
            currentRadioFuncSetting.isReserved2AnnounceOn(),
            currentRadioFuncSetting.isReserved3AnnounceOn(), true,
            currentRadioFuncSetting.isReserved5AnnounceOn());

    // we then proceed to send the setting to the R0-13
    sendRadioFunctionSetting(updatedRadioFuncSetting);
  }

  /**
   * Enables the Reserved 5 Announcement Function Setting for current waveband and sends command to
   * the R0-13.
   */
  public void enableReserved5Announcements() {
    // true goes in the reserved 5 slot, the last of 17; all other flags are copied from the model.
    RadioFunctionSetting currentRadioFuncSetting = model.currentRadioFunctionSetting();
    // we get the current radio function setting
    // we create a new radio function setting with the current trafficAnnouncementActivated,
    // radioTextActivated and transportAnnouncementOn status;
    RadioFunctionSetting updatedRadioFuncSetting =
        new RadioFunctionSetting(currentRadioFuncSetting.isTrafficAnnouncementFunctionActivated(),
            currentRadioFuncSetting.isRadioTextOn(),
            currentRadioFuncSetting.isAlarmAnnounceOn(),
            currentRadioFuncSetting.isTransportAnnounceOn(),
            currentRadioFuncSetting.isWarningAnnounceOn(),
            currentRadioFuncSetting.isNewsAnnounceOn(),
            currentRadioFuncSetting.isAreaWeatherAnnounceOn(),
            currentRadioFuncSetting.isEventAnnounceOn(),
            currentRadioFuncSetting.isSpecialEventAnnounceOn(),
            currentRadioFuncSetting.isRadioInfoAnnounceOn(),
            currentRadioFuncSetting.isSportAnnounceOn(),
            currentRadioFuncSetting.isFinanceAnnounceOn(),
            currentRadioFuncSetting.isReserved1AnnounceOn(),
            currentRadioFuncSetting.isReserved2AnnounceOn(),
            currentRadioFuncSetting.isReserved3AnnounceOn(),
            currentRadioFuncSetting.isReserved4AnnounceOn(), true);

    // we then proceed to send the setting to the R0-13
    sendRadioFunctionSetting(updatedRadioFuncSetting);
  }

  /**
   * Enables the Special Event Announcement Function Setting for current waveband and sends command
   * to the R0-13.
   */
  public void enableSpecialEventAnnouncements() {
    // true goes in the special event slot, 9th of 17; all other flags are copied from the model.
    RadioFunctionSetting currentRadioFuncSetting = model.currentRadioFunctionSetting();
    // we get the current radio function setting
    // we create a new radio function setting with the current trafficAnnouncementActivated and
    // radioTextActivated status; only special event announce activated flag is enabled
    RadioFunctionSetting updatedRadioFuncSetting =
        new RadioFunctionSetting(currentRadioFuncSetting.isTrafficAnnouncementFunctionActivated(),
            currentRadioFuncSetting.isRadioTextOn(),
            currentRadioFuncSetting.isAlarmAnnounceOn(),
            currentRadioFuncSetting.isTransportAnnounceOn(),
            currentRadioFuncSetting.isWarningAnnounceOn(),
            currentRadioFuncSetting.isNewsAnnounceOn(),
            currentRadioFuncSetting.isAreaWeatherAnnounceOn(),
            currentRadioFuncSetting.isEventAnnounceOn(), true,
            currentRadioFuncSetting.isRadioInfoAnnounceOn(),
            currentRadioFuncSetting.isSportAnnounceOn(),
            currentRadioFuncSetting.isFinanceAnnounceOn(),
            currentRadioFuncSetting.isReserved1AnnounceOn(),
            currentRadioFuncSetting.isReserved2AnnounceOn(),
            currentRadioFuncSetting.isReserved3AnnounceOn(),
            currentRadioFuncSetting.isReserved4AnnounceOn(),
            currentRadioFuncSetting.isReserved5AnnounceOn());

    // we then proceed to send the setting to the R0-13
    sendRadioFunctionSetting(updatedRadioFuncSetting);
  }

  /**
   * Enables the Sport Announcement Function Setting for current waveband and sends command to
   * the R0-13.
   */
  public void enableSportAnnouncements() {
    // true goes in the sport slot, 11th of 17; all other flags are copied from the model.
    RadioFunctionSetting currentRadioFuncSetting = model.currentRadioFunctionSetting();
    // we get the current radio function setting
    // we create a new radio function setting with the current trafficAnnouncementActivated,
    // radioTextActivated and transportAnnouncementOn status; only sport announce activated flag
    // is enabled
    RadioFunctionSetting updatedRadioFuncSetting =
        new RadioFunctionSetting(currentRadioFuncSetting.isTrafficAnnouncementFunctionActivated(),
            currentRadioFuncSetting.isRadioTextOn(),
            currentRadioFuncSetting.isAlarmAnnounceOn(),
            currentRadioFuncSetting.isTransportAnnounceOn(),
            currentRadioFuncSetting.isWarningAnnounceOn(),
            currentRadioFuncSetting.isNewsAnnounceOn(),
            currentRadioFuncSetting.isAreaWeatherAnnounceOn(),
            currentRadioFuncSetting.isEventAnnounceOn(),
            currentRadioFuncSetting.isSpecialEventAnnounceOn(),
            currentRadioFuncSetting.isRadioInfoAnnounceOn(), true,
            currentRadioFuncSetting.isFinanceAnnounceOn(),
            currentRadioFuncSetting.isReserved1AnnounceOn(),
            currentRadioFuncSetting.isReserved2AnnounceOn(),
            currentRadioFuncSetting.isReserved3AnnounceOn(),
            currentRadioFuncSetting.isReserved4AnnounceOn(),
            currentRadioFuncSetting.isReserved5AnnounceOn());

    // we then proceed to send the setting to the R0-13
    sendRadioFunctionSetting(updatedRadioFuncSetting);
  }

  /**
   * Enables Traffic Announcement Function Setting for current waveband and sends command to
   * the R0-13.
   */
  public void enableTrafficAnnouncementFunction() {
    // true goes in the traffic announcement slot, the first of 17; all other flags are copied from
    // the model.
    RadioFunctionSetting currentRadioFuncSetting = model.currentRadioFunctionSetting();
    // we get the current radio function setting
    // we create a new radio function setting with the information changed that is required
    RadioFunctionSetting updatedRadioFuncSetting =
        new RadioFunctionSetting(true, currentRadioFuncSetting.isRadioTextOn(),
            currentRadioFuncSetting.isAlarmAnnounceOn(),
            currentRadioFuncSetting.isTransportAnnounceOn(),
            currentRadioFuncSetting.isWarningAnnounceOn(),
            currentRadioFuncSetting.isNewsAnnounceOn(),
            currentRadioFuncSetting.isAreaWeatherAnnounceOn(),
            currentRadioFuncSetting.isEventAnnounceOn(),
            currentRadioFuncSetting.isSpecialEventAnnounceOn(),
            currentRadioFuncSetting.isRadioInfoAnnounceOn(),
            currentRadioFuncSetting.isSportAnnounceOn(),
            currentRadioFuncSetting.isFinanceAnnounceOn(),
            currentRadioFuncSetting.isReserved1AnnounceOn(),
            currentRadioFuncSetting.isReserved2AnnounceOn(),
            currentRadioFuncSetting.isReserved3AnnounceOn(),
            currentRadioFuncSetting.isReserved4AnnounceOn(),
            currentRadioFuncSetting.isReserved5AnnounceOn());

    // we then proceed to send the setting to the R0-13
    sendRadioFunctionSetting(updatedRadioFuncSetting);
  }

  /**
   * Enables the Transport Announcement Function Setting for current waveband and sends command to
   * the R0-13.
   */
  public void enableTransportAnnouncements() {
    // true goes in the transport slot, 4th of 17; all other flags are copied from the model.
    RadioFunctionSetting currentRadioFuncSetting = model.currentRadioFunctionSetting();
    // we get the current radio function setting
    // we create a new radio function setting with the current trafficAnnouncementActivated and
    // radioTextActivated status; only transportAnnouncementOn flag is enabled
    RadioFunctionSetting updatedRadioFuncSetting =
        new RadioFunctionSetting(currentRadioFuncSetting.isTrafficAnnouncementFunctionActivated(),
            currentRadioFuncSetting.isRadioTextOn(),
            currentRadioFuncSetting.isAlarmAnnounceOn(), true,
            currentRadioFuncSetting.isWarningAnnounceOn(),
            currentRadioFuncSetting.isNewsAnnounceOn(),
            currentRadioFuncSetting.isAreaWeatherAnnounceOn(),
            currentRadioFuncSetting.isEventAnnounceOn(),
            currentRadioFuncSetting.isSpecialEventAnnounceOn(),
            currentRadioFuncSetting.isRadioInfoAnnounceOn(),
            currentRadioFuncSetting.isSportAnnounceOn(),
            currentRadioFuncSetting.isFinanceAnnounceOn(),
            currentRadioFuncSetting.isReserved1AnnounceOn(),
            currentRadioFuncSetting.isReserved2AnnounceOn(),
            currentRadioFuncSetting.isReserved3AnnounceOn(),
            currentRadioFuncSetting.isReserved4AnnounceOn(),
            currentRadioFuncSetting.isReserved5AnnounceOn());

    // we then proceed to send the setting to the R0-13
    sendRadioFunctionSetting(updatedRadioFuncSetting);
  }

  /**
   * Enables Tuner Text Information for current station and sends command to the R0-13.
   */
  public void enableTunerTextInformation() {
    // true goes in the radio text slot, 2nd of 17; all other flags are copied from the model.
    RadioFunctionSetting currentRadioFuncSetting = model.currentRadioFunctionSetting();
    // we get the current radio function setting
    // we create a new radio function setting with the current trafficAnnouncementActivated
    // and transportAnnouncementOn status; only the radio text is enabled
    RadioFunctionSetting updatedRadioFuncSetting =
        new RadioFunctionSetting(currentRadioFuncSetting.isTrafficAnnouncementFunctionActivated(),
            true, currentRadioFuncSetting.isAlarmAnnounceOn(),
            currentRadioFuncSetting.isTransportAnnounceOn(),
            currentRadioFuncSetting.isWarningAnnounceOn(),
            currentRadioFuncSetting.isNewsAnnounceOn(),
            currentRadioFuncSetting.isAreaWeatherAnnounceOn(),
            currentRadioFuncSetting.isEventAnnounceOn(),
            currentRadioFuncSetting.isSpecialEventAnnounceOn(),
            currentRadioFuncSetting.isRadioInfoAnnounceOn(),
            currentRadioFuncSetting.isSportAnnounceOn(),
            currentRadioFuncSetting.isFinanceAnnounceOn(),
            currentRadioFuncSetting.isReserved1AnnounceOn(),
            currentRadioFuncSetting.isReserved2AnnounceOn(),
            currentRadioFuncSetting.isReserved3AnnounceOn(),
            currentRadioFuncSetting.isReserved4AnnounceOn(),
            currentRadioFuncSetting.isReserved5AnnounceOn());

    // we then proceed to send the setting to the R0-13
    sendRadioFunctionSetting(updatedRadioFuncSetting);
  }

  /**
   * Enables the Warning Announcement Function Setting for current waveband and sends command to
   * the R0-13.
   */
  public void enableWarningAnnouncements() {
    // true goes in the warning slot, 5th of 17; all other flags are copied from the model.
    RadioFunctionSetting currentRadioFuncSetting = model.currentRadioFunctionSetting();
    // we get the current radio function setting
    // we create a new radio function setting with the current trafficAnnouncementActivated and
    // radioTextActivated status; only warning announce activated flag is enabled
    RadioFunctionSetting updatedRadioFuncSetting =
        new RadioFunctionSetting(currentRadioFuncSetting.isTrafficAnnouncementFunctionActivated(),
            currentRadioFuncSetting.isRadioTextOn(),
            currentRadioFuncSetting.isAlarmAnnounceOn(),
            currentRadioFuncSetting.isTransportAnnounceOn(), true,
            currentRadioFuncSetting.isNewsAnnounceOn(),
            currentRadioFuncSetting.isAreaWeatherAnnounceOn(),
            currentRadioFuncSetting.isEventAnnounceOn(),
            currentRadioFuncSetting.isSpecialEventAnnounceOn(),
            currentRadioFuncSetting.isRadioInfoAnnounceOn(),
            currentRadioFuncSetting.isSportAnnounceOn(),
            currentRadioFuncSetting.isFinanceAnnounceOn(),
            currentRadioFuncSetting.isReserved1AnnounceOn(),
            currentRadioFuncSetting.isReserved2AnnounceOn(),
            currentRadioFuncSetting.isReserved3AnnounceOn(),
            currentRadioFuncSetting.isReserved4AnnounceOn(),
            currentRadioFuncSetting.isReserved5AnnounceOn());

    // we then proceed to send the setting to the R0-13
    sendRadioFunctionSetting(updatedRadioFuncSetting);
  }

  /**
   * Instructs the R0-13 to increment the frequency the tuner is tuned to.
   * <p>
   * Note: If DR is the current waveband, this method starts a seek scan up instead.
   */
  public void incrementFrequency() {
    // DR is handled by a seek up; every other waveband gets one increment command.
    if (model.currentWaveband() == WavebandType.DR) {
      startSeekScanUp();
    } else {
      TuneIncrementRequest requestCommand = new TuneIncrementRequest();
      serviceFacade.sendCommand(requestCommand);
    }
  }

  /**
   * This method requests an update of the station list on the R0-13 device. When the update is
   * completed, the new station list is requested from the R0-13.
   */
  public void requestStationListUpdate() {
    // The result is not awaited here. A station list update status or indication with
    // STATION_LIST_UPDATE_COMPLETED starts the page requests from index 0, unless the waveband is
    // AM.
    StationListUpdateRequest requestCommand = new StationListUpdateRequest();
    serviceFacade.sendCommand(requestCommand);
  }

  /**
   * Selects the given station by its Component Service ID on R0-13. Calling this method only makes
   * sense when tuning to a DR radio station.
   * 
   * @param csid - The Component Service ID of the station we want to tune to
   * @throws IllegalArgumentException - if the given CSID is null
   */
  public void selectStationByCSID(ComponentServiceId csid) {
    // The CSID is sent whatever the current waveband is.
    if (csid == null) {
      throw new IllegalArgumentException(
          "Cannot select station by CSID: Given component service id is null!");
    }
    TunerTuneDRSet command = new TunerTuneDRSet();
    command.setComponentServiceId(csid);
    serviceFacade.sendCommand(command);
  }

  /**
   * Selects the tuner station that has the given PI as its program identification code.
   * 
   * @throws IllegalArgumentException - if given piCode is not a hex string of four digits.
   */
  public void selectStationByPI(String piCode) {
    // A length of 4 keeps the parsed value within 0 to FFFF (65535), so parseInt cannot overflow.
    // A null piCode throws NullPointerException on length() rather than IllegalArgumentException.
    if (piCode.length() != 4) {
      throw new IllegalArgumentException(
          "Given PI Code is not in correct format (4-digit hex string).");
    }
    try {
      // The parsed number is only a format check and is discarded; the string itself is what gets
      // sent.
      Integer.parseInt(piCode, 16);
    } catch (NumberFormatException e) {
      throw new IllegalArgumentException(
          "Given PI Code is not in correct format (4-digit hex string).");
    }

    TunePISetRequest requestCommand = new TunePISetRequest();
    requestCommand.setProgramId(piCode);

    serviceFacade.sendCommand(requestCommand);
  }

  /**
   * Selects the given waveband and preset bank (e.g. FM1) on R0-13
   * 
   * @param waveband the type of waveband to select
   * @param presetBank the preset bank to select - one or two are allowed values for FM and DR.
   * @throws IllegalArgumentException - if given preset bank number is not 1 or 2 or given waveband
   *           is set to AM and preset bank is 2
   */
  public void selectWavebandAndBank(WavebandType waveband, int presetBank) {
    // The checks run in order: null waveband, a bank outside 1 to 2, then AM with bank 2. The
    // model is not changed here; it follows from the sources select status or indication.
    if (waveband == null) {
      throw new IllegalArgumentException(
          "Cannot select waveband and bank: Given WavebandType is null!");
    } else if (presetBank < 1 || presetBank > 2) {
      throw new IllegalArgumentException(
          "Cannot select waveband and bank. Preset bank number must be 1 or 2. Given preset bank number was: "
              + presetBank + ".");
    } else if (waveband == WavebandType.AM && presetBank != 1) {
      throw new IllegalArgumentException(
          "Cannot select waveband and bank. Preset bank number must be 1 if waveband is AM. Given preset bank number was: "
              + presetBank + ".");
    }
    SourceType newSource = SourceType.getSourceTypeForWavebandAndBank(waveband, presetBank);
    SourcesSelectSetMessage sourceSetMessage = new SourcesSelectSetMessage();

    // build the source list for the new source
    sourceSetMessage.setSources(SourceTypeLists.sourceListStartingAt(newSource));

    serviceFacade.sendCommand(sourceSetMessage);
  }

  /**
   * Starts a seek scan down.
   */
  public void startSeekScanDown() {
    // No waveband check is made, so this is sent as is on AM, FM or DR.
    TunerSeekScanSet command = new TunerSeekScanSet();
    command.setTunerFunc(TunerFunction.SEEK_DOWN);
    serviceFacade.sendCommand(command);
  }

  /**
   * Starts a seek scan up.
   */
  public void startSeekScanUp() {
    TunerSeekScanSet command = new TunerSeekScanSet();
    command.setTunerFunc(TunerFunction.SEEK_UP);
    serviceFacade.sendCommand(command);
  }

  /**
   * Instructs R0-13 to store the currently tuned station in one of the preset memory items.
   * 
   * @param presetNumberInBank - preset station number in range of 1 <= presetNumber <= 6 that the
   *          station should be stored in
   * @throws IllegalArgumentException if given preset number is out of bounds
   */
  public void storePreset(final int presetNumberInBank) {
    // For example, preset 1 on BANK2 is stored as radio preset 7, and on BANK1 as 1.
    if (presetNumberInBank < 1 || presetNumberInBank > 6)
      throw new IllegalArgumentException(
          "Cannot store preset: Given preset number is out of bounds. Valid preset values are in the range of 1 to 6.");

    // the presets deployed by the R0-13 device are consecutive from 1-6 and 7-12 for both banks;
    // so if we are on a tuner source set to BANK2, we add 6 to the preset number.
    int presetNumberForRadio =
        (model.currentPresetBank() == WavebandPresetBank.BANK2) ? presetNumberInBank + 6
            : presetNumberInBank;
    StorePresetSet storePresetCommand = new StorePresetSet();
    storePresetCommand.setPresetNumber(presetNumberForRadio);
    serviceFacade.sendCommand(storePresetCommand);
  }

  /**
   * Private handler class for session events that requests the radio settings once a session
   * is initialized.
   */
  private class SessionEventHandler implements SessionEventListener {

    @Override
    public void onSessionConfigurationChanged(SessionConfiguration newConfiguration) {}

    @Override
    public void onSessionControlChanged(SessionControl newControl) {}

    @Override
    public void onSessionEvent(SessionEvent event, SessionModel sessionModel) {
      // Every SESSION_INITIALIZED, including later ones, asks for the radio settings again; all
      // other session events are ignored.
      if (event.getSessionStatus() == SessionStatus.SESSION_INITIALIZED) {
        sendInitialRequest();
      }
    }
  }

  private class MessageHandler implements MessageListener {

    @Override
    public boolean isRegisteredForMessage(int uid) {
      // The registered ids and the switch in onMessageReceived must stay in step. An id in the set
      // without a case reaches the default and throws.
      return registeredMessageIds.contains(uid);
    }

    @Override
    public void onMessageReceived(AbstractCommand message) {

      int messageId = message.getUid();
      SourceType currentSource = AudioSourceFacade.getAudioSourceModel().currentSource();

      // For a non-tuner source the waveband falls back to the one last stored in the TunerModel.
      // Preset and station list replies are then still routed to AM, FM or DR, and the preset
      // update methods log a warning and return because they check the source themselves.
      WavebandType wavebandTypeForCurrentSource;
      // if the current source is not a Tuner source, we use the waveband
      // last known to the TunerModel; this would be either type AM, FM or DR
      if (SourceType.isTunerSource(currentSource)) {
        wavebandTypeForCurrentSource = SourceType.getWavebandTypeForSourceType(currentSource);
      } else {
        wavebandTypeForCurrentSource = model.currentWaveband();
      }

      switch (messageId) {

        // model.validateFrequency checks against these bounds, both for frequencies reported by
        // the R0-13 and in changeFrequency.
        case 1376: // FullConfigurationStatus
          FullConfigurationStatus fullConfigurationStatus = (FullConfigurationStatus) message;
          Frequency amLongWaveMin = fullConfigurationStatus.getAmLongWaveMin();
          Frequency amLongWaveMax = fullConfigurationStatus.getAmLongWaveMax();
          Frequency amMediumWaveMin = fullConfigurationStatus.getAmMediumWaveMin();
          Frequency amMediumWaveMax = fullConfigurationStatus.getAmMediumWaveMax();
          Frequency fmMin = fullConfigurationStatus.getFmMin();
          Frequency fmMax = fullConfigurationStatus.getFmMax();
          model.setFrequencyBounds(amLongWaveMin, amLongWaveMax, amMediumWaveMin, amMediumWaveMax,
              fmMin, fmMax);
          break;

        case 197216: // sources select status
          // Only the first source in the list counts. Station and preset lists are cleared for
          // every source before anything is requested, so the model never mixes lists of the old
          // and new source. FM and DR then ask for the first 25 stations and AM gets no station
          // list. Any other source returns without a preset request.
          SourceType selectedSource =
              ((SourcesSelectStatus) message).getSources().get(0);
          // there are no stations available on the R0-13, yet
          model.setCurrentStationList(new ArrayList<TunerStation>());
          model.setCurrentPresetList(new ArrayList<TunerStation>());
          if (selectedSource == SourceType.FM1 || selectedSource == SourceType.FM2) {
            requestStationList(WavebandType.FM, 25, 0);
          } else if (selectedSource == SourceType.DR1 || selectedSource == SourceType.DR2) {
            requestStationList(WavebandType.DR, 25, 0);
          } else if (selectedSource != SourceType.AM) {
            return;
          }
          // request the preset list of the new source
          sendStationInfoRequest();
          break;

        // This is handled exactly like the sources select status above.
        case 197224: // sources select indication
          SourceType indicatedSource =
              ((SourcesSelectIndication) message).getSources().get(0);
          // there are no stations available on the R0-13, yet
          model.setCurrentStationList(new ArrayList<TunerStation>());
          model.setCurrentPresetList(new ArrayList<TunerStation>());
          if (indicatedSource == SourceType.FM1 || indicatedSource == SourceType.FM2) {
            requestStationList(WavebandType.FM, 25, 0);
          } else if (indicatedSource == SourceType.DR1 || indicatedSource == SourceType.DR2) {
            requestStationList(WavebandType.DR, 25, 0);
          } else if (indicatedSource != SourceType.AM) {
            return;
          }
          // request the preset list of the new source
          sendStationInfoRequest();
          break;

        case 198752: // text info status
          handleRadioTextUpdate(((TextInfoStatus) message).getTextInfo());
          break;

        case 198760: // text info indication
          handleRadioTextUpdate(((TextInfoIndication) message).getTextInformation());
          break;

        // These replies carry only the tuner work state. The station itself is updated through the
        // tuner information messages.
        case 263008:
          TunerTunePIStatus statusTunePI = (TunerTunePIStatus) message;
          model.setTunerWorkState(statusTunePI.getTunerWorkState());
          break;

        case 262752:
          TunerTuneStatus statusTune = (TunerTuneStatus) message;
          model.setTunerWorkState(statusTune.getTunerWorkState());
          break;

        case 262496:
          TunerSeekScanStatus seekScanStatus = (TunerSeekScanStatus) message;
          model.setTunerWorkState(seekScanStatus.getTunerWorkState());
          break;

        // Both tuner information messages pass true, so every report asks the R0-13 again for the
        // station name and radio text.
        case 263264:
          TunerInformationStatus infoStatus = (TunerInformationStatus) message;
          FunctionInformation info = infoStatus.getFunctionInfo();
          // this command updates the current station and requests its name and radio text
          updateCurrentStation(infoStatus.getSources(), infoStatus.getTunerWorkState(),
              infoStatus.getFrequency(), infoStatus.getPresetNumber(),
              infoStatus.getTotalStationNumber(), infoStatus.getProgramId(),
              infoStatus.getComponentServiceId(), info.isTrafficProgram(), info.isStereo(),
              info.isSimulcast(), true);
          break;

        case 263272:
          TunerInformationIndication informationIndication = (TunerInformationIndication) message;
          FunctionInformation indicationInfo = informationIndication.getFunctionInfo();
          // this command updates the current station and requests its name and radio text
          updateCurrentStation(informationIndication.getSources(),
              informationIndication.getTunerWorkState(),
              informationIndication.getFrequency(), informationIndication.getPresetNumber(),
              informationIndication.getTotalStationNumber(), informationIndication.getProgramId(),
              informationIndication.getComponentServiceId(),
              indicationInfo.isTrafficProgram(), indicationInfo.isStereo(),
              indicationInfo.isSimulcast(), true);
          break;

        // The stored settings are the base every enable/disable method copies from.
        case 263520:
          model.setRadioSettings(((RadioSettingStatus) message).getRadioFunc());
          break;

        case 263528:
          model.setRadioSettings(((RadioSettingIndication) message).getRadioFunc());
          break;

        // For a non-tuner source the waveband here comes from the model, so a completed update can
        // still start a station list request for FM or DR.
        case 263776:
          TunerTuneStationListUpdateStatus stationListUpdateStatus =
              (TunerTuneStationListUpdateStatus) message;
          TunerWorkState workState = stationListUpdateStatus.getTunerWorkState();
          model.setTunerWorkState(workState);

          if (wavebandTypeForCurrentSource != WavebandType.AM) {
            if (workState == TunerWorkState.STATION_LIST_UPDATE_COMPLETED) {
              // start requesting the new station list from start index 0
              requestStationList(wavebandTypeForCurrentSource, 25, 0);
            }
          }
          break;

        case 263784:
          TunerTuneStationListUpdateIndication updateIndication =
              (TunerTuneStationListUpdateIndication) message;
          TunerWorkState tunerWorkState = updateIndication.getTunerWorkState();
          model.setTunerWorkState(tunerWorkState);

          // Unlike the status, the indication also carries the total station count, which is
          // stored before the list is requested.
          if (wavebandTypeForCurrentSource != WavebandType.AM) {
            int totalStationNumberRequestIndication = updateIndication.getTotalStationNumber();
            model.setCurrentNumberOfStations(totalStationNumberRequestIndication);

            if (tunerWorkState == TunerWorkState.STATION_LIST_UPDATE_COMPLETED) {
              // start requesting the new station list from start index 0
              requestStationList(wavebandTypeForCurrentSource, 25, 0);
            }
          }
          break;

        case 264032:
          // there is no station list for AM
          if (wavebandTypeForCurrentSource == WavebandType.AM) {
            break;
          }

          TunerStationListStatus statusStationList = (TunerStationListStatus) message;
          List<StationInformation> stationInfoList = statusStationList.getStationInformationList();
          int currentRequestStartIndex = statusStationList.getStartIndex();
          // The start index from the reply, not from the request, decides between replacing (0)
          // and appending. Any page that arrives for index 0 resets the model's station list.
          updateStationList(stationInfoList, currentRequestStartIndex);
          // A full page of 25 means more may follow, so the next page is requested at start index
          // + 25. With 60 stations the pages start at 0, 25 and 50; the last one brings 10 items
          // and the chain stops. With exactly 50 stations, the chain stops only after the page at
          // 50 comes back with fewer than 25 items.
          if (statusStationList.getNumberOfItems() == 25) {
            // at most 25 stations are sent in one status, so we request the next part of the list
            requestStationList(wavebandTypeForCurrentSource, 25,
                statusStationList.getStartIndex() + 25);
          }
          break;

        case 264544:
          // we received a reply to a common preset list request
          PresetListStatus statusPresetList = (PresetListStatus) message;
          // Routing is by waveband only. FM1 and FM2 both end in updateFmPresetList, which picks
          // the bank slice itself.
          if (wavebandTypeForCurrentSource == WavebandType.AM) {
            updateAmPresetList(statusPresetList.getAmPresets());
          } else if (wavebandTypeForCurrentSource == WavebandType.FM) {
            updateFmPresetList(statusPresetList.getFmPresets());
          } else if (wavebandTypeForCurrentSource == WavebandType.DR) {
            updateDrPresetList(statusPresetList.getDrPresets());
          }
          break;

        case 264552:
          // we received an indication on common preset station change
          PresetListIndication preListIndication = (PresetListIndication) message;

          // A preset change can change the preset numbers carried in the station list, so FM and
          // DR also request page 0 of the station list again. AM has no station list.
          if (wavebandTypeForCurrentSource == WavebandType.AM) {
            updateAmPresetList(preListIndication.getAmPresets());
          } else if (wavebandTypeForCurrentSource == WavebandType.FM) {
            updateFmPresetList(preListIndication.getFmPresets());
            // the station list is requested again as well
            requestStationList(wavebandTypeForCurrentSource, 25, 0);
          } else if (wavebandTypeForCurrentSource == WavebandType.DR) {
            updateDrPresetList(preListIndication.getDrPresets());
            // the station list is requested again as well
            requestStationList(wavebandTypeForCurrentSource, 25, 0);
          }
          break;

        // Accepting these ids here keeps them away from the throwing default.
        case 265056:
        case 265312:
          // these messages are received but not processed
          break;

        case 266848:
          TunerTuneDRStatus statusTuneDR = (TunerTuneDRStatus) message;
          model.setTunerWorkState(statusTuneDR.getTunerWorkState());
          break;

        // An id registered in the constructor but missing from this switch lands here, and the
        // exception is thrown from inside the listener callback.
        default:
          throw new IllegalArgumentException(
              "Method called with command parameter which isn't handled by this facade!");
      }
    }

    /**
     * Sent messages need no handling; only received ones update the model.
     */
    @Override
    public void onMessageSent(AbstractCommand message) {
    }
  }
}
