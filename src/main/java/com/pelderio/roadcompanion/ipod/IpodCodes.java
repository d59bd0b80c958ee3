/*
 * Maps the wire byte codes of command status, file type and item type to enum constants and back.
 * Decoding is strict: a byte with no case throws ParameterOutOfBoundsException, naming the field
 * and giving the byte as two hex digits. Encoding is lenient: null or an unmatched constant falls
 * back to the code of the first constant, so writing never fails on these fields.
 */
package com.pelderio.roadcompanion.ipod;

import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;
import com.pelderio.roadcompanion.api.mediastorage.model.IpodItemType;

import java.util.Locale;

/**
 * Conversions between iPod protocol byte codes and enum values
 * 
 */
public class IpodCodes {

	public enum CmdStatus {
		CMD_STATUS_NONE, CMD_STATUS_READY, CMD_STATUS_BUSY, CMD_STATUS_ERROR
	}

	public enum FileType {
		FILETYPE_ANY, FILETYPE_AUDIO, FILETYPE_AUDIOBOOK
	}

	/**
	 * Codes 0 to 3 follow the constant order; 4 or a negative byte throws. A byte of -1 is
	 * reported as FF, because %02X formats a negative Byte as unsigned.
	 */
	public static CmdStatus toCmdStatus(byte cmdStatus) {
		CmdStatus result;
		switch (cmdStatus) {
		case 0:
			result = CmdStatus.CMD_STATUS_NONE;
			break;
		case 1:
			result = CmdStatus.CMD_STATUS_READY;
			break;
		case 2:
			result = CmdStatus.CMD_STATUS_BUSY;
			break;
		case 3:
			result = CmdStatus.CMD_STATUS_ERROR;
			break;
		default:
			throw new ParameterOutOfBoundsException("iPodCmdStatus", String.format(Locale.US, "%02X", cmdStatus));
		}
		return result;
	}

	/**
	 * The codes are 1, 2 and 8 rather than the ordinals, so 0, 3 and every other byte throw.
	 */
	public static FileType toFileType(byte fileType) {
		FileType result;
		switch (fileType) {
		case 1:
			result = FileType.FILETYPE_ANY;
			break;
		case 2:
			result = FileType.FILETYPE_AUDIO;
			break;
		case 8:
			result = FileType.FILETYPE_AUDIOBOOK;
			break;
		default:
			throw new ParameterOutOfBoundsException("iPodFileType", String.format(Locale.US, "%02X", fileType));
		}
		return result;
	}

	/**
	 * Null yields 1, the code of FILETYPE_ANY.
	 */
	public static byte fileTypeToByte(FileType fileType) {
		if (fileType == null) {
			return 1;
		}
		byte result;
		switch (fileType) {
		case FILETYPE_ANY:
			result = 1;
			break;
		case FILETYPE_AUDIO:
			result = 2;
			break;
		case FILETYPE_AUDIOBOOK:
			result = 8;
			break;
		default:
			result = 1;
		}
		return result;
	}

	/**
	 * The codes are 1 to 6, 9 and 10, and 7, 8 or any other byte throws. Every byte from
	 * itemTypeToByte decodes again, but an IpodItemType constant without a case encodes as 1 and
	 * so decodes as ITEM_TYPE_PLAYLISTS.
	 */
	public static IpodItemType toItemType(byte itemType) {
		IpodItemType result;
		switch (itemType) {
		case 1:
			result = IpodItemType.ITEM_TYPE_PLAYLISTS;
			break;
		case 2:
			result = IpodItemType.ITEM_TYPE_ARTISTS;
			break;
		case 3:
			result = IpodItemType.ITEM_TYPE_ALBUMS;
			break;
		case 4:
			result = IpodItemType.ITEM_TYPE_GENRES;
			break;
		case 5:
			result = IpodItemType.ITEM_TYPE_COMPOSERS;
			break;
		case 6:
			result = IpodItemType.ITEM_TYPE_SONGS;
			break;
		case 9:
			result = IpodItemType.ITEM_TYPE_NOWPLAYING;
			break;
		case 10:
			result = IpodItemType.ITEM_TYPE_PODCASTS;
			break;
		default:
			throw new ParameterOutOfBoundsException("iPodItemType", String.format(Locale.US, "%02X", itemType));
		}
		return result;
	}

	public static byte itemTypeToByte(IpodItemType itemType) {
		// playlists and any unlisted type map to 1
		if (itemType == null) {
			return 1;
		}
		byte result;
		switch (itemType) {
		case ITEM_TYPE_PLAYLISTS:
			result = 1;
			break;
		case ITEM_TYPE_ARTISTS:
			result = 2;
			break;
		case ITEM_TYPE_ALBUMS:
			result = 3;
			break;
		case ITEM_TYPE_GENRES:
			result = 4;
			break;
		case ITEM_TYPE_COMPOSERS:
			result = 5;
			break;
		case ITEM_TYPE_SONGS:
			result = 6;
			break;
		case ITEM_TYPE_NOWPLAYING:
			result = 9;
			break;
		case ITEM_TYPE_PODCASTS:
			result = 10;
			break;
		default:
			result = 1;
		}
		return result;
	}

	public static byte cmdStatusToByte(CmdStatus status) {
		if (status == null) {
			return 0;
		}
		byte result;
		switch (status) {
		case CMD_STATUS_NONE:
			result = 0;
			break;
		case CMD_STATUS_READY:
			result = 1;
			break;
		case CMD_STATUS_BUSY:
			result = 2;
			break;
		case CMD_STATUS_ERROR:
			result = 3;
			break;
		default:
			result = 0;
		}
		return result;
	}

}
