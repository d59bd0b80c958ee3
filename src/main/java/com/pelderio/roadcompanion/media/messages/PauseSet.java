/*
 * A request to set the pause state, carried as one byte. writePayload produces 0x01 or 0x00 from
 * pauseStateOn.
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
public class PauseSet extends AbstractCommand {


	private boolean pauseStateOn = false;



	public PauseSet() {
		super(0x507, 8);
	}



	@Override
	public void readPayload(MessageReader reader) {
		// Only bit 0 counts and no byte is rejected: 0x03 reads as on, 0x02 as off.
		pauseStateOn = (reader.readByte() & 0x01) != 0;
	}



	@Override
	protected void writePayload(DataOutputStream dos) throws IOException {
		dos.writeByte(pauseStateOn ? 0x01 : 0x00);
	}



	public void setPauseStateOn(boolean pauseStateOn) {
		this.pauseStateOn = pauseStateOn;
	}



	@Override
	public String toString() {
		return "MPauseSet [funcId=" + Integer.toHexString(getFunctionId())
			+ ", pauseStateOn=" + pauseStateOn
			+ "]";
	}
}
