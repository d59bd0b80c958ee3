/*
 * Encodes and decodes a station list: a run of station entries ended by a 16-bit zero. Each entry
 * has a frequency field (read as 16 bits, with 0xFFFF marking digital radio), a preset byte, a PI
 * code slot, a service-id slot, and two length-prefixed UTF-16 names. Slots that do not apply to a
 * waveband are filled with 0xFF bytes or zero lengths, so every entry keeps the same shape.
 * StationInformation carries one decoded entry. readStationList gathers field errors into one
 * ParameterOutOfBoundsException and throws it after the list has been read.
 */
package com.pelderio.roadcompanion.tuner;

import com.pelderio.roadcompanion.api.tuner.facade.ComponentServiceId;
import com.pelderio.roadcompanion.api.tuner.facade.Frequency;
import com.pelderio.roadcompanion.api.tuner.facade.WavebandType;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class StationListCodec {

    /**
     * One station entry; the defaults describe an empty digital-radio entry with preset 0, empty
     * names and a zero service id.
     */
    public static class StationInformation {
    	//FM, AM or DR - the field freqCWC of the station list
    	private Frequency frequency = new Frequency(WavebandType.DR);
    	
        // The preset memory position of this station.
    	private int presetNumber = 0;
    	
    	//If FM waveband, the PI code as a string
        private String piCode = "";
        
    	//If DR waveband (digital radio), the DAB service identifier
        private ComponentServiceId componentServiceId = new ComponentServiceId(0, 0, 0);
        
        //If FM waveband, the program service name
        private String psName = "";
        
        //If DR waveband (digital radio), the audio service name
        private String audioServiceName = "";
        
        public void setComponentServiceId(ComponentServiceId componentServiceId) {
        	this.componentServiceId = componentServiceId;
        }
        
        public void setFrequency(Frequency frequency) {
        	this.frequency = frequency;
        }
        
        public String getAudioServiceName() {
            return audioServiceName;
        }

        public ComponentServiceId getComponentServiceId() {
            return componentServiceId;
        }

        public String getPsName() {
            return psName;
        }

        public Frequency getFrequency() {
            return frequency;
        }

        public String getPiCode() {
            return piCode;
        }

        public int getPresetNumber() {
            return presetNumber;
        }
        
        public void setAudioServiceName(String audioServiceName) {
            this.audioServiceName = audioServiceName;
        }

        public void setPresetNumber(int presetNumber) {
            this.presetNumber = presetNumber;
        }

        public void setPiCode(String piCode) {
            this.piCode = piCode;
        }

        public void setPsName(String psName) {
            this.psName = psName;
        }

        @Override
        public String toString() {
            return new StringBuilder()
                    .append("StationInformation [")
                    .append("freq(KHz)=")
                    .append(getFrequency().getFrequencyInKHz())
                    .append(", preset="+getPresetNumber())
                    .append(", piCode="+getPiCode())
                    .append(", componentServiceId="+getComponentServiceId())
                    .append(", psName="+getPsName())
                    .append(", audioServiceName="+getAudioServiceName())
                    .append("]")
                    .toString();
        }
    }
    
    /**
     * A null list writes only the terminator. The waveband picks which slots carry data: FM fills
     * the PI code and psName, DR fills the service id and audio name, and any other waveband gets
     * fillers for all four. For example, an FM entry is frequency, preset, PI code, eight 0xFF
     * bytes, length-prefixed psName, then a single 0x00.
     */
    public static void writeStationList(DataOutputStream commandBlob, List<StationInformation> stationListInfo) throws IOException {
        for (int i=0; (stationListInfo!=null) && (i<stationListInfo.size()); ++i) {
        	StationInformation station = stationListInfo.get(i);
            
            WavebandType wavebandType = station.getFrequency().getWavebandType(); 
            
            FrequencyCodec.writeFrequency(commandBlob, station.getFrequency());
            
            // write(int) emits only the low 8 bits, so a preset of 257 is written as 1.
            commandBlob.write(station.getPresetNumber());
            
            // If the wavebandType is *not* FM we write an "invalid" pi-code
            if (wavebandType==WavebandType.FM) {  
                PiCodeCodec.writePiCode(commandBlob, station.getPiCode());
            } else {
                commandBlob.writeByte(0xFF);
                commandBlob.writeByte(0xFF);
            }

            // If the wavebandType is not DR the component service id is replaced by 8 reserved bytes
            if (wavebandType==WavebandType.DR) { 
                ComponentServiceIdCodec.write(commandBlob, station.getComponentServiceId());
            } else {
                commandBlob.writeByte(0xFF);
                commandBlob.writeByte(0xFF);
                commandBlob.writeByte(0xFF);
                commandBlob.writeByte(0xFF);
                commandBlob.writeByte(0xFF);
                commandBlob.writeByte(0xFF);
                commandBlob.writeByte(0xFF);
                commandBlob.writeByte(0xFF);
            }
            
            // If the wavebandType is *not* FM we set reserved psName string to length 0
            if (wavebandType!=WavebandType.FM) {
                commandBlob.writeByte(0x00);
            } else {
                // encodeStationName writes the length byte itself and cuts names to 8 characters.
                commandBlob.write(StationNameCodec.encodeStationName(station.getPsName()));
            }

            // If the wavebandType is *not* DR we set reserved audioServiceName string to length 0
            if (wavebandType!=WavebandType.DR) {
                commandBlob.writeByte(0x00);
            } else {
                commandBlob.write(StationNameCodec.encodeStationName(station.getAudioServiceName()));
            }
        }
        // These two zero bytes form the 16-bit zero that readStationList treats as end of list.
        commandBlob.writeByte(0x00);
        commandBlob.writeByte(0x00);
    }    

    /**
     * DABServiceIdLength caps how many stations are returned, and a zero freqCWC ends the list
     * earlier. Errors from frequency, preset and name validation are merged and thrown after the
     * loop. Exceptions from readShort, readPiCode, skip or the service-id codec are not caught
     * here and end the read at once.
     */
    public static List<StationInformation> readStationList(MessageReader commandBlob, int DABServiceIdLength, int stationNameLength) {
        ParameterOutOfBoundsException performedException = null;

        List<StationInformation> stations = new ArrayList<StationInformation>();
        
        // The first field doubles as the end marker, so a leading 0 yields an empty list.
        short freqCWC = commandBlob.readShort();
        boolean endOfTheList = (freqCWC==0);

        // At most DABServiceIdLength stations are read.
        int stationCount = 0;
        while (!endOfTheList && stationCount<DABServiceIdLength) {
            StationInformation station = new StationInformation();
            
            /*
             * Introspect the 16-bit field freqCWC for codeword 0xFFFF which indicates Digital Radio, 
             * all other values will be interpreted as FM or AM versions. 
             */
            boolean inWavebandStation = freqCWC==(short)0xFFFF;
            
            // The DR codeword carries no frequency, so a plain DR Frequency is used.
            if (inWavebandStation) {
                Frequency cwcFreq = new Frequency(WavebandType.DR);
                station.setFrequency(cwcFreq);
            } else {
                Frequency channelOrFrequency;
                try {
                	// Non-DR stations are parsed with the FM waveband.
                    channelOrFrequency = FrequencyCodec.parseFrequency(freqCWC, WavebandType.FM);
                    station.setFrequency(channelOrFrequency);
                } catch (ParameterOutOfBoundsException e) {
                    if (performedException==null) {
                        performedException = new ParameterOutOfBoundsException();
                    }
                    performedException.mergeFrom(e);
                }                
            }
            
            // Preset falls back to 1 when validation fails, so the station is still built, and the
            // error surfaces in the exception thrown at the end.
            int presetNumber = 1;
            try {
            	presetNumber = PresetNumberCodec.validatePresetNumber(commandBlob.readByte());
                
            } catch (ParameterOutOfBoundsException e) {
                if (performedException==null) {
                    performedException = new ParameterOutOfBoundsException();
                }
                performedException.mergeFrom(e);
            }
            
            station.setPresetNumber(presetNumber);
            // The PI code slot is present for every waveband, so it is read even for DR entries to
            // keep the stream aligned.
            station.setPiCode(PiCodeCodec.readPiCode(commandBlob));
            
            if (inWavebandStation) {
                station.setComponentServiceId(ComponentServiceIdCodec.read(commandBlob));
            } else {
            	// Skip the 8 reserved bytes.
                commandBlob.skip(8);
            }
            
            // The length counts 16-bit characters and is masked to 0..255; e.g. length 3 reads 6
            // bytes. The bytes are consumed before validation, so an over-long name is still
            // skipped and the next field stays aligned.
            int reservedStationNameLength = commandBlob.readByte() & 0xFF;
            String psName = "";
            if (reservedStationNameLength!=0) {
                byte[] stationNameBytes = new byte[reservedStationNameLength*2];
                commandBlob.readFully(stationNameBytes);
                try {
                    psName = StationNameCodec.decodeStationName(reservedStationNameLength, stationNameBytes);
                } catch (ParameterOutOfBoundsException e) {
                    if (performedException==null) {
                        performedException = new ParameterOutOfBoundsException();
                    }
                    performedException.mergeFrom(e);
                }                
            }
            station.setPsName(psName);

            // Same layout as psName: a character count, then two bytes per character.
            int audioServiceNameLength = commandBlob.readByte();
            String javaEncodedAudioServiceName = "";
            if (audioServiceNameLength>0) {
                byte[] bytes = new byte[audioServiceNameLength*2]; // 2 times the length as we assume 16 bit "bytes"
                commandBlob.readFully(bytes);
                try {
                    javaEncodedAudioServiceName = StationNameCodec.decodeStationName(audioServiceNameLength, bytes);
                } catch (ParameterOutOfBoundsException e) {
                    if (performedException==null) {
                        performedException = new ParameterOutOfBoundsException();
                    }
                    performedException.mergeFrom(e);
                }
            }

            station.setAudioServiceName(javaEncodedAudioServiceName);

            // Stations with errors are still added, but if any error was recorded the exception is
            // thrown instead of returning the list.
            stations.add(station);
            ++stationCount;
            
            // Reads the next entry's first field, which may be the 0 terminator; when the cap ends
            // the loop, this field has still been consumed.
            freqCWC = commandBlob.readShort();
            endOfTheList = (freqCWC==0); 
        }
        if ((performedException!=null) && (performedException.hasParameters())) {
            throw performedException;
        }
        return stations;
    }
}
