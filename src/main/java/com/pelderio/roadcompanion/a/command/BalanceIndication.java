/*
 * Reads and writes one signed balance byte and rejects values outside -5..5 on read. Writing does
 * not check the range.
 */
package com.pelderio.roadcompanion.a.command;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;

import java.io.DataOutputStream;
import java.io.IOException;

public class BalanceIndication extends AbstractCommand {

	private int balanceValue = 0;

	public BalanceIndication() {
		super(517, 104);
	}

	@Override
	public void readPayload(MessageReader in) {
		// The field is set before the check, so an out-of-range value stays stored when the
		// exception is thrown.
		this.balanceValue = in.readByte();

		if (this.balanceValue < -5 || this.balanceValue > 5) {
			throw new ParameterOutOfBoundsException("balanceValue", this.balanceValue);
		}
	}

	@Override
	protected void writePayload(DataOutputStream os) throws IOException {
		// writeByte keeps only the low 8 bits, so -5 goes out as 0xFB.
		os.writeByte(this.balanceValue);
	}

	/**
	 * @return Balance value (valid range [-5..5])
	 */
	public int getBalanceValue() {
		return this.balanceValue;
	}

	@Override
	public String toString() {
		return getName() + " [funcId=" + Integer.toHexString(this.getFunctionId()) + ", balanceValue=" + this.balanceValue + "]";
	}
}
