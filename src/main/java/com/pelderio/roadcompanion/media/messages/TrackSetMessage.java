/*
 * Asks for a track by its id, sent as a two-byte payload.
 */
package com.pelderio.roadcompanion.media.messages;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;

import java.io.DataOutputStream;
import java.io.IOException;

public class TrackSetMessage extends AbstractCommand {
	
	/**
	 * Only the low 16 bits reach the wire, so ids above 65535 do not round-trip.
	 */
	private long trackId = 0;

	public TrackSetMessage() {
		super(0x502, 0x08);
	}

	@Override
	public void readPayload(MessageReader reader) {
		// Masking reads the short as unsigned, so 0xFFFF gives 65535 rather than -1.
		trackId = reader.readShort() & 0xFFFF;
	}

	@Override
	protected void writePayload(DataOutputStream writer) throws IOException {
		// The long is cast to int, and writeShort then keeps only its low 16 bits; for example,
		// 65536 goes out as 0.
		writer.writeShort((int)trackId);
	}

	public void setTrackId(long id) {
		trackId = id;
	}
	
	@Override
	public String toString() {
		return "MTrackSet " +
				"[funcId=" + Integer.toHexString(getFunctionId()) +
				", trackId=" + trackId +
				"]";
	}
}
