/*
 * A track status message carrying a parameter status, a one-byte track state and a list of source
 * types. The setters fill these for writing, and readPayload decodes them in the order
 * writePayload emits them.
 */
package com.pelderio.roadcompanion.media.messages;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterStatus;
import com.pelderio.roadcompanion.command.SourceTypeLists;
import com.pelderio.roadcompanion.api.audiosource.facade.SourceType;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * Audio Source related
 * 
 */
public class SWRCTrackStatus extends AbstractCommand {


	private ParameterStatus invalidParameter = ParameterStatus.NORMAL;
	/**
	 * Defaults to UNKNOWN, and that value is sent if setTrackState is never called.
	 */
	private TrackStateCodec.TrackState trackState = TrackStateCodec.TrackState.UNKNOWN;

	private List<SourceType> sources = Collections.emptyList();



	public SWRCTrackStatus() {
		super(0x50E, 32);
	}



	public void setTrackState(TrackStateCodec.TrackState trackState) {
		this.trackState = trackState;

	}



	@Override
	public void readPayload(MessageReader reader) {
		// Unlike the collecting readers in this package, nothing is caught here. Any exception
		// from these reads propagates at once and leaves the later fields unread and unchanged.
		invalidParameter = ParameterStatus.read(reader);
		trackState = TrackStateCodec.fromByte(reader.readByte());

		// The source list comes last, so its length is known only from what SourceTypeLists reads.
		sources = SourceTypeLists.readSourceList(reader);



	}

	public void setInvalidParameter(ParameterStatus invalidParameter) {
		this.invalidParameter = invalidParameter;
	}


	@Override
	protected void writePayload(DataOutputStream dos) throws IOException {
		ParameterStatus.write(dos, invalidParameter);
		dos.writeByte(TrackStateCodec.toByte(trackState));

		// Writes whatever list setSources stored, or the default empty list.
		SourceTypeLists.writeSourceList(dos, sources);


	}



	public void setSources(List<SourceType> sources) {
		this.sources = sources;
	}



	@Override
	public String toString() {
		return "MSWRCTrackStatus [funcId=" + Integer.toHexString(getFunctionId())
				+ ", invalidParameter =" + invalidParameter
				+ ", trackState=" + trackState
				+ ", sources=" + sources
				+ "]";
	}
}
