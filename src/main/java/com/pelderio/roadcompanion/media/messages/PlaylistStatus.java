/*
 * Decodes and encodes a playlist status: a ParameterStatus, a 16-bit playlist id, a media state
 * byte and a 16-bit track count. readPayload reads all four fields and collects every range or
 * codec failure into one ParameterOutOfBoundsException thrown at the end. writePayload writes the
 * same fields in the same order.
 */
package com.pelderio.roadcompanion.media.messages;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;
import com.pelderio.roadcompanion.command.ParameterStatus;
import com.pelderio.roadcompanion.media.messages.MediaStateCodec.MediaState;

import java.io.DataOutputStream;
import java.io.IOException;

public class PlaylistStatus extends AbstractCommand {

    /**
     * First value read and written; it stays NORMAL if reading it fails.
     */
    private ParameterStatus invalidParameter = ParameterStatus.NORMAL;

    /* 0-29999, or 0xffff */
    private int playlistId = 0;

    private MediaState mediaState = MediaState.UNSETTLED;

    /* 0-29999 */
    private short numberOfTracks = 0;


    /**
     * Uses 1297 with 96, while PlaylistIndication uses 1297 with 104.
     */
    public PlaylistStatus() {
        super(1297, 96);
    }
    
	@Override
	public void readPayload(MessageReader reader) {

        ParameterOutOfBoundsException errors = null;
        
        try {
            // As the first field, its catch creates errors without checking for null.
            invalidParameter  = ParameterStatus.read(reader);
        } catch (ParameterOutOfBoundsException e) {
            errors = new ParameterOutOfBoundsException();
            errors.mergeFrom(e);
        }

        // -----------
        playlistId = reader.readShort() & 0x0000ffff;
        // After masking, the id runs 0-65535: 29999 passes, 30000 is recorded, and FF FF (65535)
        // passes as 0xffff.
        if ((playlistId < 0 || playlistId > 29999) && (playlistId != 0xffff)) {
            if(errors == null) {
               errors = new ParameterOutOfBoundsException();
            }
            errors.addParameter("playlistId", playlistId);
        }

        try {
            // The state byte is consumed before decoding; on failure mediaState keeps its value
            // and the error is merged.
            mediaState = MediaStateCodec.fromByte(reader.readByte());
        } catch (ParameterOutOfBoundsException e) {
            if (errors == null) {
                errors = new ParameterOutOfBoundsException();
            }
            errors.mergeFrom(e);
        }

        // -----------
        numberOfTracks = (short) (reader.readShort() & 0x0000ffff);
        // After the cast back to short, raw values 0x8000-0xFFFF are negative: 0x8000 becomes
        // -32768 and fails the < 0 test, and 30000 fails the upper bound.
        if ((numberOfTracks < 0 || numberOfTracks > 29999)) {
            if(errors == null) {
                errors = new ParameterOutOfBoundsException();
            }
            errors.addParameter("numberOfTracks", numberOfTracks);
        }

        // now let's see if there were any records to our evaluation and throw on errors.
        if ((errors != null) && (errors.hasParameters())) {
            // Thrown once all four fields are read, listing every rejected one.
            throw errors;
        }
	}

	/**
	 * Mirrors readPayload's order; writeShort sends the low 16 bits, so a playlistId of 65535 goes
	 * out as FF FF.
	 */
	@Override
	protected void writePayload(DataOutputStream dos) throws IOException {
        ParameterStatus.write(dos, invalidParameter);
        dos.writeShort(playlistId);
        dos.writeByte(MediaStateCodec.toByte(mediaState));
        dos.writeShort(numberOfTracks);
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("SPlaylistStatus [funcId=");
        builder.append(Integer.toHexString(getFunctionId()));
        builder.append(", invalidParameter =");
        builder.append(invalidParameter);
        builder.append(", playlistId=");
        builder.append(playlistId);
        builder.append(", trackState=");
        builder.append(mediaState);
        builder.append(", numberOfTracks=");
        builder.append(numberOfTracks);
        builder.append("]");
        return builder.toString();
	}

}
