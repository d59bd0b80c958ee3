/*
 * Command built from codes 520 and 0 whose one-byte payload is a volume type id, converted by
 * VolumeTypeCodec and defaulting to MAIN_AUDIO. INVALID is refused both when set, with
 * IllegalArgumentException, and when decoded, where an unknown id also fails, with
 * ParameterOutOfBoundsException.
 */
package com.pelderio.roadcompanion.a.command;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;
import com.pelderio.roadcompanion.command.VolumeTypeCodec;
import com.pelderio.roadcompanion.api.amplifier.facade.VolumeType;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Locale;

public class MVolumeGen2Get extends AbstractCommand {
    private VolumeType volumeType;

    public MVolumeGen2Get() {
        super(520, 0);
        this.volumeType = VolumeType.MAIN_AUDIO;
    }

    @Override
    public void readPayload(MessageReader in) {
        byte volumeTypeInId = in.readByte();
        this.volumeType = VolumeTypeCodec.volumeTypeFromId(volumeTypeInId);
        ParameterOutOfBoundsException ex = null;
        // The field is already overwritten, so after the throw it holds the null or INVALID
        // result; the id is reported as two hex digits.
        if (this.volumeType == null || this.volumeType == VolumeType.INVALID) {
            ex = new ParameterOutOfBoundsException();
            ex.addParameter("volumeType", "0x" + String.format(Locale.US, "%02X", volumeTypeInId));
        }

        // hasParameters guards the throw; here the exception gets at most one parameter, so it
        // fires exactly when the type is unusable.
        if (ex != null && ex.hasParameters()) {
            throw ex;
        }
    }

    @Override
    protected void writePayload(DataOutputStream stream) throws IOException {
        stream.writeByte(VolumeTypeCodec.volumeTypeToId(this.volumeType));
    }

    public void setVolumeType(VolumeType volumeType) {
        if (VolumeType.INVALID == volumeType) {
            throw new IllegalArgumentException("Volume type cannot be INVALID.");
        } else {
            this.volumeType = volumeType;
        }
    }

    @Override
    public String toString() {
        return "MVolumeGen2Get [funcId=" + Integer.toHexString(this.getFunctionId()) + ", volumeType=" + this.volumeType + "]";
    }
}
