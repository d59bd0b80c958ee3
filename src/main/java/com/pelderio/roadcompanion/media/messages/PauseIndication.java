/*
 * A pause-state message whose payload is one byte, 0x01 for paused and 0x00 for not paused.
 * Reading rejects any other byte, and isPaused exposes the decoded flag.
 */
package com.pelderio.roadcompanion.media.messages;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * Audio Source related
 * 
 */
public class PauseIndication extends AbstractCommand {

	/**
	 * Reads false until a payload with 0x01 is decoded, because the class has no setter.
	 */
	private boolean paused = false;



	public PauseIndication() {
		super(0x50F, 104);
	}



	@Override
	public void readPayload(MessageReader reader) {
		byte value = reader.readByte();
		if (value == 0x00) {
			paused = false;
		} else if (value == 0x01) {
			paused = true;
		} else {
			// The exception is unchecked, so readPayload needs no throws clause. A byte 0x02 is
			// reported under the name isPaused with the text "02", and paused keeps its earlier
			// value.
			throw new ParameterOutOfBoundsException("isPaused", String.format(Locale.US, "%02X", value));
		}

	}



	@Override
	protected void writePayload(DataOutputStream dos) throws IOException {
		dos.writeByte(paused ? 0x01 : 0x00);
	}



	public boolean isPaused() {
		return paused;
	}



	@Override
	public String toString() {
		return "SSWRCPauseIndication [funcId=" + Integer.toHexString(getFunctionId())
			+ ", isPaused=" + paused
			+ "]";
	}
}
