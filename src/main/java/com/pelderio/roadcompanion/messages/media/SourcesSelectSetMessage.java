/*
 * Command whose payload is a single source-type list, read and written through SourceTypeLists. It
 * passes 770 and 8 to AbstractCommand.
 */
package com.pelderio.roadcompanion.messages.media;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.SourceTypeLists;
import com.pelderio.roadcompanion.api.audiosource.facade.SourceType;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

public class SourcesSelectSetMessage extends AbstractCommand {

    /**
     * Starts empty; readPayload replaces the list outright rather than adding to it.
     */
    private List<SourceType> sources = Collections.emptyList();

    public SourcesSelectSetMessage() {
        super(770, 8);
    }

    @Override
    public void readPayload(MessageReader bais) {
        sources = SourceTypeLists.readSourceList(bais);
    }

    @Override
    protected void writePayload(DataOutputStream dos) throws IOException {

        SourceTypeLists.writeSourceList(dos, sources);
    }

    /**
     * Stores the given list itself, so later changes made by the caller show up in the next write.
     */
    public void setSources(List<SourceType> sources) {
        this.sources = sources;
    }

    @Override
    public String toString() {
        return "MComSourcesSelectSet [" + "funcId=" + Integer.toHexString(getFunctionId()) + ", sources=" + sources + "]";
    }
}
