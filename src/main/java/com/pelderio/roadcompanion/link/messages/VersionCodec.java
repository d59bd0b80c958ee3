/*
 * Stateless helpers that convert Version values to and from wire forms. The short forms hold 4-bit
 * components and the int forms hold 8-bit components. The format argument sets how many components
 * after major are present, and major always takes the highest used slot. The class also reads and
 * writes fixed 20-byte UTF-16BE strings and parses dotted version text leniently, logging and
 * skipping bad segments.
 */
package com.pelderio.roadcompanion.link.messages;

import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.service.LogLevel;
import com.pelderio.roadcompanion.service.PlatformAbstraction;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class VersionCodec
{
  // format is the number of packed fields following major (0 = major only, 3 = major.minor.patch.build)
  public static Version unpackVersion(short packedVersion, int format)
  {
    int major = 0;
    int minor = 0;
    int patch = 0;
    int build = 0;
    if (format == 3)
    {
      minor = (packedVersion & 0x0F00) >> 8;
      patch = (packedVersion & 0x00F0) >> 4;
      // The short is sign-extended to int before masking. The mask drops the extended bits, so
      // major stays within 0 to 15 even when the top bit is set.
      major = (packedVersion & 0xF000) >> 12;
      build = (packedVersion & 0x000F) >> 0;
    }
    else if (format == 2)
    {
      minor = (packedVersion & 0xF0) >> 4;
      patch = (packedVersion & 0xF) >> 0;
      major = (packedVersion & 0xF00) >> 8;
    }
    else if (format == 1)
    {
      minor = (packedVersion & 0xF) >> 0;
      major = (packedVersion & 0xF0) >> 4;
    }
    else if (format == 0)
    {
      major = (packedVersion & 0xF) >> 0;
    }
    else
    {
      return new Version(major, minor, patch, build);
    }
    return new Version(major, minor, patch, build);
  }
  
  public static short packVersion(Version version, int format)
  {
    if (version == null) { return 0;
    }
    short packedVersion = 0;
    if (format == 3)
    {
      packedVersion = (short)(packedVersion | (version.getBuild() & 0xF) << 0);
      packedVersion = (short)(packedVersion | (version.getPatch() & 0xF) << 4);
      packedVersion = (short)(packedVersion | (version.getMinor() & 0xF) << 8);
      packedVersion = (short)((version.getMajor() & 0xF) << 12 | packedVersion);
    }
    else if (format == 2)
    {
      packedVersion = (short)(packedVersion | (version.getPatch() & 0xF) << 0);
      packedVersion = (short)(packedVersion | (version.getMinor() & 0xF) << 4);
      packedVersion = (short)((version.getMajor() & 0xF) << 8 | packedVersion);
    }
    else if (format == 1)
    {
      packedVersion = (short)(packedVersion | (version.getMinor() & 0xF) << 0);
      packedVersion = (short)((version.getMajor() & 0xF) << 4 | packedVersion);
    }
    else if (format == 0)
    {
      packedVersion = (short)(packedVersion | (version.getMajor() & 0xF) << 0);
    }
    
    return packedVersion;
  }
  
  public static int packVersionAsInt(Version version, int format)
  {
    if (version == null) { return 0;
    }
    int packedVersion = 0;
    if (format == 3)
    {
      packedVersion |= (version.getBuild() & 0xFF) << 0;
      packedVersion |= (version.getPatch() & 0xFF) << 8;
      packedVersion |= (version.getMinor() & 0xFF) << 16;
      packedVersion |= (version.getMajor() & 0xFF) << 24;
    }
    else if (format == 2)
    {
      packedVersion |= (version.getPatch() & 0xFF) << 0;
      packedVersion |= (version.getMinor() & 0xFF) << 8;
      packedVersion |= (version.getMajor() & 0xFF) << 16;
    }
    else if (format == 1)
    {
      packedVersion |= (version.getMinor() & 0xFF) << 0;
      packedVersion |= (version.getMajor() & 0xFF) << 8;
    }
    else if (format == 0)
    {
      packedVersion |= (version.getMajor() & 0xFF) << 0;
    }
    return packedVersion;
  }
  
  /**
   * The inverse of packVersionAsInt with the same format numbers. Components the format does not
   * cover stay 0.
   */
  public static Version unpackVersionInt(int packedVersion, int format)
  {
    int major = 0;
    int minor = 0;
    int patch = 0;
    int build = 0;
    if (format == 3)
    {
      major = (packedVersion & 0xFF000000) >> 24;
      minor = (packedVersion & 0xFF0000) >> 16;
      patch = (packedVersion & 0xFF00) >> 8;
      build = (packedVersion & 0xFF) >> 0;
    }
    else if (format == 2)
    {
      minor = (packedVersion & 0xFF00) >> 8;
      patch = (packedVersion & 0xFF) >> 0;
      major = (packedVersion & 0xFF0000) >> 16;
    }
    else if (format == 1)
    {
      minor = (packedVersion & 0xFF) >> 0;
      major = (packedVersion & 0xFF00) >> 8;
    }
    else if (format == 0)
    {
      major = (packedVersion & 0xFF) >> 0;
    }
    return new Version(major, minor, patch, build);
  }
  
  // Writes a 20-byte UTF-16BE field: truncated if longer, right-aligned with zero padding otherwise
  public static void writeFixedString(DataOutputStream out, String toWrite)
    throws IOException
  {
    // A null string is treated as empty, which writes 20 zero bytes.
    if (toWrite == null) { toWrite = "";
    }
    // UTF-16BE uses two bytes per character, so 10 characters fill the field exactly.
    byte[] buffer = toWrite.getBytes("UTF-16BE");
    byte[] sub = new byte[20];
    
    // Longer input keeps only its first 20 bytes. Shorter input is right-aligned; for example,
    // "ABC" takes 6 bytes at offsets 14 to 19 after 14 zero bytes.
    if (buffer.length > sub.length)
    {
      sub = Arrays.copyOf(buffer, sub.length);
    }
    else
    {
      Arrays.fill(sub, (byte)0);
      System.arraycopy(buffer, 0, sub, sub.length - buffer.length, buffer.length);
    }
    out.write(sub);
  }
  
  public static String readFixedString(MessageReader reader)
    throws UnsupportedEncodingException
  {
    // Any leading zero padding decodes as U+0000 characters, which stay in the returned string;
    // "ABC" written as above reads back as 7 of them followed by ABC.
    byte[] buffer = new byte[20];
    reader.readFully(buffer);
    return new String(buffer, "UTF-16BE");
  }
  
  /**
   * Splits on dots and fills major, minor, patch and build in order; missing segments stay 0. A
   * non-numeric segment is logged and left at 0 while later segments still parse, so "2.x.5" gives
   * 2.0.5.0. Null gives 0.0.0.0.
   */
  public static Version parseVersion(String versionString)
  {
    if (versionString == null) { return new Version(0, 0, 0, 0);
    }
    String[] dotParenthesesNumber = versionString.split("\\.");
    
    int major = 0;
    int minor = 0;
    int patch = 0;
    int build = 0;
    for (int i = 0; i < dotParenthesesNumber.length; i++)
    {
      try
      {
        if (i == 0)
        {
          major = Integer.parseInt(dotParenthesesNumber[i]);
        }
        else if (i == 1)
        {
          minor = Integer.parseInt(dotParenthesesNumber[i]);
        }
        else if (i == 2)
        {
          patch = Integer.parseInt(dotParenthesesNumber[i]);
        }
        else if (i == 3)
        {
          build = Integer.parseInt(dotParenthesesNumber[i]);
        }
        else
        {
          // A fifth segment ends parsing and returns the first four, so "1.2.3.4.5" gives 1.2.3.4.
          return new Version(major, minor, patch, build);
        }
      } catch (NumberFormatException e) {
        PlatformAbstraction.logMessage("PVersion", LogLevel.E, "ignoring non numeric segment '" + dotParenthesesNumber[i] + "' in version '" + versionString + "'");
      }
    }
    
    return new Version(major, minor, patch, build);
  }
}
