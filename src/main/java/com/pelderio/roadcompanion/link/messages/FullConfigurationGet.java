/*
 * Holds version and identity information in a fixed 15-byte layout: short, short, byte, int,
 * short, int. The fields are the API version, the vehicle-parameter-list version, the device OS,
 * the OS version, the application id and the application software version. Versions are packed
 * through VersionCodec, with a per-field format that readPayload and writePayload share, so the
 * two stay in step. Defaults are zero versions, ANDROID and id 255.
 */
package com.pelderio.roadcompanion.link.messages;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.api.session.model.Version;

import java.io.DataOutputStream;
import java.io.IOException;

public class FullConfigurationGet
  extends AbstractCommand
{
  public static enum MobileDeviceOs
  {
    IOS, 
    ANDROID;
    
    private MobileDeviceOs() {}
  }
  
  private Version apiVersion = new Version(0, 0, 0, 0);
  private Version vehicleParametersListVersion = new Version(0, 0, 0, 0);
  private MobileDeviceOs mobileDeviceOs = MobileDeviceOs.ANDROID;
  private Version mobileDeviceOsVersion = new Version(0, 0, 0, 0);
  private int applicationId = 255;
  private Version applicationSoftwareVersion = new Version(0, 0, 0, 0);
  
  public FullConfigurationGet()
  {
    super(5, 0);
  }
  

  @Override
  public void readPayload(MessageReader reader)
  {
    // Masking with 0xFFFF and casting back to short leaves the value unchanged. Format 2 reads
    // major.minor.patch from the low 12 bits, for example 0x0123 as 1.2.3.0.
    this.apiVersion = VersionCodec.unpackVersion((short)(reader.readShort() & 0xFFFF), 2);
    // Format 1 takes major and minor from the low byte's two nibbles, for example 0x21 as 2.1.
    this.vehicleParametersListVersion = VersionCodec.unpackVersion((short)(reader.readShort() & 0xFFFF), 1);
    // Only byte 1 means IOS. Any other byte, including the 2 that writePayload emits for ANDROID,
    // reads as ANDROID.
    this.mobileDeviceOs = (reader.readByte() == 1 ? MobileDeviceOs.IOS : MobileDeviceOs.ANDROID);
    // Format 3 uses one byte per component, for example 0x0A020100 as 10.2.1.0.
    this.mobileDeviceOsVersion = VersionCodec.unpackVersionInt(reader.readInt(), 3);
    
    this.applicationId = reader.readShort();
    this.applicationSoftwareVersion = VersionCodec.unpackVersionInt(reader.readInt(), 3);
  }
  


  public void setApplicationSoftwareVersion(Version swVersion)
  {
    this.applicationSoftwareVersion = swVersion;
  }
  
  @Override
  protected void writePayload(DataOutputStream out)
    throws IOException
  {
    // In the short forms each component keeps only 4 bits, so, for example, minor 17 is packed as
    // 1.
    out.writeShort(VersionCodec.packVersion(this.apiVersion, 2));
    out.writeShort(VersionCodec.packVersion(this.vehicleParametersListVersion, 1));
    
    out.writeByte(this.mobileDeviceOs == MobileDeviceOs.IOS ? 1 : 2);
    
    out.writeInt(VersionCodec.packVersionAsInt(this.mobileDeviceOsVersion, 3));
    // writeShort keeps only the low 16 bits of applicationId; the default 255 is written as
    // 0x00FF.
    out.writeShort(this.applicationId);
    out.writeInt(VersionCodec.packVersionAsInt(this.applicationSoftwareVersion, 3));
  }
  

  public void setMobileDeviceOsVersion(Version mobileDeviceVersion)
  {
    this.mobileDeviceOsVersion = mobileDeviceVersion;
  }
  
  public String getMobileDeviceOsVersion()
  {
    return this.mobileDeviceOsVersion.toString();
  }
  
  public Version getApiVersion()
  {
    return this.apiVersion;
  }
  
  public String getApplicationSoftwareVersion()
  {
    return this.applicationSoftwareVersion.toString();
  }
  
  public void setApiVersion(Version apiVersion)
  {
    this.apiVersion = apiVersion;
  }
  
  @Override
  public String toString()
  {
    return "MFullConfigurationGet [funcId=" + Integer.toHexString(getFunctionId()) + ", apiVersion=" + getApiVersion() + ", vehicleParametersListVersion=" + this.vehicleParametersListVersion + ", mobileDeviceOs=" + this.mobileDeviceOs.name() + ", mobileDeviceOsVersion=" + getMobileDeviceOsVersion() + ", applicationId=" + this.applicationId + ", applicationSoftwareVersion=" + getApplicationSoftwareVersion() + "]";
  }
}
