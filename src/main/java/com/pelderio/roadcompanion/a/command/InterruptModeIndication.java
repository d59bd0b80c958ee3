/*
 * Carries an interruption mode decoded by InterruptionModeCodec, followed by one mix-level byte
 * read as unsigned and limited to 0..100. Both fields are assigned before the range check, so a
 * rejected payload leaves them holding the values that were read.
 */
package com.pelderio.roadcompanion.a.command;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;

import java.io.DataOutputStream;
import java.io.IOException;

public class InterruptModeIndication extends AbstractCommand {

	private InterruptionModeCodec.InterruptionMode interruptionMode = InterruptionModeCodec.InterruptionMode.INTERRUPTION_MODE_NORMAL;
	private int activeSourceMixLevel = 0;

	public InterruptModeIndication() {
		super(519, 104);
	}

	@Override
	public void readPayload(MessageReader in) {
		this.interruptionMode = InterruptionModeCodec.read(in);
		// Masking with 0xFF reads the byte as 0..255 instead of -128..127. A raw 0xC8 becomes 200
		// and fails the check, where unmasked it would be -56.
		this.activeSourceMixLevel = in.readByte() & 0xFF;

		ParameterOutOfBoundsException ex_oob = null;

		if (this.activeSourceMixLevel < 0 || this.activeSourceMixLevel > 100) {
			ex_oob = new ParameterOutOfBoundsException();
			ex_oob.addParameter("activeSourceMixLevel", this.activeSourceMixLevel);
		}

		if (ex_oob != null && ex_oob.hasParameters()) {
			throw ex_oob;
		}
	}

	@Override
	protected void writePayload(DataOutputStream os) throws IOException {
		InterruptionModeCodec.write(os, this.interruptionMode);
		// writeByte keeps the low 8 bits, so any level in 0..100 round-trips unchanged, for
		// example 100 as 0x64.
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
		return "SInterruptModeIndication [funcId=" + Integer.toHexString(this.getFunctionId()) + ", interruptionModeNormal=" + this.interruptionMode + ", activeSourceMixLevel="
				+ this.activeSourceMixLevel + "]";
	}
}
