/*
 * Handles a volume payload of one value byte in 0 to 31 followed by one volume type byte.
 * readPayload maps type codes 0x01 to 0x06 onto six VolumeType constants and sets INVALID for any
 * other code, collecting both checks into one ParameterOutOfBoundsException. writePayload applies
 * the reverse mapping and writes INVALID as 0xFF.
 */
package com.pelderio.roadcompanion.a.command;

import com.pelderio.roadcompanion.api.amplifier.facade.VolumeType;
import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * CMD0x0201 : SVolumeIndication
 */
public class VolumeIndication extends AbstractCommand {

  private int volumeValue = 0;
  private VolumeType volumeType = VolumeType.MAIN_AUDIO;

  public VolumeIndication() {
    super(0x0201, 0x68);
  }

  @Override
  public void readPayload(MessageReader mr) {
    ParameterOutOfBoundsException exception = null;

    // The value is unsigned after masking, so only values above 31 fail; for example 0x28 gives 40
    // and is recorded.
    volumeValue = mr.readByte() & 0xFF;
    if ((volumeValue < 0) || (volumeValue > 31)) {
      exception = new ParameterOutOfBoundsException();
      exception.addParameter("volumeValue", volumeValue);
    }

    byte b = (byte) (mr.readByte() & 0xFF);
    switch (b) {
    case 0x01:
      volumeType = VolumeType.MAIN_AUDIO;
      break;
    case 0x02:
      volumeType = VolumeType.VOICE_GUIDANCE;
      break;
    case 0x03:
      volumeType = VolumeType.PHONE_RINGING;
      break;
    case 0x04:
      volumeType = VolumeType.PHONE_CALL;
      break;
    case 0x05:
      volumeType = VolumeType.TRAFFIC_ANNOUNCEMENT_INTERRUPTION;
      break;
    case 0x06:
      volumeType = VolumeType.HMI_SOUNDS;
      break;
    // An unknown code overwrites the field with INVALID before it is reported, so after a failed
    // read the field holds INVALID rather than the earlier type.
    default:
      volumeType = VolumeType.INVALID;
      if (exception == null) {
        exception = new ParameterOutOfBoundsException();
      }
      exception.addParameter("volumeType", "0x" + String.format(Locale.US, "%02X", b));
    }

    if (exception != null && exception.hasParameters()) {
      throw exception;
    }
  }

  @Override
  protected void writePayload(DataOutputStream outputStream) throws IOException {
    // writeByte keeps only the low eight bits of the value.
    outputStream.writeByte(volumeValue);

    int b = 0xFF;
    switch (volumeType) {
    case MAIN_AUDIO:
      b = 0x01;
      break;
    case VOICE_GUIDANCE:
      b = 0x02;
      break;
    case PHONE_RINGING:
      b = 0x03;
      break;
    case PHONE_CALL:
      b = 0x04;
      break;
    case TRAFFIC_ANNOUNCEMENT_INTERRUPTION:
      b = 0x05;
      break;
    case HMI_SOUNDS:
      b = 0x06;
      break;
    case INVALID:
      b = 0xFF;
      break;
    // A type with no listed code makes the method return before the second write, so the payload
    // is then only the value byte.
    default:
      // other volume types have no type byte
      return;
    }

    outputStream.write(b);
  }

  public int getVolumeValue() {
    return volumeValue;
  }

  public VolumeType getVolumeType() {
    return volumeType;
  }

  @Override
  public String toString() {
    return "SVolumeIndication [funcId=" + Integer.toHexString(getFunctionId()) + ", volumeValue=" + volumeValue + ", volumeType=" + volumeType + "]";
  }
}
