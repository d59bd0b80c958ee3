/*
 * Command whose payload is one preset number byte. readPayload runs the received byte through
 * PresetNumberCodec.validatePresetNumber, while setPresetNumber stores its argument as given.
 */
package com.pelderio.roadcompanion.tuner;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Orders the storage of a preset under the given preset number.
 */
public class StorePresetSet extends AbstractCommand {


	/**
	 * Defaults to 1 until setPresetNumber or readPayload replaces it.
	 */
	private int presetNumber = 1;

	public StorePresetSet() {
		super(1035, 8);
	}

	@Override
	public void readPayload(MessageReader body) {
		presetNumber = PresetNumberCodec.validatePresetNumber(body.readByte());
	}

	@Override
	protected void writePayload(DataOutputStream body) throws IOException {
		// DataOutputStream.write(int) sends only the low eight bits, so a value of 257 would go
		// out as 1.
		body.write(presetNumber);
	}

	public void setPresetNumber(int presetNumber) {
		this.presetNumber = presetNumber;
	}

	@Override
	public String toString() {
		return "MStorePresetSet [funcId=" + Integer.toHexString(getFunctionId()) + ", presetNumber=" + presetNumber + "]";
	}

}
