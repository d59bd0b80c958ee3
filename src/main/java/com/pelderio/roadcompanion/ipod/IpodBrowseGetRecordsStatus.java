/*
 * Decodes and encodes the reply to a records request: a parameter status, a command status byte,
 * an item type byte, an unsigned 16-bit start index, then a one-byte record count. Each record is
 * an unsigned 16-bit number, a one-byte length in UTF-16 code units and that many big-endian code
 * units. Decode errors in the coded fields are collected so reading continues to the end, and
 * records are exposed as CriteriaItem values through getCriteria.
 */
package com.pelderio.roadcompanion.ipod;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterStatus;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;
import com.pelderio.roadcompanion.ipod.IpodCodes.CmdStatus;
import com.pelderio.roadcompanion.api.mediastorage.model.IpodItemType;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * IPod: Get records status/response
 * 
 */
public class IpodBrowseGetRecordsStatus extends AbstractCommand {

	private ParameterStatus invalidParameter = ParameterStatus.NORMAL;
	private CmdStatus ipodCmdStatus = CmdStatus.CMD_STATUS_NONE;
	private IpodItemType itemType = IpodItemType.ITEM_TYPE_PLAYLISTS;
	private int startIndex = 0;

	/**
	 * Decoded records are appended rather than replaced, so a second readPayload adds to the
	 * records left by the first. getCriteria returns this same list, so changes made to it show up
	 * in writePayload.
	 */
	private List<CriteriaItem> criteria = new ArrayList<>();
	
	public static class CriteriaItem {
		private int num;
		private String name;
		private IpodItemType itemType;

		public CriteriaItem(IpodItemType itemType, String name, int num) {
			this.num = num;
			this.name = name;
			this.itemType = itemType;
		}
		
		public int getNum() {
			return num;
		}
		
		public IpodItemType getItemType() {
			return itemType;
		}

		public String getName() {
			return name;
		}
		
		@Override
		public String toString() {
			return "CriteriaItem (iPod) [num=" + num + ", indexText=" + name + "]";
		}
	}

	public IpodBrowseGetRecordsStatus() {
		super(1538, 96);
	}

	@Override
	public void readPayload(MessageReader reader) {
		try {
			// A coded field that fails is merged into one exception that is thrown after the last
			// record. readByte consumes the byte before the conversion throws, so later fields
			// stay aligned, and the failed field keeps its previous value.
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
				if (errors == null) {
					errors = new ParameterOutOfBoundsException();
				}
				errors.mergeFrom(e);
			}
			try {
				itemType = IpodCodes.toItemType(reader.readByte());
			} catch (ParameterOutOfBoundsException e) {
				if (errors == null) {
					errors = new ParameterOutOfBoundsException();
				}
				errors.mergeFrom(e);
			}
			startIndex = reader.readShort() & 0xffff;

			int criteriaCount = reader.readByte() & 0xff;
			for (int i = 0; i < criteriaCount; i++) {
				CriteriaItem criteria;
				int num = reader.readShort() & 0xffff;
				// The length byte counts UTF-16 code units, so a length of 5 reads 10 bytes.
				int textLen = (reader.readByte() & 0xff) * 2;
				byte[] textb = new byte[textLen];
				reader.readFully(textb);
				String text = new String(textb, "UTF-16BE");
				// Each record is tagged with the item type decoded above, or with the earlier
				// value if that decode failed.
				criteria = new CriteriaItem(itemType, text, num);
				this.criteria.add(criteria);
			}
			if (errors != null && errors.hasParameters()) {
				throw errors;
			}
		} catch (Throwable t) {
			// rethrows unchanged, checked decoding exceptions included
			throw sneakyThrow(t);
		}
	}

	@Override
	protected void writePayload(DataOutputStream out) throws IOException {
		ParameterStatus.write(out, invalidParameter);

		out.writeByte(IpodCodes.cmdStatusToByte(ipodCmdStatus));
		out.writeByte(IpodCodes.itemTypeToByte(itemType));
		out.writeShort(startIndex);
		out.writeByte(criteria.size());
		for (CriteriaItem item : criteria) {
			out.writeShort(item.getNum());
			byte[] textb = item.getName().getBytes("UTF-16BE");
			// Turns the byte count back into code units, the inverse of the doubling in
			// readPayload: a 3-unit name gives 6 bytes and a length byte of 3.
			out.writeByte(textb.length / 2);
			out.write(textb);
		}
	}

	public CmdStatus getIpodCmdStatus() {
		return ipodCmdStatus;
	}

	public List<CriteriaItem> getCriteria() {
		return criteria;
	}

	@Override
	public String toString() {
		return "SIpodBrowseGetRecordsCmdStatus [funcId=" + Integer.toHexString(getFunctionId()) + ", invalidParameter="
				+ invalidParameter.name() + ", ipodCMDStatus=" + ipodCmdStatus.name() + ", ipodItemType="
				+ itemType.name() + ", startIndex=" + startIndex + ", criteria=" + criteria + "]";
	}

	/**
	 * The cast to the erased type variable does no check, and it lets readPayload rethrow checked
	 * exceptions, such as the one that new String with a charset name declares, without declaring
	 * them. It never returns, and the RuntimeException return type only lets callers write throw
	 * sneakyThrow(t).
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
