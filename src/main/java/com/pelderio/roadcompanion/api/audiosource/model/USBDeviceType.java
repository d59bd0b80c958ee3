package com.pelderio.roadcompanion.api.audiosource.model;

/** 
* The currently supported types of USB devices that can be connected.
* <p>
* No device is used as a safe default.
**/
public enum USBDeviceType {
	/** USB storage device (contains ordinary audio files) */
	USB_STORAGE,
	/** Apple iPod-like device */
	IPOD,
	/** No device connected to this USB port */
	NO_DEVICE;
}
