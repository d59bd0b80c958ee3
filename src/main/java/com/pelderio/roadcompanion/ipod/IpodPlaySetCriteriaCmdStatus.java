/*
 * Decodes and encodes the reply to a play criteria request. In order, it holds a parameter status,
 * a command status byte, a file type byte, the six criteria numbers and an unsigned 16-bit song
 * count, and the same order is used in both directions.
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
 * IPod: Set playing criteria status/response
 * 
 */
public class IpodPlaySetCriteriaCmdStatus extends AbstractCommand {

	private ParameterStatus invalidParameter = ParameterStatus.NORMAL;
	private CmdStatus ipodCmdStatus = CmdStatus.CMD_STATUS_NONE;
	private FileType fileType = FileType.FILETYPE_ANY;

	private int playListNum = 0;
	private int genreNum = 0;
	private int artistNum = 0;
	private int composerNum = 0;
	private int albumNum = 0;
	private int podcastNum = 0;

	private int songCount = 0;

	public IpodPlaySetCriteriaCmdStatus() {
		super(1539, 96);
	}

	@Override
	public void readPayload(MessageReader reader) {
		// Decode failures in the first three fields are merged into one exception, and readPayload
		// still reads every remaining field before throwing it. A field that failed keeps its
		// prior value.
		ParameterOutOfBoundsException errors = null;
		try {
			invalidParameter = ParameterStatus.read(reader);
		} catch (ParameterOutOfBoundsException e) {
			// Nothing has failed before this point, so the first failure creates the collector.
			errors = new ParameterOutOfBoundsException();
			errors.mergeFrom(e);
		}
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
		playListNum = reader.readShort() & 0xffff;
		genreNum = reader.readShort() & 0xffff;
		artistNum = reader.readShort() & 0xffff;
		composerNum = reader.readShort() & 0xffff;
		albumNum = reader.readShort() & 0xffff;
		podcastNum = reader.readShort() & 0xffff;

		// The song count is the last field, after the six numbers, and any change of order here
		// must be made in writePayload too.
		songCount = reader.readShort() & 0xffff;
		// Nothing is thrown when the collector reports no parameters, and the decoded fields stay
		// as read.
		if (errors != null && errors.hasParameters()) {
			throw errors;
		}
	}

	@Override
	protected void writePayload(DataOutputStream out) throws IOException {
		ParameterStatus.write(out, invalidParameter);

		// Codes go through IpodCodes, so a null status writes 0 and a null file type writes 1
		// instead of failing.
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
		return "SIpodPlaySetCriteriaCMDStatus [funcId=" + Integer.toHexString(getFunctionId()) + ", invalidParameter="
				+ invalidParameter.name() + ", ipodCMDStatus=" + ipodCmdStatus.name() + ", fileType="
				+ fileType.name() + ", playListNum=" + playListNum + ", genreNum=" + genreNum + ", artistNum="
				+ artistNum + ", composerNum=" + composerNum + ", albumNum=" + albumNum + ", podcastNum=" + podcastNum
				+ ", songCount=" + songCount + "]";
	}

}
