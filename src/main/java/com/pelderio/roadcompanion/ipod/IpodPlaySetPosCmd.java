/*
 * Carries a song index as one unsigned 16-bit value. It is read masked to 0..65535 and written as
 * its low 16 bits, so 65536 is sent as 0.
 */
package com.pelderio.roadcompanion.ipod;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * IPod: Set playing position command
 * 
 */
public class IpodPlaySetPosCmd extends AbstractCommand {

	private long songIndex = 0;

	public IpodPlaySetPosCmd() {
		// IpodPlaySetPosCmdStatus shares 1540, with 96 as the second argument.
		super(1540, 8);
	}

	@Override
	public void readPayload(MessageReader reader) {
		songIndex = reader.readShort() & 0xffff;
	}

	@Override
	protected void writePayload(DataOutputStream out) throws IOException {
		out.writeShort((short) songIndex);
	}

	public void setSongIndex(long songIndex) {
		this.songIndex = songIndex;
	}

	@Override
	public String toString() {
		return "MIpodPlaySetPosCMDSet [funcId=" + Integer.toHexString(getFunctionId()) + ", songIndex=" + songIndex
				+ "]";
	}
}
