/*
 * Decodes and encodes the reply to a browse criteria request. Its fields are a parameter status, a
 * command status byte and a file type byte, then the six criteria numbers in the request's order,
 * then seven unsigned 16-bit counts ending with songs. Reading and writing use the same field
 * order, and the getters expose the command status and counts once readPayload has run.
 */
package com.pelderio.roadcompanion.ipod;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterStatus;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;
import com.pelderio.roadcompanion.ipod.IpodCodes.CmdStatus;
import com.pelderio.roadcompanion.ipod.IpodCodes.FileType;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * IPod: Set criteria status/response
 * 
 */
public class IpodBrowseSetCriteriaStatus extends AbstractCommand {

	private ParameterStatus invalidParameter = ParameterStatus.NORMAL;
	private CmdStatus ipodCmdStatus = CmdStatus.CMD_STATUS_NONE;
	private FileType fileType = FileType.FILETYPE_ANY;

	private int playListNum = 0;
	private int genreNum = 0;
	private int artistNum = 0;
	private int composerNum = 0;
	private int albumNum = 0;
	private int podcastNum = 0;

	/**
	 * Each count is read masked to 0..65535, so a raw short of 0x8000 gives 32768.
	 */
	private int playlistCount = 0;
	private int genreCount = 0;
	private int artistCount = 0;
	private int composerCount = 0;
	private int albumCount = 0;
	private int podcastCount = 0;
	private int songCount = 0;

	public IpodBrowseSetCriteriaStatus() {
		super(1537, 96);
	}

	@Override
	public void readPayload(MessageReader reader) {
		// Failures in the parameter status, command status and file type are merged and thrown
		// only after all thirteen shorts have been read, so the rest of the payload is still
		// consumed. A field that failed keeps its earlier value, such as CMD_STATUS_NONE.
		ParameterOutOfBoundsException errors = null;
		try {
			invalidParameter = ParameterStatus.read(reader);
		} catch (ParameterOutOfBoundsException e) {
			errors = new ParameterOutOfBoundsException();
			errors.mergeFrom(e);
		}
		try {
			ipodCmdStatus = IpodCodes.toCmdStatus(reader.readByte());
		} catch (ParameterOutOfBoundsException e) {
			// A later failure reuses the collector made by an earlier one; a new collector is
			// created only when nothing has failed yet.
			if (errors == null) {
				errors = new ParameterOutOfBoundsException();
			}
			errors.mergeFrom(e);
		}
		try {
			fileType = IpodCodes.toFileType(reader.readByte());
		} catch (ParameterOutOfBoundsException e) {
			if (errors == null) {
				errors = new ParameterOutOfBoundsException();
			}
			errors.mergeFrom(e);
		}
		// The criteria numbers come before the counts on the wire, and moving any of these reads
		// would shift every later field.
		playListNum = reader.readShort() & 0xffff;
		genreNum = reader.readShort() & 0xffff;
		artistNum = reader.readShort() & 0xffff;
		composerNum = reader.readShort() & 0xffff;
		albumNum = reader.readShort() & 0xffff;
		podcastNum = reader.readShort() & 0xffff;

		playlistCount = reader.readShort() & 0xffff;
		genreCount = reader.readShort() & 0xffff;
		artistCount = reader.readShort() & 0xffff;
		composerCount = reader.readShort() & 0xffff;
		albumCount = reader.readShort() & 0xffff;
		podcastCount = reader.readShort() & 0xffff;
		songCount = reader.readShort() & 0xffff;
		// The collector is thrown only when hasParameters reports content, so an empty collector
		// lets the read finish normally.
		if (errors != null && errors.hasParameters()) {
			throw errors;
		}
	}

	@Override
	protected void writePayload(DataOutputStream out) throws IOException {
		ParameterStatus.write(out, invalidParameter);

		// Encoding does not throw for the coded fields: a null command status becomes 0 and a null
		// file type becomes 1.
		out.writeByte(IpodCodes.cmdStatusToByte(ipodCmdStatus));
		out.writeByte(IpodCodes.fileTypeToByte(fileType));
		out.writeShort(playListNum);
		out.writeShort(genreNum);
		out.writeShort(artistNum);
		out.writeShort(composerNum);
		out.writeShort(albumNum);
		out.writeShort(podcastNum);

		out.writeShort(playlistCount);
		out.writeShort(genreCount);
		out.writeShort(artistCount);
		out.writeShort(composerCount);
		out.writeShort(albumCount);
		out.writeShort(podcastCount);
		out.writeShort(songCount);
	}

	public int getArtistCount() {
		return artistCount;
	}

	public int getComposerCount() {
		return composerCount;
	}

	public int getAlbumCount() {
		return albumCount;
	}

	public int getPodcastCount() {
		return podcastCount;
	}

	public int getSongCount() {
		return songCount;
	}

	public CmdStatus getIpodCmdStatus() {
		return ipodCmdStatus;
	}

	public int getPlaylistCount() {
		return playlistCount;
	}

	public int getGenreCount() {
		return genreCount;
	}

	@Override
	public String toString() {
		return "SIpodBrowseSetCriteriaCmdStatus [funcId=" + Integer.toHexString(getFunctionId()) + ", invalidParameter="
				+ invalidParameter.name() + ", ipodCMDStatus=" + ipodCmdStatus.name() + ", fileType="
				+ fileType.name() + ", playListNum=" + playListNum + ", genreNum=" + genreNum + ", artistNum="
				+ artistNum + ", composerNum=" + composerNum + ", podcastNum=" + podcastNum + ", playlistCount="
				+ playlistCount + ", genreCount=" + genreCount + ", artistCount=" + artistCount + ", composerCount="
				+ composerCount + ", albumCount=" + albumCount + ", podcastCount=" + podcastCount + ", songCount="
				+ songCount + "]";
	}

}
