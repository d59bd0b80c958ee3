/*
 * Decodes and encodes a status payload made of a parameter status followed by the AVRCP flag. A
 * bad status does not stop reading, so the flag byte is still consumed. Any collected
 * out-of-bounds error is thrown only after the whole payload has been read.
 */
package com.pelderio.roadcompanion.a.command;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;
import com.pelderio.roadcompanion.command.ParameterStatus;

import java.io.DataOutputStream;
import java.io.IOException;

public class AvrcpSettingStatus extends AbstractCommand {

	/**
	 * Keeps its previous value when ParameterStatus.read throws, because the assignment never
	 * runs.
	 */
	private ParameterStatus invalidParameter = ParameterStatus.NORMAL;
	private boolean avrcpState = false;

	public AvrcpSettingStatus() {
		super(515, 96);
	}

	@Override
	public void readPayload(MessageReader in) {
		ParameterOutOfBoundsException ex_oob = null;

		// A failure here is copied into a new exception instead of being rethrown, so the boolean
		// after it is still read.
		try {
			this.invalidParameter = ParameterStatus.read(in);
		} catch (ParameterOutOfBoundsException e) {
			ex_oob = new ParameterOutOfBoundsException();
			ex_oob.mergeFrom(e);
		}

		this.avrcpState = BooleanCodec.readBoolean(in);

		// An exception that holds no recorded parameters is dropped here and not thrown.
		if (ex_oob != null && ex_oob.hasParameters()) {
			throw ex_oob;
		}
	}

	@Override
	protected void writePayload(DataOutputStream os) throws IOException {
		ParameterStatus.write(os, this.invalidParameter);
		BooleanCodec.writeBoolean(os, this.avrcpState);
	}

	/**
	 * @return Whether AVRCP shall be active or not.
	 */
	public boolean isAvrcpState() {
		return this.avrcpState;
	}

	@Override
	public String toString() {
		return "SAVRCPSettingStatus [funcId=" + Integer.toHexString(this.getFunctionId()) + ", invalidParameter=" + this.invalidParameter + ", avrcpState=" + this.avrcpState + "]";
	}
}
