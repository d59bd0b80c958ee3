/*
 * Carries the phone's current media state and now-playing text (title, artist, album, genre) plus
 * a user-action flag. readPayload and writePayload walk the fields in the same fixed order: state
 * byte, four length-prefixed strings, then the flag byte. Reordering either method breaks the
 * other side. The setters fill the fields before sending, and every field starts at a default, so
 * unset text goes out as empty strings.
 */
package com.pelderio.roadcompanion.media.messages;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.BooleanByte;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.media.messages.MediaStateCodec.MediaState;

import java.io.DataOutputStream;
import java.io.IOException;

public class SmartphoneTextInfoIndication extends AbstractCommand {
	
	private MediaState mediaState = MediaState.UNSETTLED;
	private boolean userAction = false;
	private String songTitle = "";
	private String artistName = "";
	private String albumName = "";
	private String genre = "";

	public SmartphoneTextInfoIndication() {
		// The two arguments identify this message; the track messages in this package use 0x502
		// instead.
		super(0x503, 0x28);
	}
	
	@Override
	public void readPayload(MessageReader reader) {
		// The state byte comes first, and an unknown code throws here before any string is read.
		mediaState = MediaStateCodec.fromByte(reader.readByte());
		songTitle = StringCodec.readString(reader);
		artistName = StringCodec.readString(reader);
		albumName = StringCodec.readString(reader);
		genre = StringCodec.readString(reader);
		// The flag comes after the four strings, so a short or over-long string shifts where this
		// byte is read from.
		userAction = BooleanByte.toBoolean(reader.readByte());
	}

	@Override
	protected void writePayload(DataOutputStream writer) throws IOException {
		writer.writeByte(MediaStateCodec.toByte(mediaState));
		// Each string is cut to 64 characters when written, so longer text does not come back in
		// full after a round trip.
		StringCodec.writeString(writer, songTitle);
		StringCodec.writeString(writer, artistName);
		StringCodec.writeString(writer, albumName);
		StringCodec.writeString(writer, genre);
		// The flag is written as exactly 1 or 0.
		writer.writeByte(userAction ? 1 : 0);
	}

	public void setMediaState(MediaState mediaState) {
		this.mediaState = mediaState;
	}
	
	public void setUserAction(boolean userAction) {
		this.userAction = userAction;
	}
	
	/**
	 * Passing null is accepted here but makes writePayload throw IllegalArgumentException; the
	 * same holds for the other text setters.
	 */
	public void setSongTitle(String songTitle) {
		this.songTitle = songTitle;
	}
	
	public void setArtistName(String artistName) {
		this.artistName = artistName;
	}
	
	public void setAlbumName(String albumName) {
		this.albumName = albumName;
	}
	
	public void setGenre(String genre) {
		this.genre = genre;
	}

	@Override
	public String toString() {
		return "MSmartphoneTextInfoIndication " +
				"[funcId=" + Integer.toHexString(getFunctionId()) +
				", mediaState=" + this.mediaState +
				", songTitle=" + this.songTitle +
				", artistName=" + this.artistName +
				", albumName=" + this.albumName +
				", genre=" + this.genre +
				", isUserAction=" + this.userAction +
				"]";
	}
}
