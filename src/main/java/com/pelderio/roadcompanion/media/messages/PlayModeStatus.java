/*
 * A play-mode status reply: a parameter status followed by one packed repeat/shuffle byte.
 * readPayload decodes both parts and gathers out-of-range problems from either into one exception,
 * thrown at the end so callers see every bad field together. writePayload emits the same two parts
 * in the same order.
 */
package com.pelderio.roadcompanion.media.messages;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;
import com.pelderio.roadcompanion.command.ParameterStatus;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Audio Source related
 * 
 */
public class PlayModeStatus extends AbstractCommand {

	private ParameterStatus invalidParameter = ParameterStatus.NORMAL;
	private RepeatShuffleCodec.RepeatShuffleMode trackRepeat = RepeatShuffleCodec.RepeatShuffleMode.TRACKREPEAT_OFF;
	private RepeatShuffleCodec.RepeatShuffleMode shuffle = RepeatShuffleCodec.RepeatShuffleMode.SHUFFLE_OFF;



	public PlayModeStatus() {
		super(0x515, 96);
	}



	@Override
	public void readPayload(MessageReader reader) {
		ParameterOutOfBoundsException exception = null;

		try {
			invalidParameter = ParameterStatus.read(reader);
		} catch (ParameterOutOfBoundsException e) {
			// A fresh exception is built and merged into so that a failure in the mode byte can be
			// added to the same object.
			exception = new ParameterOutOfBoundsException();
			exception.mergeFrom(e);
		}

		try {
			// This read is still attempted after the status part fails, so a bad status does not
			// hide a bad mode byte. If unpack throws, trackRepeat and shuffle keep their previous
			// values.
			RepeatShuffleCodec.RepeatShuffleMode[] modes = RepeatShuffleCodec.unpack(reader.readByte());
			trackRepeat = modes[0];
			shuffle = modes[1];
		} catch (ParameterOutOfBoundsException e) {
			if (exception == null) exception = new ParameterOutOfBoundsException();
			exception.mergeFrom(e);
		}

		// An exception that collected no parameters is dropped, not thrown.
		if (exception != null && exception.hasParameters()) {
			throw exception;
		}
	}



	@Override
	protected void writePayload(DataOutputStream dos) throws IOException {
		ParameterStatus.write(dos, invalidParameter);
		// The packed modes follow the status, matching the read order.
		dos.write(RepeatShuffleCodec.pack(trackRepeat, shuffle));

	}



	public boolean isTrackRepeatOn() {
		return trackRepeat == RepeatShuffleCodec.RepeatShuffleMode.TRACKREPEAT_ON;
	}



	public boolean isShuffleOn() {
		return shuffle == RepeatShuffleCodec.RepeatShuffleMode.SHUFFLE_ON;
	}



	@Override
	public String toString() {
		StringBuilder result = new StringBuilder()
			.append("SSetPlayModeStatus [")
			.append("funcId=").append(Integer.toHexString(getFunctionId()))
			.append(", trackRepeat=").append(trackRepeat)
			.append(", shuffle=").append(shuffle)
			.append("]");

		return result.toString();
	}
}
