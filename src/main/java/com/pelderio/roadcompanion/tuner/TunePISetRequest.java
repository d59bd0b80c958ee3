package com.pelderio.roadcompanion.tuner;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Tuner PI Set functional content.
 */
public class TunePISetRequest extends AbstractCommand {

	/*
	 * Program ID(PI) string object.
	 */
	private String programId = "";

	/**
	 * Constructor.
	 */
	public TunePISetRequest() {
		// The payload is the 2-byte PI code handled by PiCodeCodec.
		super(0x0403, 8) ;
	}

	@Override
	public void readPayload(MessageReader reader) {
		// 0xFFFF on the wire becomes "". Any other value becomes lowercase hex with no leading
		// zeros.
		programId = PiCodeCodec.readPiCode(reader) ;
	}

	@Override
	protected void writePayload(DataOutputStream out) throws IOException {
		// An empty programId, which is the initial value, is sent as 0xFFFF. Other values must
		// parse as hex.
		PiCodeCodec.writePiCode(out, programId) ;
	}

	/**
	 * Sets the Program ID (PI).
	 * 
	 * @param programId
	 *            the programId to set
	 */
	public void setProgramId(String programId) {
		// Format is not checked here. A null or non-hex value fails only when the payload is
		// written.
		this.programId = programId;
	}

	@Override
	public String toString() {

		return "MTunerTunePISet" + " ["
				+ "funcId=" + Integer.toHexString(getFunctionId())
				+ ", programID=" + programId 
				+ "]";

	}

}
