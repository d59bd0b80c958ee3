/*
 * Writes and reads the length-prefixed UTF-16BE strings used in media messages. The prefix counts
 * characters, not bytes. An empty string is sent as a zero length followed by one filler byte,
 * which readString skips.
 */
package com.pelderio.roadcompanion.media.messages;

import com.pelderio.roadcompanion.command.MessageReader;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import lombok.Lombok;

public final class StringCodec {

	public static void writeString(DataOutputStream writer, String in) throws IOException {
		if(in == null) throw new IllegalArgumentException("Parameter value was null");
		
		String work = in;
		// Capping at 64 characters keeps the count inside a single signed byte.
		if(in.length() > 64) {
			work = in.substring(0, 64);
		}
		
		byte length = (byte)work.length();

		// write length byte
		writer.writeByte(length);
		// write characters
		if(length > 0) {
			writer.write(work.getBytes("UTF-16BE"));
		} else {
			// One byte of 0xFF stands in for the missing text, and readString skips that byte.
			writer.write(0xFF);
		}
	}
	
	public static String readString(MessageReader reader) {
		// Masking with 0xFF reads the count as 0 to 255 rather than as a signed value.
		int length = reader.readByte() & 0xFF;
		String result;
		if(length == 0) {
			reader.skip(1);
			result = "";
		} else {
			// Two bytes per UTF-16 code unit; for example, a count of 5 reads 10 bytes.
			byte[] stringBytes = new byte[length * 2];
			reader.readFully(stringBytes);
			try {
				result = new String(stringBytes, "UTF-16BE");
			} catch (UnsupportedEncodingException e) {
				// can not happen on android
				throw Lombok.sneakyThrow(e);
			}
		}
		return result;
	}
	
}
