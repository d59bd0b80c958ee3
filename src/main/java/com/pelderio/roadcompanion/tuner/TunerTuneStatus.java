/*
 * Full tuner state message: a status byte, waveband type, preset bank and work state bytes, a
 * frequency word, a length-prefixed PS name and a program ID, in one order used by both
 * readPayload and writePayload. Range errors from the status, the three enum bytes, the frequency
 * and the PS name are collected into one ParameterOutOfBoundsException thrown at the end, so every
 * field is still read. The program ID is read last and outside that collection, and
 * getTunerWorkState exposes the decoded work state.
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
 * Notifies the tuner tune state: waveband, preset bank, work state, frequency,
 * PS name and program ID.
 */
public class TunerTuneStatus extends AbstractCommand {


	private ParameterStatus invalidParameter = ParameterStatus.NORMAL;
	/**
	 * The default frequency is built from FM and 76000 to match the FM default waveband; a fresh
	 * instance writes these values, and they remain after a failed decode.
	 */
	private WavebandType wavebandType = WavebandType.FM;
	private WavebandPresetBank wavebandPresetBank = WavebandPresetBank.BANK1;
	private TunerWorkState tunerWorkState = TunerWorkState.STATION_LIST_UPDATING;
	private Frequency frequency = new Frequency(WavebandType.FM, 76000);
	/**
	 * Both strings default to empty; a zero length byte in readPayload also yields an empty PS
	 * name.
	 */
	private String psName = "";
	private String programId = "";

	public TunerTuneStatus() {
		super(1026, 0x60);
	}

	@Override
	public void readPayload(MessageReader body) {

		// paramError byte
		ParameterOutOfBoundsException exception = null;
		try {
			invalidParameter = ParameterStatus.read(body);
		} catch (ParameterOutOfBoundsException e) {
			exception = new ParameterOutOfBoundsException();
			exception.mergeFrom(e);
		}

		// waveBandType byte
		try {
			wavebandType = WavebandCodec.decodeType(body.readByte());
		} catch (ParameterOutOfBoundsException e) {
			if (exception == null) {
				exception = new ParameterOutOfBoundsException();
			}
			exception.mergeFrom(e);
		}

		// wavebandPresetBank byte
		try {
			wavebandPresetBank = WavebandCodec.decodeBank(body.readByte());
		} catch (ParameterOutOfBoundsException e) {
			if (exception == null) {
				exception = new ParameterOutOfBoundsException();
			}
			exception.mergeFrom(e);
		}

		// tunerWorkState byte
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
			// Frequency parsing depends on wavebandType, so the waveband byte must be decoded
			// first; if that decode failed, the previous type is used, which is FM on a fresh
			// instance.
			short rawFrequency = body.readShort();

			frequency = FrequencyCodec.parseFrequency(rawFrequency, wavebandType);

		} catch (ParameterOutOfBoundsException e) {
			if (exception == null) {
				exception = new ParameterOutOfBoundsException();
			}
			exception.mergeFrom(e);
		}

		// psName length in characters, two bytes per character
		int psNameSize = body.readByte() & 0xFF;
		// A length of 0 means no name bytes follow, so nothing more is read and psName is set to
		// empty.
		if (psNameSize == 0) {
			psName = "";
		} else {
			// Each character takes two bytes, so a length of 8 reads 16 bytes; because the length
			// is masked into 0..255, at most 510 bytes are read.
			byte[] byteArray = new byte[psNameSize * 2];
			// All name bytes are read before decoding, so even a rejected name leaves the reader
			// positioned at the program ID.
			body.readFully(byteArray);

			try {
				psName = StationNameCodec.decodeStationName(psNameSize, byteArray);
			} catch (ParameterOutOfBoundsException e) {
				if (exception == null) {
					exception = new ParameterOutOfBoundsException();
				}
				exception.mergeFrom(e);
			}
		}
		
		// program ID
		programId = PiCodeCodec.readPiCode(body);

		// An aggregate that recorded no parameters is dropped rather than thrown.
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
	 * Writes the fields in the order readPayload reads them. The PS name goes out as the single
	 * array from encodeStationName, so that array has to match the length byte plus two bytes per
	 * character that readPayload consumes.
	 */
	@Override
	protected void writePayload(DataOutputStream body) throws IOException {
		// paramError byte
		ParameterStatus.write(body, invalidParameter);
		// waveBandType byte
		body.write(WavebandCodec.encodeType(wavebandType));
		// wavebandPresetBank byte
		body.write(WavebandCodec.encodeBank(wavebandPresetBank));
		// tunerWorkState byte
		body.write(TunerWorkStateCodec.encodeWorkState(tunerWorkState));
		// frequency
		FrequencyCodec.writeFrequency(body, frequency);
		// psName
		body.write(StationNameCodec.encodeStationName(psName));
		// program ID
		PiCodeCodec.writePiCode(body, programId);

	}

	public TunerWorkState getTunerWorkState() {
		return tunerWorkState;
	}
	
	@Override
	public String toString() {
		return "STunerTuneStatus [funcId=" + Integer.toHexString(getFunctionId()) + ", invalidParameter="
				+ invalidParameter.name() + ", wavebandType=" + wavebandType.name() + ", wavebandPresetBank="
				+ wavebandPresetBank.name() + ", tunerWorkState=" + tunerWorkState.name() + ", frequencyChState(kHz)="
				+ frequency.getFrequencyInKHz() + ", psName=" + psName + ", programID=" + programId + "]";
	}


}
