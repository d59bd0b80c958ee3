/*
 * Holds the amplifier's current state: per-type volumes, tone and balance values, mute state,
 * mixing mode, ringtone location and the AVRCP flag. Getters read it and setters write it while
 * holding this object's monitor. A setter that changes a value releases the monitor and then
 * notifies every registered listener with one AmplifierEvent and this model. Listeners are kept in
 * a set guarded by a separate read-write lock rather than the monitor, so the listener set and the
 * audio state are locked independently.
 */
package com.pelderio.roadcompanion.api.amplifier.model;

import com.pelderio.roadcompanion.a.command.VolumeLimits;
import com.pelderio.roadcompanion.api.amplifier.event.AmplifierEvent;
import com.pelderio.roadcompanion.api.amplifier.event.AmplifierEventListener;
import com.pelderio.roadcompanion.api.amplifier.facade.AuxInputLevel;
import com.pelderio.roadcompanion.api.amplifier.facade.MuteStateType;
import com.pelderio.roadcompanion.api.amplifier.facade.RingtonePlayLocation;
import com.pelderio.roadcompanion.api.amplifier.facade.VolumeAdaptation;
import com.pelderio.roadcompanion.api.amplifier.facade.VolumeType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class MutableAmplifierModel implements AmplifierModel {

    /**
     * A HashSet, so registering the same listener twice keeps one entry and that listener is
     * called once per event.
     */
    private final Set<AmplifierEventListener> listeners = new HashSet<AmplifierEventListener>();
    /**
     * A fair lock, so waiting register, unregister and notify calls get the lock in roughly
     * arrival order instead of letting a stream of readers starve a writer.
     */
    private final ReadWriteLock listenersLock = new ReentrantReadWriteLock(true);
    /**
     * Mix level starts at 100 while bass, treble, balance and fader start at 0, so a fresh model
     * reports full mix and neutral tone settings.
     */
    private int mixLevelPercentage = 100;
    private int bassValue = 0;
    private int trebleValue = 0;
    private int balanceValue = 0;
    private int faderValue = 0;
    private AuxInputLevel auxInputLevel = AuxInputLevel.LOW;
    private VolumeAdaptation volumeAdaptation = VolumeAdaptation.OFF;
    private boolean muteStateSetByUser = false;
    private RingtonePlayLocation ringtonePlayLocation = RingtonePlayLocation.NOT_DEFINED;
    private MuteStateType muteState = MuteStateType.MUTE_OFF;
    private AudioMixingMode audioMixingMode = AudioMixingMode.NORMAL_MODE;
    /**
     * The constructor fills this map for every VolumeType, including INVALID, so a get for any
     * enum constant finds an Integer to unbox.
     */
    private Hashtable<VolumeType, Integer> volumePerType = new Hashtable<VolumeType, Integer>();
    /**
     * Unlike volumePerType, this map never holds INVALID, which is why both gen2 accessors reject
     * that type before touching the map.
     */
    private Hashtable<VolumeType, Integer> volumeGen2PerType;
    private boolean avrcpEnabled;

    public MutableAmplifierModel() {
        for (final VolumeType volumeType : VolumeType.values()) {
            volumePerType.put(volumeType, 0);
        }
        volumeGen2PerType = new Hashtable<VolumeType, Integer>();
        for (final VolumeType volumeType : VolumeType.values()) {
            if (volumeType != VolumeType.INVALID) {
                // Each non-INVALID type starts at its gen2 minimum, read as a Short from
                // VolumeLimits and widened to int, so every such type needs an entry in
                // VOLUME_GEN2_MIN.
                volumeGen2PerType.put(volumeType, (int) VolumeLimits.VOLUME_GEN2_MIN.get(volumeType).shortValue());
            }
        }
        avrcpEnabled = false;
    }

    /**
     * Copies the listener set under the read lock and calls listeners only after releasing it. A
     * listener can therefore register or unregister during its callback: it never modifies a set
     * being iterated, and it never requests the write lock while its own thread holds the read
     * lock, which ReentrantReadWriteLock cannot upgrade. An exception from a listener reaches the
     * setter's caller, and later listeners in the copy are not called.
     */
    private void notifyListeners(final AmplifierEvent volumeEvent) {
        final List<AmplifierEventListener> listenersCopy;
        listenersLock.readLock().lock();
        try {
            listenersCopy = new ArrayList<AmplifierEventListener>(listeners);
        } finally {
            listenersLock.readLock().unlock();
        }

        for (final AmplifierEventListener listener : listenersCopy) {
            // Listeners get the model itself, not the changed value, so a listener reads whatever
            // the getters return when it runs, which may already reflect a later change.
            listener.onAmpliEvent(volumeEvent, this);
        }
    }

    @Override
    public synchronized AudioMixingMode currentAudioMixingMode() {
        return this.audioMixingMode;
    }

    @Override
    public synchronized AuxInputLevel currentAuxInputLevel() {
        return this.auxInputLevel;
    }

    @Override
    public synchronized int currentBalanceValue() {
        return this.balanceValue;
    }

    @Override
    public synchronized int currentBassValue() {
        return this.bassValue;
    }

    @Override
    public synchronized int currentFaderValue() {
        return this.faderValue;
    }

    @Override
    public synchronized int currentMixLevelPercentage() {
        return this.mixLevelPercentage;
    }

    @Override
    public synchronized RingtonePlayLocation currentRingtonePlayLocation() {
        return ringtonePlayLocation;
    }
    
    @Override
    public synchronized double currentRingtoneVolumeInPercent() {
        // Scales the PHONE_RINGING volume by 31, e.g. 31 gives 100.0 and 15 gives about 48.39. The
        // nested synchronized call is allowed because Java monitors are reentrant.
        return (currentVolumeForType(VolumeType.PHONE_RINGING) / 31.0) * 100;
    }

    @Override
    public synchronized int currentTrebleValue() {
        return this.trebleValue;
    }

    @Override
    public synchronized VolumeAdaptation currentVolumeAdaptation() {
        return volumeAdaptation;
    }

    @Override
    public synchronized int currentVolumeForType(final VolumeType volumeType) {
        // Hashtable rejects null keys, so a null volumeType throws NullPointerException here.
        return volumePerType.get(volumeType).intValue();
    }

    @Override
    public synchronized int currentVolumeGen2ForType(final VolumeType volumeType) {
        // INVALID has no entry in the gen2 map, so it is refused here rather than failing on a
        // null unboxing.
        if (VolumeType.INVALID == volumeType) {
            throw new IllegalArgumentException("Cannot get volume level for volume type INVALID");
        }
        return volumeGen2PerType.get(volumeType).intValue();
    }

    @Override
    public synchronized boolean isAVRCPEnabled() {
        return this.avrcpEnabled;
    }

    @Override
    public synchronized boolean isAllAudioMuted() {
        return MuteStateType.MUTE_ALL == muteState;
    }

    @Override
    public synchronized boolean isMainAudioMuted() {
        // MUTE_ALL counts as main audio muted too, while isAllAudioMuted is true only for
        // MUTE_ALL.
        return MuteStateType.MUTE_MAIN_AUDIO == muteState || MuteStateType.MUTE_ALL == muteState;
    }

    @Override
    public synchronized boolean isMuteStateSetByUser() {
        return muteStateSetByUser;
    }
    
    @Override
    public synchronized boolean isRingtonePhone() {
        return ringtonePlayLocation != null && ringtonePlayLocation == RingtonePlayLocation.PHONE;
    }

    @Override
    public synchronized boolean isRingtoneVehicle() {
        return ringtonePlayLocation != null && ringtonePlayLocation == RingtonePlayLocation.VEHICLE;
    }

    @Override
    public void registerEventListener(final AmplifierEventListener listener) {
        // The write lock excludes the read lock taken in notifyListeners, so a notification copies
        // the set either before or after this add, never during it.
        listenersLock.writeLock().lock();
        try {
            listeners.add(listener);
        } finally {
            listenersLock.writeLock().unlock();
        }
    }

    public void setAVRCPEnabled(boolean avrcpEnabled) {
        synchronized (this) {
            // An unchanged value returns without an event; every setter below follows this pattern.
            if (this.avrcpEnabled == avrcpEnabled) {
                return;
            }
            this.avrcpEnabled = avrcpEnabled;
        }
        // The event is sent after the synchronized block ends, so listeners run without the
        // monitor. With concurrent setters, events can therefore arrive in a different order from
        // the state changes that caused them.
        notifyListeners(AmplifierEvent.AVRCP_STATE_CHANGED);
    }

    public void setAudioMixingMode(final AudioMixingMode audioMixingMode) {
        synchronized (this) {
            if (this.audioMixingMode == audioMixingMode) {
                return;
            }
            this.audioMixingMode = audioMixingMode;
        }
        notifyListeners(AmplifierEvent.AUDIO_MIXING_MODE_CHANGED);
    }

    public void setAuxInputLevel(final AuxInputLevel auxInputLevel) {
        synchronized (this) {
            if (this.auxInputLevel == auxInputLevel) {
                return;
            }
            this.auxInputLevel = auxInputLevel;
        }
        notifyListeners(AmplifierEvent.AUX_INPUT_LEVEL_CHANGED);
    }

    public void setBalanceValue(final int balanceValue) {
        synchronized (this) {
            if (this.balanceValue == balanceValue) {
                return;
            }
            this.balanceValue = balanceValue;
        }
        notifyListeners(AmplifierEvent.BALANCE_VALUE_CHANGED);
    }

    public void setBassValue(final int bassValue) {
        synchronized (this) {
            if (this.bassValue == bassValue) {
                return;
            }
            this.bassValue = bassValue;
        }
        notifyListeners(AmplifierEvent.BASS_VALUE_CHANGED);
    }

    public void setFaderValue(final int faderValue) {
        synchronized (this) {
            if (this.faderValue == faderValue) {
                return;
            }
            this.faderValue = faderValue;
        }
        notifyListeners(AmplifierEvent.FADER_VALUE_CHANGED);
    }

    public void setMixLevelPercentage(final int mixLevelPercentage) {
        synchronized (this) {
            if (this.mixLevelPercentage == mixLevelPercentage) {
                return;
            }
            this.mixLevelPercentage = mixLevelPercentage;
        }
        notifyListeners(AmplifierEvent.MIX_LEVEL_PERCENTAGE_CHANGED);
    }

    public void setMuteState(final MuteStateType muteStatetype, final boolean muteStateSetByUser) {
        synchronized (this) {
            // Both values are compared, so changing only the by-user flag also fires
            // MUTE_STATE_CHANGED, e.g. MUTE_ALL set by the system followed by MUTE_ALL set by the
            // user.
            if (this.muteState == muteStatetype && this.muteStateSetByUser == muteStateSetByUser) {
                return;
            }
            this.muteState = muteStatetype;
            this.muteStateSetByUser = muteStateSetByUser;
        }
        notifyListeners(AmplifierEvent.MUTE_STATE_CHANGED);
    }


    public void setRingtonePlayLocation(final RingtonePlayLocation ringOriginLocation) {
        synchronized (this) {
            if (ringtonePlayLocation == ringOriginLocation) {
                return;
            }
            ringtonePlayLocation = ringOriginLocation;
        }
        notifyListeners(AmplifierEvent.RINGTONE_PLAY_LOCATION_CHANGED);
    }

    public void setTrebleValue(final int trebleValue) {
        synchronized (this) {
            if (this.trebleValue == trebleValue) {
                return;
            }
            this.trebleValue = trebleValue;
        }
        notifyListeners(AmplifierEvent.TREBLE_VALUE_CHANGED);
    }

    public void setVolumeAdaptation(final VolumeAdaptation volumeAdaptation) {
        synchronized (this) {
            if (this.volumeAdaptation == volumeAdaptation) {
                return;
            }
            this.volumeAdaptation = volumeAdaptation;
        }
        notifyListeners(AmplifierEvent.VOLUME_ADAPTATION_CHANGED);
    }

    public void setVolumeForType(final int volume, final VolumeType type) {
        synchronized (this) {
            // The null check only matters for a key missing from the map, because the constructor
            // stores every type.
            final Integer currentVolume = this.volumePerType.get(type);
            if (null != currentVolume && currentVolume.intValue() == volume) {
                return;
            }
            this.volumePerType.put(type, volume);
        }
        // One VOLUME_VALUE_CHANGED event covers all types, so a listener must re-read the volumes
        // it cares about to learn what changed.
        notifyListeners(AmplifierEvent.VOLUME_VALUE_CHANGED);
    }

    public void setVolumeGen2ForType(final int volume, final VolumeType type) {
        // The check runs before the monitor is taken, so an INVALID type throws without storing
        // anything or notifying listeners.
        if (VolumeType.INVALID == type) {
            throw new IllegalArgumentException("Cannot set volume level for volume type INVALID");
        }
        synchronized (this) {
            final Integer currentVolume = this.volumeGen2PerType.get(type);
            if (null != currentVolume && currentVolume.intValue() == volume) {
                return;
            }
            this.volumeGen2PerType.put(type, volume);
        }
        // As with the first-generation volumes, the event does not name the type, so listeners
        // re-read the gen2 volumes through currentVolumeGen2ForType.
        notifyListeners(AmplifierEvent.VOLUME_GEN2_VALUE_CHANGED);
    }

    @Override
    public String toString() {
        return "AmplifierModel [volumePerType" + volumePerType + ", bassValue="
                + bassValue + ", trebleValue=" + trebleValue + ", balanceValue=" + balanceValue + ", faderValue="
                + faderValue + ", auxInputLevel=" + auxInputLevel + ", volumeAdaptation=" + volumeAdaptation
                + ", isMuteStateSetByUser=" + muteStateSetByUser + ", ringtonePlayLocation=" + ringtonePlayLocation +
                ", muteState=" + muteState
                + ", audioMixingMode=" + audioMixingMode + ", isAvrcpEnabled=" + avrcpEnabled + "]";
    }

    @Override
    public void unregisterEventListener(final AmplifierEventListener listener) {
        listenersLock.writeLock().lock();
        try {
            // Removing a listener that was never registered does nothing. A notification that
            // already copied the set may still call a listener just removed.
            listeners.remove(listener);
        } finally {
            listenersLock.writeLock().unlock();
        }
    }
}
