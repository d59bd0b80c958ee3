/*
 * Handles the status form of the treble payload: a ParameterStatus followed by one signed treble
 * byte in -5 to 5. Both are read even if the status fails, and all failures are merged into one
 * ParameterOutOfBoundsException thrown at the end. writePayload emits the same two fields in
 * order.
 */
package com.pelderio.roadcompanion.a.command;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;
import com.pelderio.roadcompanion.command.ParameterStatus;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * CMD0x0204 : treble setting status
 */
public class TrebleSettingStatus extends AbstractCommand {

  private ParameterStatus invalidParameter = ParameterStatus.NORMAL;
  private int trebleValue = 0;

  public TrebleSettingStatus() {
    super(0x0204, 0x60);
  }

  @Override
  public void readPayload(MessageReader mr) {

    ParameterOutOfBoundsException exception = null;

    try {
      invalidParameter = ParameterStatus.read(mr);
    } catch (ParameterOutOfBoundsException e) {
      exception = new ParameterOutOfBoundsException();
      exception.mergeFrom(e);
    }

    // This is a signed read, so 0xFB gives -5 and passes while 0x06 gives 6 and is recorded; the
    // field keeps the value either way.
    trebleValue = mr.readByte();
    if ((trebleValue < -5) || (trebleValue > 5)) {
      if (exception == null) {
        exception = new ParameterOutOfBoundsException();
      }
      exception.addParameter("trebleValue", trebleValue);
    }

    if (exception != null && exception.hasParameters()) {
      throw exception;
    }
  }

  @Override
  protected void writePayload(DataOutputStream outputStream) throws IOException {
    ParameterStatus.write(outputStream, invalidParameter);
    // writeByte keeps only the low eight bits, so -5 goes out as 0xFB, matching the signed read.
    outputStream.writeByte(trebleValue);
  }

  public int getTrebleValue() {
    return trebleValue;
  }

  @Override
  public String toString() {
    return getName() + " [funcId=" + Integer.toHexString(getFunctionId()) + ", invalidParameter=" + invalidParameter + ", trebleValue=" + trebleValue + "]";
  }
}
