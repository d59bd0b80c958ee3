/*
 * Converts ParameterCalculation values to and from their one-byte wire codes 0x00 to 0x08. write
 * maps each constant to its code, and fromByte maps a code back. read pulls one byte from a
 * MessageReader and passes it to fromByte. Decoding never fails on an unknown code: every byte
 * outside 0x00 to 0x07 becomes PARAMETER_CALCULATION_UNUSED, which write then emits as 8.
 */
package com.pelderio.roadcompanion.journey;

import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterBytesException;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;

import java.io.DataOutputStream;
import java.io.IOException;

public class ParameterCalculationCodec {

  /**
   * Declaration order matches the codes, but the codec maps through explicit switch cases.
   * Reordering constants therefore needs no other change, while renumbering codes needs edits in
   * both write and fromByte.
   */
  public static enum ParameterCalculation {
    PARAMETER_CALCULATION_NO_CALCULATION,
    PARAMETER_CALCULATION_TIMES_SWITCH_TO_EXPECTED_VALUE,
    PARAMETER_CALCULATION_TIMES_SWITCH_TO_UPPER_VALUE,
    PARAMETER_CALCULATION_TIMES_SWITCH_TO_LOWER_VALUE,
    PARAMETER_CALCULATION_HOW_LONG_SECONDS_EXPECTED_VALUE,
    PARAMETER_CALCULATION_HOW_LONG_SECONDS_SWITCH_TO_UPPER_VALUE,
    PARAMETER_CALCULATION_HOW_LONG_SECONDS_SWITCH_TO_LOWER_VALUE,
    PARAMETER_CALCULATION_HOW_LONG_SECONDS_SWITCH_TO_IN_RANGE_VALUE,
    PARAMETER_CALCULATION_UNUSED
  }

  public static void write(DataOutputStream os, ParameterCalculation parameterApplyCalculation)
      throws IOException {
    // A null argument makes this switch throw NullPointerException before anything is written.
    switch (parameterApplyCalculation) {
      case PARAMETER_CALCULATION_HOW_LONG_SECONDS_EXPECTED_VALUE:
        os.writeByte(4);
        break;
      case PARAMETER_CALCULATION_HOW_LONG_SECONDS_SWITCH_TO_IN_RANGE_VALUE:
        os.writeByte(7);
        break;
      case PARAMETER_CALCULATION_HOW_LONG_SECONDS_SWITCH_TO_LOWER_VALUE:
        os.writeByte(6);
        break;
      case PARAMETER_CALCULATION_HOW_LONG_SECONDS_SWITCH_TO_UPPER_VALUE:
        os.writeByte(5);
        break;
      case PARAMETER_CALCULATION_NO_CALCULATION:
        os.writeByte(0);
        break;
      case PARAMETER_CALCULATION_TIMES_SWITCH_TO_EXPECTED_VALUE:
        os.writeByte(1);
        break;
      case PARAMETER_CALCULATION_TIMES_SWITCH_TO_LOWER_VALUE:
        os.writeByte(3);
        break;
      case PARAMETER_CALCULATION_TIMES_SWITCH_TO_UPPER_VALUE:
        os.writeByte(2);
        break;
      case PARAMETER_CALCULATION_UNUSED:
        os.writeByte(8);
        break;
      default:
        break;
    }
  }

  public static ParameterCalculation fromByte(byte m) {
    switch (m) {
      case 0x00:
        return ParameterCalculation.PARAMETER_CALCULATION_NO_CALCULATION;
      case 0x01:
        return ParameterCalculation.PARAMETER_CALCULATION_TIMES_SWITCH_TO_EXPECTED_VALUE;
      case 0x02:
        return ParameterCalculation.PARAMETER_CALCULATION_TIMES_SWITCH_TO_UPPER_VALUE;
      case 0x03:
        return ParameterCalculation.PARAMETER_CALCULATION_TIMES_SWITCH_TO_LOWER_VALUE;
      case 0x04:
        return ParameterCalculation.PARAMETER_CALCULATION_HOW_LONG_SECONDS_EXPECTED_VALUE;
      case 0x05:
        return ParameterCalculation.PARAMETER_CALCULATION_HOW_LONG_SECONDS_SWITCH_TO_UPPER_VALUE;
      case 0x06:
        return ParameterCalculation.PARAMETER_CALCULATION_HOW_LONG_SECONDS_SWITCH_TO_LOWER_VALUE;
      case 0x07:
        return ParameterCalculation.PARAMETER_CALCULATION_HOW_LONG_SECONDS_SWITCH_TO_IN_RANGE_VALUE;
      default:
        // Any other byte, including 0x08 and negative ones, lands here, so reading 0x09 and
        // writing the result gives 0x08.
        return ParameterCalculation.PARAMETER_CALCULATION_UNUSED;
    }
  }

  public static ParameterCalculation read(MessageReader is) {
    byte v = 0;
    try {
      v = is.readByte();
    } catch (ParameterBytesException e) {
      // v is still 0 when readByte fails, so the reported value is 0.
      throw new ParameterOutOfBoundsException("parameterApplyCalculation (could not read full parameter)", v);
    }
    // Unlike ParameterSizeCodec.read, this never throws for the value itself, only for a short
    // read.
    return fromByte(v);
  }
}
