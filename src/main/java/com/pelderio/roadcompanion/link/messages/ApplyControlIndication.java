/*
 * Holds a control-right status and four feature flags, carried as a two-byte payload. readPayload
 * decodes a status byte and then a bit-mask byte into the fields, and writePayload writes them
 * back in the same order and layout. A bad status byte does not stop decoding: the flags are still
 * read, and the exception is thrown only after both bytes have been consumed. toString renders all
 * fields for logging.
 */
package com.pelderio.roadcompanion.link.messages;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;

import java.io.DataOutputStream;
import java.io.IOException;

public class ApplyControlIndication
  extends AbstractCommand
{
  private boolean vehicleParametersReadingActivated;
  private boolean radioAudioNotificationActivated;
  private boolean radioAudioControlActivated;
  private boolean embeddedVoiceSynthesisActivated;
  /**
   * Starts as rejected, and keeps its previous value when an unknown status byte is read.
   */
  private ControlRightResponse radioStatus = ControlRightResponse.CONTROL_RIGHT_REJECTED;
  
  public ApplyControlIndication()
  {
    super(1, 104);
  }
  

  @Override
  public void readPayload(MessageReader reader)
  {
    ParameterOutOfBoundsException pe = null;
    
    // Byte 1 means granted and 2 means rejected. Any other byte, for example 0, leaves radioStatus
    // unchanged and records the raw byte in the pending exception.
    byte rawVal = reader.readByte();
    if (rawVal == 1)
    {
      this.radioStatus = ControlRightResponse.CONTROL_RIGHT_GRANTED;
    }
    else if (rawVal == 2)
    {
      this.radioStatus = ControlRightResponse.CONTROL_RIGHT_REJECTED;
    }
    else
    {
      pe = new ParameterOutOfBoundsException();
      pe.addParameter("radioStatus", Byte.valueOf(rawVal));
    }
    
    // The mask is read even after a bad status byte, so both payload bytes are consumed before any
    // exception is thrown.
    byte data = reader.readByte();
    // Bits 0 to 3 map to the four flags, and the upper four bits are ignored. For example, 0x05
    // sets vehicle parameters reading and radio audio control.
    this.vehicleParametersReadingActivated = ((data & 0x1) != 0);
    this.radioAudioNotificationActivated = ((data & 0x2) != 0);
    this.radioAudioControlActivated = ((data & 0x4) != 0);
    this.embeddedVoiceSynthesisActivated = ((data & 0x8) != 0);
    
    if ((pe != null) && (pe.hasParameters()))
    {
      throw pe;
    }
  }
  

  @Override
  protected void writePayload(DataOutputStream out)
    throws IOException
  {
    // Writes the same 1 and 2 codes that readPayload accepts.
    if (this.radioStatus == ControlRightResponse.CONTROL_RIGHT_GRANTED)
    {
      out.write(1);
    }
    else if (this.radioStatus == ControlRightResponse.CONTROL_RIGHT_REJECTED)
    {
      out.write(2);
    }
    
    // Uses the same bit positions as readPayload, so a write followed by a read restores the
    // flags.
    int stateMask = 0;
    stateMask |= (this.vehicleParametersReadingActivated ? 1 : 0) << 0;
    stateMask |= (this.radioAudioNotificationActivated ? 1 : 0) << 1;
    stateMask |= (this.radioAudioControlActivated ? 1 : 0) << 2;
    stateMask |= (this.embeddedVoiceSynthesisActivated ? 1 : 0) << 3;
    out.write(stateMask);
  }
  

  @Override
  public String toString()
  {
    return "SApplyControlIndication [funcId=" + Integer.toHexString(getFunctionId()) + ", radioStatus=" + this.radioStatus.name() + ", vehicleParametersReadingActivated=" + this.vehicleParametersReadingActivated + ", radioAudioNotificationActivated=" + this.radioAudioNotificationActivated + ", radioAudioControlActivated=" + this.radioAudioControlActivated + ", embeddedVoiceSynthesisActivated=" + this.embeddedVoiceSynthesisActivated + "]";
  }
}
