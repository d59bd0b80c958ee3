/*
 * Command built from codes 520 and 8 whose payload is a volume type id byte from VolumeTypeCodec
 * followed by a 16-bit level. setVolume and readPayload both check the level against per-type
 * bounds in VolumeLimits, so the type must be known before the level can be judged.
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

public class MVolumeGen2Set extends AbstractCommand {
    private int volumeValue;
    private VolumeType volumeType;

    public MVolumeGen2Set() {
        super(520, 8);
        this.volumeValue = 0;
        this.volumeType = VolumeType.MAIN_AUDIO;
    }

    @Override
    public void readPayload(MessageReader in) {
        byte volumeTypeInId = in.readByte();
        this.volumeType = VolumeTypeCodec.volumeTypeFromId(volumeTypeInId);
        ParameterOutOfBoundsException ex = null;
        // The level is read only for a valid type; otherwise its two bytes stay unread and
        // volumeValue keeps its old value.
        if (this.volumeType != null && this.volumeType != VolumeType.INVALID) {
            // Read as unsigned, so bytes 0xFF 0xFF give 65535 rather than -1.
            this.volumeValue = in.readShort() & 0xFFFF;
            // An out-of-range level is stored before the exception is thrown, and is reported
            // under the name volumeGen2Value.
            if (this.volumeValue < VolumeLimits.VOLUME_GEN2_MIN.get(this.volumeType).shortValue() || this.volumeValue > VolumeLimits.VOLUME_GEN2_MAX.get(this.volumeType).shortValue()) {
                ex = new ParameterOutOfBoundsException();
                ex.addParameter("volumeGen2Value", this.volumeValue);
            }
        } else {
            ex = new ParameterOutOfBoundsException();
            ex.addParameter("volumeType", "0x" + String.format(Locale.US, "%02X", volumeTypeInId));
        }

        if (ex != null && ex.hasParameters()) {
            throw ex;
        }
    }

    public void setVolume(VolumeType volumeType, int volumeValue) {
        if (VolumeType.INVALID == volumeType) {
            throw new IllegalArgumentException("Volume type cannot be INVALID.");
        } else {
            // The type is stored before the range check, so a rejected level still changes
            // volumeType while volumeValue stays as it was.
            this.volumeType = volumeType;
            short minimum = VolumeLimits.VOLUME_GEN2_MIN.get(volumeType).shortValue();
            short maximum = VolumeLimits.VOLUME_GEN2_MAX.get(volumeType).shortValue();
            // Both bounds are inclusive: a level equal to the minimum or maximum is accepted.
            if (volumeValue >= minimum && volumeValue <= maximum) {
                this.volumeValue = volumeValue;
            } else {
                throw new IllegalArgumentException("Volume value must be greater than " + minimum + " and lesser than " + maximum + ". Value was: " + volumeValue + ".");
            }
        }
    }

    @Override
    protected void writePayload(DataOutputStream stream) throws IOException {
        stream.writeByte(VolumeTypeCodec.volumeTypeToId(this.volumeType));
        // writeShort sends the low 16 bits high byte first, so 300 goes out as 0x01 0x2C.
        stream.writeShort(this.volumeValue);
    }

    @Override
    public String toString() {
        return "MVolumeGen2Set [funcId=" + Integer.toHexString(this.getFunctionId()) + ", volumeValue=" + this.volumeValue + ", volumeType=" + this.volumeType + "]";
    }
}
