/*
 * A request for a page of file entries in a folder, sent as a 16-bit folder id, an 8-bit item
 * count and a 16-bit start id. readPayload and writePayload both use that fixed order.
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
public class FileInformationGet extends AbstractCommand {


	private long containerFolderId = 0;
	private int numberOfItems = 0;
	/**
	 * Defaults to 1, the same value setStartId(0) would store.
	 */
	private int startId = 1;



	public FileInformationGet() {
		super(0x50D, 0);
	}



	@Override
	public void readPayload(MessageReader reader) {
		containerFolderId = reader.readShort() & 0xffff;
		numberOfItems = reader.readByte() & 0xff;
		// Read values are stored exactly as sent, without the one that setStartId adds, so startId
		// holds the on-wire value in both directions.
		startId = reader.readShort() & 0xffff;
	}



	@Override
	protected void writePayload(DataOutputStream dos) throws IOException {
		dos.writeShort((int) containerFolderId);
		// writeByte keeps only the low 8 bits, so a count of 300 is sent as 44.
		dos.writeByte(numberOfItems);
		dos.writeShort(startId);
	}



	public void setContainerFolderId(long containerFolderId) {
		this.containerFolderId = containerFolderId;
	}



	public void setNumberOfItems(int numberOfItems) {
		this.numberOfItems = numberOfItems;
	}



	public void setStartId(int startId) {
		// Callers pass a zero-based index, and the stored and sent value is one higher: index 4
		// goes out as 5.
		this.startId = startId + 1;
	}



	@Override
	public String toString() {
		return "MFileInformationGet [funcId=" + Integer.toHexString(getFunctionId())
			+ ", containerFolderId=" + containerFolderId
			+ ", numberOfItems=" + numberOfItems
			+ ", startId=" + startId
			+ "]";
	}
}
