/*
 * Carries one signed treble byte that must lie between -5 and 5. An out-of-range value is thrown
 * at once as a single-parameter ParameterOutOfBoundsException, after the field has already been
 * set to it.
 */
package com.pelderio.roadcompanion.a.command;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * CMD0x0204 : treble setting indication
 */
public class TrebleSettingIndication extends AbstractCommand {

  public int trebleValue = 0;

  public TrebleSettingIndication() {
    super(0x0204, 0x68);
  }

  @Override
  public void readPayload(MessageReader mr) {
    // readByte is not masked here, so the value keeps its sign; for example 0xFD reads as -3.
    trebleValue = mr.readByte();
    if ((trebleValue < -5) || (trebleValue > 5)) {
      throw new ParameterOutOfBoundsException("trebleValue", trebleValue);
    }
  }

  @Override
  protected void writePayload(DataOutputStream outputStream) throws IOException {
    outputStream.writeByte(trebleValue);
  }

  public int getTrebleValue() {
    return trebleValue;
  }

  @Override
  public String toString() {
    return getName() + " [funcId=" + Integer.toHexString(getFunctionId()) + ", trebleValue=" + trebleValue + "]";
  }
}
