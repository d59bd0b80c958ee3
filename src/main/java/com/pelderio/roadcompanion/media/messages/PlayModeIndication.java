/*
 * A play-mode report holding a track-repeat mode and a shuffle mode, both packed into one byte by
 * RepeatShuffleCodec. readPayload unpacks that byte and writePayload packs the same two fields
 * back. The boolean getters compare each field against its ON constant.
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
public class PlayModeIndication extends AbstractCommand {

	private RepeatShuffleCodec.RepeatShuffleMode trackRepeat = RepeatShuffleCodec.RepeatShuffleMode.TRACKREPEAT_OFF;
	private RepeatShuffleCodec.RepeatShuffleMode shuffle = RepeatShuffleCodec.RepeatShuffleMode.SHUFFLE_OFF;



	public PlayModeIndication() {
		super(0x515, 104);
	}



	@Override
	public void readPayload(MessageReader reader) {
		// unpack returns repeat first and shuffle second. The two assignments below depend on that
		// order, which the argument order of pack in writePayload mirrors.
		RepeatShuffleCodec.RepeatShuffleMode[] modes = RepeatShuffleCodec.unpack(reader.readByte());
		trackRepeat = modes[0];
		shuffle = modes[1];

	}

	@Override
	protected void writePayload(DataOutputStream dos) throws IOException {
		// DataOutputStream.write(int) sends only the low 8 bits of the packed value.
		dos.write(RepeatShuffleCodec.pack(trackRepeat, shuffle));
	}



	public boolean isTrackRepeatOn() {
		// Any mode other than TRACKREPEAT_ON reports false, including the default TRACKREPEAT_OFF.
		return trackRepeat == RepeatShuffleCodec.RepeatShuffleMode.TRACKREPEAT_ON;
	}



	public boolean isShuffleOn() {
		return shuffle == RepeatShuffleCodec.RepeatShuffleMode.SHUFFLE_ON;
	}



	@Override
	public String toString() {
		StringBuilder result = new StringBuilder()
			.append(getName())
			.append(" [")
			.append("funcId=").append(Integer.toHexString(getFunctionId()))
			.append(", trackRepeat=").append(trackRepeat)
			.append(", shuffle=").append(shuffle)
			.append("]");

		return result.toString();
	}
}
