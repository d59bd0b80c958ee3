/*
 * Decodes and encodes a payload that reports the selected sources. The payload holds a parameter
 * status, a source list, one byte carrying both USB device types, and two device names.
 * readPayload attempts every part in order and merges any ParameterOutOfBoundsException into one
 * thrown after the last name, so a bad early field does not stop the rest from being read.
 * writePayload emits the same sequence, and the getters return the decoded values or their
 * defaults.
 */
package com.pelderio.roadcompanion.messages.media;

import com.pelderio.roadcompanion.api.audiosource.facade.SourceType;
import com.pelderio.roadcompanion.api.audiosource.model.USBDeviceType;
import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;
import com.pelderio.roadcompanion.command.ParameterStatus;
import com.pelderio.roadcompanion.command.SourceTypeLists;
import com.pelderio.roadcompanion.command.UsbDeviceTypeCodec;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SourcesSelectStatus extends AbstractCommand
{
    public SourcesSelectStatus()
    {
        super(0x0302, 0x60);
    }

    private ParameterStatus invalidParameter = ParameterStatus.NORMAL;

    private List<SourceType> sources = new ArrayList<SourceType>();

    private USBDeviceType usb1DeviceType = USBDeviceType.NO_DEVICE;

    private USBDeviceType usb2DeviceType = USBDeviceType.NO_DEVICE;

    private String usb1DeviceName = "";

    private String usb2DeviceName = "";

    @Override
    public void readPayload(final MessageReader reader)
    {
        // Stays null while all parts decode; the first failure creates it.
        ParameterOutOfBoundsException e = null;

        try
        {
            // A rejected status leaves invalidParameter at NORMAL and is merged into e; the source
            // list is still read next.
            invalidParameter = ParameterStatus.read(reader);
        }
        catch (final ParameterOutOfBoundsException ex)
        {
            e = new ParameterOutOfBoundsException();
            e.mergeFrom(ex);
        }

        try
        {
            // Starts as a mutable empty list; readPayload replaces it with whatever
            // SourceTypeLists returns.
            sources = SourceTypeLists.readSourceList(reader);
        }
        catch (final ParameterOutOfBoundsException ex)
        {
            if (e == null)
            {
                e = new ParameterOutOfBoundsException();
            }
            e.mergeFrom(ex);
        }

        // Read once, outside the try blocks, so both decoders see the same byte. A failure in one
        // decoder does not stop the other.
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
            // Names are read one at a time but written together by writeStrings, so the
            // usb1-then-usb2 order has to match.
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

        // Thrown only when some parameter was recorded. Fields that decoded keep their new values,
        // and failed ones keep their defaults.
        if (e != null && e.hasParameters())
        {
            throw e;
        }
    }

    @Override
    protected void writePayload(final DataOutputStream out)
            throws IOException
    {
        // The order has to match readPayload: status, sources, packed device types, names.
        ParameterStatus.write(out, invalidParameter);
        SourceTypeLists.writeSourceList(out, sources);
        // Recombines both device types into the single value that readPayload decodes twice from
        // one byte.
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
        return "SComSourcesSelectStatus [funcId=" + Integer.toHexString(getFunctionId()) + ", invalidParameter=" + invalidParameter + ", sources=" + sources
                + ", usb1DeviceType=" + usb1DeviceType + ", usb2DeviceType=" + usb2DeviceType + ", usb1DeviceName=" + usb1DeviceName + ", usb2DeviceName="
                + usb2DeviceName + "]";
    }

}
