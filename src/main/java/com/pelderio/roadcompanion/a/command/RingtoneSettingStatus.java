/*
 * Uses the same ringtone layout as the indication variant, but preceded by a ParameterStatus read
 * and written through ParameterStatus. Reading validates the status, both volumes (0 to 31) and
 * the play location (0x00, 0x01 or 0xFF). Every failure is merged into one
 * ParameterOutOfBoundsException that is thrown only once all fields are consumed. The class shares
 * function id 0x020E with RingtoneSettingIndication and differs in the second constructor value.
 */
package com.pelderio.roadcompanion.a.command;

import com.pelderio.roadcompanion.api.amplifier.facade.RingtonePlayLocation;
import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;
import com.pelderio.roadcompanion.command.ParameterStatus;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * CMD0x020E : ringtone setting status
 */
public class RingtoneSettingStatus extends AbstractCommand {

  private ParameterStatus invalidParameter = ParameterStatus.NORMAL;
  private int ringingVolume = 0;
  private int communicationVolume = 0;
  private RingtonePlayLocation ringtonePlayLocation = RingtonePlayLocation.NOT_DEFINED;

  public RingtoneSettingStatus() {
    super(0x020E, 0x60);
  }

  @Override
  public void readPayload(MessageReader mr) {
    ParameterOutOfBoundsException exception = null;

    // A bad status does not stop the read: the volume and location bytes are still read and
    // checked, so the reader still advances past every byte of the payload and the caller sees all
    // problems at once.
    try {
      invalidParameter = ParameterStatus.read(mr);
    } catch (ParameterOutOfBoundsException e) {
      exception = new ParameterOutOfBoundsException();
      exception.mergeFrom(e);
    }

    // Values are unsigned after masking, so they lie in 0 to 255; only those above 31 are
    // recorded, and the field still holds the value read.
    ringingVolume = mr.readByte() & 0xFF;
    if ((ringingVolume < 0) || (ringingVolume > 31)) {
      if (exception == null) {
        exception = new ParameterOutOfBoundsException();
      }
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

    // Cast to byte so that 0xFF equals the (byte) 0xFF case label, that is, -1.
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
    ParameterStatus.write(outputStream, invalidParameter);
    outputStream.write(ringingVolume);
    outputStream.write(communicationVolume);
    // Byte 3 is Not Defined
    outputStream.write(0xFF);

    // NOT_DEFINED and any other location fall through to 0xFF, which readPayload decodes back to
    // NOT_DEFINED.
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
    return getName() + " [funcId=" + Integer.toHexString(getFunctionId()) + ", invalidParameter=" + invalidParameter + ", ringingVolume=" + ringingVolume + ", communicationVolume="
        + communicationVolume + ", ringtonePlayLocation=" + ringtonePlayLocation.name() + "]";
  }
}
