/*
 * Reads and writes a status payload made of a parameter status, an interruption mode and an
 * unsigned mix level limited to 0..100. A failure reading the status is recorded and parsing
 * continues, so the mode and level bytes are still consumed. A level over 100 is added to the same
 * exception, which is thrown after all three fields are read.
 */
package com.pelderio.roadcompanion.a.command;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;
import com.pelderio.roadcompanion.command.ParameterStatus;

import java.io.DataOutputStream;
import java.io.IOException;

public class InterruptModeStatus extends AbstractCommand {

	private ParameterStatus invalidParameter = ParameterStatus.NORMAL;
	private InterruptionModeCodec.InterruptionMode interruptionMode = InterruptionModeCodec.InterruptionMode.INTERRUPTION_MODE_NORMAL;
	private int activeSourceMixLevel = 0;

	public InterruptModeStatus() {
		super(519, 96);
	}

	@Override
	public void readPayload(MessageReader in) {
		ParameterOutOfBoundsException ex_oob = null;

		try {
			// On failure this field keeps its prior value, and only the caught error's parameters
			// are kept.
			this.invalidParameter = ParameterStatus.read(in);
		} catch (ParameterOutOfBoundsException e) {
			ex_oob = new ParameterOutOfBoundsException();
			ex_oob.mergeFrom(e);
		}

		// This call is not wrapped, so an exception from InterruptionModeCodec.read propagates at
		// once. Any status error gathered above is then not thrown, and the level byte is left
		// unread.
		this.interruptionMode = InterruptionModeCodec.read(in);
		// Reads the byte as 0..255, so for example 0x65 is 101 and gets reported as out of range.
		this.activeSourceMixLevel = in.readByte() & 0xFF;

		if (this.activeSourceMixLevel < 0 || this.activeSourceMixLevel > 100) {
			if (ex_oob == null) {
				ex_oob = new ParameterOutOfBoundsException();
			}
			ex_oob.addParameter("activeSourceMixLevel", this.activeSourceMixLevel);
		}

		if (ex_oob != null && ex_oob.hasParameters()) {
			throw ex_oob;
		}
	}

	@Override
	protected void writePayload(DataOutputStream os) throws IOException {
		ParameterStatus.write(os, this.invalidParameter);
		InterruptionModeCodec.write(os, this.interruptionMode);
		// The write order matches the read order: status, then mode, then level.
		os.writeByte(this.activeSourceMixLevel);
	}

	public InterruptionModeCodec.InterruptionMode getInterruptionMode() {
		return this.interruptionMode;
	}

	public int getActiveSourceMixLevel() {
		return this.activeSourceMixLevel;
	}

	@Override
	public String toString() {
		return "SInterruptModeStatus [funcId=" + Integer.toHexString(this.getFunctionId()) + ", invalidParameter=" + this.invalidParameter + ", interruptionModeNormal=" + this.interruptionMode
				+ ", activeSourceMixLevel=" + this.activeSourceMixLevel + "]";
	}
}
