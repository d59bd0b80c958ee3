/*
 * A request message carrying one folder id as a single 16-bit value. setFolderId fills the id
 * before writing, and readPayload decodes it in the same layout.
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
public class ContentInformationGet extends AbstractCommand {


	private long folderId = 0;



	public ContentInformationGet() {
		super(0x505, 0);
	}



	@Override
	public void readPayload(MessageReader reader) {
		// Masking keeps the id in 0..65535, so a read value of -1 becomes 65535.
		folderId = reader.readShort() & 0xffff;
	}



	@Override
	protected void writePayload(DataOutputStream dos) throws IOException {
		// Only the low 16 bits go out, so a folder id of 70000 is sent as 4464.
		dos.writeShort((int) folderId);
	}



	public void setFolderId(long folderId) {
		this.folderId = folderId;
	}



	@Override
	public String toString() {
		return "MContentInformationGet [funcId=" + Integer.toHexString(getFunctionId())
			+ ", folderId=" + folderId
			+ "]";
	}
}
