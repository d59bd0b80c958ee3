/*
 * Carries the reply to a set position request; its whole payload is the parameter status, read and
 * written through ParameterStatus.
 */
package com.pelderio.roadcompanion.ipod;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterStatus;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * IPod: Set playing position status/response
 * 
 */
public class IpodPlaySetPosCmdStatus extends AbstractCommand {

	private ParameterStatus invalidParameter = ParameterStatus.NORMAL;

	public IpodPlaySetPosCmdStatus() {
		super(1540, 96);
	}

	@Override
	public void readPayload(MessageReader reader) {
		// Unlike the other replies, nothing here catches ParameterOutOfBoundsException. Any
		// exception from ParameterStatus.read reaches the caller, and invalidParameter keeps its
		// earlier value.
		invalidParameter = ParameterStatus.read(reader);
	}

	@Override
	protected void writePayload(DataOutputStream out) throws IOException {
		ParameterStatus.write(out, invalidParameter);
	}

	@Override
	public String toString() {
		return "SIpodPlaySetPosCMDStatus [funcId=" + Integer.toHexString(getFunctionId()) + ", invalidParameter="
				+ invalidParameter.name() + "]";
	}

}
