/*
 * Payload-free message. Both payload methods do nothing, so only its class and the two superclass
 * constructor values set it apart from other commands.
 */
package com.pelderio.roadcompanion.link.messages;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;

import java.io.DataOutputStream;

public class RadioConfigurationGet
  extends AbstractCommand
{
  public RadioConfigurationGet()
  {
    super(19, 0);
  }
  
  @Override
  public void readPayload(MessageReader reader) {}
  
  @Override
  protected void writePayload(DataOutputStream out) {}
  
  @Override
  public String toString()
  {
    return "MRadioConfigurationGet [funcId=" + Integer.toHexString(getFunctionId()) + "]";
  }
}
