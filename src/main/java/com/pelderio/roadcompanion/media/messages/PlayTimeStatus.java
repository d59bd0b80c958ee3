/*
 * A playback-time status reply: a parameter status, a one-byte track state, then play time and
 * total time, each through TimeCodec. readPayload gathers out-of-range problems from the status
 * part and from the rest into one exception raised at the end. writePayload writes the fields back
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
public class PlayTimeStatus extends AbstractCommand {

	private ParameterStatus invalidParameter = ParameterStatus.NORMAL;
	private TrackStateCodec.TrackState trackState = TrackStateCodec.TrackState.UNKNOWN;
	private long playTime = 0;
	private long totalTime = 0;



	public PlayTimeStatus() {
		super(0x513, 96);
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

		// The three reads share one try. If the track-state byte is rejected, the two times are
		// not read, and playTime and totalTime keep their earlier values.
		try {
			trackState = TrackStateCodec.fromByte(reader.readByte());
			playTime = TimeCodec.readTime(reader);
			totalTime = TimeCodec.readTime(reader);
		} catch (ParameterOutOfBoundsException e) {
			if (exception == null) exception = new ParameterOutOfBoundsException();
			exception.mergeFrom(e);
		}

		// Thrown only when at least one parameter was recorded by either part.
		if (exception != null && exception.hasParameters()) {
			throw exception;
		}
	}



	@Override
	protected void writePayload(DataOutputStream dos) throws IOException {
		ParameterStatus.write(dos, invalidParameter);
		dos.writeByte(TrackStateCodec.toByte(trackState));
		TimeCodec.writeTime(dos, playTime);
		TimeCodec.writeTime(dos, totalTime);
	}



	@Override
	public String toString() {
		return "SSetPlayTimeStatus [funcId=" + Integer.toHexString(getFunctionId())
			+ ", invalidParameter=" + invalidParameter
			+ ", trackState=" + trackState
			+ ", pTime=" + playTime
			+ ", tTime=" + totalTime
			+ "]";
	}
}
