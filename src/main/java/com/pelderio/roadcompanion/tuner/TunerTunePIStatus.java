/*
 * Status message for a PI tune, carrying a status byte, waveband type, preset bank and tuner work
 * state bytes and a frequency word, in the order shared by readPayload and writePayload. Each
 * field is decoded in its own try block, and range errors are merged into one
 * ParameterOutOfBoundsException thrown after the whole payload is read. The frequency is
 * interpreted through the waveband type decoded just before it, so that order matters.
 */
package com.pelderio.roadcompanion.tuner;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;
import com.pelderio.roadcompanion.command.ParameterStatus;
import com.pelderio.roadcompanion.api.tuner.facade.Frequency;
import com.pelderio.roadcompanion.api.tuner.facade.TunerWorkState;
import com.pelderio.roadcompanion.api.tuner.facade.WavebandPresetBank;
import com.pelderio.roadcompanion.api.tuner.facade.WavebandType;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Notifies the result of a PI tune, including the tuned frequency.
 */
public class TunerTunePIStatus extends AbstractCommand {


	private ParameterStatus invalidParameter = ParameterStatus.NORMAL;
	/**
	 * DR is the default waveband, and the default frequency is built for DR to match it; a fresh
	 * instance writes these values.
	 */
	private WavebandType wavebandType = WavebandType.DR;
	private WavebandPresetBank wavebandPresetBank = WavebandPresetBank.BANK1;
	private TunerWorkState tunerWorkState = TunerWorkState.STATION_LIST_UPDATING;
	private Frequency frequency = new Frequency(WavebandType.DR);

	public TunerTunePIStatus() {
		super(1027, 0x60);
	}

	@Override
	public void readPayload(MessageReader body) {

		// paramError byte
		ParameterOutOfBoundsException exception = null;
		// The aggregate exception is created on the first failure, and each later failure is
		// merged into it so that all bad fields are reported together.
		try {
			invalidParameter = ParameterStatus.read(body);
		} catch (ParameterOutOfBoundsException e) {
			exception = new ParameterOutOfBoundsException();
			exception.mergeFrom(e);
		}

		// waveBandType BYTE
		try {
			wavebandType = WavebandCodec.decodeType(body.readByte());
		} catch (ParameterOutOfBoundsException e) {
			if (exception == null) {
				exception = new ParameterOutOfBoundsException();
			}
			exception.mergeFrom(e);
		}

		// wavebandPresetBank BYTE
		try {
			wavebandPresetBank = WavebandCodec.decodeBank(body.readByte());
		} catch (ParameterOutOfBoundsException e) {
			if (exception == null) {
				exception = new ParameterOutOfBoundsException();
			}
			exception.mergeFrom(e);
		}

		// tunerWorkState BYTE
		try {
			tunerWorkState = TunerWorkStateCodec.decodeWorkState(body.readByte());
		} catch (ParameterOutOfBoundsException e) {
			if (exception == null) {
				exception = new ParameterOutOfBoundsException();
			}
			exception.mergeFrom(e);
		}

		// frequency WORD
		try {
			// readShort yields a signed short, which the codec converts using wavebandType. If the
			// waveband decode failed just above, the previous type is used here, which is DR on a
			// fresh instance.
			short rawFrequency = body.readShort();

			frequency = FrequencyCodec.parseFrequency(rawFrequency, wavebandType);

		} catch (ParameterOutOfBoundsException e) {
			if (exception == null) {
				exception = new ParameterOutOfBoundsException();
			}
			exception.mergeFrom(e);
		}

		// Dropping an aggregate that recorded no parameters means a caller only sees an exception
		// when at least one field was out of range.
		if (exception != null) {
			if (!exception.hasParameters()) {
				exception = null;
			}
		}

		if (exception != null) {
			throw exception;
		}

	}

	/**
	 * Mirrors the read order of readPayload; FrequencyCodec writes the frequency from the
	 * Frequency object alone, without a separate waveband argument.
	 */
	@Override
	protected void writePayload(DataOutputStream body) throws IOException {
		// paramError byte
		ParameterStatus.write(body, this.invalidParameter);
		// waveBandType BYTE
		body.write(WavebandCodec.encodeType(wavebandType));
		// wavebandPresetBank BYTE
		body.write(WavebandCodec.encodeBank(wavebandPresetBank));
		// tunerWorkState BYTE
		body.write(TunerWorkStateCodec.encodeWorkState(tunerWorkState));
		// frequency
		FrequencyCodec.writeFrequency(body, frequency);
	}

	public TunerWorkState getTunerWorkState() {
		return tunerWorkState;
	}

	@Override
	public String toString() {
		// Shows the frequency through getFrequencyInKHz rather than as the raw word that was read.
		return "STunerTunePIStatus [funcId=" + Integer.toHexString(getFunctionId()) + ", invalidParameter=" + this.invalidParameter.name() + ", wavebandType="
				+ wavebandType.name() + ", wavebandPresetBank=" + wavebandPresetBank.name() + ", tunerWorkState=" + tunerWorkState.name() + ", frequencyChState(kHz)="
				+ frequency.getFrequencyInKHz() + "]";
	}

}
