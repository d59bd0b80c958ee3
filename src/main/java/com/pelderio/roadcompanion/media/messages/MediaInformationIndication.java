/*
 * Decodes and encodes one media-information message. It carries play state, track state, source
 * list, folder and track numbers, play time, repeat and shuffle modes, CD type, two USB device
 * types, track time and track total. readPayload consumes every field in a fixed order and gathers
 * out-of-range values into one ParameterOutOfBoundsException, thrown only after the last field.
 * writePayload emits the same fields in the same order. A field changes only when its decode
 * succeeds, so a field whose codec throws keeps its earlier value.
 */
package com.pelderio.roadcompanion.media.messages;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;
import com.pelderio.roadcompanion.command.SourceTypeLists;
import com.pelderio.roadcompanion.command.UsbDeviceTypeCodec;
import com.pelderio.roadcompanion.media.messages.MediaStateCodec.MediaState;
import com.pelderio.roadcompanion.media.messages.RepeatShuffleCodec.RepeatShuffleMode;
import com.pelderio.roadcompanion.media.messages.TrackStateCodec.TrackState;
import com.pelderio.roadcompanion.api.audiosource.facade.SourceType;
import com.pelderio.roadcompanion.api.audiosource.model.CDMediaType;
import com.pelderio.roadcompanion.api.audiosource.model.USBDeviceType;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

public class MediaInformationIndication extends AbstractCommand {

    /**
     * These defaults hold until readPayload replaces them, and a field whose codec throws keeps
     * its default.
     */
    private MediaState mediaState = MediaState.UNSETTLED;
    private TrackState trackState = TrackState.UNKNOWN;
    private List<SourceType> sources = Collections.emptyList();
    /* 0-2499, or 0xffff */
    private int folderId = 0;

    /**
     * Read as an unsigned 16-bit value into a long; readPayload accepts 0-29999 or 0xffff.
     */
    private long trackId = 0;
    private long playTime = 0;
    private RepeatShuffleMode trackRepeat = RepeatShuffleMode.TRACKREPEAT_OFF;
    private RepeatShuffleMode shuffle = RepeatShuffleMode.SHUFFLE_OFF;
    private CDMediaType cdInformation = CDMediaType.UNKNOWN;
    private USBDeviceType usb1DeviceType = USBDeviceType.NO_DEVICE;
    private USBDeviceType usb2DeviceType = USBDeviceType.NO_DEVICE;
    /**
     * Read and written through TimeCodec in the same way as playTime.
     */
    private long trackTime = 0;
    /**
     * Unsigned 16-bit count; readPayload accepts 0-29999 with no 0xffff exception.
     */
    private int totalTrack = 0;

    /**
     * Passes 1281 and 104 to AbstractCommand; MediaInformationStatus passes 1281 with 96.
     */
    public MediaInformationIndication() {
        super(1281, 104);
    }
    
	@Override
	public void readPayload(MessageReader reader) {

        // Created on the first problem only, so it stays null when every field decodes and the
        // final check throws nothing.
        ParameterOutOfBoundsException errors = null;

        // -----------
        try {
            // reader.readByte() runs before fromByte, so the byte is consumed even when decoding
            // fails and later fields stay aligned; on failure mediaState keeps its default.
            mediaState = MediaStateCodec.fromByte(reader.readByte());
        } catch (ParameterOutOfBoundsException e) {
        	// This is the first field, so errors is still null here and is created without a
        	// check.
        	errors = new ParameterOutOfBoundsException();
        	errors.mergeFrom(e);
        }

        // -----------
        try {
            trackState = TrackStateCodec.fromByte(reader.readByte());
        } catch (ParameterOutOfBoundsException e) {
            if (errors == null) {
                errors = new ParameterOutOfBoundsException();
            }
            errors.mergeFrom(e);
        }
        
        // -----------
        try {
            // The list reader takes as many bytes as the list needs; a failure is merged and
            // reading goes on with folderId.
            sources = SourceTypeLists.readSourceList(reader);
        } catch (ParameterOutOfBoundsException e) {
            if (errors == null) {
                errors = new ParameterOutOfBoundsException();
            }
            errors.mergeFrom(e);
        }
        // -----------
        folderId = reader.readShort() & 0x0000ffff;
        // The mask turns the signed short into 0-65535. Bytes FF FF read as -1 become 65535
        // (0xffff) and pass, while 0x09C4 becomes 2500 and is recorded as out of range. The value
        // is stored even when it is rejected.
        if ((folderId < 0 || folderId > 2499) && (folderId != 0xffff)) {
        	if(errors == null) {
        	   errors = new ParameterOutOfBoundsException();
        	}
        	errors.addParameter("folderId", folderId);
        }

        // -----------
        trackId = reader.readShort() & 0x0000ffff;
        // Same rule as folderId but bounded by 29999: 30000 is recorded, 0xffff is accepted.
        if ((trackId < 0 || trackId > 29999) && (trackId != 0xffff)) {
        	if(errors == null) {
               errors = new ParameterOutOfBoundsException();
            }
            errors.addParameter("trackId", trackId);
        }

        // -----------
        try {
            // A failed time decode is merged, and playTime keeps its previous value.
            playTime = TimeCodec.readTime(reader);
        } catch (ParameterOutOfBoundsException e) {
            if (errors == null) {
                errors = new ParameterOutOfBoundsException();
            }
            errors.mergeFrom(e);
        }

        // -----------
        try {
            byte trackRepeatShuffleByte = reader.readByte();
            // One byte carries both modes: element 0 of the unpacked array is the repeat mode and
            // element 1 the shuffle mode, matching the argument order of pack in writePayload. If
            // unpack throws, neither field changes.
            RepeatShuffleMode[] tmpRshuffleRepeatModes = RepeatShuffleCodec.unpack(trackRepeatShuffleByte);
            trackRepeat = tmpRshuffleRepeatModes[0];
            shuffle = tmpRshuffleRepeatModes[1];
        } catch (ParameterOutOfBoundsException e) {
            if (errors == null) {
                errors = new ParameterOutOfBoundsException();
            }
            errors.mergeFrom(e);
        }

        // -----------
        try {
            // The byte is read before decoding, so a rejected CD type still advances the reader by
            // one.
            cdInformation = CDMediaTypeCodec.fromByte(reader.readByte());
        } catch (ParameterOutOfBoundsException e) {
            if (errors == null) {
                errors = new ParameterOutOfBoundsException();
            }
            errors.mergeFrom(e);
        }
        
        // -----------
        byte usbByte = reader.readByte();
        
        // test usb1 records
        try {
            // The single usbByte read above feeds both decoders, so the reader advances one byte
            // for two devices; a second read here would shift every later field. A failure in this
            // decoder does not stop the USB2 decode below.
            usb1DeviceType = UsbDeviceTypeCodec.decodeUsb1DeviceType(usbByte);
        } catch (ParameterOutOfBoundsException e) {
            if (errors == null) {
                errors = new ParameterOutOfBoundsException();
            }
            errors.mergeFrom(e);
        }

        // test usb2 records
        try {
            usb2DeviceType = UsbDeviceTypeCodec.decodeUsb2DeviceType(usbByte);
        } catch (ParameterOutOfBoundsException e) {
            if (errors == null) {
                errors = new ParameterOutOfBoundsException();
            }
            errors.mergeFrom(e);
        }        
        
        // -----------
        try {
            // Same TimeCodec layout as playTime, read after the USB byte.
            trackTime = TimeCodec.readTime(reader);
        } catch (ParameterOutOfBoundsException e) {
            if (errors == null) {
                errors = new ParameterOutOfBoundsException();
            }
            errors.mergeFrom(e);
        }
        
        // -----------
        totalTrack = reader.readShort() & 0x0000ffff;
        // Unlike folderId and trackId there is no 0xffff exception, so 65535 is reported as out of
        // range.
        if (totalTrack < 0 || totalTrack > 29999) {
        	if (errors == null) {
               errors = new ParameterOutOfBoundsException();
            }
            errors.addParameter("totalTrack", totalTrack);
        }        

        // now let's see if there were any records to our evaluation and throw on errors.
        if ((errors != null) && (errors.hasParameters())) {
            // Thrown only after every field has been consumed, so one exception lists all bad
            // parameters. Fields that decoded, and the stored numbers that were rejected, keep
            // their new values.
            throw errors;
        }
	}
	
