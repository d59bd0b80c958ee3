/*
 * Request with an empty payload: readPayload and writePayload do nothing, so the instance carries
 * nothing beyond the values 1028 and 0 passed to the base constructor.
 */
package com.pelderio.roadcompanion.tuner;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;

import java.io.DataOutputStream;

/**
 * Requests the current tuner information.
 */
public class TunerInformationGet extends AbstractCommand {
	
	public TunerInformationGet() {
		super(1028, 0);
	}

	@Override
	public void readPayload(MessageReader body) {
	}

	@Override
	protected void writePayload(DataOutputStream body) {
	}

	@Override
	public String toString() {
		return "MTunerInformationGet [funcId=" + Integer.toHexString(getFunctionId()) + "]";
	}
}
