/*
 * Request without a payload. Reading and writing are no-ops, so only the class and the values
 * passed to AbstractCommand identify it.
 */
package com.pelderio.roadcompanion.link.messages;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;

import java.io.DataOutputStream;

public class VinCodeGet
  extends AbstractCommand
{
  public VinCodeGet()
  {
    super(18, 0);
  }
  

  @Override
  public void readPayload(MessageReader reader) {}
  

  @Override
  protected void writePayload(DataOutputStream out) {}
  

  @Override
  public String toString()
  {
    return "MVINCodeGet [funcId=" + Integer.toHexString(getFunctionId()) + "]";
  }
}
