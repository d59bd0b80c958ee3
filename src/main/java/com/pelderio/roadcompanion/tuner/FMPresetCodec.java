/*
 * Encodes and decodes a fixed block of twelve FM presets. Each preset is a 2-byte frequency code,
 * then a station name (a length byte followed by two bytes per character), then a 2-byte PI code.
 * Writing hands each field to FrequencyCodec, StationNameCodec and PiCodeCodec, and reading takes
 * the fields back in the same order. Frequency and name errors found while reading are merged into
 * one ParameterOutOfBoundsException, which is thrown only after all twelve presets have been read.
 */
package com.pelderio.roadcompanion.tuner;

import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;
import com.pelderio.roadcompanion.api.tuner.facade.Frequency;
import com.pelderio.roadcompanion.api.tuner.facade.WavebandType;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FMPresetCodec {

	public static class FMPreset {

		/*
		 * The preset frequency.
		 */
		private Frequency frequency = new Frequency(WavebandType.FM, 76000);

		/*
		 * Program (Station) Name string object
		 */
		private String programStationName = "";

		/**
		 * Program Identifier String
		 */
		private String piCode = "";

		public void setFrequency(Frequency frequency) {
			this.frequency = frequency;
		}

		public String getProgramStationName() {
			return programStationName;
		}

		public Frequency getFrequency() {
			return frequency;
		}

		public String getPiCode() {
			return piCode;
		}

		/**
		 * Sets the Program (Station) Name string object.
		 * @param programStationName maximum 8 character string
		 */
		public void setProgramStationName(String programStationName) {
			// readPresets passes decoded names straight in, so a name longer than eight characters
			// from the wire throws IllegalArgumentException at once; it is not merged with the
			// other errors.
			if (programStationName.length() > 8) {
				throw new IllegalArgumentException("Program station name must not be longer than 8 characters");
			}
			this.programStationName = programStationName;
		}

		/**
		 * @param piCode the piCode to set
		 */
		public void setPiCode(String piCode) {
			this.piCode = piCode;
		}

		@Override
		public String toString() {
			return "FMPreset [frequency=" + frequency
					+ ", programStationName=" + programStationName
					+ ", piCode=" + piCode + "]";
		}
	}

	public static void writePresets(DataOutputStream out, List<FMPreset> presets) throws IOException {

		// Exactly twelve entries are required, the same count that readPresets consumes. Null
		// entries are allowed and are filled in below.
		if (presets.size() != 12) {
			throw new IllegalArgumentException("Expected fmPresets size is 12.");
		}

		for (int i=0; i<presets.size(); i++) {
			FMPreset preset = presets.get(i);
			// A null slot is written as frequency code 0, an empty name and PI field 0. This keeps
			// every slot in the block the same shape.
			if (preset == null) {
				out.writeShort(0);
				out.write(StationNameCodec.encodeStationName(""));
				out.writeShort(0);
			}
			else {
				// toCode gives kHz / 50 for FM, so 98000 kHz is written as 1960.
				out.writeShort(FrequencyCodec.toCode(preset.getFrequency()));
				out.write(StationNameCodec.encodeStationName(preset.getProgramStationName()));
				PiCodeCodec.writePiCode(out, preset.getPiCode());
			}
		}
	}

	public static List<FMPreset> readPresets(MessageReader reader) {

		List<FMPreset> presets = new ArrayList<FMPreset>(12) ;

		ParameterOutOfBoundsException paramError = null ;

		for (int i=0; i<12; i++) {

			FMPreset preset = new FMPreset();

			// Read as a signed short; parseFrequency multiplies it by 50 and accepts the FM range
			// 76000 to 108000 kHz, or code 0.
			short frequency = reader.readShort() ;

			try {
				// If parsing fails, the preset keeps its default of 76000 kHz, and the loop goes
				// on to the name.
				preset.setFrequency(FrequencyCodec.parseFrequency(frequency, WavebandType.FM));
			} catch (ParameterOutOfBoundsException e) {
				if (paramError == null) paramError = new ParameterOutOfBoundsException() ;
				paramError.mergeFrom(e);
			}

			// The mask makes lengths above 127 count as 128 to 255 instead of negative, so 0x90
			// means 144 characters, or 288 bytes.
			int programNameLength = reader.readByte() & 0xFF ;

			String programName = "";
			if(programNameLength > 0) {
				byte tempData[] = new byte[programNameLength*2] ;
				// The bytes are read before decoding, so a decode error still leaves the reader at
				// this preset's PI field.
				reader.readFully(tempData) ;
				try {
					programName = StationNameCodec.decodeStationName(programNameLength, tempData) ;
				} catch (ParameterOutOfBoundsException e) {
					if (paramError == null) paramError = new ParameterOutOfBoundsException() ;
					paramError.mergeFrom(e);
				}
			}

			preset.setProgramStationName(programName);

			// The PI code is read even when earlier fields failed, which keeps the reader aligned
			// with the next preset.
			String piCode = PiCodeCodec.readPiCode(reader);
			preset.setPiCode(piCode);

			presets.add(preset) ;
		}

		// Any merged error discards the whole list, even though all twelve presets were read.
		if (paramError != null && paramError.hasParameters()) throw paramError ;

		return presets ;

	}

}
