/*
 * Reply carrying one page of station entries: a status byte, an item count, a start index, then
 * the entries, which StationListCodec decodes using that count and index. Range errors from the
 * status and from the entry list are gathered into one ParameterOutOfBoundsException and thrown at
 * the end. The count and index bytes are read outside that collection, and getters expose the
 * decoded page.
 */
package com.pelderio.roadcompanion.tuner;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;
import com.pelderio.roadcompanion.command.ParameterStatus;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * Notifies a page of station information, starting at the given start index.
 */
public class TunerStationListStatus extends AbstractCommand {


	private ParameterStatus invalidParameter = ParameterStatus.NORMAL;
	private int numberOfItems = 0;
	private int startIndex = 0;
	/**
	 * Starts as an empty immutable list, so the getter returns an empty list and writePayload
	 * writes a count of 0 before anything is read.
	 */
	private List<StationListCodec.StationInformation> stationInformationList = Collections.emptyList();

	public TunerStationListStatus() {
		super(1031, 0x60);
	}

	@Override
	public void readPayload(MessageReader body) {

		// paramError byte
		ParameterOutOfBoundsException exception = null;
		try {
			invalidParameter = ParameterStatus.read(body);
		} catch (ParameterOutOfBoundsException e) {
			exception = new ParameterOutOfBoundsException();
			exception.mergeFrom(e);
		}

		// Both bytes are masked into 0..255 and must be read before the entries, because
		// readStationList takes them as arguments.
		numberOfItems = body.readByte() & 0xFF;
		startIndex = body.readByte() & 0xFF;

		// station information entries
		try {
			stationInformationList = StationListCodec.readStationList(body, numberOfItems, startIndex);
		} catch (ParameterOutOfBoundsException e) {
			if (exception == null) {
				exception = new ParameterOutOfBoundsException();
			}
			exception.mergeFrom(e);
		}

		// An aggregate that recorded no parameters is discarded rather than thrown.
		if (exception != null) {
			if (!exception.hasParameters()) {
				exception = null;
			}
		}

		if (exception != null) {
			throw exception;
		}
	}

	/**
	 * Writes NORMAL as the status byte and takes the item count from the list size, so three
	 * entries give 3 whatever numberOfItems holds. It then writes the start index from
	 * getStartIndex, followed by the entries.
	 */
	@Override
	protected void writePayload(DataOutputStream body) throws IOException {
		// paramError byte
		ParameterStatus.write(body, ParameterStatus.NORMAL);

		// numberOfItems byte
		body.writeByte(stationInformationList.size());

		// startIndex byte
		body.writeByte(getStartIndex());

		// station information entries
		StationListCodec.writeStationList(body, stationInformationList);
	}

	public int getNumberOfItems() {
		return numberOfItems;
	}

	public int getStartIndex() {
		return startIndex;
	}

	public List<StationListCodec.StationInformation> getStationInformationList() {
		return stationInformationList;
	}

	@Override
	public String toString() {
		return "STunerStationListStatus [funcId=" + Integer.toHexString(getFunctionId()) + ", invalidParameter="
				+ invalidParameter.name() + ", numberOfItems=" + numberOfItems + ", startIndex=" + startIndex
				+ ", stationInformationList=" + stationInformationList + "]";
	}

}
