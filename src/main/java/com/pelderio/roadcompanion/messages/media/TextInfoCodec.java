/*
 * Serialises a TextInfo as a text-target byte, a length byte, then that many UTF-16BE bytes of
 * text, and reads the same layout back. Unlike ShortStringCodec, the length byte here counts
 * bytes, not characters.
 */
package com.pelderio.roadcompanion.messages.media;

import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;
import com.pelderio.roadcompanion.messages.media.TextTargetCodec.TextTarget;

import java.io.DataOutputStream;
import java.io.IOException;

import lombok.SneakyThrows;

public class TextInfoCodec {

    public static void writeTextInfo(DataOutputStream output, TextInfo textInfo) throws IOException {
        TextTargetCodec.write(output, textInfo.getTextTarget());
        // Text is capped at 128 bytes, which is 64 UTF-16 units: a 70-character string sends
        // length 128 and only its first 64 characters.
        byte[] bytes = textInfo.getTextInfo().getBytes("UTF-16BE");
        int length = bytes.length;
        length = (length > 128) ? 128 : length;
        output.writeByte(length);
        output.write(bytes, 0, length);
    }

    /**
     * A bad target byte is recorded, and the text is still read so the stream stays in step. The
     * error is thrown after the result is built. SneakyThrows lets checked decoding exceptions
     * pass undeclared.
     */
    @SneakyThrows
    public static TextInfo readTextInfo(MessageReader dis) {
        TextTarget textTarget = null;
        ParameterOutOfBoundsException errors = null;
        try {
            textTarget = TextTargetCodec.read(dis);
        } catch (ParameterOutOfBoundsException e) {
            if (errors == null) {
                errors = new ParameterOutOfBoundsException();
            }
            errors.mergeFrom(e);
        }
        // Masking with 255 reads the length unsigned, from 0 to 255 bytes.
        int length = 255 & dis.readByte();
        String value = "";

        if (length > 0) {
            byte[] bytes = new byte[length];
            dis.readFully(bytes);
            value = new String(bytes, "UTF-16BE");
        }

        TextInfo result = new TextInfo();
        result.setTextTarget(textTarget);
        result.setTextInfo(value);

        if (errors != null && errors.hasParameters()) {
            throw errors;
        }

        return result;
    }

    /**
     * Defaults to CURRENT_FM_PS_NAME with empty text; readTextInfo sets both fields.
     */
    public static class TextInfo {
        private TextTarget textTarget = TextTarget.CURRENT_FM_PS_NAME;
        private String textInfo = "";

        public TextTarget getTextTarget() {
            return textTarget;
        }

        public String getTextInfo() {
            return textInfo;
        }

        public void setTextTarget(TextTarget textTarget) {
            this.textTarget = textTarget;
        }

        public void setTextInfo(String textInfo) {
            this.textInfo = textInfo;
        }

        @Override
        public String toString() {
            StringBuilder sb;
            sb = new StringBuilder();
            sb.append("[");
            sb.append("textTarget=");
            sb.append(textTarget.name());
            sb.append(", textInfo=");
            sb.append(textInfo);
            sb.append("]");
            return sb.toString();
        }
    }
}
