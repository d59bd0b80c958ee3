/*
 * Decodes and encodes the status form of the media-information message. Its fields and order match
 * MediaInformationIndication, with a ParameterStatus added at the front. readPayload reads every
 * field even after a bad one and merges all range problems into one ParameterOutOfBoundsException,
 * thrown at the end. writePayload writes the same sequence back. A field whose decoder throws
 * keeps its earlier value, while plain numeric fields are stored even when rejected.
 */
package com.pelderio.roadcompanion.media.messages;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;
import com.pelderio.roadcompanion.command.ParameterStatus;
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

public class MediaInformationStatus extends AbstractCommand {

    /**
     * First value on the wire in both directions; it stays NORMAL if ParameterStatus.read fails.
     */
    private ParameterStatus invalidParameter = ParameterStatus.NORMAL;
    private MediaState mediaState = MediaState.UNSETTLED;
    private TrackState trackState = TrackState.UNKNOWN;
    private List<SourceType> sources = Collections.emptyList();
    /* 0-2499, or 0xffff */
    private int folderId = 0;

    /**
     * Unsigned 16-bit value held in a long; readPayload accepts 0-29999 or 0xffff.
     */
    private long trackId = 0;
    private long playTime = 0;
    private RepeatShuffleMode trackRepeat = RepeatShuffleMode.TRACKREPEAT_OFF;
    private RepeatShuffleMode shuffle = RepeatShuffleMode.SHUFFLE_OFF;
    private CDMediaType cdInformation = CDMediaType.UNKNOWN;
    /**
     * Filled by decodeUsb1DeviceType, while backDeviceType comes from decodeUsb2DeviceType on the
     * same byte.
     */
    private USBDeviceType frontDeviceType = USBDeviceType.NO_DEVICE;
    private USBDeviceType backDeviceType = USBDeviceType.NO_DEVICE;
    private long trackTime = 0;
    /**
     * Unsigned 16-bit count, accepted only in 0-29999.
     */
    private int totalTrack = 0;

    /**
     * Same first value as MediaInformationIndication, with 96 in place of 104.
     */
    public MediaInformationStatus() {
        super(1281, 96);
    }
    
