/*
 * Packs the track-repeat and shuffle settings into the two low bits of one byte and unpacks them
 * again. A set bit means the setting is off: bit 0 is for track repeat and bit 1 is for shuffle.
 */
package com.pelderio.roadcompanion.media.messages;

import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;

import java.util.Locale;

public final class RepeatShuffleCodec {

	public enum RepeatShuffleMode {
		SHUFFLE_ON,
		SHUFFLE_OFF,
		TRACKREPEAT_ON,
		TRACKREPEAT_OFF
	}

	/**
	 * Only TRACKREPEAT_OFF and SHUFFLE_OFF set bits, so any other value, null included, reads back
	 * as on; for example, (TRACKREPEAT_OFF, SHUFFLE_ON) packs to 0b01.
	 */
	public static byte pack(RepeatShuffleMode trackRepeat, RepeatShuffleMode random) {
		byte mask = 0b00;
		if(trackRepeat == RepeatShuffleMode.TRACKREPEAT_OFF)
			mask |= 0b01;
		if(random == RepeatShuffleMode.SHUFFLE_OFF)
			mask |= 0b10;
		return mask;
	}

	/**
	 * Bits above the lowest two are ignored. The result always has two elements in the order track
	 * repeat, then shuffle; for example, 0b10 gives { TRACKREPEAT_ON, SHUFFLE_OFF }.
	 */
	public static RepeatShuffleMode[] unpack(byte mask) {
		RepeatShuffleMode trackRepeat;
		switch(mask & 0b01) {
		case 0b00:
			trackRepeat = RepeatShuffleMode.TRACKREPEAT_ON;
			break;
		case 0b01:
			trackRepeat = RepeatShuffleMode.TRACKREPEAT_OFF;
			break;
		default: throw new ParameterOutOfBoundsException("trackRepeat",
				"0x" + String.format(Locale.US, "%02X", mask)
		);
		}

		RepeatShuffleMode random;
		switch(mask & 0b10) {
		case 0b00:
			random = RepeatShuffleMode.SHUFFLE_ON;
			break;
		case 0b10:
			random = RepeatShuffleMode.SHUFFLE_OFF;
			break;
		default: throw new ParameterOutOfBoundsException("random",
				"0x" + String.format(Locale.US, "%02X", mask)
		);
		}
		
		return new RepeatShuffleMode[] { trackRepeat, random };
	}

}
