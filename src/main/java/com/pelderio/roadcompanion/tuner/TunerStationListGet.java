/*
 * Request for one page of the station list, made of four bytes: waveband type, preset bank, item
 * count and start index, written and read in that order. Callers fill the fields through the
 * setters before writePayload, and readPayload restores the same fields from a received message.
 */
package com.pelderio.roadcompanion.tuner;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.api.tuner.facade.WavebandPresetBank;
import com.pelderio.roadcompanion.api.tuner.facade.WavebandType;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Requests a page of the station list for a waveband type and preset bank.
 * At most 25 items can be requested per page.
 */
public class TunerStationListGet extends AbstractCommand {

	private WavebandType wavebandType = WavebandType.AM;
	private WavebandPresetBank wavebandPresetBank = WavebandPresetBank.BANK1;
	/**
	 * Both counters travel as single unsigned bytes, so their usable range on the wire is 0 to
	 * 255.
	 */
	private int numberOfItems = 0;
	private int startIndex = 0;

	public TunerStationListGet() {
		super(1031, 0);
	}

	@Override
	public void readPayload(MessageReader body) {
		wavebandType = WavebandCodec.decodeType(body.readByte());
		wavebandPresetBank = WavebandCodec.decodeBank(body.readByte());
		// Masking with 0xff turns the signed byte into 0..255, so a received byte of -7 becomes
		// 249.
		numberOfItems = body.readByte() & 0xff;
		startIndex = body.readByte() & 0xff;
	}

	public void setWavebandPresetBank(WavebandPresetBank wavebandPresetBank) {
		this.wavebandPresetBank = wavebandPresetBank;
	}

	public void setWavebandType(WavebandType wavebandType) {
		this.wavebandType = wavebandType;
	}

	@Override
	protected void writePayload(DataOutputStream body) throws IOException {
		body.write(WavebandCodec.encodeType(this.wavebandType));
		body.write(WavebandCodec.encodeBank(this.wavebandPresetBank));
		// write(int) keeps only the low eight bits of each count, so a startIndex of 300 would go
		// out as 44.
		body.write(this.numberOfItems);
		body.write(this.startIndex);
	}

	public void setNumberOfItems(int numberOfItems) {
		// Only values above 25 are rejected, so 25 itself is accepted; readPayload does not apply
		// this limit to received counts.
		if (numberOfItems > 25) {
			throw new IllegalArgumentException("numberOfItems (value: " + numberOfItems
					+ ") must be less than MAX_PAGE_SIZE (value: 25).");
		}
		
		this.numberOfItems = numberOfItems;
	}

	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}

	@Override
	public String toString() {
		return "MTunerStationListGet [funcId=" + Integer.toHexString(getFunctionId()) + ", wavebandType=" + this.wavebandType.name() + ", wavebandPresetBank="
				+ this.wavebandPresetBank.name() + ", numberOfItems=" + this.numberOfItems + ", startIndex=" + this.startIndex + "]";
	}

}
