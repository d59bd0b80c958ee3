/*
 * Converts a duration in milliseconds to and from three bytes holding hours, minutes and seconds.
 * Writing drops the milliseconds. Values that cannot be shown are written as 00:00:00 and logged:
 * anything above 63:59:59, the marker -1 for an unknown time, and other negatives. On read, a 0xFF
 * in any of the three bytes gives -1, and other fields out of range throw.
 */
package com.pelderio.roadcompanion.media.messages;

import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;
import com.pelderio.roadcompanion.service.LogLevel;
import com.pelderio.roadcompanion.service.PlatformAbstraction;

import java.io.DataOutputStream;
import java.io.IOException;

public class TimeCodec {

	public static void writeTime(DataOutputStream writer, long time) throws IOException {
		long hours = 0;
		long minutes =0;
		long seconds = 0;
		// 63:59:59 in milliseconds
		final long maxTime = 230399000L;
		final String TAG = "RC-PTime";
		
		if(time > maxTime) {
			PlatformAbstraction.logMessage(TAG, LogLevel.D, String.format("Value for time (%d) was out of allowed range [0..%d]. Using 00:00:00 as time value instead.", time, maxTime));
		} else if(time == -1) {
			PlatformAbstraction.logMessage(TAG, LogLevel.D, "Value for time (-1) is undetermined. Using 00:00:00 as time value instead.");
		} else if(time < -1) {
			PlatformAbstraction.logMessage(TAG, LogLevel.D, String.format("Value for time (%d) is unreasonable. Using 00:00:00 as time value instead.", time));
		} else {
			// For example, 3723500 ms gives 1 hour, leaving 123500; then 2 minutes, leaving 3500;
			// then 3 seconds, and the last 500 ms are dropped.
			hours = time / 3600000L;
			long working = time - 3600000L * hours;
			minutes = working / 60000L;
			working = working - 60000L * minutes;
			seconds = working / 1000L;
		}
		// All three bytes are written on every path, so the payload is always three bytes long.
		writer.writeByte((int)hours);
		writer.writeByte((int)minutes);
		writer.writeByte((int)seconds);
	}
	
	public static long readTime(MessageReader reader) {
		long hours = reader.readByte() & 0xFF;
		long minutes = reader.readByte() & 0xFF;
		long seconds = reader.readByte() & 0xFF;
		
		// This check runs before the range checks, so a 0xFF field reads as an unknown time and
		// never throws.
		if(hours == 0xFF || minutes == 0xFF || seconds == 0xFF) return -1;
		
		// All bad fields are gathered into one exception, so the error lists every field that
		// failed.
		ParameterOutOfBoundsException pe = null;
		
		if(hours < 0 || hours > 0x3f) {
			pe = new ParameterOutOfBoundsException();
			pe.addParameter("PTime_Hours", hours);
		}
		if(minutes < 0 || minutes > 59) {
			if(pe == null) pe = new ParameterOutOfBoundsException();
			pe.addParameter("PTime_Minutes", minutes);
		}
		if(seconds < 0 || seconds > 59) {
			if(pe == null) pe = new ParameterOutOfBoundsException();
			pe.addParameter("PTime_Seconds", seconds);
		}
		if(pe != null && pe.hasParameters()) {
			throw pe;
		}
		
		// For example, the bytes 1, 2, 3 give 3600000 + 120000 + 3000 = 3723000 ms.
		return hours * 3600000L + minutes * 60000L + seconds * 1000L;
	}

}
