/*
 * Command with no payload: readPayload and writePayload are empty, so the instance holds only the
 * values 1026 and 24 given to the base constructor; TunerTuneStatus uses the same 1026 with 0x60.
 */
package com.pelderio.roadcompanion.tuner;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;

import java.io.DataOutputStream;

/**
 * Orders a tune decrement.
 */
public class TunerTuneDecrement extends AbstractCommand {

	public TunerTuneDecrement() {
		super(1026, 24);
	}
	
	@Override
	public void readPayload(MessageReader body) {
	}

	@Override
	protected void writePayload(DataOutputStream body) {
	}

	@Override
	public String toString() {
		return "MTunerTuneDecrement [funcId=" + Integer.toHexString(getFunctionId()) + "]";
	}


}
