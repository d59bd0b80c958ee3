/*
 * Command with an empty payload: reading consumes nothing and writing emits nothing. It passes 770
 * and 0 to AbstractCommand, where SourcesSelectSetMessage passes 770 and 8.
 */
package com.pelderio.roadcompanion.messages.media;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;

import java.io.DataOutputStream;

public class SourcesSelectGetMessage extends AbstractCommand {

    public SourcesSelectGetMessage() {
        super(770, 0);
    }

    @Override
    public void readPayload(MessageReader bais) {
        // do nothing
    }

    @Override
    protected void writePayload(DataOutputStream dos) {
        // do nothing
    }

    @Override
    public String toString() {
        return "MComSourcesSelectGet [" + "funcId=" + Integer.toHexString(getFunctionId()) + "]";
    }
}
