/*
 * Decodes and encodes a playlist message: an item count, a start index and that many strings.
 * readPayload reads the count and start index as single unsigned bytes and checks them against
 * 0-29999. It then reads exactly count strings through StringCodec, and throws any collected range
 * errors only after the list is read. writePayload writes the count, the index and the first count
 * entries of songTags.
 */
package com.pelderio.roadcompanion.media.messages;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PlaylistIndication extends AbstractCommand {

    /* 0-29999 */
    private int numberOfItems = 0;
    /* 0-29999 */
    private int startIndex = 0;

    /**
     * Replaced in readPayload by a list sized to numberOfItems.
     */
    private List<String> songTags = Collections.emptyList();

    public PlaylistIndication() {
        super(1297, 104);
    }
    
	@Override
	public void readPayload(MessageReader reader) {

        ParameterOutOfBoundsException errors = null;

        // One byte masked to 0-255, so byte 0xC8 gives 200 items rather than -56.
        numberOfItems = reader.readByte() & 0x000000ff;
        if ((numberOfItems < 0 || numberOfItems > 29999)) {
            if(errors == null) {
                errors = new ParameterOutOfBoundsException();
            }
            errors.addParameter("numberOfItems", numberOfItems);
        }

        // ----------------
        startIndex = reader.readByte() & 0x000000ff;
        if ((startIndex < 0 || startIndex > 29999)) {
            if(errors == null) {
                errors = new ParameterOutOfBoundsException();
            }
            errors.addParameter("startIndex", startIndex);
        }

        // ----------------
        songTags = new ArrayList<String>(numberOfItems);
        // Reads exactly numberOfItems strings in order; with a count of 0 nothing further is read
        // and the list stays empty.
        for (int k=0; k<numberOfItems; k++) {
            songTags.add(StringCodec.readString(reader));
        }

        // now let's see if there were any records to our evaluation and throw on errors.
        if ((errors != null) && (errors.hasParameters())) {
            // Thrown after the strings have been consumed, so the reader ends past the whole
            // payload.
            throw errors;
        }
	}

	/**
	 * Both numbers go out through writeByte, which keeps only their low 8 bits. songTags must hold
	 * at least numberOfItems entries, or get throws IndexOutOfBoundsException.
	 */
	@Override
	protected void writePayload(DataOutputStream dos) throws IOException {
        dos.writeByte(numberOfItems);
        dos.writeByte(startIndex);
        for (int k=0; k<numberOfItems; k++) {
            StringCodec.writeString(dos, songTags.get(k));
        }
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("SPlaylistIndication [funcId=");
        builder.append(Integer.toHexString(getFunctionId()));
        builder.append(", numberOfItems=");
        builder.append(numberOfItems);
        builder.append(", startIndex=");
        builder.append(startIndex);
        builder.append(", songTags=");
        builder.append(songTags);
        builder.append("]");
        return builder.toString();
	}

}
