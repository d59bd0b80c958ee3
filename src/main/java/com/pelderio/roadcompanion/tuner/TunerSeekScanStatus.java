/*
 * Status message holding a parameter status followed by waveband type, preset bank and tuner work
 * state bytes, in a fixed order shared by readPayload and writePayload. Decoding collects the
 * range errors of every field into one ParameterOutOfBoundsException instead of stopping at the
 * first, so every field is still read and the valid ones are kept. getTunerWorkState exposes the
 * decoded work state.
 */
package com.pelderio.roadcompanion.tuner;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;
import com.pelderio.roadcompanion.command.ParameterStatus;
import com.pelderio.roadcompanion.api.tuner.facade.TunerWorkState;
import com.pelderio.roadcompanion.api.tuner.facade.WavebandPresetBank;
import com.pelderio.roadcompanion.api.tuner.facade.WavebandType;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Notifies the work state of a seek / scan operation.
 */
public class TunerSeekScanStatus extends AbstractCommand {


	/**
	 * These defaults are what a fresh instance writes; a field whose decode fails keeps its
	 * previous value, because the throwing call skips the assignment.
	 */
	private ParameterStatus invalidParameter = ParameterStatus.NORMAL;
	private WavebandType wavebandType = WavebandType.AM;
	private WavebandPresetBank wavebandPresetBank = WavebandPresetBank.BANK1;
	private TunerWorkState tunerWorkState = TunerWorkState.STATION_LIST_UPDATING;

	public TunerSeekScanStatus() {
		super(1025, 0x60);
	}
	
	@Override
	public void readPayload(MessageReader body) {

		// paramError byte
		ParameterOutOfBoundsException exception = null;
		// Each field gets its own try so that one bad value does not stop the rest; the aggregate
		// exception is created on the first failure and later failures are merged into it.
		try {
			invalidParameter = ParameterStatus.read(body);
		} catch (ParameterOutOfBoundsException e) {
			exception = new ParameterOutOfBoundsException();
			exception.mergeFrom(e);
		}

		// waveBandType BYTE
		try {
			// readByte runs before decodeType, so even a rejected byte is consumed and the
			// following fields stay aligned with the stream.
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

		if (exception != null) {
			// An aggregate that recorded no parameters is dropped, so only actual out-of-range
			// reports are thrown to the caller.
			if (!exception.hasParameters()) {
				exception = null;
			}
		}

		if (exception != null) {
			throw exception;
		}
	}

	@Override
	protected void writePayload(DataOutputStream body) throws IOException {
		// paramError byte
		ParameterStatus.write(body, invalidParameter);
		// waveBandType BYTE
		body.write(WavebandCodec.encodeType(wavebandType));
		// wavebandPresetBank BYTE
		body.write(WavebandCodec.encodeBank(wavebandPresetBank));
		// tunerWorkState BYTE
		body.write(TunerWorkStateCodec.encodeWorkState(tunerWorkState));
	}

	public TunerWorkState getTunerWorkState() {
		return tunerWorkState;
	}

	@Override
	public String toString() {
		return "STunerSeekScanStatus [funcId=" + Integer.toHexString(getFunctionId()) + ", invalidParameter="
				+ invalidParameter.name() + ", wavebandType=" + wavebandType.name() + ", wavebandPresetBank="
				+ wavebandPresetBank.name() + ", tunerWorkState=" + tunerWorkState.name() + "]";
	}
}
