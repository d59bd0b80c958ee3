/*
 * A request to change the play mode, with a track-repeat mode and a shuffle mode set by the two
 * setters. writePayload packs both into one byte with RepeatShuffleCodec, and readPayload unpacks
 * that byte back into the same fields.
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
public class SetPlayModeSet extends AbstractCommand {

	/**
	 * Both modes default to their OFF constants, so setting only one leaves the other off.
	 */
	private RepeatShuffleCodec.RepeatShuffleMode trackRepeat = RepeatShuffleCodec.RepeatShuffleMode.TRACKREPEAT_OFF;
	private RepeatShuffleCodec.RepeatShuffleMode shuffle = RepeatShuffleCodec.RepeatShuffleMode.SHUFFLE_OFF;




	public SetPlayModeSet() {
		super(0x515, 8);
	}


	public void setTrackRepeat(RepeatShuffleCodec.RepeatShuffleMode trackRepeat) {
		this.trackRepeat = trackRepeat;
	}



	@Override
	public void readPayload(MessageReader reader) {
		// The array order, repeat then shuffle, must match the argument order given to pack in
		// writePayload.
		RepeatShuffleCodec.RepeatShuffleMode[] modes = RepeatShuffleCodec.unpack(reader.readByte());
		trackRepeat = modes[0];
		shuffle = modes[1];
	}





	@Override
	protected void writePayload(DataOutputStream dos) throws IOException {
		dos.write(RepeatShuffleCodec.pack(trackRepeat, shuffle));
	}



	public void setShuffle(RepeatShuffleCodec.RepeatShuffleMode shuffle) {
		this.shuffle = shuffle;
	}



	@Override
	public String toString() {
		return "MSetPlayModeSet [funcId=" + Integer.toHexString(getFunctionId())
			+ ", trackRepeat=" + trackRepeat
			+ ", shuffle=" + shuffle
			+ "]";
	}
}
