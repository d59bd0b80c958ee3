/*
 * Decodes and encodes a media text message. It carries play state, track state, five strings (file
 * name, song title, artist, album, genre) and a user-action flag. readPayload reads the two state
 * bytes, then the strings through StringCodec in a fixed order, then the flag. Problems with the
 * state bytes and the flag are merged into one ParameterOutOfBoundsException thrown at the end.
 * writePayload writes the same sequence.
 */
package com.pelderio.roadcompanion.media.messages;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.BooleanByte;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;
import com.pelderio.roadcompanion.media.messages.MediaStateCodec.MediaState;
import com.pelderio.roadcompanion.media.messages.TrackStateCodec.TrackState;

import java.io.DataOutputStream;
import java.io.IOException;

public class MediaTextInfoIndication extends AbstractCommand {

    private MediaState mediaState = MediaState.UNSETTLED;
    private TrackState trackState = TrackState.UNKNOWN;
    private String fileName = "";
    private String songTitle = "";
    private String artistName = "";
    private String albumName = "";
    /**
     * Strings start empty and are replaced only by readPayload.
     */
    private String genre = "";
    /** indicates if the track change was a user action */
    private boolean userAction = false;

    public MediaTextInfoIndication() {
        super(1291, 104);
    }
    
	@Override
	public void readPayload(MessageReader reader) {

        // Created on the first failure and thrown only if it holds parameters.
        ParameterOutOfBoundsException errors = null;
        
        // -----------
        try {
            // The byte is read before decoding, so a bad value still advances the reader; on
            // failure mediaState keeps UNSETTLED.
            mediaState = MediaStateCodec.fromByte(reader.readByte());
        } catch (ParameterOutOfBoundsException e) {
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
            // Reached after StringCodec has read fileName, songTitle, artistName, albumName and
            // genre in that order. Those reads sit outside any try block, so an exception from
            // them ends readPayload before the errors collected so far are thrown. A flag byte
            // that BooleanByte rejects is merged, and userAction stays false.
            userAction = BooleanByte.toBoolean(reader.readByte());
        } catch (ParameterOutOfBoundsException e) {
            if (errors == null) {
               errors = new ParameterOutOfBoundsException();
            }
            errors.mergeFrom(e);
        }        

        // now let's see if there were any records to our evaluation and throw on errors.
        if ((errors != null) && (errors.hasParameters())) {
            // Throws once with every collected problem after all fields are consumed.
            throw errors;
        }
	}
	
	/**
	 * Same field order as readPayload. The flag is written directly as 1 or 0, so only those two
	 * values are ever emitted.
	 */
	@Override
	protected void writePayload(DataOutputStream dos) throws IOException {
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
	 * Prints the hex function id and every field, including userAction, which has no getter.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("SMediaTextInfoIndication [funcId=");
        builder.append(Integer.toHexString(getFunctionId()));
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
