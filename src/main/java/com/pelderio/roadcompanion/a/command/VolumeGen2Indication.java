/*
 * Reads and writes a volume type byte followed by an unsigned 16-bit volume value. VolumeTypeCodec
 * maps the type, and the value is checked against per-type bounds looked up in VolumeLimits, so
 * the type must be decoded first. Any failure is reported as a ParameterOutOfBoundsException once
 * reading stops.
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
 * CMD0x0208 : SVolumeGen2Indication
 */
public class VolumeGen2Indication extends AbstractCommand {

  private int volumeValue = 0;
  private VolumeType volumeType = VolumeType.MAIN_AUDIO;

  public VolumeGen2Indication() {
    super(0x0208, 0x68);
  }

  @Override
  public void readPayload(MessageReader mr) {

    ParameterOutOfBoundsException exception = null;

    byte b = (byte) (mr.readByte() & 0xFF);

    volumeType = VolumeTypeCodec.volumeTypeFromId(b);
    // When the type is null or INVALID the value is not read at all, so volumeValue keeps its
    // previous value and the two value bytes stay unread.
    if (volumeType == null || volumeType == VolumeType.INVALID) {
      exception = new ParameterOutOfBoundsException();
      exception.addParameter("volumeType", "0x" + String.format(Locale.US, "%02X", b));
    } else {
      // Masking with 0xFFFF makes the short unsigned; for example 0xFFFF reads as 65535 rather
      // than -1.
      volumeValue = mr.readShort() & 0xFFFF;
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
    return "SVolumeGen2Indication [funcId=" + Integer.toHexString(getFunctionId()) + ", volumeValue=" + volumeValue + ", volumeType=" + volumeType + "]";
  }
}
