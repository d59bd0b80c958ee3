/*
 * Decodes and encodes a status reply made of a ParameterStatus followed by three version strings
 * for CAN software, MM software and hardware, each read and written through VersionCodec's
 * fixed-string routines. Reading and writing use the same order, so each field maps back to the
 * same position. Unlike the CPU status classes, an exception from ParameterStatus.read propagates
 * at once, and the version strings are then not read.
 */
package com.pelderio.roadcompanion.link.messages;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterStatus;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class RadioConfigStatus extends AbstractCommand
{
    /**
     * The three versions stay null until readPayload runs, and no setters exist, so a new object
     * passes nulls to VersionCodec when written.
     */
    private String radioCanSwVersion = null;
    private String radioMmSwVersion = null;
    private String radioHwVersion = null;
    private ParameterStatus invalidParameter = ParameterStatus.NORMAL;

    public RadioConfigStatus()
    {
        super(0x13, 0x60);
    }

    @Override
    public void readPayload(MessageReader r) throws UnsupportedEncodingException
    {
        // The status must be taken first because the three strings follow it on the wire.
        invalidParameter = ParameterStatus.read(r);
        radioCanSwVersion = VersionCodec.readFixedString(r);
        radioMmSwVersion = VersionCodec.readFixedString(r);
        radioHwVersion = VersionCodec.readFixedString(r);
    }

    @Override
    protected void writePayload(DataOutputStream s) throws IOException
    {
        ParameterStatus.write(s, invalidParameter);
        VersionCodec.writeFixedString(s, radioCanSwVersion);
        VersionCodec.writeFixedString(s, radioMmSwVersion);
        VersionCodec.writeFixedString(s, radioHwVersion);
    }

    public String getRadioCanSwVersion()
    {
        return radioCanSwVersion;
    }

    public String getRadioHwVersion()
    {
        return radioHwVersion;
    }

    public String getRadioMmSwVersion()
    {
        return radioMmSwVersion;
    }

    @Override
    public String toString()
    {
        // The hex id and every field are gathered into str and then placed after "funcId=", so all
        // the fields appear inside the same brackets that follow the id.
        String str = Integer.toHexString(getFunctionId());

        str += ", invalidParameter=" + invalidParameter;
        str += ", radioCanSwVersion=" + radioCanSwVersion;
        str += ", radioMmSwVersion=" + radioMmSwVersion;
        str += ", radioHwVersion=" + radioHwVersion;

        return "SRadioConfigurationStatus [funcId=" + str + "]";

    }
}
