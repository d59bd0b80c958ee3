/*
 * Command whose payload is a single tuner function byte, decoded and encoded by
 * TunerFunctionCodec; a caller picks the operation with setTunerFunc before the payload is
 * written.
 */
package com.pelderio.roadcompanion.tuner;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Sets the tuner to a seek or scan operation.
 */
public class TunerSeekScanSet extends AbstractCommand {


	/**
	 * SEEK_DOWN is what gets written when setTunerFunc is never called.
	 */
	private TunerFunctionCodec.TunerFunction tunerFunc = TunerFunctionCodec.TunerFunction.SEEK_DOWN;

	public TunerSeekScanSet() {
		super(1025, 0x08);
	}

	@Override
	public void readPayload(MessageReader body) {
		// The byte is read first and then mapped to an enum constant, replacing any earlier
		// choice.
		tunerFunc = TunerFunctionCodec.readTunerFunction(body.readByte());
	}

	public void setTunerFunc(TunerFunctionCodec.TunerFunction tunerFunc) {
		this.tunerFunc = tunerFunc;
	}

	@Override
	protected void writePayload(DataOutputStream body) throws IOException {
		TunerFunctionCodec.writeTunerFunction(body, this.tunerFunc);
	}

	@Override
	public String toString() {
		return "MTunerSeekScanSet [funcId=" + Integer.toHexString(getFunctionId()) + ", tunerFunc=" + this.tunerFunc.name() + "]";
	}

}
