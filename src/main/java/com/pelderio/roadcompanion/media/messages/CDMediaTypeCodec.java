/*
 * Maps the CD media type enum to and from a one-byte wire code, where 0x00 is UNKNOWN, 0x01 is
 * CDROM and 0x02 is CDDA.
 */
package com.pelderio.roadcompanion.media.messages;

import com.pelderio.roadcompanion.api.audiosource.model.CDMediaType;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;

import java.util.Locale;

public class CDMediaTypeCodec {

	/**
	 * A null argument, or any value outside these three, falls through and encodes as 0x00, the
	 * same as UNKNOWN.
	 */
	public static byte toByte(CDMediaType cdMediaType) {
		byte val = 0;
		if(cdMediaType == CDMediaType.UNKNOWN) {
			val = 0x00;
		} else if(cdMediaType == CDMediaType.CDROM) {
			val = 0x01;
		} else if(cdMediaType == CDMediaType.CDDA) {
			val = 0x02;
		}
		return val;
	}

	/**
	 * Any byte other than 0x00 to 0x02 throws, and the message shows it as two hex digits.
	 */
	public static CDMediaType fromByte(byte cdMediaType) {
		if(cdMediaType == 0x00) {
			return CDMediaType.UNKNOWN;
		} else if(cdMediaType == 0x01) {
			return CDMediaType.CDROM;
		} else if(cdMediaType == 0x02) {
			return CDMediaType.CDDA;
		} else {
			throw new ParameterOutOfBoundsException("CDMediaType", String.format(Locale.US, "%02X", cdMediaType));
		}
	}
	
}
