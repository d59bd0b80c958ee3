/*
 * A track-step message with no payload. It shares 0x50E with TrackDecrement and SWRCTrackStatus
 * and differs from them only by its second base-constructor value, 80.
 */
package com.pelderio.roadcompanion.media.messages;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;

import java.io.DataOutputStream;

/**
 * Audio Source related
 * 
 */
public class TrackIncrement extends AbstractCommand {




	public TrackIncrement() {
		super(0x50E, 80);
	}



	/**
	 * Consumes nothing, so the reader's position is unchanged.
	 */
	@Override
	public void readPayload(MessageReader reader) {
	}



	@Override
	protected void writePayload(DataOutputStream dos) {
	}



	@Override
	public String toString() {
		return "SSWRCTrackIncrement [funcId=" + Integer.toHexString(getFunctionId())
			+ "]";
	}
}
