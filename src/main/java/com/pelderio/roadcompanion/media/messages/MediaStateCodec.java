/*
 * Maps the media playback state to and from a four-bit code carried in one byte. toByte and
 * fromByte must stay mirror images, so a new state needs a matching branch in both. The codes run
 * 0b0000 to 0b1000 for the disc states and then jump to 0b1100 to 0b1110 for the source and USB
 * states. Bytes 0b1001 to 0b1011, 0b1111 and anything above four bits have no state and are
 * rejected on decode.
 */
package com.pelderio.roadcompanion.media.messages;

import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;

import java.util.Locale;

public class MediaStateCodec {

	public enum MediaState {
		UNSETTLED,
		NOMINAL,
		SEARCH,
		READING_TOC,
		TOC_READING_COMPLETED,
		LOADING,
		NODISC,
		EJECTING,
		DISC_ON_ROLLERS,
		NOSOURCE,
		USB_PLUGGED,
		USB_UNPLUGGED,
	}

	/**
	 * The starting value of 0b0000 makes a null argument encode as UNSETTLED.
	 */
	public static byte toByte(MediaState mediaState) {
		byte val = 0b0000;
		if(mediaState == MediaState.UNSETTLED) {
			val = 0b0000;
		} else if(mediaState == MediaState.NOMINAL) {
			val = 0b0001;
		} else if(mediaState == MediaState.SEARCH) {
			val = 0b0010;
		} else if(mediaState == MediaState.READING_TOC) {
			val = 0b0011;
		} else if(mediaState == MediaState.TOC_READING_COMPLETED) {
			val = 0b0100;
		} else if(mediaState == MediaState.LOADING) {
			val = 0b0101;
		} else if(mediaState == MediaState.NODISC) {
			val = 0b0110;
		} else if(mediaState == MediaState.EJECTING) {
			val = 0b0111;
		} else if(mediaState == MediaState.DISC_ON_ROLLERS) {
			val = 0b1000;
		} else if(mediaState == MediaState.NOSOURCE) {
			// The codes 0b1001 to 0b1011 are skipped, so NOSOURCE is 12, not 9.
			val = 0b1100;
		} else if(mediaState == MediaState.USB_PLUGGED) {
			val = 0b1101;
		} else if(mediaState == MediaState.USB_UNPLUGGED) {
			val = 0b1110;
		}
		return val;
	}

	/**
	 * The byte is compared as a signed value, so bytes 0x80 to 0xFF are rejected along with the
	 * gaps.
	 */
	public static MediaState fromByte(byte mediaState) {
		if(mediaState == 0b0000) {
			return MediaState.UNSETTLED;
		} else if(mediaState == 0b0001) {
			return MediaState.NOMINAL;
		} else if(mediaState == 0b0010) {
			return MediaState.SEARCH;
		} else if(mediaState == 0b0011) {
			return MediaState.READING_TOC;
		} else if(mediaState == 0b0100) {
			return MediaState.TOC_READING_COMPLETED;
		} else if(mediaState == 0b0101) {
			return MediaState.LOADING;
		} else if(mediaState == 0b0110) {
			return MediaState.NODISC;
		} else if(mediaState == 0b0111) {
			return MediaState.EJECTING;
		} else if(mediaState == 0b1000) {
			return MediaState.DISC_ON_ROLLERS;
		} else if(mediaState == 0b1100) {
			return MediaState.NOSOURCE;
		} else if(mediaState == 0b1101) {
			return MediaState.USB_PLUGGED;
		} else if(mediaState == 0b1110) {
			return MediaState.USB_UNPLUGGED;
		} else {
			// For example, the byte 0x09 is reported as "0x09" under the name mediaState.
			throw new ParameterOutOfBoundsException(
					"mediaState", 
					"0x" + String.format(Locale.US, "%02X", mediaState)
			);
		}
	}

}
