/*
 * Reads and writes one signed fader byte and rejects values outside -5..5 on read. Writing sends
 * the stored value unchecked.
 */
package com.pelderio.roadcompanion.a.command;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;

import java.io.DataOutputStream;
import java.io.IOException;

public class FaderIndication extends AbstractCommand {

	private int faderValue = 0;

	public FaderIndication() {
		super(518, 104);
	}

	@Override
	public void readPayload(MessageReader in) {
		// The field is assigned before the check, so a value such as -7 remains stored after the
		// exception is thrown.
		this.faderValue = in.readByte();

		if (this.faderValue < -5 || this.faderValue > 5) {
			throw new ParameterOutOfBoundsException("faderValue", this.faderValue);
		}
	}

	@Override
	protected void writePayload(DataOutputStream os) throws IOException {
		// writeByte keeps the low 8 bits, so -5..5 round-trips as 0xFB..0x05.
		os.writeByte(this.faderValue);
	}

	/**
	 * @return Fader value (valid range [-5..5])
	 */
	public int getFaderValue() {
		return this.faderValue;
	}

	@Override
	public String toString() {
		return getName() + " [funcId=" + Integer.toHexString(this.getFunctionId()) + ", faderValue=" + this.faderValue + "]";
	}
}
