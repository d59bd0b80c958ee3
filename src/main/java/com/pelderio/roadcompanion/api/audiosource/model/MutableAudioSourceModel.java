package com.pelderio.roadcompanion.api.audiosource.model;

import com.pelderio.roadcompanion.command.SourceTypeLists;
import com.pelderio.roadcompanion.api.audiosource.event.AudioSourceEvent;
import com.pelderio.roadcompanion.api.audiosource.event.AudioSourceEventListener;
import com.pelderio.roadcompanion.api.audiosource.facade.SourceType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * This is the mutable model for the subsystem of currently available sources and the currently active source. It also contains the type and name of the
 * devices connected to the USB ports and the media type of the registered CD.
 * <p>
 * The model can be set to any source that is currently available of course.
 * <p>
 * While there is usually only one main current source type at a time, the interrupt feature allows temporary switches to another source.
 * 
 */
public class MutableAudioSourceModel implements AudioSourceModel {
	/** All supported source types including unavailable sources, taken from the central source list. */
	private final List<SourceType> allSourceTypes;

	/** Declared listeners for this model's events */
	private final Set<AudioSourceEventListener> eventListeners;

	/**
	 * Guards only the listener set. Model state is guarded by this object's monitor, so listener
	 * bookkeeping never waits on a state update and the other way round.
	 */
	private final ReadWriteLock lock;

	/** Saves which source type is available. Method availableSources() interprets this and generates a list. */
	private Map<SourceType, Boolean> sourceAvailability;

    /** Registered CD's detected media type */
	private CDMediaType cdMediaType;

	/** The current source type */
	private SourceType currentSource;

	/** The current interrupt type. Null when no interrupt is present. */
	private InterruptType interruptType;

	/** Whether the IHM is currently in interrupt mode */
	private boolean interrupted;

	/** Currently connected external device on physical USB port 1 */
	private USBDeviceType usbDeviceTypePortOne;

	/** Currently connected external device on physical USB port 2 */
	private USBDeviceType usbDeviceTypePortTwo;

	/** Currently connected external device on physical USB port 1 (name) */
	private String usbDeviceNamePortOne;

	/** Currently connected external device on physical USB port 2 (name) */
	private String usbDeviceNamePortTwo;

	/**
	 * Creates the model with BTAS as the current and only available source, no interrupt, no USB devices with empty names and an unknown CD media type.
	 */
	public MutableAudioSourceModel() {
		// The availability map is keyed from this list. Its iteration order is the order
		// availableSources() reports.
		allSourceTypes = SourceTypeLists.SUPPORTED_SOURCES;
		int i;
		eventListeners = new HashSet<AudioSourceEventListener>();
    	// Fair mode hands the lock out roughly in arrival order, so a stream of notifications
    	// cannot starve a pending register or unregister call.
    	lock = new ReentrantReadWriteLock(true);
		sourceAvailability = new HashMap<SourceType, Boolean>();

		// All sources are unavailable by default.
        for (i = 0; i < allSourceTypes.size(); i++)
			sourceAvailability.put(allSourceTypes.get(i),Boolean.FALSE);

        // BTAS is available by default.
		sourceAvailability.put(SourceType.BTAS,Boolean.TRUE);

        // BTAS is the default source
        currentSource = SourceType.BTAS;

        // The IHM is not in interrupt mode initially, and no interrupt types are present.
		interrupted = false;
		interruptType = null;

		// Set safe start values for external devices

        // Currently no device is connected
        usbDeviceTypePortTwo = usbDeviceTypePortOne = USBDeviceType.NO_DEVICE;

        // These have no device names yet!
        usbDeviceNamePortOne = "";
        usbDeviceNamePortTwo = "";

        // The media type of a CD is unknown until it has been detected.
        cdMediaType = CDMediaType.UNKNOWN;

	}

	/**
	 * Distributes the given event to all registered listeners of this model.
	 * 
	 * @param event
	 *            The event to notify listeners about
	 */
	private void notifyListeners(AudioSourceEvent event) {
		// Listeners are copied under the read lock and called after it is released. A listener may
		// therefore register or unregister during a callback without a
		// ConcurrentModificationException. Such a change only affects later notifications.
		List<AudioSourceEventListener> listeners;

		lock.readLock().lock();
		try {
			listeners = new ArrayList<AudioSourceEventListener>(eventListeners);
		} finally {
			lock.readLock().unlock();
		}

		// Callbacks run without the monitor or the lock held, so a listener can call the model's
		// synchronized getters from another thread without blocking on this update.
		for (AudioSourceEventListener listener : listeners)
			listener.onAudioSourceEvent(event, this);
	}
	
