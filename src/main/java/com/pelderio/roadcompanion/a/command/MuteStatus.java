/*
 * Encodes and decodes a two-field payload: a ParameterStatus followed by one mute-state byte
 * translated by MuteStateCodec. Reading collects failures from both fields into one
 * ParameterOutOfBoundsException and throws it only after both have been read, so one call reports
 * every bad field. Writing emits the same two fields in the same order.
 */
package com.pelderio.roadcompanion.a.command;

import com.pelderio.roadcompanion.api.amplifier.facade.MuteStateType;
import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;
import com.pelderio.roadcompanion.command.ParameterStatus;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * CMD0x020C : SMuteStatus
 */
public class MuteStatus extends AbstractCommand {

  private ParameterStatus invalidParameter = ParameterStatus.NORMAL;
  private MuteStateType muteState = MuteStateType.MUTE_OFF;

  public MuteStatus() {
    super(0x020C, 0x60);
  }

  @Override
  public void readPayload(MessageReader mr) {

    // Starts null and is created by whichever field fails first; later failures merge into it.
    ParameterOutOfBoundsException exception = null;

    try {
      invalidParameter = ParameterStatus.read(mr);
    } catch (ParameterOutOfBoundsException e) {
      exception = new ParameterOutOfBoundsException();
      exception.mergeFrom(e);
    }

    try {
      byte b = mr.readByte();
      muteState = MuteStateCodec.fromByte(b);
    } catch (ParameterOutOfBoundsException e) {
      if (exception == null) {
        exception = new ParameterOutOfBoundsException();
      }
      exception.mergeFrom(e);
    }

    // A merged exception with no parameters is not thrown, so the call completes with whatever
    // values were set; a field whose decode threw keeps its previous value.
    if (exception != null && exception.hasParameters()) {
      throw exception;
    }
  }

  @Override
  protected void writePayload(DataOutputStream outputStream) throws IOException {
    ParameterStatus.write(outputStream, invalidParameter);
    byte b = MuteStateCodec.toByte(muteState);
    outputStream.writeByte(b);
  }

  public MuteStateType getMuteState() {
    return muteState;
  }

  @Override
  public String toString() {
    return "SMuteStatus [funcId=" + Integer.toHexString(getFunctionId()) + ", invalidParameter=" + invalidParameter + ", muteState=" + muteState.name() + "]";
  }
}
