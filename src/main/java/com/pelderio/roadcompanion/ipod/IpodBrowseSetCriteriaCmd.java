/*
 * Holds a browse criteria request: a file type byte followed by six unsigned 16-bit numbers for
 * playlist, genre, artist, composer, album and podcast, read and written in that order. The
 * setters fill the numbers for writePayload, and readPayload fills them when decoding.
 */
package com.pelderio.roadcompanion.ipod;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.ipod.IpodCodes.FileType;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * IPod: Set browse criteria command
 * 
 */
public class IpodBrowseSetCriteriaCmd extends AbstractCommand {

	/**
	 * IpodCodes.fileTypeToByte sends this default as byte 1.
	 */
	private FileType fileType = FileType.FILETYPE_ANY;

	private long playListNum = 0;
	private long genreNum = 0;
	private long artistNum = 0;
	private long composerNum = 0;
	private long albumNum = 0;
	private long podcastNum = 0;

	public IpodBrowseSetCriteriaCmd() {
		super(1537, 0);
	}

	@Override
	public void readPayload(MessageReader reader) {
		// No errors are collected here: an unknown file type byte throws at once from toFileType,
		// and the six numbers are not read.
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

		// Only the low 16 bits of each long reach the stream, so 65536 is sent as 0 and 70000 as
		// 4464.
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
		return "MIpodBrowseSetCriteriaCmdGet [funcId=" + Integer.toHexString(getFunctionId()) + ", playListNum="
				+ playListNum + ", genreNum=" + genreNum + ", artistNum=" + artistNum + ", composerNum=" + composerNum
				+ ", albumNum=" + albumNum + ", podcastNum=" + podcastNum + "]";
	}

}
