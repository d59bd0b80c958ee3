/*
 * Reads and writes a SampleMoment as one byte, with codes 0x00, 0x01 and 0x02 for start of
 * journey, end of journey and on demand. read throws ParameterOutOfBoundsException both for a
 * short read and for any other code, so read never returns SAMPLE_MOMENT_NOT_DEFINED.
 */
package com.pelderio.roadcompanion.journey;

import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterBytesException;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;

import java.io.DataOutputStream;
import java.io.IOException;

public class SampleMomentCodec {

  public static enum SampleMoment {
    SAMPLE_MOMENT_START_OF_JORUNEY,
    SAMPLE_MOMENT_END_OF_JORUNEY,
    SAMPLE_MOMENT_ON_DEMAND,
    SAMPLE_MOMENT_NOT_DEFINED
  }

  public static SampleMoment read(MessageReader is) {
    byte v = 0;
    try {
      v = is.readByte();
    } catch (ParameterBytesException e) {
      // v is still 0 when the byte could not be read, so 0 is reported.
      throw new ParameterOutOfBoundsException("readSampleMoment (could not read full parameter)", v);
    }
    switch (v) {
      case 0x00:
        return SampleMoment.SAMPLE_MOMENT_START_OF_JORUNEY;
      case 0x01:
        return SampleMoment.SAMPLE_MOMENT_END_OF_JORUNEY;
      case 0x02:
        return SampleMoment.SAMPLE_MOMENT_ON_DEMAND;
      default:
        // Unknown codes fail here instead of mapping to SAMPLE_MOMENT_NOT_DEFINED, and the
        // offending byte is reported.
        throw new ParameterOutOfBoundsException(
            "readSampleMoment (value is not one of the possible ones: 0x00, 0x01, 0x02)", v);
    }
  }

  public static void write(DataOutputStream os, SampleMoment sampleMoment) throws IOException {
    switch (sampleMoment) {
      case SAMPLE_MOMENT_START_OF_JORUNEY:
        os.writeByte(0);
        break;
      case SAMPLE_MOMENT_END_OF_JORUNEY:
        os.writeByte(1);
        break;
      case SAMPLE_MOMENT_ON_DEMAND:
        os.writeByte(2);
        break;
      default:
        break;
    }
  }
}
