/*
 * Handles a two-byte payload in which the first byte packs three settings: aux input level, volume
 * adaptation and a default-setting choice. readPayload passes that same byte to three separate
 * SourceSettingCodec decoders and collects each failure into one ParameterOutOfBoundsException.
 * writePayload rebuilds the byte with SourceSettingCodec.encode. The second byte is discarded on
 * read and written as the constant 0xCB. The default setting has no getter and appears only in
 * toString.
 */
package com.pelderio.roadcompanion.a.command;

import com.pelderio.roadcompanion.api.amplifier.facade.AuxInputLevel;
import com.pelderio.roadcompanion.api.amplifier.facade.VolumeAdaptation;
import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * CMD0x020D : source setting indication
 */
public class SourceSettingIndication extends AbstractCommand {

  private AuxInputLevel auxInputLevel = AuxInputLevel.MID;
  private VolumeAdaptation volumeAdaptation = VolumeAdaptation.OFF;
  private SourceSettingCodec.DefaultSetting defaultSetting = SourceSettingCodec.DefaultSetting.KEEP_CURRENT_SETTING;

  public SourceSettingIndication() {
    super(0x020D, 0x68);
  }

  @Override
  public void readPayload(MessageReader mr) {

    // Null until a decoder fails; each failure merges in, so every bad field of the byte is
    // reported together.
    ParameterOutOfBoundsException exception = null;

    // byte 1: aux input and options options mapping
    byte b = mr.readByte();

    // Each decode is wrapped separately, so a failure in one field still lets the other two be
    // decoded from the same byte.
    try {
      auxInputLevel = SourceSettingCodec.decodeAuxInputLevel(b);
    } catch (ParameterOutOfBoundsException e) {
      exception = new ParameterOutOfBoundsException();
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

    // Thrown only after the second byte is read, so the whole payload is consumed even on error.
    if (exception != null && exception.hasParameters()) {
      throw exception;
    }
  }

  @Override
  protected void writePayload(DataOutputStream outputStream) throws IOException {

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
    return getName() + " [funcId=" + Integer.toHexString(getFunctionId()) + ", auxInputLevel=" + auxInputLevel + ", volumeAdapt=" + volumeAdaptation + ", defaultSetting=" + defaultSetting
        + "]";
  }
}
