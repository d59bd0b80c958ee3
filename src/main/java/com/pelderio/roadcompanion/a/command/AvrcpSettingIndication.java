/*
 * Carries a single AVRCP on/off flag as the whole payload, decoding it with BooleanCodec on read
 * and encoding it the same way on write, so both directions share one representation.
 */
package com.pelderio.roadcompanion.a.command;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;

import java.io.DataOutputStream;
import java.io.IOException;

public class AvrcpSettingIndication extends AbstractCommand {

	private boolean avrcpState = false;

	public AvrcpSettingIndication() {
		// Shares its first identifier with AvrcpSettingStatus, and the second one differs (104
		// here, 96 there), as in the other indication and status pairs in this package.
		super(515, 104);
	}

	@Override
	public void readPayload(MessageReader in) {
		this.avrcpState = BooleanCodec.readBoolean(in);
	}

	@Override
	protected void writePayload(DataOutputStream os) throws IOException {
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
		return "SAVRCPSettingIndication [funcId=" + Integer.toHexString(this.getFunctionId()) + ", avrcpState=" + this.avrcpState + "]";
	}
}
