/*
 * Uses the same layout as VolumeGen2Indication, one type byte then an unsigned 16-bit value, with
 * no leading ParameterStatus. It shares function id 0x0208 and differs only in the second
 * constructor value. The type from VolumeTypeCodec selects the bounds in VolumeLimits, so decoding
 * order matters: the value cannot be checked until the type is known.
 */
package com.pelderio.roadcompanion.a.command;

import com.pelderio.roadcompanion.api.amplifier.facade.VolumeType;
import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;
import com.pelderio.roadcompanion.command.VolumeTypeCodec;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * CMD0x0208 : SVolumeGen2Status
 */
public class VolumeGen2Status extends AbstractCommand {

  private int volumeValue = 0;
  private VolumeType volumeType = VolumeType.MAIN_AUDIO;

  public VolumeGen2Status() {
    super(0x0208, 0x60);
  }

  @Override
  public void readPayload(MessageReader mr) {

    ParameterOutOfBoundsException exception = null;

    byte b = (byte) (mr.readByte() & 0xFF);

    volumeType = VolumeTypeCodec.volumeTypeFromId(b);
    // An unknown type stops the read before the value: volumeValue is left as it was and only the
    // type is reported, in hex.
    if (volumeType == null || volumeType == VolumeType.INVALID) {
      exception = new ParameterOutOfBoundsException();
      exception.addParameter("volumeType", "0x" + String.format(Locale.US, "%02X", b));
    } else {
      volumeValue = mr.readShort() & 0xFFFF;
      // Bounds are inclusive and chosen per type, so a value equal to either limit passes.
      if ((volumeValue < VolumeLimits.VOLUME_GEN2_MIN.get(volumeType).shortValue())
          || (volumeValue > VolumeLimits.VOLUME_GEN2_MAX.get(volumeType).shortValue())) {
        exception = new ParameterOutOfBoundsException();
        exception.addParameter("volumeGen2Value", volumeValue);
      }
    }

    if (exception != null && exception.hasParameters()) {
      throw exception;
    }
  }

  @Override
  protected void writePayload(DataOutputStream outputStream) throws IOException {
    outputStream.writeByte(VolumeTypeCodec.volumeTypeToId(volumeType));
    // Only the low 16 bits are written, matching the unsigned read.
    outputStream.writeShort(volumeValue & 0xffff);
  }

  public int getVolumeValue() {
    return volumeValue;
  }

  public VolumeType getVolumeType() {
    return volumeType;
  }

  @Override
  public String toString() {
    return "SVolumeGen2Status [funcId=" + Integer.toHexString(getFunctionId()) + ", volumeValue=" + volumeValue + ", volumeType=" + volumeType + "]";
  }
}
