/*
 * Requests a step back by one track. It has an empty payload, so the constructor arguments alone
 * identify it.
 */
package com.pelderio.roadcompanion.media.messages;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;

import java.io.DataOutputStream;

public class TrackDecrementMessage extends AbstractCommand {
	
	public TrackDecrementMessage() {
		// Only the second argument sets this apart from the track increment and track set
		// messages.
		super(0x502, 0x18);
	}

	@Override
	public void readPayload(MessageReader reader) {
		
	}

	@Override
	protected void writePayload(DataOutputStream writer) {
		
	}

	@Override
	public String toString() {
		return "MTrackDecrement " +
				"[funcId=" + Integer.toHexString(getFunctionId()) +
				"]";
	}
}
