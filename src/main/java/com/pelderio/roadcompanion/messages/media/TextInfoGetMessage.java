/*
 * Request command whose payload is one text-target byte, encoded and decoded by TextTargetCodec.
 * It passes 776 and 0 to AbstractCommand.
 */
package com.pelderio.roadcompanion.messages.media;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.messages.media.TextTargetCodec.TextTarget;

import java.io.DataOutputStream;
import java.io.IOException;

public class TextInfoGetMessage extends AbstractCommand {

    /**
     * Sent as CURRENT_FM_PS_NAME unless setTextTarget picks another value. readPayload overwrites
     * it, and an unknown byte throws from TextTargetCodec.
     */
    private TextTarget textTarget = TextTarget.CURRENT_FM_PS_NAME;

    public TextInfoGetMessage() {
        super(776, 0);
    }

    public void setTextTarget(TextTarget textTarget) {
        this.textTarget = textTarget;
    }

    @Override
    public void readPayload(MessageReader bais) {

        textTarget = TextTargetCodec.read(bais);
    }

    @Override
    protected void writePayload(DataOutputStream dos) throws IOException {

        TextTargetCodec.write(dos, textTarget);
    }

    @Override
    public String toString() {
        return "MComTextInfoGet [" + "funcId=" + Integer.toHexString(getFunctionId()) + ", textTarget=" + textTarget + "]";
    }
}
