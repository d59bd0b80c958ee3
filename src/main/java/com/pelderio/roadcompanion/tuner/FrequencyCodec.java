package com.pelderio.roadcompanion.tuner;

import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;
import com.pelderio.roadcompanion.api.tuner.facade.Frequency;
import com.pelderio.roadcompanion.api.tuner.facade.WavebandType;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * Converts between 16-bit wire codes and Frequency: AM in kHz, FM in 50 kHz steps, and -1 for
 * digital radio.
 */
public class FrequencyCodec {

	public static Frequency parseFrequency(short code, WavebandType defaultWaveband) {

		// For FM, a code from 1520 to 2160 gives 76000..108000 kHz. Example: 1970 gives 98500.
		int frequency = code * 50;

		// The trailing "|| code == 0" binds outside the AM test, so code 0 is accepted for every
		// waveband, with frequency 0.
		if (defaultWaveband == WavebandType.AM && code >= 0x90 && code <= 0x6AE
				|| code == 0) {
			// AM codes are kHz directly: 0x90..0x6AE is 144..1710 kHz.
			return new Frequency(defaultWaveband, code);
		}
		else if (defaultWaveband == WavebandType.FM && frequency >= 76000 && frequency <= 108000) {
			return new Frequency(defaultWaveband, frequency);
		}
		else if (code == -1 && defaultWaveband == WavebandType.DR) {
			return new Frequency(WavebandType.DR);
		}
		else {
			throw new ParameterOutOfBoundsException("frequency & waveband", String.format(Locale.US, "%d %s", code, defaultWaveband.name()));
		}
	}

	public static void writeFrequency(DataOutputStream out, Frequency frequency) throws IOException {
		out.writeShort(toCode(frequency));
	}

	/**
	 * Returns code of frequency. Default (0) or digital radio frequency (-1) is given
	 * immediately. In other cases the frequency is returned in kHz in AM or in 50 kHz steps in
	 * FM
	 * 
	 * @param frequency
	 *            the frequency to encode
	 * @return the frequency code
	 */
	public static short toCode(Frequency frequency) {
		// A null frequency encodes as 0, which parseFrequency reads back for any waveband.
		if (frequency == null) {
			return 0;
		}

		int frequencyInKhz = frequency.getFrequencyInKHz();

		short frequencyCode = -1; // This is for digital radio
		WavebandType wavebandType = frequency.getWavebandType();

		if (wavebandType == WavebandType.DR) {
			return frequencyCode;
		}
		if (wavebandType == WavebandType.AM) {
			frequencyCode = (short) frequencyInKhz;
		} else if (wavebandType == WavebandType.FM) {
			// Integer division drops any remainder below 50 kHz. Example: 98520 kHz also gives
			// 1970.
			frequencyCode = (short) (frequencyInKhz / 50);
		}
		return frequencyCode;
	}

}
