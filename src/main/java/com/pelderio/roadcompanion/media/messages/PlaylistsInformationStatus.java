/*
 * A reply listing the playlists in a folder: a parameter status, a 16-bit folder id, an 8-bit
 * count, then that many entries, each a 16-bit playlist id and a StringCodec name. readPayload
 * records each out-of-range value in one ParameterOutOfBoundsException but keeps reading, so the
 * whole payload is consumed and every field is filled before the exception is thrown at the end.
 * writePayload walks the same layout, taking its entries from playlistDesignators.
 */
package com.pelderio.roadcompanion.media.messages;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;
import com.pelderio.roadcompanion.command.ParameterStatus;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Audio Source related
 * 
 */
public class PlaylistsInformationStatus extends AbstractCommand {

	private ParameterStatus invalidParameter = ParameterStatus.NORMAL;
	private int containerFolderId = 0;
	private int numberOfItems = 0;
	/**
	 * Starts as an empty list, which fits the default count of zero when writing.
	 */
	private List<PlaylistDesignator> playlistDesignators = Collections.emptyList();



	public PlaylistsInformationStatus() {
		super(0x510, 96);
	}



	@Override
	public void readPayload(MessageReader reader) {
		ParameterOutOfBoundsException exception = null;

		try {
			invalidParameter = ParameterStatus.read(reader);
		} catch (ParameterOutOfBoundsException e) {
			exception = new ParameterOutOfBoundsException();
			exception.mergeFrom(e);
		}

		containerFolderId = reader.readShort() & 0xffff;
		// 0xFFFF is allowed as a special value, while 2500 through 65534 are flagged: 3000 is
		// reported, 65535 is not.
		if (containerFolderId < 0 || (containerFolderId > 2499 && containerFolderId < 0xffff)) {
			if (exception == null) exception = new ParameterOutOfBoundsException();
			exception.addParameter("containerFolderId", containerFolderId);
		}

		numberOfItems = reader.readByte() & 0xff;
		if (numberOfItems < 0 || numberOfItems > 29999) {
			if (exception == null) exception = new ParameterOutOfBoundsException();
			exception.addParameter("numberOfItems", numberOfItems);
		}

		// Sized to the announced count. An entry is still added when its id is flagged.
		playlistDesignators = new ArrayList<PlaylistDesignator>(numberOfItems);
		for (int index = 0; index < numberOfItems; index++) {
			int playlistId = reader.readShort() & 0xffff;
			// Ids 30000 through 65534 are flagged under an indexed name such as playlistId2, while
			// 65535 passes.
			if ((playlistId < 0 || playlistId > 29999) && playlistId != 0xffff) {
				if (exception == null) exception = new ParameterOutOfBoundsException();
				exception.addParameter("playlistId" + index, playlistId);
			}

			String playlistName = StringCodec.readString(reader);
			playlistDesignators.add(new PlaylistDesignator(playlistId, playlistName));
		}

		if (exception != null && exception.hasParameters()) {
			throw exception;
		}
	}



	@Override
	protected void writePayload(DataOutputStream dos) throws IOException {
		ParameterStatus.write(dos, invalidParameter);
		dos.writeShort(containerFolderId);
		dos.writeByte(numberOfItems);
		// The loop runs to numberOfItems, not to the list size, so the list must hold at least
		// that many entries or get throws IndexOutOfBoundsException.
		for (int index = 0; index < numberOfItems; index++) {
			PlaylistDesignator playlistDesignator = playlistDesignators.get(index);
			dos.writeShort(playlistDesignator.getId());
			StringCodec.writeString(dos, playlistDesignator.getName());
		}
	}



	public int getContainerFolderId() {
		return containerFolderId;
	}



	/**
	 * Returns the stored list itself, the one built by the last readPayload.
	 */
	public List<PlaylistDesignator> getPlaylistDesignators() {
		return playlistDesignators;
	}



	@Override
	public String toString() {
		return "SPlaylistsInformationStatus [funcId=" + Integer.toHexString(getFunctionId())
			+ ", invalidParameter=" + invalidParameter.name()
			+ ", containerFolderId=" + containerFolderId
			+ ", numberOfItems=" + numberOfItems
			+ ", playlistDesignators=" + playlistDesignators
			+ "]";
	}
}
