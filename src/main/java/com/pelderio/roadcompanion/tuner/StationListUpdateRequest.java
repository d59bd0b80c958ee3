/*
 * A command with no payload: readPayload consumes nothing and writePayload emits nothing. The
 * message therefore holds only what AbstractCommand builds from the constructor's two arguments.
 */
package com.pelderio.roadcompanion.tuner;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;

import java.io.DataOutputStream;

/**
 * Tuner Station List Update functional content.
 */
public class StationListUpdateRequest extends AbstractCommand {

	/**
	 * Constructor.
	 */
	public StationListUpdateRequest() {
		// The arguments 0x0406 and 8 go unchanged to AbstractCommand. toString prints the function
		// ID in hex with no 0x prefix.
		super(0x0406, 8);
	}

	@Override
	public void readPayload(MessageReader reader) {
	}

	@Override
	protected void writePayload(DataOutputStream out) {
	}

	@Override
	public String toString() {

		return "MTunerTuneStationListUpdateSet" + " ["
				+ "funcId=" + Integer.toHexString(getFunctionId()) 
				+ "]";

	}

}
