/*
 * A device status message bundling media state, track state, source list, play time, repeat and
 * shuffle modes, total time and track count. Setters fill the fields for sending, and readPayload
 * and writePayload walk one fixed order. Each byte-sized state goes through its own codec, both
 * times go through TimeCodec, and the two modes are packed into a single byte. A change to the
 * order in one method must be mirrored in the other.
 */
package com.pelderio.roadcompanion.media.messages;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.SourceTypeLists;
import com.pelderio.roadcompanion.api.audiosource.facade.SourceType;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * Audio Source related
 * 
 */
public class SmartphoneInformationIndication extends AbstractCommand {

	/**
	 * The defaults describe an idle device: unsettled media, unknown track, no sources, zero times
	 * and both modes off.
	 */
	private MediaStateCodec.MediaState mediaState = MediaStateCodec.MediaState.UNSETTLED;
	private TrackStateCodec.TrackState trackState = TrackStateCodec.TrackState.UNKNOWN;
	private List<SourceType> sources = Collections.emptyList();
	private long playTime = 0;

	private RepeatShuffleCodec.RepeatShuffleMode trackRepeat = RepeatShuffleCodec.RepeatShuffleMode.TRACKREPEAT_OFF;
	private RepeatShuffleCodec.RepeatShuffleMode shuffle = RepeatShuffleCodec.RepeatShuffleMode.SHUFFLE_OFF;

	private long totalTime = 0;
	private int totalTrack = 0;



	public SmartphoneInformationIndication() {
		super(0x504, 40);
	}



	public void setTrackState(TrackStateCodec.TrackState trackState) {
		this.trackState = trackState;
	}



	public void setMediaState(MediaStateCodec.MediaState mediaState) {
		this.mediaState = mediaState;
	}



	public void setTrackRepeat(RepeatShuffleCodec.RepeatShuffleMode trackRepeat) {
		this.trackRepeat = trackRepeat;

	}



	@Override
	public void readPayload(MessageReader reader) {
		mediaState = MediaStateCodec.fromByte(reader.readByte());
		trackState = TrackStateCodec.fromByte(reader.readByte());
		sources = SourceTypeLists.readSourceList(reader);
		playTime = TimeCodec.readTime(reader);
		// Repeat and shuffle share this one byte, which sits between play time and total time.
		RepeatShuffleCodec.RepeatShuffleMode[] modes = RepeatShuffleCodec.unpack(reader.readByte());
		trackRepeat = modes[0];
		shuffle = modes[1];

		totalTime = TimeCodec.readTime(reader);
		// Masked to 0..65535, the same range setTotalTrack enforces, so a decoded count can be
		// re-sent unchanged.
		totalTrack = reader.readShort() & 0xffff;
	}



	@Override
	protected void writePayload(DataOutputStream dos) throws IOException {

		dos.writeByte(MediaStateCodec.toByte(mediaState));
		dos.writeByte(TrackStateCodec.toByte(trackState));

		// Uses the list from setSources, or the default empty list.
		SourceTypeLists.writeSourceList(dos, sources);
		TimeCodec.writeTime(dos, playTime);
		// writeByte keeps the low 8 bits of the packed modes, matching the single byte read back.
		dos.writeByte(RepeatShuffleCodec.pack(trackRepeat, shuffle));
		TimeCodec.writeTime(dos, totalTime);
		dos.writeShort(totalTrack);
	}



	public void setPlayTime(long playTime) {
		this.playTime = playTime;
	}



	public void setTotalTime(long totalTime) {
		this.totalTime = totalTime;
	}



	public void setShuffle(RepeatShuffleCodec.RepeatShuffleMode shuffle) {
		this.shuffle = shuffle;

	}



	public void setSources(List<SourceType> sources) {
		this.sources = sources;
	}



	public void setTotalTrack(int totalTrack) {
		// Checked here because writeShort would drop the high bits: 70000 is rejected rather than
		// sent as 4464.
		if (totalTrack < 0 || totalTrack > 0xFFFF) throw new IllegalArgumentException("numberOfTracksInTheDevice must be between 0 and 65535. Value was: " + totalTrack + ".");
		this.totalTrack = totalTrack;
	}



	@Override
	public String toString() {
		return "MSmartphoneInformationIndication [funcId=" + Integer.toHexString(getFunctionId())
			+ ", mediaState=" + mediaState
			+ ", trackState=" + trackState
			+ ", sources=" + sources
			+ ", pTime=" + playTime
			+ ", trackRepeat=" + trackRepeat
			+ ", shuffle=" + shuffle
			+ ", tTime=" + totalTime
			+ ", totalTrack=" + totalTrack
			+ "]";
	}
}
