/*
 * Decodes and encodes the status form of the media text message. It reads and writes a
 * ParameterStatus first, then the same state bytes, five StringCodec strings and user-action flag
 * as MediaTextInfoIndication. Failures in the status, the state bytes and the flag are merged into
 * one ParameterOutOfBoundsException thrown only after the whole payload is read. writePayload
 * writes the fields back in the same order.
 */
package com.pelderio.roadcompanion.media.messages;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.BooleanByte;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;
import com.pelderio.roadcompanion.command.ParameterStatus;
import com.pelderio.roadcompanion.media.messages.MediaStateCodec.MediaState;
import com.pelderio.roadcompanion.media.messages.TrackStateCodec.TrackState;

import java.io.DataOutputStream;
import java.io.IOException;

public class MediaTextInfoStatus extends AbstractCommand {

    /**
     * Leading field on the wire; it stays NORMAL if ParameterStatus.read throws.
     */
    private ParameterStatus invalidParameter = ParameterStatus.NORMAL;

    private MediaState mediaState = MediaState.UNSETTLED;
    private TrackState trackState = TrackState.UNKNOWN;
    private String fileName = "";
    private String songTitle = "";
    private String artistName = "";
    private String albumName = "";
    private String genre = "";
    /** indicates if the track change was a user action */
    private boolean userAction = false;

    /**
     * Same first value as MediaTextInfoIndication, with 96 in place of 104.
     */
    public MediaTextInfoStatus() {
        super(1291, 96);
    }
    
	@Override
	public void readPayload(MessageReader reader) {
		
        // Null until a field fails, and never thrown unless it holds parameters.
        ParameterOutOfBoundsException errors = null;
        
        try {
            // As the first read, its catch creates errors unconditionally; every later catch
            // checks for null before creating one.
            invalidParameter  = ParameterStatus.read(reader);
        } catch (ParameterOutOfBoundsException e) {
            errors = new ParameterOutOfBoundsException();
            errors.mergeFrom(e);
        }

        // -----------
        try {
            // readByte runs before fromByte, so the reader moves on even when the state is
            // rejected and mediaState keeps its default.
            mediaState = MediaStateCodec.fromByte(reader.readByte());
        } catch (ParameterOutOfBoundsException e) {
        	if (errors == null) {
                errors = new ParameterOutOfBoundsException();
            }
        	errors.mergeFrom(e);
        }

        // -----------
        try {
            // A rejected track state is merged, and trackState keeps UNKNOWN or its earlier value.
            trackState = TrackStateCodec.fromByte(reader.readByte());
        } catch (ParameterOutOfBoundsException e) {
            if (errors == null) {
                errors = new ParameterOutOfBoundsException();
            }
            errors.mergeFrom(e);
        }
        
        // -----------
        fileName = StringCodec.readString(reader);
      
        // -----------
        songTitle = StringCodec.readString(reader);
        
        // -----------
        artistName = StringCodec.readString(reader);
        
        // -----------
        albumName = StringCodec.readString(reader);

        // -----------
        genre = StringCodec.readString(reader);
        
        // -----------
        try {
            // The five strings above are read outside any try block, so an exception from
            // StringCodec leaves readPayload before this flag or the collected errors are handled.
            // A rejected flag byte is merged, and userAction keeps its value.
            userAction = BooleanByte.toBoolean(reader.readByte());
        } catch (ParameterOutOfBoundsException e) {
            if (errors == null) {
               errors = new ParameterOutOfBoundsException();
            }
            errors.mergeFrom(e);
        }        

        // now let's see if there were any records to our evaluation and throw on errors.
        if ((errors != null) && (errors.hasParameters())) {
            // All collected problems are thrown together after the last field.
            throw errors;
        }
	}
	
	/**
	 * Writes the status first, then the fields in readPayload's order; the flag always goes out as
	 * 1 or 0.
	 */
	@Override
	protected void writePayload(DataOutputStream dos) throws IOException {
		ParameterStatus.write(dos, invalidParameter);		
		dos.writeByte(MediaStateCodec.toByte(mediaState));
		dos.writeByte(TrackStateCodec.toByte(trackState));
		StringCodec.writeString(dos, fileName);
		StringCodec.writeString(dos, songTitle);
		StringCodec.writeString(dos, artistName);
		StringCodec.writeString(dos, albumName);
		StringCodec.writeString(dos, genre);
		dos.writeByte(userAction ? 1 : 0);		
	}

	public TrackState getTrackState() {
		return trackState;
	}

	public String getSongTitle() {
		return songTitle;
	}

	public String getArtistName() {
		return artistName;
	}

	public String getAlbumName() {
		return albumName;
	}

	public String getGenre() {
		return genre;
	}

	public String getFileName() {
		return fileName;
	}

	/**
	 * Uses getName() for the prefix instead of a fixed text, then prints the hex function id and
	 * all fields.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append(getName()).append(" [funcId=");
        builder.append(Integer.toHexString(getFunctionId()));
        builder.append(", invalidParameter =");
        builder.append(invalidParameter);        
        builder.append(", mediaState=");
        builder.append(mediaState);
        builder.append(", trackState=");
        builder.append(trackState);
        builder.append(", fileName=");
        builder.append(fileName);
		builder.append(", songTitle=");
		builder.append(songTitle);
		builder.append(", artistName=");
		builder.append(artistName);
        builder.append(", albumName=");
        builder.append(albumName);
        builder.append(", genre=");
        builder.append(genre);
        builder.append(", isUserAction=");
        builder.append(userAction);
        builder.append("]");
        return builder.toString();
	}

}
