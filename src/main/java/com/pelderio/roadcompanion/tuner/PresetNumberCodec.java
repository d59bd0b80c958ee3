/*
 * Accepts preset numbers 1 to 12 and -1 unchanged; any other byte throws
 * ParameterOutOfBoundsException.
 */
package com.pelderio.roadcompanion.tuner;

import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;

public class PresetNumberCodec {
	
	public static int validatePresetNumber(byte b) {
		if (b < 1 || b > 12) {
			if (b == -1) {
				return b;
			}
			throw new ParameterOutOfBoundsException("presetNumber", Integer.valueOf(b));
		}
		return b;
	}
}
