/*
 * Requests a step forward by one track. It has an empty payload, so the constructor arguments
 * alone identify it.
 */
package com.pelderio.roadcompanion.media.messages;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;

import java.io.DataOutputStream;

public class TrackIncrementMessage extends AbstractCommand {
	
	public TrackIncrementMessage() {
		// Only the second argument sets this apart from the track decrement and track set
		// messages.
		super(0x502, 0x10);
	}

	@Override
	public void readPayload(MessageReader reader) {
		
	}

	@Override
	protected void writePayload(DataOutputStream writer) {
		
	}

	@Override
	public String toString() {
		return "MTrackIncrement " +
				"[funcId=" + Integer.toHexString(getFunctionId()) +
				"]";
	}
}
