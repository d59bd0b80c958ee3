/*
 * Carries a single boolean setting as the payload of command 0x0203. readPayload decodes it and
 * writePayload encodes it, both through BooleanCodec, so the two stay symmetric. The value is set
 * through setAvrcpState and has no getter, so outside the class it shows only in toString.
 */
package com.pelderio.roadcompanion.a.command;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * CMD0x0203 : MAVRCPSettingSet
 */
public class AvrcpSettingSet extends AbstractCommand {

  private boolean avrcpState = false;

  public AvrcpSettingSet() {
    super(0x0203, 0x08);
  }

  @Override
  public void readPayload(MessageReader mr) {
    avrcpState = BooleanCodec.readBoolean(mr);
  }

  @Override
  protected void writePayload(DataOutputStream outputStream) throws IOException {
    BooleanCodec.writeBoolean(outputStream,avrcpState);
  }

  public void setAvrcpState(boolean avrcpState) {
    this.avrcpState = avrcpState;
  }

  @Override
  public String toString() {
    return "MAVRCPSettingSet [funcId=" + Integer.toHexString(getFunctionId()) + ", avrcpState=" + avrcpState + "]";
  }
}