	@Override
	synchronized public List<SourceType> availableExternalSourceTypes() {
		// Creates a list of the available source types among the fixed set of external source types.
		List<SourceType> availableExternalSources = new ArrayList<SourceType>();
		// Output follows this fixed order (USB1, USB2, CD, AUXIN), not the supported-source order.
		SourceType possibleExternalSources[] = new SourceType[] {SourceType.USB1,SourceType.USB2,SourceType.CD,SourceType.AUXIN};
		for (int i = 0; i < possibleExternalSources.length; i++) {
			if (isSourceAvailable(possibleExternalSources[i]))
				availableExternalSources.add(possibleExternalSources[i]);
		}
		return availableExternalSources;
	}
	
	@Override
	synchronized public List<SourceType> availableSources() {
		// Returns the available source types in the order of the supported source list.
		List<SourceType> availabilityInformationList = new ArrayList<SourceType>();
		for (SourceType source : allSourceTypes)
			if (isSourceAvailable(source))
				availabilityInformationList.add(source);
		return availabilityInformationList;
	}

	@Override
	synchronized public CDMediaType currentCDMediaType() { return cdMediaType; }
	
	@Override
	synchronized public InterruptType currentInterruptType() { return interruptType; }
	
	@Override
	synchronized public SourceType currentSource() { return currentSource; }
	
	@Override
	synchronized public boolean isInterrupted() { return interrupted; }
	
	@Override
	synchronized public boolean isSourceAvailable(SourceType type) {
		// Checked first because unboxing the null from get() would throw. A null or unsupported
		// type reports false.
		if (!sourceAvailability.containsKey(type)) return false; // Unknown sources are always unavailable
		else return sourceAvailability.get(type);
	}
	
	@Override
	public void registerEventListener(AudioSourceEventListener listener)
    {
        // Backed by a set, so registering the same listener twice still delivers each event once.
        lock.writeLock().lock();
        try {
            eventListeners.add(listener);
        } finally {
            lock.writeLock().unlock();
        }
	}

	/**
	 * Updates the media type of the registered CD.
	 * <p>
	 * Also fires a notification event if the model state has changed.
	 * @param mediaType	New CD media type
	 */
	public void setCDMediaType(CDMediaType mediaType) {
		// The change is detected under the monitor, but the event is fired after leaving it.
		// Listeners therefore never run while the monitor is held.
		boolean modelHasChanged = false;
		synchronized (this) {
			if (cdMediaType != mediaType) {
				cdMediaType = mediaType;
				modelHasChanged = true;
			}
			
		}
		if (modelHasChanged) notifyListeners(AudioSourceEvent.CD_MEDIA_TYPE_CHANGED);
	}
	
	/**
	 * Updates the interrupt type to the given new interrupt type, using null for no interrupt.
	 * <p>
	 * Also fires a notification event if the model state has changed.
	 * @param newIType	New interrupt type, or null
	 * @param newIState	True if interrupt mode is active
	 */
	public void setInterruptType(InterruptType newIType, boolean newIState) {
		boolean modelHasChanged = false;
		
		synchronized (this) {
			// A change to either the type or the flag fires a single INTERRUPT_CHANGED event.
			if (interruptType != newIType || interrupted != newIState) {
				interruptType = newIType;
				interrupted = newIState;
				modelHasChanged = true;
			}
		}
		
		if (modelHasChanged) notifyListeners(AudioSourceEvent.INTERRUPT_CHANGED);
		
	}
	
