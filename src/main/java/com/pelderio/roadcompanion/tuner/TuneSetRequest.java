package com.pelderio.roadcompanion.tuner;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Tuner Set functional content.
 */
public class TuneSetRequest extends AbstractCommand {

	/*
	 * The requested frequency channel short value.
	 */
	private short frequencyChannel;

	public TuneSetRequest() {
		// Function ID 0x0402 with a 2-byte payload holding the frequency channel code.
		super(0x0402, 8) ;
	}

	@Override
	public void readPayload(MessageReader reader) {
		// The value is read as a signed short and kept raw, with no range check.
		frequencyChannel = reader.readShort();
	}

	@Override
	protected void writePayload(DataOutputStream out) throws IOException {
		// Written big-endian as two bytes, exactly as set.
		out.writeShort(frequencyChannel);
	}

	/**
	 * Sets the 2 bytes frequency channel short value.
	 * @param frequencyChannel the frequencyChannel to set
	 */
	public void setFrequencyChannel(short frequencyChannel) {
		this.frequencyChannel = frequencyChannel;
	}

	@Override
	public String toString() {

		// The channel is printed as a signed short, so codes above 0x7FFF show as negative
		// numbers.
		return "MTunerTuneSet" + " ["
				+ "funcId=" + Integer.toHexString(getFunctionId())
				+ ", frequencyChReq=" + frequencyChannel
				+ "]";

	}

}
