/*
 * Converts a PI code between a hex string and a 2-byte field, with 0xFFFF meaning empty. Reading
 * drops leading zeros, so "0a12" comes back as "a12".
 */
package com.pelderio.roadcompanion.tuner;

import com.pelderio.roadcompanion.command.MessageReader;

import java.io.DataOutputStream;
import java.io.IOException;

public class PiCodeCodec {

	public static void writePiCode(DataOutputStream out, String piCode) throws IOException {
		out.writeShort(piCode.equals("") ? (short)0xFFFF : (short)Integer.parseInt(piCode, 16));
	}

	public static String readPiCode(MessageReader reader) {
		short piCode = reader.readShort();
		return piCode == (short)0xFFFF ? "" : Integer.toHexString(piCode & 0xFFFF);
	}
}
