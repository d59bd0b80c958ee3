/*
 * A request for a page of subfolder entries, sent as a 16-bit container folder id, an 8-bit item
 * count and a 16-bit start index. The setters fill the fields before writing, and readPayload
 * decodes the same layout.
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
public class FolderInformationGet extends AbstractCommand {


	private long containerFolderId = 0;
	private int numberOfItems = 0;
	/**
	 * Defaults to 1, the value setFolderStartIndex(0) would store.
	 */
	private int folderStartIndex = 1;



	public FolderInformationGet() {
		super(0x50C, 0);
	}



	@Override
	public void readPayload(MessageReader reader) {
		containerFolderId = reader.readShort() & 0xffff;
		numberOfItems = reader.readByte() & 0xff;
		// Stored as sent, so folderStartIndex holds the on-wire value whether it was read or set.
		folderStartIndex = reader.readShort() & 0xffff;
	}



	@Override
	protected void writePayload(DataOutputStream dos) throws IOException {
		dos.writeShort((int) containerFolderId);
		dos.writeByte(numberOfItems);
		// Values beyond 16 bits lose their high bits: 65536 is sent as 0.
		dos.writeShort(folderStartIndex);
	}



	public void setContainerFolderId(long containerFolderId) {
		this.containerFolderId = containerFolderId;
	}



	public void setNumberOfItems(int numberOfItems) {
		this.numberOfItems = numberOfItems;
	}



	public void setFolderStartIndex(int folderStartIndex) {
		// Takes a zero-based index and stores one more, so index 0 is sent as 1.
		this.folderStartIndex = folderStartIndex + 1;
	}



	@Override
	public String toString() {
		return "MFolderInformationGet [funcId=" + Integer.toHexString(getFunctionId())
			+ ", containerFolderId=" + containerFolderId
			+ ", numbersOfItems=" + numberOfItems
			+ ", folderStartIndex=" + folderStartIndex
			+ "]";
	}
}
