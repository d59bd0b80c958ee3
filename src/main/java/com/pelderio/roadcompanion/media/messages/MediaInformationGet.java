/*
 * A request message with no payload. Both codec methods are empty, so only the values passed to
 * the base constructor set it apart.
 */
package com.pelderio.roadcompanion.media.messages;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;

import java.io.DataOutputStream;

/**
 * Audio Source related
 * 
 */
public class MediaInformationGet extends AbstractCommand {







	public MediaInformationGet() {
		super(0x501, 0);
	}



	/**
	 * Consumes nothing from the reader, so the reader's position is unchanged.
	 */
	@Override
	public void readPayload(MessageReader reader) {
	}



	@Override
	protected void writePayload(DataOutputStream dos) {
	}



	@Override
	public String toString() {
		return "MMediaInformationGet [funcId=" + Integer.toHexString(getFunctionId())
			+ "]";
	}
}
