/*
 * Holds a play criteria request with the same payload as the browse criteria request. It is a file
 * type byte and six unsigned 16-bit numbers for playlist, genre, artist, composer, album and
 * podcast, in that order. The setters fill the fields for writePayload, and readPayload fills them
 * from a reader.
 */
package com.pelderio.roadcompanion.ipod;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.ipod.IpodCodes.FileType;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * IPod: Set playing criteria command
 * 
 */
public class IpodPlaySetCriteriaCmd extends AbstractCommand {

	private FileType fileType = FileType.FILETYPE_ANY;

	private long playListNum = 0;
	private long genreNum = 0;
	private long artistNum = 0;
	private long composerNum = 0;
	private long albumNum = 0;
	private long podcastNum = 0;

	public IpodPlaySetCriteriaCmd() {
		// IpodPlaySetCriteriaCmdStatus and IpodPlaySetCriteriaStatusNoParam share 1539, passing 96
		// and 104 as the second argument.
		super(1539, 8);
	}

	@Override
	public void readPayload(MessageReader reader) {
		// An unknown file type byte throws straight from toFileType, before any number is read.
		fileType = IpodCodes.toFileType(reader.readByte());

		playListNum = reader.readShort() & 0xffff;
		genreNum = reader.readShort() & 0xffff;
		artistNum = reader.readShort() & 0xffff;
		composerNum = reader.readShort() & 0xffff;
		albumNum = reader.readShort() & 0xffff;
		podcastNum = reader.readShort() & 0xffff;
	}

	public void setFileType(FileType fileType) {
		this.fileType = fileType;
	}

	@Override
	protected void writePayload(DataOutputStream out) throws IOException {
		out.writeByte(IpodCodes.fileTypeToByte(fileType));

		// The cast keeps only the low 16 bits, so 65537 is sent as 1; decoding masks it back into
		// 0..65535.
		out.writeShort((short) playListNum);
		out.writeShort((short) genreNum);
		out.writeShort((short) artistNum);
		out.writeShort((short) composerNum);
		out.writeShort((short) albumNum);
		out.writeShort((short) podcastNum);
	}

	public void setPlayListNum(long playListNum) {
		this.playListNum = playListNum;
	}

	public void setGenreNum(long genreNum) {
		this.genreNum = genreNum;
	}

	public void setArtistNum(long artistNum) {
		this.artistNum = artistNum;
	}

	public void setComposerNum(long composerNum) {
		this.composerNum = composerNum;
	}

	public void setAlbumNum(long albumNum) {
		this.albumNum = albumNum;
	}

	public void setPodcastNum(long podcastNum) {
		this.podcastNum = podcastNum;
	}

	@Override
	public String toString() {
		return "MIpodPlaySetCriteriaCMDSet [funcId=" + Integer.toHexString(getFunctionId()) + ", playListNum="
				+ playListNum + ", genreNum=" + genreNum + ", artistNum=" + artistNum + ", composerNum=" + composerNum
				+ ", albumNum=" + albumNum + ", podcastNum=" + podcastNum + "]";
	}
}
