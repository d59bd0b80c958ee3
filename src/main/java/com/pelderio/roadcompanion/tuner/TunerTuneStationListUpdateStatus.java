/*
 * Reply to a station list update request, holding a parameter status followed by a tuner work
 * state. readPayload decodes both in separate try blocks and merges their range errors into one
 * ParameterOutOfBoundsException, thrown only after both have been attempted. writePayload emits
 * the two fields in the same order.
 */
package com.pelderio.roadcompanion.tuner;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;
import com.pelderio.roadcompanion.command.ParameterStatus;
import com.pelderio.roadcompanion.api.tuner.facade.TunerWorkState;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Notifies the result of a station list update request.
 */
public class TunerTuneStationListUpdateStatus extends AbstractCommand {


	/**
	 * These defaults are what a fresh instance writes, and they survive a failed decode because
	 * the throwing call skips the assignment.
	 */
	private ParameterStatus invalidParameter = ParameterStatus.NORMAL;
	private TunerWorkState tunerWorkState = TunerWorkState.STATION_LIST_UPDATING;

	public TunerTuneStationListUpdateStatus() {
		super(1030, 0x60);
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

		// tunerWorkState byte
		try {
			// The byte is consumed before decodeWorkState can reject it, so a bad work state still
			// leaves the reader past this field.
			tunerWorkState = TunerWorkStateCodec.decodeWorkState(body.readByte());
		} catch (ParameterOutOfBoundsException e) {
			if (exception == null) {
				exception = new ParameterOutOfBoundsException();
			}
			exception.mergeFrom(e);
		}

		// An aggregate that recorded no parameters is discarded instead of thrown.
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
		ParameterStatus.write(body, invalidParameter);
		// tunerWorkState byte
		body.write(TunerWorkStateCodec.encodeWorkState(tunerWorkState));
	}

	public TunerWorkState getTunerWorkState() {
		return tunerWorkState;
	}

	@Override
	public String toString() {
		return "STunerTuneStationListUpdateStatus [funcId=" + Integer.toHexString(getFunctionId()) + ", invalidParameter=" + invalidParameter.name() + ", tunerWorkState="
				+ tunerWorkState.name() + "]";
	}

}