	@Override
	public void readPayload(MessageReader reader) {

        // Stays null unless some field fails, and it is thrown only if it ends up holding
        // parameters.
        ParameterOutOfBoundsException errors = null;
        
        try {
            // Because this is the first read, a failure creates errors without a null check; every
            // later catch must test for null first.
            invalidParameter  = ParameterStatus.read(reader);
        } catch (ParameterOutOfBoundsException e) {
            errors = new ParameterOutOfBoundsException();
            errors.mergeFrom(e);
        }

        // -----------
        try {
            // The byte is consumed before fromByte runs, so a bad state does not shift the fields
            // after it.
            mediaState = MediaStateCodec.fromByte(reader.readByte());
        } catch (ParameterOutOfBoundsException e) {
        	if (errors == null) {
                errors = new ParameterOutOfBoundsException();
            }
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
            // A failed source list is merged, and sources keeps its previous value.
            sources = SourceTypeLists.readSourceList(reader);
        } catch (ParameterOutOfBoundsException e) {
            if (errors == null) {
                errors = new ParameterOutOfBoundsException();
            }
            errors.mergeFrom(e);
        }
        // -----------
        folderId = reader.readShort() & 0x0000ffff;
        // The mask gives 0-65535: FF FF becomes 65535 and passes as 0xffff, while 2500 is
        // recorded. folderId holds the value even when rejected.
        if ((folderId < 0 || folderId > 2499) && (folderId != 0xffff)) {
            if(errors == null) {
               errors = new ParameterOutOfBoundsException();
            }
            errors.addParameter("folderId", folderId);
        }

        // -----------
        trackId = reader.readShort() & 0x0000ffff;
        // Bounded by 29999 with the same 0xffff exception as folderId.
        if ((trackId < 0 || trackId > 29999) && (trackId != 0xffff)) {
            if(errors == null) {
               errors = new ParameterOutOfBoundsException();
            }
            errors.addParameter("trackId", trackId);
        }

        // -----------
        try {
            // A failed decode leaves playTime unchanged and adds its parameters to errors.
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
            // Element 0 is the repeat mode and element 1 the shuffle mode, the same order pack
            // takes in writePayload; a throw leaves both unchanged.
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
            // One byte for the CD type; a failed decode is merged and cdInformation keeps its
            // value.
            cdInformation = CDMediaTypeCodec.fromByte(reader.readByte());
        } catch (ParameterOutOfBoundsException e) {
            if (errors == null) {
                errors = new ParameterOutOfBoundsException();
            }
            errors.mergeFrom(e);
        }
        
        // -----------
        byte usbByte = reader.readByte();
        
        // test front records
        try {
            // usbByte is read once and decoded twice, so the two device types together take
            // exactly one byte of input. Each decoder has its own try, so one bad half does not
            // block the other.
            frontDeviceType = UsbDeviceTypeCodec.decodeUsb1DeviceType(usbByte);
        } catch (ParameterOutOfBoundsException e) {
            if (errors == null) {
                errors = new ParameterOutOfBoundsException();
            }
            errors.mergeFrom(e);
        }

        // test back records
        try {
            backDeviceType = UsbDeviceTypeCodec.decodeUsb2DeviceType(usbByte);
        } catch (ParameterOutOfBoundsException e) {
            if (errors == null) {
                errors = new ParameterOutOfBoundsException();
            }
            errors.mergeFrom(e);
        }        
        
        // -----------
        try {
            // Second TimeCodec value, placed after the USB byte.
            trackTime = TimeCodec.readTime(reader);
        } catch (ParameterOutOfBoundsException e) {
            if (errors == null) {
                errors = new ParameterOutOfBoundsException();
            }
            errors.mergeFrom(e);
        }
        
        // -----------
        totalTrack = reader.readShort() & 0x0000ffff;
        // No 0xffff exception here, so 65535 is recorded as out of range.
        if (totalTrack < 0 || totalTrack > 29999) {
            if (errors == null) {
               errors = new ParameterOutOfBoundsException();
            }
            errors.addParameter("totalTrack", totalTrack);
        }        

        // now let's see if there were any records to our evaluation and throw on errors.
        if ((errors != null) && (errors.hasParameters())) {
            // Reached after the last field, so the exception reports every bad parameter at once
            // instead of stopping at the first.
            throw errors;
        }
	}
	
	/**
	 * Mirrors readPayload's order exactly, starting with the ParameterStatus. writeShort keeps the
	 * low 16 bits, so trackId is narrowed to short and 65535 goes out as FF FF.
	 */
	@Override
	protected void writePayload(DataOutputStream dos) throws IOException {
		ParameterStatus.write(dos, invalidParameter);
		dos.writeByte(MediaStateCodec.toByte(mediaState));
		dos.writeByte(TrackStateCodec.toByte(trackState));
		SourceTypeLists.writeSourceList(dos, sources);
		dos.writeShort(folderId);
		dos.writeShort((short) trackId);
		TimeCodec.writeTime(dos, playTime);
		dos.writeByte(RepeatShuffleCodec.pack(trackRepeat, shuffle));
		dos.writeByte(CDMediaTypeCodec.toByte(cdInformation));
		// Packs the front and back types into the one byte that readPayload splits.
		dos.writeByte(UsbDeviceTypeCodec.encodeDeviceTypes(frontDeviceType, backDeviceType));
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
	 * invalidParameter is printed with name(), so the enum constant name appears rather than any
	 * toString override.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("SMediaInformationStatus [funcId=");
        builder.append(Integer.toHexString(getFunctionId()));
        builder.append(", invalidParameter=");
        builder.append(invalidParameter.name());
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
        builder.append(", usbDeviceType=[Front ");
        builder.append(frontDeviceType);
        builder.append(" Back ");
        builder.append(backDeviceType);
        builder.append("], trackTime=");
        builder.append(trackTime);
        builder.append(", totalTrack=");
        builder.append(totalTrack);
        builder.append("]");
        return builder.toString();
	}
}