	/**
	 * Writes fields in the exact order readPayload reads them, so reordering either side breaks
	 * the round trip. writeShort keeps the low 16 bits: folderId 65535 goes out as FF FF, and
	 * trackId is narrowed to short the same way.
	 */
	@Override
	protected void writePayload(DataOutputStream dos) throws IOException {
		dos.writeByte(MediaStateCodec.toByte(mediaState));
		dos.writeByte(TrackStateCodec.toByte(trackState));
		SourceTypeLists.writeSourceList(dos, sources);
		dos.writeShort(folderId);
		dos.writeShort((short) trackId);
		TimeCodec.writeTime(dos, playTime);
		dos.writeByte(RepeatShuffleCodec.pack(trackRepeat, shuffle));
		dos.writeByte(CDMediaTypeCodec.toByte(cdInformation));
		// Combines both USB types into the one byte that the two decoders in readPayload split.
		dos.writeByte(UsbDeviceTypeCodec.encodeDeviceTypes(usb1DeviceType, usb2DeviceType));
		TimeCodec.writeTime(dos, trackTime);
		dos.writeShort(totalTrack);
	}

	public MediaState getMediaState() {
		return mediaState;
	}

	public TrackState getTrackState() {
		return trackState;
	}

	public long getTrackId() {
		return trackId;
	}

	public long getPlayTime() {
		return playTime;
	}

	public RepeatShuffleMode getTrackRepeat() {
		return trackRepeat;
	}

	public RepeatShuffleMode getShuffle() {
		return shuffle;
	}

	public CDMediaType getCdInformation() {
		return cdInformation;
    }
	
	public long getTrackTime() {
        return trackTime;
    }

    public int getFolderId() {
        return folderId;
    }

	/**
	 * Prints the function id in hex and every field, including the source list, USB types and
	 * totalTrack, which have no getters.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("SMediaInformationIndication [funcId=");
        builder.append(Integer.toHexString(getFunctionId()));
        builder.append(", mediaState=");
        builder.append(mediaState);
        builder.append(", trackState=");
        builder.append(trackState);
		builder.append(", sources=");
		builder.append(sources);
		builder.append(", folderId=");
		builder.append(folderId);
        builder.append(", trackId=");
        builder.append(trackId);
        builder.append(", playTime=");
        builder.append(playTime);
        builder.append(", trackRepeat=");
        builder.append(trackRepeat);
        builder.append(", shuffle=");
        builder.append(shuffle);
        builder.append(", cdInformation=");
        builder.append(cdInformation);
        builder.append(", usbDeviceType=[USB1 ");
        builder.append(usb1DeviceType);
        builder.append(" USB2 ");
        builder.append(usb2DeviceType);
        builder.append("], trackTime=");
        builder.append(trackTime);
        builder.append(", totalTrack=");
        builder.append(totalTrack);
        builder.append("]");
        return builder.toString();
	}

}
