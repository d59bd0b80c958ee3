/*
 * A request to seek to a play time. The single value goes through TimeCodec in both directions,
 * and setPlayTime fills it before writing.
 */
package com.pelderio.roadcompanion.media.messages;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Audio Source related
 * 
 */
public class SetPlayTimeSet extends AbstractCommand {


	private long playTime = 0;



	public SetPlayTimeSet() {
		super(0x513, 8);
	}



	@Override
	public void readPayload(MessageReader reader) {
		// Stored exactly as TimeCodec returns it, so a read-then-write round trip sends the same
		// time.
		playTime = TimeCodec.readTime(reader);
	}



	@Override
	protected void writePayload(DataOutputStream dos) throws IOException {
		TimeCodec.writeTime(dos, playTime);
	}



	public void setPlayTime(long playTime) {
		this.playTime = playTime;
	}



	@Override
	public String toString() {
		return "MSetPlayTimeSet [funcId=" + Integer.toHexString(getFunctionId())
			+ ", playTime=" + playTime
			+ "]";
	}
}
