/*
 * Reads and writes a four-byte payload: ringing volume, communication volume, an unused byte, and
 * a ringtone play location. Each volume must lie in 0 to 31 and the location byte must be 0x00,
 * 0x01 or 0xFF. Every violation is added to one ParameterOutOfBoundsException that is thrown after
 * all four bytes are consumed. writePayload mirrors the layout and always emits 0xFF for the
 * unused byte. Unlike the status variant, this payload has no leading ParameterStatus.
 */
package com.pelderio.roadcompanion.a.command;

import com.pelderio.roadcompanion.api.amplifier.facade.RingtonePlayLocation;
import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * CMD0x020E : ringtone setting indication
 */
public class RingtoneSettingIndication extends AbstractCommand {

  private int ringingVolume = 0;
  private int communicationVolume = 0;
  private RingtonePlayLocation ringtonePlayLocation = RingtonePlayLocation.NOT_DEFINED;

  public RingtoneSettingIndication() {
    super(0x020E, 0x68);
  }

  @Override
  public void readPayload(MessageReader mr) {
    ParameterOutOfBoundsException exception = null;

    // Masking with 0xFF turns the signed byte into 0 to 255, so only the upper bound can fail; for
    // example byte 0x20 gives 32, which is recorded. The field keeps the out-of-range value.
    ringingVolume = mr.readByte() & 0xFF;
    if ((ringingVolume < 0) || (ringingVolume > 31)) {
      exception = new ParameterOutOfBoundsException();
      exception.addParameter("ringingVolume", ringingVolume);
    }

    communicationVolume = mr.readByte() & 0xFF;
    if ((communicationVolume < 0) || (communicationVolume > 31)) {
      if (exception == null) {
        exception = new ParameterOutOfBoundsException();
      }
      exception.addParameter("communicationVolume", communicationVolume);
    }

    // Ignore byte 3
    mr.readByte();

    // Casting back to byte makes 0xFF compare as -1, which is why its case label is written (byte)
    // 0xFF rather than 0xFF.
    byte b = (byte) (mr.readByte() & 0xFF);
    switch (b) {
    case 0x00:
      ringtonePlayLocation = RingtonePlayLocation.VEHICLE;
      break;
    case 0x01:
      ringtonePlayLocation = RingtonePlayLocation.PHONE;
      break;
    case (byte) 0xFF:
      ringtonePlayLocation = RingtonePlayLocation.NOT_DEFINED;
      break;
    // An unknown location leaves the field at its previous value and is reported in hex, for
    // example 0x07.
    default:
      if (exception == null) {
        exception = new ParameterOutOfBoundsException();
      }
      exception.addParameter("ringtonePlayLocation", "0x" + String.format(Locale.US, "%02X", b));
    }

    if (exception != null && exception.hasParameters()) {
      throw exception;
    }
  }

  @Override
  protected void writePayload(DataOutputStream outputStream) throws IOException {
    outputStream.write(ringingVolume);
    outputStream.write(communicationVolume);
    // Byte 3 is Not Defined
    outputStream.write(0xFF);

    int b;
    switch (ringtonePlayLocation) {
    case PHONE:
      b = 0x01;
      break;
    case VEHICLE:
      b = 0x00;
      break;
    case NOT_DEFINED:
    default:
      b = 0xFF;
    }
    outputStream.write(b);
  }

  public int getRingingVolume() {
    return ringingVolume;
  }

  public int getCommunicationVolume() {
    return communicationVolume;
  }

  public RingtonePlayLocation getRingtonePlayLocation() {
    return ringtonePlayLocation;
  }

  @Override
  public String toString() {
    return getName() + " [funcId=" + Integer.toHexString(getFunctionId()) + ", ringingVolume=" + ringingVolume + ", communicationVolume=" + communicationVolume + ", ringtonePlayLocation="
        + ringtonePlayLocation.name() + "]";
  }
}
