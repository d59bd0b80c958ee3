/*
 * Reads and writes a two-byte payload: a mute state translated by MuteStateCodec and a user-action
 * flag encoded strictly as 0x01 or 0x00. Errors in either byte are merged into one
 * ParameterOutOfBoundsException that is thrown after both bytes are read. writePayload emits the
 * same two bytes in order.
 */
package com.pelderio.roadcompanion.a.command;

import com.pelderio.roadcompanion.api.amplifier.facade.MuteStateType;
import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * CMD0x020B : SSWRCMuteIndication
 */
public class SwrcMuteIndication extends AbstractCommand {

  private MuteStateType muteState = MuteStateType.MUTE_OFF;
  private boolean isUserAction = false;

  public SwrcMuteIndication() {
    super(0x020B, 0x68);
  }

  @Override
  public void readPayload(MessageReader mr) {

    ParameterOutOfBoundsException exception = null;

    // The mute byte is read before it is decoded, so if MuteStateCodec rejects it the byte has
    // still been consumed and the flag byte that follows is read from the right place.
    try {
      byte b = mr.readByte();
      muteState = MuteStateCodec.fromByte(b);
    } catch (ParameterOutOfBoundsException e) {
      exception = new ParameterOutOfBoundsException();
      exception.mergeFrom(e);
    }

    byte b = (byte) (mr.readByte() & 0xFF);
    if (b == 0x01) {
      isUserAction = true;
    } else if (b == 0x00) {
      isUserAction = false;
    } else {
      if (exception == null) {
        exception = new ParameterOutOfBoundsException();
      }
      exception.addParameter("isUserAction", "0x" + String.format(Locale.US, "%02X", b));
    }

    if (exception != null && exception.hasParameters()) {
      throw exception;
    }
  }

  @Override
  protected void writePayload(DataOutputStream outputStream) throws IOException {
    byte b = MuteStateCodec.toByte(muteState);
    outputStream.writeByte(b);
    outputStream.writeByte(isUserAction ? 0x01 : 0x00);
  }

  public MuteStateType getMuteState() {
    return muteState;
  }

  public boolean isUserAction() {
    return isUserAction;
  }

  @Override
  public String toString() {
    return "SSWRCMuteIndication [funcId=" + Integer.toHexString(getFunctionId()) + ", muteState=" + muteState + ", isUserAction=" + isUserAction + "]";
  }

}
