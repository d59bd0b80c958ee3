/*
 * Reads and writes one signed bass byte and rejects values outside -5..5 on read. Writing sends
 * the stored value without checking it.
 */
package com.pelderio.roadcompanion.a.command;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;

import java.io.DataOutputStream;
import java.io.IOException;

public class BassIndication extends AbstractCommand {

	/**
	 * This field is public, so code can set it directly before writing, and no range check applies
	 * then.
	 */
	public int bassValue = 0;

	public BassIndication() {
		super(514, 104);
	}

	@Override
	public void readPayload(MessageReader in) {
		// The field is assigned before the check, so an out-of-range value such as 6 stays stored
		// when the exception is thrown.
		this.bassValue = in.readByte();

		if (this.bassValue < -5 || this.bassValue > 5) {
			throw new ParameterOutOfBoundsException("bassValue", this.bassValue);
		}
	}

	@Override
	protected void writePayload(DataOutputStream os) throws IOException {
		os.writeByte(this.bassValue);
	}

	/**
	 * @return Bass value (valid range [-5..5])
	 */
	public int getBassValue() {
		return this.bassValue;
	}

	@Override
	public String toString() {
		return getName() + " [funcId=" + Integer.toHexString(this.getFunctionId()) + ", bassValue=" + this.bassValue + "]";
	}
}
