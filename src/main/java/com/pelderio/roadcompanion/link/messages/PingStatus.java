/*
 * Message with no payload. Reading consumes no bytes and writing emits none, so it is defined only
 * by its class and the two values passed to AbstractCommand.
 */
package com.pelderio.roadcompanion.link.messages;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;

import java.io.DataOutputStream;

public class PingStatus
  extends AbstractCommand
{
  public PingStatus()
  {
    super(4, 32);
  }
  
  @Override
  public void readPayload(MessageReader reader) {}
  
  @Override
  protected void writePayload(DataOutputStream out) {}
  
  @Override
  public String toString()
  {
    return "MPingStatus [funcId=" + Integer.toHexString(getFunctionId()) + "]";
  }
}
