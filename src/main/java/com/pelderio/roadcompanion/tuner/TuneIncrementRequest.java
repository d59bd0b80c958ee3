/*
 * A command with no payload: readPayload reads nothing and writePayload writes nothing. Only what
 * AbstractCommand produces from the constructor's values is sent.
 */
package com.pelderio.roadcompanion.tuner;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;

import java.io.DataOutputStream;

/**
 * Tuner Tune Increment functional content.
 */
public class TuneIncrementRequest extends AbstractCommand {

	/**
	 * Constructor.
	 */
	public TuneIncrementRequest() {
		// Passes the same first value as TuneSetRequest, 0x0402, but 16 instead of 8 as the second
		// argument.
		super(0x0402, 16) ;
	}

	@Override
	public void readPayload(MessageReader reader) {
	}

	@Override
	protected void writePayload(DataOutputStream out) {
	}

	@Override
	public String toString() {

		return "MTunerTuneIncrement" + " ["
				+ "funcId=" + Integer.toHexString(getFunctionId())
				+ "]";

	}

}
