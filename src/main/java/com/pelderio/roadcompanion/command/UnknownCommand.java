/*
 * Wraps a message whose payload is not parsed and keeps copies of its raw header and parameter
 * bytes. The function id, control byte and app id for the base class come from the header bytes
 * via MessageHeader. Serialization writes the parameter bytes back unchanged.
 */
package com.pelderio.roadcompanion.command;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Command that can't be parsed into a specific command object
 */
public class UnknownCommand extends AbstractCommand {

	private byte[] headerBytes;
	private byte[] parameterBytes;

	public UnknownCommand(byte[] headerBytes, byte[] parameterBytes) {
		super(MessageHeader.getFunctionId(headerBytes), MessageHeader.getControlByte(headerBytes), MessageHeader.getAppId(headerBytes));

		// Both arrays are copied, so later changes to the caller's arrays don't affect this
		// command.
		this.headerBytes = new byte[headerBytes.length];
		System.arraycopy(headerBytes, 0, this.headerBytes, 0, headerBytes.length);
		this.parameterBytes = new byte[parameterBytes.length];
		System.arraycopy(parameterBytes, 0, this.parameterBytes, 0, parameterBytes.length);
	}

	@Override
	public byte[] serializePayload() {
		if (this.parameterBytes == null) {
			return new byte[] {};
		}

		// Returns a fresh copy on each call, so callers cannot alter the stored bytes.
		byte[] bytes = new byte[this.parameterBytes.length];
		System.arraycopy(this.parameterBytes, 0, bytes, 0, this.parameterBytes.length);
		return bytes;
	}

	@Override
	public void readPayload(MessageReader in) {
		// The payload is kept raw, so a call to parse it is treated as a programming error.
		throw new AssertionError("readMessageParameter() should not be called on UnknownCommand!");
	}

	@Override
	protected void writePayload(DataOutputStream os) throws IOException {
		os.write(this.parameterBytes);
	}

	@Override
	public String toString() {
		return "UnknownCommand[headerBytes=" + MessageHeader.toHexString(headerBytes) + ", parameterBytes=" + MessageHeader.toHexString(parameterBytes) + "]";
	}
}
