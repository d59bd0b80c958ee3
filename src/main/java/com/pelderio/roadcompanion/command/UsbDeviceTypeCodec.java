/*
 * Packs the device types of two USB ports into one byte, with USB1 in the high nibble and USB2 in
 * the low nibble, and decodes each nibble back separately. Each nibble holds 0 for storage, 1 for
 * iPod or F for no device.
 */
package com.pelderio.roadcompanion.command;

import com.pelderio.roadcompanion.api.audiosource.model.USBDeviceType;

import java.util.Locale;

public class UsbDeviceTypeCodec {

	/**
	 * For example, USB1 IPOD (0x10) with USB2 NO_DEVICE (0x0F) gives 0x1F, and two NO_DEVICE
	 * values give 0xFF.
	 */
	public static byte encodeDeviceTypes(USBDeviceType usb1DeviceType, USBDeviceType usb2DeviceType) {
		//Encode USB1 device type
		int usb1;
		// Any type other than IPOD and NO_DEVICE, including USB_STORAGE, encodes as 0. A null
		// argument throws NullPointerException from the switch.
		switch (usb1DeviceType) {
		case IPOD:
			usb1 = 1 << 4; // iPod
			break;
		case NO_DEVICE:
			usb1 = 0xf0; // no device
			break;
		default:
			usb1 = 0; // USB Device
			break;
		}
		// Encode USB2 device type
		int usb2;
		switch (usb2DeviceType) {
		case IPOD:
			usb2 = 1; // iPod
			break;
		case NO_DEVICE:
			usb2 = 0x0f; // no device
			break;
		default:
			usb2 = 0; // USB Device
			break;
		}
		//Combine both into one byte
		return (byte)((usb1 & 0xFF) | (usb2 & 0xFF));
	}

	public static USBDeviceType decodeUsb1DeviceType(byte parameterByte) {
		byte maskedUsb1 = (byte)(parameterByte & 0xf0);
		switch(maskedUsb1) {
		case 0x00: 	return USBDeviceType.USB_STORAGE;
		case 0x10: 	return USBDeviceType.IPOD;
		// 0xF0 as a signed byte is -16, which is why the case label is negative. A byte such as
		// 0x2F has high nibble 0x20 and throws.
		case -0x10: return USBDeviceType.NO_DEVICE;
		default:	throw new ParameterOutOfBoundsException("usb1DeviceType", "0x" + String.format(Locale.US, "%02X", parameterByte));
		}
	}
	
	public static USBDeviceType decodeUsb2DeviceType(byte parameterByte) {
		byte maskedUsb2 = (byte)(parameterByte & 0xf);
		switch(maskedUsb2) {
		case 0x00: return USBDeviceType.USB_STORAGE;
		case 0x01: return USBDeviceType.IPOD;
		case 0x0f: return USBDeviceType.NO_DEVICE;
		// Reports the raw byte value as a number rather than as a hex string.
		default:   throw new ParameterOutOfBoundsException("usb2DeviceType", parameterByte);
		}
	}
}
