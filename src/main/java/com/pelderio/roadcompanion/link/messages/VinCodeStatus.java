/*
 * Decodes and encodes a VIN status reply: a ParameterStatus followed by a 19-byte block from which
 * ByteUtils derives the VIN text and a two-byte trailer kept in vinCrc. Writing sends the VIN as
 * ASCII and then the two trailer bytes, so a 17-character VIN gives 17 + 2 = 19 bytes, the size
 * readPayload expects. setVin enforces the 17-character length.
 */
package com.pelderio.roadcompanion.link.messages;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.ByteUtils;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterStatus;

import java.io.DataOutputStream;
import java.io.IOException;

public class VinCodeStatus extends AbstractCommand
{
    /**
     * A 17-character default, so writing a fresh object still yields a 19-byte VIN block.
     */
    private String vin = "0123456789ABCDEFG";

    private byte[] vinCrc = new byte[2];

    private ParameterStatus invalidParameter = ParameterStatus.NORMAL;

    public VinCodeStatus()
    {
        super(0x12, 0x60);
    }

    @Override
    public void readPayload(MessageReader r)
    {
        invalidParameter = ParameterStatus.read(r);

        // readFully must fill all 19 bytes before the VIN text and the trailer are taken from the
        // same buffer.
        byte[] vinBuffer = new byte[19];
        r.readFully(vinBuffer);
        vin = ByteUtils.toAsciiString(vinBuffer);
        vinCrc = ByteUtils.getTrailer(vinBuffer);

    }

    @Override
    protected void writePayload(DataOutputStream s) throws IOException
    {
        ParameterStatus.write(s, invalidParameter);
        s.write(vin.getBytes("ASCII"));
        s.write(vinCrc);
    }

    public String getVin()
    {
        return vin;
    }

    public void setVin(String vin)
    {
        // A null argument fails here with NullPointerException from length(), not with
        // IllegalArgumentException.
        if (vin.length() != 17)
        {
            throw new IllegalArgumentException("expected vin length is 17 characters");
        }
        this.vin = vin;
    }

    @Override
    public String toString()
    {
        String str = Integer.toHexString(getFunctionId());
        str += ", invalidParameter=" + invalidParameter;
        str += ", vin=" + vin;
        // Integer.toHexString neither pads nor masks a byte, so 0x05 prints as "5" and 0x9A as
        // "ffffff9a", and the two parts are joined with no separator.
        return "SVINCodeStatus [funcId=" + str + ", vinCRC=" + Integer.toHexString(vinCrc[0]) + Integer.toHexString(vinCrc[1]) + "]";

    }
}
