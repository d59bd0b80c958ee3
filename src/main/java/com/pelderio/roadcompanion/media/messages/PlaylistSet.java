/*
 * A request selecting a playlist and a track within it, sent as two 16-bit values: playlist id,
 * then track index. The setters fill both before writing.
 */
package com.pelderio.roadcompanion.media.messages;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Audio Source related
 * 
 */
public class PlaylistSet extends AbstractCommand {


	private long playlistId = 0;
	private int trackIndex = 0;



	public PlaylistSet() {
		super(0x511, 8);
	}



	@Override
	public void readPayload(MessageReader reader) {
		// Both fields are masked to 0..65535 and stored without range checks.
		playlistId = reader.readShort() & 0xffff;
		trackIndex = reader.readShort() & 0xffff;
	}



	@Override
	protected void writePayload(DataOutputStream dos) throws IOException {
		// Values wider than 16 bits lose their high bits, so playlist id 65536 is sent as 0.
		dos.writeShort((int) playlistId);
		dos.writeShort(trackIndex);
	}



	public void setPlaylistId(long playlistId) {
		this.playlistId = playlistId;
	}



	public void setTrackIndex(int trackIndex) {
		this.trackIndex = trackIndex;
	}



	@Override
	public String toString() {
		return "MPlaylistSet [funcId=" + Integer.toHexString(getFunctionId())
			+ ", playlistId=" + playlistId
			+ ", trackIndex=" + trackIndex
			+ "]";
	}
}
