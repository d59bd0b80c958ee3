/*
 * Decodes and encodes the same play criteria reply as IpodPlaySetCriteriaCmdStatus, but without
 * the leading parameter status. It holds a command status byte, a file type byte, six unsigned
 * 16-bit criteria numbers and a song count. It passes 104 instead of 96 to the superclass
 * constructor, and toString takes its label from getName.
 */
package com.pelderio.roadcompanion.ipod;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;
import com.pelderio.roadcompanion.ipod.IpodCodes.CmdStatus;
import com.pelderio.roadcompanion.ipod.IpodCodes.FileType;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * IPod: Set playing criteria status, response without the invalid parameter status
 * 
 */
public class IpodPlaySetCriteriaStatusNoParam extends AbstractCommand {

	private CmdStatus ipodCmdStatus = CmdStatus.CMD_STATUS_NONE;
	private FileType fileType = FileType.FILETYPE_ANY;

	private int playListNum = 0;
	private int genreNum = 0;
	private int artistNum = 0;
	private int composerNum = 0;
	private int albumNum = 0;
	private int podcastNum = 0;

	private int songCount = 0;

	public IpodPlaySetCriteriaStatusNoParam() {
		super(1539, 104);
	}

	@Override
	public void readPayload(MessageReader reader) {
		// The collector starts null, so the first catch always creates it, and the second catch
		// creates one only if the command status decoded.
		ParameterOutOfBoundsException errors = null;

		try {
			ipodCmdStatus = IpodCodes.toCmdStatus(reader.readByte());
		} catch (ParameterOutOfBoundsException e) {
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
		// Both coded bytes are consumed even when their conversion throws, so these shorts are
		// read from the right offsets.
		playListNum = reader.readShort() & 0xffff;
		genreNum = reader.readShort() & 0xffff;
		artistNum = reader.readShort() & 0xffff;
		composerNum = reader.readShort() & 0xffff;
		albumNum = reader.readShort() & 0xffff;
		podcastNum = reader.readShort() & 0xffff;

		songCount = reader.readShort() & 0xffff;
		// Bad codes surface only here, after every field has been read.
		if (errors != null && errors.hasParameters()) {
			throw errors;
		}
	}

	@Override
	protected void writePayload(DataOutputStream out) throws IOException {
		out.writeByte(IpodCodes.cmdStatusToByte(ipodCmdStatus));
		out.writeByte(IpodCodes.fileTypeToByte(fileType));
		out.writeShort(playListNum);
		out.writeShort(genreNum);
		out.writeShort(artistNum);
		out.writeShort(composerNum);
		out.writeShort(albumNum);
		out.writeShort(podcastNum);

		out.writeShort(songCount);
	}

	@Override
	public String toString() {
		return getName() + " [funcId=" + Integer.toHexString(getFunctionId()) + ", ipodCMDStatus="
				+ ipodCmdStatus.name() + ", fileType=" + fileType.name() + ", playListNum=" + playListNum
				+ ", genreNum=" + genreNum + ", artistNum=" + artistNum + ", composerNum=" + composerNum
				+ ", albumNum=" + albumNum + ", podcastNum=" + podcastNum + ", songCount=" + songCount + "]";
	}

}
