/*
 * Read-only view of tuner state plus listener registration: getters for the current station,
 * station and preset lists, text information, band bounds and announcement flags, a digit-entry
 * helper and frequency validation. It declares no writes; in this document MutableTunerModel adds
 * setters and notifies registered listeners after each change.
 */
package com.pelderio.roadcompanion.api.tuner.model;

import com.pelderio.roadcompanion.api.tuner.event.TunerEventListener;
import com.pelderio.roadcompanion.api.tuner.facade.Frequency;
import com.pelderio.roadcompanion.api.tuner.facade.IntellitextTextInformationNode;
import com.pelderio.roadcompanion.api.tuner.facade.TunerWorkState;
import com.pelderio.roadcompanion.api.tuner.facade.WavebandPresetBank;
import com.pelderio.roadcompanion.api.tuner.facade.WavebandType;

import java.util.List;

public interface TunerModel
{

    /**
     * Provides the set of digits that are valid as the next entry in a series of
     * digits entered by the user.
     * @param prefix the digits entered so far
     * @param wavebandType waveband type
     * @return for each digit 0 to 9 whether it is possible next
     */
    public boolean[] calculatePossibleNextDigits( int prefix, WavebandType wavebandType );

    public Frequency currentFrequency();

    /**
     * MutableTunerModel returns non-null only while the waveband is DR.
     */
    public IntellitextTextInformationNode currentIntellitextTextInformation();

    public int currentNumberOfStations();

    public WavebandPresetBank currentPresetBank();

    /**
     * MutableTunerModel returns a new list of cloned stations; the same holds for
     * currentStationList.
     */
    public List<TunerStation> currentPresetList();

    public int currentPresetNumber();

    public TunerStation currentStation();

    public List<TunerStation> currentStationList();

    /**
     * -1 when there is no station, no matching entry, or the waveband is neither FM nor DR.
     */
    public int currentStationListIndex();

    public String currentStationName();

    public String currentTextInformation();

    public TunerWorkState currentTunerWorkState();

    /**
     * Without a current station, MutableTunerModel takes the waveband from the active audio
     * source.
     */
    public WavebandType currentWaveband();

    public boolean isAMLongWaveConfigured();

    public boolean isAlarmAnnouncementsEnabled();

    public boolean isAreaWeatherAnnouncementsEnabled();

    public boolean isCurrentStationSimulcast();

    public boolean isCurrentStationStereo();

    public boolean isCurrentStationTrafficProgram();

    public boolean isEventAnnouncementsEnabled();

    public boolean isFinanceAnnouncementsEnabled();

    public boolean isNewsAnnouncementsEnabled();

    public boolean isRadioInfoAnnouncementsEnabled();

    public boolean isReserved1AnnouncementsEnabled();

    public boolean isReserved2AnnouncementsEnabled();

    public boolean isReserved3AnnouncementsEnabled();

    public boolean isReserved4AnnouncementsEnabled();

    public boolean isReserved5AnnouncementsEnabled();

    public boolean isSpecialEventAnnouncementsEnabled();

    public boolean isSportAnnouncementsEnabled();

    public boolean isTrafficAnnouncementFunctionEnabled();

    public boolean isTransportAnnouncementsEnabled();

    public boolean isTunerTextInformationEnabled();

    public boolean isWarningAnnouncementsEnabled();

    public Frequency maxAMFrequencyLongWave();

    public Frequency maxAMFrequencyMediumWave();

    public Frequency maxFMFrequency();

    public Frequency minAMFrequencyLongWave();

    public Frequency minAMFrequencyMediumWave();

    public Frequency minFMFrequency();

    /**
     * Listeners receive each event together with the model that sent it.
     */
    public void registerEventListener( TunerEventListener listener );

    public void unregisterEventListener( TunerEventListener listener );

    /**
     * MutableTunerModel returns false for null, and accepts DR only with value 0.
     */
    public boolean validateFrequency( Frequency frequency );

}
