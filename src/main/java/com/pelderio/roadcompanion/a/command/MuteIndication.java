/*
 * Decodes a two-byte mute payload: a mute state through MuteStateCodec and a user-action flag
 * through BooleanByte. Each byte is read even when the one before it is rejected. Errors from both
 * are merged into one exception thrown at the end. Writing uses MuteStateCodec again but encodes
 * the flag directly as 1 or 0.
 */
package com.pelderio.roadcompanion.a.command;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.BooleanByte;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;
import com.pelderio.roadcompanion.api.amplifier.facade.MuteStateType;

import java.io.DataOutputStream;
import java.io.IOException;

public class MuteIndication extends AbstractCommand {

	private MuteStateType muteState = MuteStateType.MUTE_OFF;
	private boolean isUserAction = false;

	public MuteIndication() {
		super(524, 104);
	}

	@Override
	public void readPayload(MessageReader in) {
		ParameterOutOfBoundsException ex_oob = null;

		try {
			// in.readByte runs before fromByte can throw, so the byte is consumed either way, and
			// muteState keeps its old value on failure.
			this.muteState = MuteStateCodec.fromByte(in.readByte());
		} catch (ParameterOutOfBoundsException e) {
			ex_oob = new ParameterOutOfBoundsException();
			ex_oob.mergeFrom(e);
		}

		try {
			this.isUserAction = BooleanByte.toBoolean(in.readByte());
		} catch (ParameterOutOfBoundsException e) {
			// Reuses the exception from the mute state when one exists, so both bad bytes are
			// reported together.
			if (ex_oob == null)
				ex_oob = new ParameterOutOfBoundsException();
			ex_oob.mergeFrom(e);
		}

		if (ex_oob != null && ex_oob.hasParameters()) {
			throw ex_oob;
		}
	}

	@Override
	protected void writePayload(DataOutputStream os) throws IOException {
		os.writeByte(MuteStateCodec.toByte(this.muteState));
		os.writeByte((this.isUserAction ? 1 : 0));
	}

	/**
	 * @return muteState
	 */
	public MuteStateType getMuteState() {
		return this.muteState;
	}

	public boolean isUserAction() {
		return this.isUserAction;
	}

	@Override
	public String toString() {
		return "SMuteIndication [funcId=" + Integer.toHexString(this.getFunctionId()) + ", muteState=" + this.muteState.name() + ", isUserAction=" + this.isUserAction + "]";
	}
}
