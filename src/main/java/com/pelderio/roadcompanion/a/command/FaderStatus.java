/*
 * Handles a status payload made of a parameter status followed by one signed fader byte. Errors
 * from both fields go into a single ParameterOutOfBoundsException, which is thrown only after both
 * bytes have been read, so the stream position always ends past the payload.
 */
package com.pelderio.roadcompanion.a.command;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;
import com.pelderio.roadcompanion.command.ParameterStatus;

import java.io.DataOutputStream;
import java.io.IOException;

public class FaderStatus extends AbstractCommand {

	private ParameterStatus invalidParameter = ParameterStatus.NORMAL;
	private int faderValue = 0;

	public FaderStatus() {
		super(518, 96);
	}

	@Override
	public void readPayload(MessageReader in) {
		ParameterOutOfBoundsException ex_oob = null;

		try {
			// If this throws, invalidParameter is left unchanged and the fader byte is still read
			// next.
			this.invalidParameter = ParameterStatus.read(in);
		} catch (ParameterOutOfBoundsException e) {
			ex_oob = new ParameterOutOfBoundsException();
			ex_oob.mergeFrom(e);
		}

		this.faderValue = in.readByte();

		// The exception is created only when needed, so a good status with a fader in -5..5 throws
		// nothing.
		if (this.faderValue < -5 || this.faderValue > 5) {
			if (ex_oob == null)
				ex_oob = new ParameterOutOfBoundsException();
			ex_oob.addParameter("faderValue", this.faderValue);
		}

		if (ex_oob != null && ex_oob.hasParameters()) {
			throw ex_oob;
		}
	}

	@Override
	protected void writePayload(DataOutputStream os) throws IOException {
		ParameterStatus.write(os, this.invalidParameter);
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
		return getName() + " [funcId=" + Integer.toHexString(this.getFunctionId()) + ", invalidParameter=" + this.invalidParameter.name() + ", faderValue=" + this.faderValue + "]";
	}
}
