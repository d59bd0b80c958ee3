package com.pelderio.roadcompanion.api.amplifier.model;

import com.pelderio.roadcompanion.api.amplifier.event.AmplifierEventListener;
import com.pelderio.roadcompanion.api.amplifier.facade.AuxInputLevel;
import com.pelderio.roadcompanion.api.amplifier.facade.RingtonePlayLocation;
import com.pelderio.roadcompanion.api.amplifier.facade.VolumeAdaptation;
import com.pelderio.roadcompanion.api.amplifier.facade.VolumeType;

/**
 * Read-only view of amplifier settings; registered listeners are told which kind of setting
 * changed and must read the new value back from the model.
 */
public interface AmplifierModel {
    
    public AudioMixingMode currentAudioMixingMode();
    
    public AuxInputLevel currentAuxInputLevel();
    
    public int currentBalanceValue();

    public int currentBassValue();
    
    public int currentFaderValue();

    public int currentMixLevelPercentage();
    
    public RingtonePlayLocation currentRingtonePlayLocation();
    
    /**
     * Returns the current ringtone volume as double in the range between 0 and 100.
     * 
     * @return the current ringtone volume
     */
    public double currentRingtoneVolumeInPercent();
    
    public int currentTrebleValue();
    
    public VolumeAdaptation currentVolumeAdaptation();

    /**
     * Returns the current volume for the given volume type.
     * 
     * @param volumeType the given volume type
     * @return the current volume
     */
    public int currentVolumeForType(final VolumeType volumeType);
    
    /**
     * Returns the current volume gen2 for the given volume type.
     * 
     * @param volumeType the given volume type
     * @return the current volume gen2
     */
    public int currentVolumeGen2ForType(final VolumeType volumeType);

    public boolean isAVRCPEnabled();
    
    public boolean isAllAudioMuted();
    
    /**
     * In MutableAmplifierModel this is also true under MUTE_ALL, so isAllAudioMuted() implies
     * isMainAudioMuted().
     */
    public boolean isMainAudioMuted();
    
    public boolean isMuteStateSetByUser();

    /**
     * This and isRingtoneVehicle() are both false when the location is neither PHONE nor VEHICLE,
     * e.g. NOT_DEFINED.
     */
    public boolean isRingtonePhone();

    public boolean isRingtoneVehicle();
    
    public void registerEventListener(final AmplifierEventListener listener);

    public void unregisterEventListener(final AmplifierEventListener listener);
    
}
