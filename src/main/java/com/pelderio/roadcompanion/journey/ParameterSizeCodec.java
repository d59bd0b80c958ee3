package com.pelderio.roadcompanion.journey;

import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterBytesException;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * Converts ParameterSize type codes between their one-byte wire form and the enum, and gives the
 * byte width each type occupies. read takes one byte from a MessageReader and hands it to
 * fromByte. fromByte rejects any code outside 0x00 to 0x06 by throwing
 * ParameterOutOfBoundsException. sizeInBytes supplies the value width, which write does not
 * record.
 */
public class ParameterSizeCodec {

  /**
   * The codes in the trailing comments are the bytes that write emits and fromByte accepts. The
   * enum names give the value width, which sizeInBytes returns.
   */
  public static enum ParameterSize {
    PARAMETER_SIZE_CHAR_1_BYTE, // 0x00 int8/char
    PARAMETER_SIZE_UCHAR_1_BYTE, // 0x01 uint8/uchar
    PARAMETER_SIZE_SHORT_2_BYTE, // 0x02 int16/short
    PARAMETER_SIZE_USHORT_2_BYTE, // 0x03 uint16/ushort
    PARAMETER_SIZE_LONG_4_BYTE, // 0x04 int32/long
    PARAMETER_SIZE_ULONG_4_BYTE, // 0x05 uint32/ulong
    PARAMETER_SIZE_FLOAT_4_BYTE, // 0x06 float
  }

  /**
   * Writes the one-byte type code, not the value itself. Value bytes are sized with sizeInBytes.
   */
  public static void write(DataOutputStream os, ParameterSize parameterSize) throws IOException {
    switch (parameterSize) {
      case PARAMETER_SIZE_CHAR_1_BYTE:
        os.writeByte(0);
        break;
      case PARAMETER_SIZE_FLOAT_4_BYTE:
        os.writeByte(6);
        break;
      case PARAMETER_SIZE_LONG_4_BYTE:
        os.writeByte(4);
        break;
      case PARAMETER_SIZE_SHORT_2_BYTE:
        os.writeByte(2);
        break;
      case PARAMETER_SIZE_ULONG_4_BYTE:
        os.writeByte(5);
        break;
      case PARAMETER_SIZE_UCHAR_1_BYTE:
        os.writeByte(1);
        break;
      case PARAMETER_SIZE_USHORT_2_BYTE:
        os.writeByte(3);
        break;
      default:
        break;
    }
  }

  /**
   * Example: code 0x03 decodes to PARAMETER_SIZE_USHORT_2_BYTE, for which this returns 2.
   */
  public static int sizeInBytes(ParameterSize size) {
    // A null argument throws NullPointerException from the switch.
    switch (size) {
      case PARAMETER_SIZE_CHAR_1_BYTE:
        return 1;
      case PARAMETER_SIZE_FLOAT_4_BYTE:
        return 4;
      case PARAMETER_SIZE_LONG_4_BYTE:
        return 4;
      case PARAMETER_SIZE_SHORT_2_BYTE:
        return 2;
      case PARAMETER_SIZE_ULONG_4_BYTE:
        return 4;
      case PARAMETER_SIZE_UCHAR_1_BYTE:
        return 1;
      case PARAMETER_SIZE_USHORT_2_BYTE:
        return 2;
      default:
        return 0;
    }
  }

  public static ParameterSize fromByte(byte m) {
    switch (m) {
      case 0x00:
        return ParameterSize.PARAMETER_SIZE_CHAR_1_BYTE;
      case 0x01:
        return ParameterSize.PARAMETER_SIZE_UCHAR_1_BYTE;
      case 0x02:
        return ParameterSize.PARAMETER_SIZE_SHORT_2_BYTE;
      case 0x03:
        return ParameterSize.PARAMETER_SIZE_USHORT_2_BYTE;
      case 0x04:
        return ParameterSize.PARAMETER_SIZE_LONG_4_BYTE;
      case 0x05:
        return ParameterSize.PARAMETER_SIZE_ULONG_4_BYTE;
      case 0x06:
        return ParameterSize.PARAMETER_SIZE_FLOAT_4_BYTE;
      default:
        // Locale.US fixes the hex formatting regardless of the default locale, and a negative byte
        // prints unsigned, so (byte) 0xFF is reported as 0xFF.
        throw new ParameterOutOfBoundsException("parameterSize", "0x" + String.format(Locale.US, "%02X", m));
    }
  }

  public static ParameterSize read(MessageReader is) {
    byte v = 0;
    try {
      v = is.readByte();
    } catch (ParameterBytesException e) {
      // v is still 0 on a failed read, so the reported value is 0 and fromByte is never reached.
      throw new ParameterOutOfBoundsException("parameterSize (could not read full parameter)", v);
    }

    // An unknown code throws from fromByte, unlike ParameterCalculationCodec, which maps unknown
    // codes to a fallback constant.
    return fromByte(v);
  }
}