	/**
	 * Updates the available sources and the USB device data in this model as a bulk update.
	 * <p>
	 * Also fires a notification when the current source or the source availability has changed.
	 * <p>
	 * @param newAvailability	List of new available source types. The current source shall be at the first place of the list!
	 * @param newUSBDeviceTypePortOne	Type of the new external device connected to USB port 1
	 * @param newUSBDeviceTypePortTwo	Type of the new external device connected to USB port 2
	 * @param newUSBDeviceNamePortOne	Name of the new external device connected to USB port 1
	 * @param newUSBDeviceNamePortTwo	Name of the new external device connected to USB port 2
	 */
	public void setSources(List<SourceType> newAvailability, USBDeviceType newUSBDeviceTypePortOne, USBDeviceType newUSBDeviceTypePortTwo, String newUSBDeviceNamePortOne, String newUSBDeviceNamePortTwo) {
		int i;
		boolean curChanged = false;
		boolean modelHasChanged = false;
		
		synchronized (this) {

            // First: check whether the new source list has the size of the supported list and contains every supported source type at most once.
            if (newAvailability.size() != allSourceTypes.size()) throw new IllegalArgumentException("Given source list has the wrong size!");
            for (i=0;i < allSourceTypes.size(); i++) {
                SourceType testSourceType = allSourceTypes.get(i);
                // Only supported types are checked here. A type appearing at two indices yields
                // differing indexOf and lastIndexOf values.
                if (newAvailability.indexOf(testSourceType) != newAvailability.lastIndexOf(testSourceType)) throw new IllegalArgumentException("SourceType occurs more than once in the given source list!");
            }
            // NOT_AVAILABLE entries must form a contiguous tail. For example, [CD, NOT_AVAILABLE,
            // USB1] is rejected.
            i = newAvailability.indexOf(SourceType.NOT_AVAILABLE);
            // If there is no NA source type, no check is necessary
            if (i >= 0) {
                // Otherwise, all following sources must also be NA
                for (; i < newAvailability.size(); i++) {
                    if (newAvailability.get(i) != SourceType.NOT_AVAILABLE) throw new IllegalArgumentException("Unavailable sources must all be at the very end of the given source list!");
                }
            }

			// Firstly, update the current source, because it has to be first in the new list
			if (currentSource != newAvailability.get(0)) {
				currentSource = newAvailability.get(0);
				curChanged = true;
			}
			
			// The rest of the availability list is in unspecified order.
            for (SourceType source : allSourceTypes) {
                // Unboxing cannot fail because the constructor put every supported type into the
                // map. Availability depends only on presence in the list, not on position.
                boolean currentAvailable = sourceAvailability.get(source);
                boolean newAvailable = newAvailability.contains(source);
                if (currentAvailable != newAvailable) modelHasChanged = true;
                sourceAvailability.put(source, newAvailable);
            }

			// Now copy the given data for USB devices.
			usbDeviceTypePortOne = newUSBDeviceTypePortOne;
			usbDeviceTypePortTwo = newUSBDeviceTypePortTwo;
			usbDeviceNamePortOne = newUSBDeviceNamePortOne;
			usbDeviceNamePortTwo = newUSBDeviceNamePortTwo;
		}
		
		// SOURCE_CHANGED is always fired before SOURCE_AVAILABILITY_CHANGED. Both are fired only
		// after the full update is visible.
		if (curChanged) notifyListeners(AudioSourceEvent.SOURCE_CHANGED);
		if (modelHasChanged) notifyListeners(AudioSourceEvent.SOURCE_AVAILABILITY_CHANGED);
	}

	
	@Override
	synchronized public String toString() {
		// The getters called here are synchronized on the same monitor, which is reentrant, so
		// this does not deadlock.
		return "AudioSourceModel [currentSource=" + currentSource() 
				+ "; availableSources=" + availableSources() 
				+ "; cdMediaType=" + cdMediaType
				+ "; usbDeviceTypePortOne=" + usbDeviceTypePortOne
				+ "; usbDeviceTypePortTwo=" + usbDeviceTypePortTwo
				+ "; usbDeviceNamePortOne=" + usbDeviceNamePortOne
				+ "; usbDeviceNamePortTwo=" + usbDeviceNamePortTwo
				+ "; currentInterruptType=" + interruptType
				+ "; isInterrupted=" + interrupted
				+ "]";
	}

	
	@Override
	public void unregisterEventListener(AudioSourceEventListener listener)
    {
        lock.writeLock().lock();
        try {
            eventListeners.remove(listener);
        } finally {
            lock.writeLock().unlock();
        }
	}

	@Override
	synchronized public String usbDeviceNamePortOne() {return usbDeviceNamePortOne; }
	
	@Override
	synchronized public String usbDeviceNamePortTwo() { return usbDeviceNamePortTwo; }
	
	@Override
	synchronized public USBDeviceType usbDeviceTypePortOne() { return usbDeviceTypePortOne; }
	
	@Override
	synchronized public USBDeviceType usbDeviceTypePortTwo() { return usbDeviceTypePortTwo; }
}
