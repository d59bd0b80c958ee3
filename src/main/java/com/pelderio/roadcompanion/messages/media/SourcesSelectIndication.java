/*
 * Decodes and encodes a payload that reports available sources. The payload holds a source list, a
 * user-action flag, one byte carrying both USB device types, and two device names. readPayload
 * runs each codec in turn and merges any ParameterOutOfBoundsException into one that is thrown
 * after the second name. Every field is therefore attempted, and a field that fails keeps its
 * default. writePayload writes the same fields in the same order.
 */
package com.pelderio.roadcompanion.messages.media;

import com.pelderio.roadcompanion.api.audiosource.facade.SourceType;
import com.pelderio.roadcompanion.api.audiosource.model.USBDeviceType;
import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.BooleanByte;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;
import com.pelderio.roadcompanion.command.SourceTypeLists;
import com.pelderio.roadcompanion.command.UsbDeviceTypeCodec;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SourcesSelectIndication extends AbstractCommand
{
    public SourcesSelectIndication()
    {
        super(0x0302, 0x68);
    }

    /**
     * Starts as a mutable empty list; readPayload replaces it with whatever SourceTypeLists
     * returns.
     */
    private List<SourceType> sources = new ArrayList<SourceType>();

    private boolean userAction = false;

    private USBDeviceType usb1DeviceType = USBDeviceType.NO_DEVICE;

    private USBDeviceType usb2DeviceType = USBDeviceType.NO_DEVICE;

    private String usb1DeviceName = "";

    private String usb2DeviceName = "";

    @Override
    public void readPayload(final MessageReader reader)
    {
        // Stays null while every field decodes; the first failure creates it.
        ParameterOutOfBoundsException e = null;

        try
        {
            sources = SourceTypeLists.readSourceList(reader);
        }
        catch (final ParameterOutOfBoundsException ex)
        {
            e = new ParameterOutOfBoundsException();
            e.mergeFrom(ex);
        }

        try
        {
            // A rejection from BooleanByte is merged like the others. writePayload only ever emits
            // 0x01 or 0x00 for this flag.
            userAction = BooleanByte.toBoolean(reader.readByte());
        }
        catch (final ParameterOutOfBoundsException ex)
        {
            if (e == null)
            {
                e = new ParameterOutOfBoundsException();
            }
            e.mergeFrom(ex);
        }

        // Read once, outside the try blocks, so that both device types are decoded from the same
        // byte. Reading inside each block would consume two bytes.
        final byte usbByte = reader.readByte();

        try
        {
            usb1DeviceType = UsbDeviceTypeCodec.decodeUsb1DeviceType(usbByte);
        }
        catch (final ParameterOutOfBoundsException ex)
        {
            if (e == null)
            {
                e = new ParameterOutOfBoundsException();
            }
            e.mergeFrom(ex);
        }

        try
        {
            usb2DeviceType = UsbDeviceTypeCodec.decodeUsb2DeviceType(usbByte);
        }
        catch (final ParameterOutOfBoundsException ex)
        {
            if (e == null)
            {
                e = new ParameterOutOfBoundsException();
            }
            e.mergeFrom(ex);
        }

        try
        {
            // Names are read one at a time here but written as a pair by
            // ShortStringCodec.writeStrings, so the usb1-then-usb2 order must hold on both sides.
            usb1DeviceName = ShortStringCodec.readString(reader);
        }
        catch (final ParameterOutOfBoundsException ex)
        {
            if (e == null)
            {
                e = new ParameterOutOfBoundsException();
            }
            e.mergeFrom(ex);
        }

        try
        {
            usb2DeviceName = ShortStringCodec.readString(reader);
        }
        catch (final ParameterOutOfBoundsException ex)
        {
            if (e == null)
            {
                e = new ParameterOutOfBoundsException();
            }
            e.mergeFrom(ex);
        }

        // Thrown only when something was recorded. Fields that did decode keep their new values.
        if (e != null && e.hasParameters())
        {
            throw e;
        }
    }

    @Override
    protected void writePayload(final DataOutputStream out)
            throws IOException
    {
        // Mirrors readPayload's order: sources, then the flag, then the packed device types, then
        // both names.
        SourceTypeLists.writeSourceList(out, sources);
        out.writeByte(userAction ? 0x01 : 0x00);
        // Packs both types back into the form that readPayload splits from the single usbByte.
        out.write(UsbDeviceTypeCodec.encodeDeviceTypes(usb1DeviceType, usb2DeviceType));
        ShortStringCodec.writeStrings(out, usb1DeviceName, usb2DeviceName);
    }

    /**
     * @return the sources
     */
    public List<SourceType> getSources()
    {
        // Returns the stored list, not a copy.
        return sources;
    }

    /**
     * @return the usb1DeviceType
     */
    public USBDeviceType getUsb1DeviceType()
    {
        return usb1DeviceType;
    }

    /**
     * @return the usb2DeviceType
     */
    public USBDeviceType getUsb2DeviceType()
    {
        return usb2DeviceType;
    }

    /**
     * @return the usb1DeviceName
     */
    public String getUsb1DeviceName()
    {
        return usb1DeviceName;
    }

    /**
     * @return the usb2DeviceName
     */
    public String getUsb2DeviceName()
    {
        return usb2DeviceName;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        return "SComSourcesSelectIndication [funcId=" + Integer.toHexString(getFunctionId()) + ", sources=" + sources + ", isUserAction=" + userAction
                + ", usb1DeviceType=" + usb1DeviceType + ", usb2DeviceType=" + usb2DeviceType + ", usb1DeviceName=" + usb1DeviceName + ", usb2DeviceName="
                + usb2DeviceName + "]";
    }

}
