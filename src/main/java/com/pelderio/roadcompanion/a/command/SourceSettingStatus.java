/*
 * Handles the status form of the source setting payload: a ParameterStatus, then one byte packing
 * aux input level, volume adaptation and default setting, then one byte that is ignored when read
 * and written as 0xCB. All four decodes are attempted even when earlier ones fail, and their
 * errors are merged into a single ParameterOutOfBoundsException thrown at the end. The class pairs
 * with SourceSettingIndication under function id 0x020D but adds the leading status and uses 0x60
 * as its second constructor value.
 */
package com.pelderio.roadcompanion.a.command;

import com.pelderio.roadcompanion.api.amplifier.facade.AuxInputLevel;
import com.pelderio.roadcompanion.api.amplifier.facade.VolumeAdaptation;
import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;
import com.pelderio.roadcompanion.command.ParameterStatus;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * CMD0x020D : SSourceSettingStatus
 */
public class SourceSettingStatus extends AbstractCommand {

  private ParameterStatus invalidParameter = ParameterStatus.NORMAL;
  private AuxInputLevel auxInputLevel = AuxInputLevel.MID;
  private VolumeAdaptation volumeAdaptation = VolumeAdaptation.OFF;
  private SourceSettingCodec.DefaultSetting defaultSetting = SourceSettingCodec.DefaultSetting.KEEP_CURRENT_SETTING;

  public SourceSettingStatus() {
    super(0x020D, 0x60);
  }

  @Override
  public void readPayload(MessageReader mr) {

    ParameterOutOfBoundsException exception = null;

    // A failure here does not abort the read; the packed byte and the trailing byte are still
    // consumed.
    try {
      invalidParameter = ParameterStatus.read(mr);
    } catch (ParameterOutOfBoundsException e) {
      exception = new ParameterOutOfBoundsException();
      exception.mergeFrom(e);
    }

    // byte 1: aux input and options options mapping
    byte b = mr.readByte();

    // The same byte feeds all three decoders; a decoder that throws leaves its field at the
    // previous value.
    try {
      auxInputLevel = SourceSettingCodec.decodeAuxInputLevel(b);
    } catch (ParameterOutOfBoundsException e) {
      if (exception == null) {
        exception = new ParameterOutOfBoundsException();
      }
      exception.mergeFrom(e);
    }

    try {
      volumeAdaptation = SourceSettingCodec.decodeVolumeAdapt(b);
    } catch (ParameterOutOfBoundsException e) {
      if (exception == null) {
        exception = new ParameterOutOfBoundsException();
      }
      exception.mergeFrom(e);
    }

    try {
      defaultSetting = SourceSettingCodec.decodeDefaultSetting(b);
    } catch (ParameterOutOfBoundsException e) {
      if (exception == null) {
        exception = new ParameterOutOfBoundsException();
      }
      exception.mergeFrom(e);
    }

    // byte 2: ignored
    mr.readByte();

    // Only an exception that actually holds parameters is thrown.
    if (exception != null && exception.hasParameters()) {
      throw exception;
    }
  }

  @Override
  protected void writePayload(DataOutputStream outputStream) throws IOException {
    // Write order must match readPayload: status first, then the packed byte, then the fixed
    // trailing byte.
    ParameterStatus.write(outputStream, invalidParameter);

    // byte 1: aux input and options options mapping
    byte b = SourceSettingCodec.encode(auxInputLevel, volumeAdaptation, defaultSetting);
    outputStream.writeByte(b);

    // byte 2: fixed value
    outputStream.writeByte(0xCB);
  }

  public AuxInputLevel getAuxInputLevel() {
    return auxInputLevel;
  }

  public VolumeAdaptation getVolumeAdaptation() {
    return volumeAdaptation;
  }

  @Override
  public String toString() {
    return "SSourceSettingStatus [funcId=" + Integer.toHexString(getFunctionId()) + ", invalidParameter=" + invalidParameter + ", auxInputLevel=" + auxInputLevel + ", volumeAdapt="
        + volumeAdaptation + ", defaultSetting=" + defaultSetting + "]";
  }

}
