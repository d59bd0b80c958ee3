/*
 * A status reply whose whole payload is a parameter status, read and written through
 * ParameterStatus.
 */
package com.pelderio.roadcompanion.media.messages;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterStatus;

import java.io.DataOutputStream;
import java.io.IOException;

public class TrackStatus extends AbstractCommand {

	private ParameterStatus invalidParameter = ParameterStatus.NORMAL;



	public TrackStatus() {
		super(0x502, 96);
	}



	@Override
	public void readPayload(MessageReader reader) {
		// Any exception from ParameterStatus.read propagates, and invalidParameter then keeps its
		// earlier value.
		invalidParameter = ParameterStatus.read(reader);
	}



	@Override
	protected void writePayload(DataOutputStream dos) throws IOException {
		// Writes the stored status, NORMAL unless a payload was read.
		ParameterStatus.write(dos, invalidParameter);
	}



	@Override
	public String toString() {
		return "STrackStatus ["
			+ "funcId=" + Integer.toHexString(getFunctionId())
			+ "]";
	}
}
