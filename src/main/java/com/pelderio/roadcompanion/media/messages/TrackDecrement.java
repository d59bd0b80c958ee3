/*
 * A track-step message with no payload. It shares 0x50E with TrackIncrement and SWRCTrackStatus
 * and differs from them only by its second base-constructor value, 88.
 */
package com.pelderio.roadcompanion.media.messages;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;

import java.io.DataOutputStream;

/**
 * Audio Source related
 * 
 */
public class TrackDecrement extends AbstractCommand {





	public TrackDecrement() {
		super(0x50E, 88);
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
		return "SSWRCTrackDecrement [funcId=" + Integer.toHexString(getFunctionId())
			+ "]";
	}
}
