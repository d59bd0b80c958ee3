/*
 * Indication carrying a tuner work state byte followed by a total station count byte, read and
 * written in that order. It has no parameter status byte and no error collection, so any exception
 * from decodeWorkState propagates straight out of readPayload.
 */
package com.pelderio.roadcompanion.tuner;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.api.tuner.facade.TunerWorkState;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Notifies the station list update state together with the total number of
 * stations in the station list.
 */
public class TunerTuneStationListUpdateIndication extends AbstractCommand {


	private TunerWorkState tunerWorkState = TunerWorkState.STATION_LIST_UPDATING;
	/**
	 * Only readPayload sets this, and it masks the byte, so the value stays within 0 to 255.
	 */
	private int totalStationNumber = 0;

	public TunerTuneStationListUpdateIndication() {
		super(1030, 0x68);
	}

	/**
	 * The station count is masked with 0xFF, so a received byte of -1 becomes 255 rather than a
	 * negative count.
	 */
	@Override
	public void readPayload(MessageReader body) {

		// tunerWorkState byte
		tunerWorkState = TunerWorkStateCodec.decodeWorkState(body.readByte());

		// totalStationNumber byte
		totalStationNumber = body.readByte() & 0xFF;

	}

	@Override
	protected void writePayload(DataOutputStream body) throws IOException {
		// tunerWorkState byte
		body.write(TunerWorkStateCodec.encodeWorkState(tunerWorkState));
		// totalStationNumber byte
		body.write(totalStationNumber);

	}

	public TunerWorkState getTunerWorkState() {
		return tunerWorkState;
	}

	public int getTotalStationNumber() {
		return totalStationNumber;
	}
	
	@Override
	public String toString() {
		return "STunerTuneStationListUpdateIndication [funcId=" + Integer.toHexString(getFunctionId()) + ", tunerWorkState=" + tunerWorkState.name() + ", totalStationNumber="
				+ totalStationNumber + "]";
	}


}
