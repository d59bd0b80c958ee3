/*
 * Holds four feature flags and a user-forced-connection flag as a two-byte payload: a bit-mask
 * byte, then a flag byte. Setters prepare an outgoing instance, and writePayload emits the mask
 * and then the flag. readPayload decodes the same two bytes in the same order. By default every
 * feature is off and the connection counts as forced by the user.
 */
package com.pelderio.roadcompanion.link.messages;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;

import java.io.DataOutputStream;
import java.io.IOException;

public class ApplyControlSet
  extends AbstractCommand
{
  private boolean vehicleParametersReadingActivated = false;
  private boolean radioAudioNotificationActivated = false;
  private boolean radioAudioControlActivated = false;
  private boolean embeddedVoiceSynthesisActivated = false;
  /**
   * Defaults to true, so a new instance writes 1 here unless the flag is cleared.
   */
  private boolean connectionForcedByUser = true;
  
  public ApplyControlSet()
  {
    super(1, 8);
  }
  
  
  @Override
  public void readPayload(MessageReader reader)
  {
    // Bit 0 is vehicle parameters reading, bit 1 radio audio notification, bit 2 radio audio
    // control and bit 3 embedded voice synthesis. The upper four bits are ignored.
    byte data = reader.readByte();
    
    this.vehicleParametersReadingActivated = ((data & 0x1) != 0);
    this.radioAudioNotificationActivated = ((data & 0x2) != 0);
    this.radioAudioControlActivated = ((data & 0x4) != 0);
    this.embeddedVoiceSynthesisActivated = ((data & 0x8) != 0);
    // Only a byte of exactly 1 yields true; 0 or any other value, such as 2, yields false.
    this.connectionForcedByUser = (reader.readByte() == 1);
  }
  

  @Override
  protected void writePayload(DataOutputStream out)
    throws IOException
  {
    // Mirrors the bit layout in readPayload. For example, only radio audio control and voice
    // synthesis on gives 0x0C.
    int stateMask = 0;
    stateMask |= (this.vehicleParametersReadingActivated ? 1 : 0) << 0;
    stateMask |= (this.radioAudioNotificationActivated ? 1 : 0) << 1;
    stateMask |= (this.radioAudioControlActivated ? 1 : 0) << 2;
    stateMask |= (this.embeddedVoiceSynthesisActivated ? 1 : 0) << 3;
    out.write(stateMask);
    
    // Written as 1 or 0, which matches the exact-1 check in readPayload.
    out.write(this.connectionForcedByUser ? 1 : 0);
  }
  

  public boolean isConnectionForcedByUser()
  {
    return this.connectionForcedByUser;
  }
  
  public boolean isRadioAudioControlActivated()
  {
    return this.radioAudioControlActivated;
  }
  
  public void setConnectionForcedByUser(boolean connectionForcedByUser)
  {
    this.connectionForcedByUser = connectionForcedByUser;
  }
  
  public void setVehicleParametersReadingActivated(boolean vehicleParametersReadingActivated)
  {
    this.vehicleParametersReadingActivated = vehicleParametersReadingActivated;
  }
  
  public boolean isVehicleParametersReadingActivated()
  {
    return this.vehicleParametersReadingActivated;
  }
  
  public void setRadioAudioNotificationActivated(boolean radioAudioNotificationActivated)
  {
    this.radioAudioNotificationActivated = radioAudioNotificationActivated;
  }
  
  public void setRadioAudioControlActivated(boolean radioAudioControlActivated)
  {
    this.radioAudioControlActivated = radioAudioControlActivated;
  }
  
  public void setEmbeddedVoiceSynthesisActivated(boolean embeddedVoiceSynthesisActivated)
  {
    this.embeddedVoiceSynthesisActivated = embeddedVoiceSynthesisActivated;
  }
  

  @Override
  public String toString()
  {
    return "MApplyControlSet [funcId=" + Integer.toHexString(getFunctionId()) + ", vehicleParametersReadingActivated=" + this.vehicleParametersReadingActivated + ", radioAudioNotificationActivated=" + this.radioAudioNotificationActivated + ", radioAudioControlActivated=" + this.radioAudioControlActivated + ", embeddedVoiceSynthesisActivated=" + this.embeddedVoiceSynthesisActivated + ", connectionForcedByUser=" + this.connectionForcedByUser + "]";
  }
}
