package com.pelderio.roadcompanion.tuner;

import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Packs three status flags into a single byte: bit 7 traffic program, bit 6 stereo, bit 5
 * simulcast.
 */
public class FunctionInformationCodec {

	public static class FunctionInformation {

		/*
		 * Indicates that current channel provides traffic program or not.
		 */
		private boolean trafficProgram;

		/*
		 * Indicates that FM audio is in stereo mode or mono mode.
		 */
		private boolean stereo;

		/*
		 * Indicates that current station is in simulcast mode or not.
		 */
		private boolean simulcast;

		/**
		 * @return true if the current channel provides traffic program, false
		 *         otherwise
		 */
		public boolean isTrafficProgram() {
			return trafficProgram;
		}

		/**
		 * @return true if stereo, false for mono
		 */
		public boolean isStereo() {
			return stereo;
		}

		/**
		 * @return true if simulcast is active
		 */
		public boolean isSimulcast() {
			return simulcast;
		}

		/**
		 * @param trafficProgram
		 *            the trafficProgram to set
		 */
		public void setTrafficProgram(boolean trafficProgram) {
			this.trafficProgram = trafficProgram;
		}

		/**
		 * @param stereo
		 *            the stereo to set
		 */
		public void setStereo(boolean stereo) {
			this.stereo = stereo;
		}

		/**
		 * @param simulcast
		 *            the simulcast to set
		 */
		public void setSimulcast(boolean simulcast) {
			this.simulcast = simulcast;
		}

		@Override
		public String toString() {
			return "FunctionInformation [trafficProgram=" + trafficProgram
					+ ", stereo=" + stereo + ", simulcast=" + simulcast + "]";
		}
	}

	public static void write(DataOutputStream out, FunctionInformation info) throws IOException {

		byte functionInformation = 0x00;

		// The compound assignment narrows back to byte. Bit 7 makes the byte negative, but
		// writeByte still sends the low 8 bits unchanged.
		if (info.isTrafficProgram()) functionInformation |= (1 << 7);
		if (info.isStereo()) functionInformation |= (1 << 6);
		if (info.isSimulcast()) functionInformation |= (1 << 5);

		// The low 4 bits are never set, so every written byte passes the reserved-bit check in
		// read.
		out.writeByte(functionInformation);
	}

	public static FunctionInformation read(MessageReader reader) {

		FunctionInformation functionInformation = new FunctionInformation();

		// The functional information which provide information about Traffic Program, Simulcast and Stereo
		// 0x80 - 1000 0000b - traffic program - true when that bit is set
		// 0x40 - 0100 0000b - stereo - true when that bit is set
		// 0x20 - 0010 0000b - simulcast - true when that bit is set
		// bits 3-0 - reserved, must be 0
		int fi = reader.readByte() & 0xFF ;

		// The flags are set before the reserved bits are checked. The object is still discarded if
		// the check fails.
		if((fi & (1<<7)) != 0) functionInformation.setTrafficProgram(true);
		if((fi & (1<<6)) != 0) functionInformation.setStereo(true);
		if((fi & (1<<5)) != 0) functionInformation.setSimulcast(true);
		// Only bits 3..0 are checked. Bit 4 is ignored on read.
		if((fi & (1<<3)) != 0 || (fi & (1<<2)) != 0 || (fi & (1<<1)) != 0 || (fi & (1<<0)) != 0) {
			throw new ParameterOutOfBoundsException("functionInformation", Integer.valueOf(fi));
		}

		return functionInformation;
	}

}
