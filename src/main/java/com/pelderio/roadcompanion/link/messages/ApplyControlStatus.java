/*
 * Holds a parameter status, a control-right status and four feature flags. readPayload decodes
 * them in a fixed order: ParameterStatus.read, then a status byte, then a bit-mask byte.
 * Out-of-range values from several fields go into one ParameterOutOfBoundsException, which is
 * thrown only after every field has been attempted, so fields that decoded keep their new values.
 * writePayload emits the same sequence, with the status written from the enum ordinal.
 */
package com.pelderio.roadcompanion.link.messages;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;
import com.pelderio.roadcompanion.command.ParameterStatus;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Locale;

public class ApplyControlStatus
  extends AbstractCommand
{
  private boolean vehicleParametersReadingActivated;
  private boolean radioAudioNotificationActivated;
  private boolean radioAudioControlActivated;
  private boolean embeddedVoiceSynthesisActivated;
  /**
   * Defaults to NORMAL, and keeps its previous value when ParameterStatus.read throws.
   */
  private ParameterStatus invalidParameter = ParameterStatus.NORMAL;
  private ControlRightResponse radioStatus = ControlRightResponse.CONTROL_RIGHT_REJECTED;
  
  public ApplyControlStatus()
  {
    super(1, 96);
  }
  
  public void setRadioStatus(ControlRightResponse sta)
  {
    this.radioStatus = sta;
  }
  

  @Override
  public void readPayload(MessageReader reader)
  {
    // Created lazily, so that errors from several fields can be collected into a single exception.
    ParameterOutOfBoundsException pe = null;
    try
    {
      // If this throws, its recorded parameters are merged into a fresh exception and decoding
      // continues with the status byte.
      this.invalidParameter = ParameterStatus.read(reader);
    } catch (ParameterOutOfBoundsException e) {
      pe = new ParameterOutOfBoundsException();
      pe.mergeFrom(e);
    }
    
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
      // The exception may already exist from the ParameterStatus failure, so it is reused to keep
      // both errors.
      if (pe == null)
      {
        pe = new ParameterOutOfBoundsException();
      }
      // The raw byte is recorded as two uppercase hex digits; for example, 0x07 is recorded as
      // "07" and 0xFF as "FF". Locale.US keeps this text the same on every device locale.
      pe.addParameter("radioStatus", String.format(Locale.US, "%02X", new Object[] { Byte.valueOf(rawVal) }));
    }
    
    // The mask is read even after earlier errors, so every payload byte is consumed before any
    // throw.
    byte data = reader.readByte();
    this.vehicleParametersReadingActivated = ((data & 0x1) != 0);
    this.radioAudioNotificationActivated = ((data & 0x2) != 0);
    this.radioAudioControlActivated = ((data & 0x4) != 0);
    this.embeddedVoiceSynthesisActivated = ((data & 0x8) != 0);
    
    // The exception is thrown only if at least one parameter was recorded.
    if ((pe != null) && (pe.hasParameters()))
    {
      throw pe;
    }
  }
  

  @Override
  protected void writePayload(DataOutputStream out)
    throws IOException
  {
    ParameterStatus.write(out, this.invalidParameter);
    
    // ordinal + 1 maps GRANTED (ordinal 0) to 1 and REJECTED (ordinal 1) to 2, matching
    // readPayload. This depends on the declaration order in ControlRightResponse.
    out.write(this.radioStatus.ordinal() + 1);
    
    // Uses the same bit positions as readPayload; bits 4 to 7 are always zero.
    int stateMask = 0;
    stateMask |= (this.vehicleParametersReadingActivated ? 1 : 0) << 0;
    stateMask |= (this.radioAudioNotificationActivated ? 1 : 0) << 1;
    stateMask |= (this.radioAudioControlActivated ? 1 : 0) << 2;
    stateMask |= (this.embeddedVoiceSynthesisActivated ? 1 : 0) << 3;
    out.write(stateMask);
  }
  

  public boolean isRadioAudioControlActivated()
  {
    return this.radioAudioControlActivated;
  }
  
  public ControlRightResponse getRadioStatus()
  {
    return this.radioStatus;
  }
  
  public boolean isRadioAudioNotificationActivated()
  {
    return this.radioAudioNotificationActivated;
  }
  
  public void setVehicleParametersReadingActivated(boolean vehicleParametersReadingActivated)
  {
    this.vehicleParametersReadingActivated = vehicleParametersReadingActivated;
  }
  
  public boolean isEmbeddedVoiceSynthesisActivated()
  {
    return this.embeddedVoiceSynthesisActivated;
  }
  
  public boolean isVehicleParametersReadingActivated()
  {
    return this.vehicleParametersReadingActivated;
  }
  
  public void setRadioAudioControlActivated(boolean radioAudioControlActivated)
  {
    this.radioAudioControlActivated = radioAudioControlActivated;
  }
  
  @Override
  public String toString()
  {
    return "SApplyControlStatus [funcId=" + Integer.toHexString(getFunctionId()) + ", invalidParameter=" + this.invalidParameter + ", radioStatus=" + this.radioStatus.name() + ", vehicleParametersReadingActivated=" + this.vehicleParametersReadingActivated + ", radioAudioNotificationActivated=" + this.radioAudioNotificationActivated + ", radioAudioControlActivated=" + this.radioAudioControlActivated + ", embeddedVoiceSynthesisActivated=" + this.embeddedVoiceSynthesisActivated + "]";
  }
}
