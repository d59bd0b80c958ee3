package com.pelderio.roadcompanion.tuner;

import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;
import com.pelderio.roadcompanion.api.tuner.facade.ComponentServiceId;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Encodes and decodes a block of exactly 12 digital radio presets, each a service ID followed by
 * an encoded name.
 */
public class DRPresetCodec {

	public static class DRPreset {

		/*
		 * ID of the audio service.
		 */
		private ComponentServiceId compServiceId = new ComponentServiceId(0, 0, 0);

		/*
		 * Audio service name string object.
		 */
		private String audioServiceName = "";

		/*
		 * Audio service string length indicates the number of characters in audioServiceName string
		 */
		private int audioServiceNameLength = 0;

		/**
		 * Sets service ID of the audio station.
		 * @param compServiceId
		 *            the Service ID.
		 */
		public void setCompServiceId(ComponentServiceId compServiceId) {
			this.compServiceId = compServiceId;
		}
		/**
		 * @return the Component ID, Service ID, Ensemble ID
		 */
		public ComponentServiceId getCompServiceId() {
			return compServiceId;
		}
		/**
		 * @return the audio service name
		 */
		public String getAudioServiceName() {
			return audioServiceName;
		}
		/**
		 * @param audioServiceName the audio service name to set
		 */
		public void setAudioServiceName(String audioServiceName) {
			this.audioServiceName = audioServiceName;
		}
		/**
		 * The audio service string length indicates the number of characters in audioServiceName string
		 * @param audioServiceNameLength the audioServiceNameLength to set
		 */
		public void setAudioServiceNameLength(int audioServiceNameLength) {
			this.audioServiceNameLength = audioServiceNameLength;
		}
		@Override
		public String toString() {
			return "DRPreset [compServiceId=" + compServiceId
					+ ", audioServiceNameLength=" + audioServiceNameLength
					+ ", audioServiceName=" + audioServiceName + "]";
		}
	}

	public static void writePresets(DataOutputStream out, List<DRPreset> presets) throws IOException {

		// The block always holds 12 entries. Any other size is rejected before anything is
		// written.
		if (presets.size() != 12) {
			throw new IllegalArgumentException("Expected fmPresets size is 12.");
		}

		for (int i=0; i<presets.size(); i++) {
			DRPreset preset = presets.get(i);
			// A null entry still writes a slot, so the following presets keep their positions.
			if (preset == null) {
				out.write(new byte[]{(byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF});
				out.write(StationNameCodec.encodeStationName(""));
			}
			else {
				ComponentServiceIdCodec.write(out, preset.compServiceId);
				out.write(StationNameCodec.encodeStationName(preset.audioServiceName));
			}
		}
	}

	public static List<DRPreset> readPresets(MessageReader reader) {

		// The reader fills this list with exactly 12 entries, or throws.
		List<DRPreset> presets = new ArrayList<DRPreset>(12) ;

		ParameterOutOfBoundsException paramError = null ;

		// All 12 slots are always read, even after a name error, so the reader ends at the block's
		// end.
		for (int i=0; i<12; i++) {

			DRPreset preset = new DRPreset();

			preset.setCompServiceId(ComponentServiceIdCodec.read(reader));

			// The length is a signed byte, so a length of zero or less reads no name bytes.
			byte audioServiceNameLength = reader.readByte();
			String programName = "" ;

			if(audioServiceNameLength > 0) {
				try {
					// Example: a length of 5 reads 10 bytes.
					byte tempData[] = new byte[audioServiceNameLength*2]; // two bytes per character
					reader.readFully(tempData);
					programName = StationNameCodec.decodeStationName(audioServiceNameLength, tempData) ;
				}
				catch (ParameterOutOfBoundsException e) {
					// Name errors from every slot are merged into one exception, thrown after the
					// loop.
					if (paramError == null) {
						paramError = new ParameterOutOfBoundsException() ;
					}
					paramError.mergeFrom(e);
				}
			}
			preset.setAudioServiceName(programName);
			// The stored length is the decoded name's length, not the count from the wire. It is 0
			// when decoding failed.
			preset.setAudioServiceNameLength(programName.length());

			presets.add(preset) ;
		}

		// On error the partly built list is discarded.
		if (paramError != null && paramError.hasParameters()) {
			throw paramError;
		}

		return presets ;
	}

}
