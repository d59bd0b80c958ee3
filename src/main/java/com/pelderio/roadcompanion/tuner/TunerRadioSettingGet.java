/*
 * Request with an empty payload that passes 1029 and 0 to the base constructor;
 * TunerRadioSettingSet uses the same 1029 with 0x08 and does carry a payload.
 */
package com.pelderio.roadcompanion.tuner;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;

import java.io.DataOutputStream;

/**
 * Requests the current radio setting information.
 */
public class TunerRadioSettingGet extends AbstractCommand {

	public TunerRadioSettingGet() {
		super(1029, 0);
	}

	@Override
	public void readPayload(MessageReader body) {
	}

	@Override
	protected void writePayload(DataOutputStream body) {
	}

	@Override
	public String toString() {
		return "MTunerRadioSettingGet [funcId=" + Integer.toHexString(getFunctionId()) + "]";
	}

}
