package com.pelderio.roadcompanion.api.audiosource.model;

import com.pelderio.roadcompanion.api.audiosource.event.AudioSourceEventListener;
import com.pelderio.roadcompanion.api.audiosource.facade.SourceType;

import java.util.List;

/**
 * This is the read-only model for the current state of the audio source subsystem.
 *
 */
public interface AudioSourceModel {
	/** Those {@link SourceType SourceTypes} which are currently recognized as external source and are available. */
	List<SourceType> availableExternalSourceTypes();

	/** Those {@link SourceType SourceTypes} which are currently available. */
	List<SourceType> availableSources();

	/**
	 * @return The type that a currently registered CD is declared as (data, audio, unknown), even if the CD source is not available!
	 */
	CDMediaType currentCDMediaType();

	/**
	 * @return The current interruption type or null if no interrupt is present.
	 */
	InterruptType currentInterruptType();

	/**
	 * @return The current source.
	 */
	SourceType currentSource();

	/**
	 * @return True if the IHM is in interrupt mode.
	 */
	boolean isInterrupted();

	/**
	 * @return True if a given source type is available (!= not available)
	 */
	boolean isSourceAvailable(SourceType type);

	/**
	 * Register an event listener to receive events on the model.
	 * 
	 * @param listener that will be notified
	 */
	void registerEventListener(AudioSourceEventListener listener);

	/**
	 * Unregisters an event listener from event notifications.
	 * 
	 * @param listener that will no longer be notified
	 */
	void unregisterEventListener(AudioSourceEventListener listener);

	/**
	 * @return Contains the device name of the USB storage or iPod connected at physical USB port 1. Should only be used for displaying purposes.
	 *         Returns an empty String if no Name is available.
	 */
	String usbDeviceNamePortOne();

	/**
	 * @return Contains the device name of the USB storage or iPod connected at physical USB port 2. Should only be used for displaying purposes.
	 *         Returns an empty String if no Name is available.
	 */
	String usbDeviceNamePortTwo();

	/**
	 * @return The type of USB device that is currently connected on physical USB port 1
	 */
	USBDeviceType usbDeviceTypePortOne();

	/**
	 * @return The type of USB device that is currently connected on physical USB port 2
	 */
	USBDeviceType usbDeviceTypePortTwo();
}
