/*
 * Status message for a DR tune: a status byte, waveband type, preset bank and tuner work state
 * bytes, then a component service id, in the order shared by readPayload and writePayload. The
 * four leading fields are decoded one by one, and their range errors are merged into a single
 * ParameterOutOfBoundsException that is thrown only after the rest of the payload is read. The
 * component service id is decoded last and outside that collection.
 */
package com.pelderio.roadcompanion.tuner;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;
import com.pelderio.roadcompanion.command.ParameterStatus;
import com.pelderio.roadcompanion.api.tuner.facade.ComponentServiceId;
import com.pelderio.roadcompanion.api.tuner.facade.TunerWorkState;
import com.pelderio.roadcompanion.api.tuner.facade.WavebandPresetBank;
import com.pelderio.roadcompanion.api.tuner.facade.WavebandType;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Notifies the result of a DR tune, including the tuned component service id.
 */
public class TunerTuneDRStatus extends AbstractCommand {


	/**
	 * These defaults are what a fresh instance writes; a field whose decode throws keeps its
	 * previous value, because the assignment is skipped.
	 */
	private ParameterStatus invalidParameter = ParameterStatus.NORMAL;
	private WavebandType wavebandType = WavebandType.AM;
	private WavebandPresetBank wavebandPresetBank = WavebandPresetBank.BANK1;
	private TunerWorkState tunerWorkState = TunerWorkState.STATION_LIST_UPDATING;
	private ComponentServiceId componentServiceId = new ComponentServiceId(0, 0, 0);

	public TunerTuneDRStatus() {
		super(1042, 0x60);
	}

	@Override
	public void readPayload(MessageReader body) {

		// paramError byte
		ParameterOutOfBoundsException exception = null;
		// Separate try blocks let decoding continue past a bad field; the aggregate exception is
		// created only on the first failure.
		try {
			invalidParameter = ParameterStatus.read(body);
		} catch (ParameterOutOfBoundsException e) {
			exception = new ParameterOutOfBoundsException();
			exception.mergeFrom(e);
		}

		// waveBandType BYTE
		try {
			// The byte is read before decodeType runs, so a rejected value still advances the
			// reader and later fields stay aligned.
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

		// componentServiceId
		this.componentServiceId = ComponentServiceIdCodec.read(body);

		// Any exception thrown by ComponentServiceIdCodec.read leaves the method before this
		// point, so the collected errors are thrown only when that read completes.
		if (exception != null) {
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
		ParameterStatus.write(body, this.invalidParameter);
		// waveBandType BYTE
		body.write(WavebandCodec.encodeType(wavebandType));
		// wavebandPresetBank BYTE
		body.write(WavebandCodec.encodeBank(wavebandPresetBank));
		// tunerWorkState BYTE
		body.write(TunerWorkStateCodec.encodeWorkState(tunerWorkState));

		// Written last to match the read order in readPayload.
		ComponentServiceIdCodec.write(body, componentServiceId);

	}

	public TunerWorkState getTunerWorkState() {
		return tunerWorkState;
	}

	@Override
	public String toString() {
		return "STunerTuneDRStatus [funcId=" + Integer.toHexString(getFunctionId()) + ", invalidParameter=" + this.invalidParameter.name()
				+ ", wavebandType=" + wavebandType.name() + ", wavebandPresetBank=" + wavebandPresetBank.name() + ", tunerWorkState=" + tunerWorkState.name()
				+ ", componentServiceId=" + componentServiceId + "]";
	}

}
