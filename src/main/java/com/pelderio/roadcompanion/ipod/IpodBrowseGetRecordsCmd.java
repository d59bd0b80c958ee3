/*
 * Holds a request for a range of records of one item type. It is read from a reader and written to
 * a stream in the same layout: an item type byte, an unsigned 16-bit start index, then a count
 * byte and a text length byte.
 */
package com.pelderio.roadcompanion.ipod;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.api.mediastorage.model.IpodItemType;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * IPod: Get records command
 * 
 */
public class IpodBrowseGetRecordsCmd extends AbstractCommand {

	private IpodItemType itemType = IpodItemType.ITEM_TYPE_PLAYLISTS;
	private int startIndex = 0;
	private int itemCount = 0;
	private int itemTextLength = 0;

	/**
	 * IpodBrowseGetRecordsStatus passes the same 1538, with 96 as the second argument.
	 */
	public IpodBrowseGetRecordsCmd() {
		super(1538, 0);
	}

	@Override
	public void readPayload(MessageReader reader) {
		itemType = IpodCodes.toItemType(reader.readByte());
		// Masking reads each field as unsigned, so a short of 0xFFFF gives 65535 rather than -1,
		// and a byte of 0xC8 gives 200.
		startIndex = reader.readShort() & 0xffff;
		itemCount = reader.readByte() & 0xff;
		itemTextLength = reader.readByte() & 0xff;
	}

	public void setItemType(IpodItemType itemType) {
		this.itemType = itemType;
	}

	@Override
	protected void writePayload(DataOutputStream out) throws IOException {
		out.writeByte(IpodCodes.itemTypeToByte(itemType));
		out.writeShort(startIndex);
		out.writeByte(itemCount);
		out.writeByte(itemTextLength);
	}

	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}

	public void setItemCount(int itemCount) {
		this.itemCount = itemCount;
	}

	@Override
	public String toString() {
		return "MIpodBrowseGetRecordsCmdGet [funcId=" + Integer.toHexString(getFunctionId()) + ", ipodItemType="
				+ itemType + ", startIndex=" + startIndex + ", itemCount=" + itemCount + ", itemTextLength="
				+ itemTextLength + "]";
	}

}
