/*
 * Command that carries one radio function setting and hands its whole payload encoding and
 * decoding to RadioFunctionSettingCodec. It shares 1029 with TunerRadioSettingGet but passes 0x08
 * as the second constructor value.
 */
package com.pelderio.roadcompanion.tuner;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Sets the radio function parameters.
 */
public class TunerRadioSettingSet extends AbstractCommand {


	/**
	 * Starts as a default-constructed setting, so writePayload has something to encode even if
	 * neither the setter nor readPayload has run.
	 */
	private RadioFunctionSettingCodec.RadioFunctionSetting radioFunc = new RadioFunctionSettingCodec.RadioFunctionSetting();

	public TunerRadioSettingSet() {
		super(1029, 0x08);
	}

	@Override
	public void readPayload(MessageReader body) {
		// Replaces the whole setting object with the one the codec returns rather than updating it
		// in place.
		radioFunc = RadioFunctionSettingCodec.read(body);
	}

	@Override
	protected void writePayload(DataOutputStream body) throws IOException {
		RadioFunctionSettingCodec.write(body, radioFunc);
	}

	public void setRadioFunc(RadioFunctionSettingCodec.RadioFunctionSetting radioFunc) {
		this.radioFunc = radioFunc;
	}

	@Override
	public String toString() {
		return "MTunerRadioSettingSet [funcId=" + Integer.toHexString(getFunctionId()) + ", radioFunc=" + radioFunc + "]";
	}

}
