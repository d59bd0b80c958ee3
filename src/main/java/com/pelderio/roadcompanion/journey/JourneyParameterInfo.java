/*
 * Encodes and decodes one journey parameter record: a 16-bit order, a privacy byte, a size code, a
 * value whose byte count follows from that size code, and a 32-byte HMAC of the value. read fills
 * the public fields from a MessageReader and collects every field failure into one
 * ParameterOutOfBoundsException, thrown at the end. write emits the same fields in the same order.
 * The value's length comes from ParameterSizeCodec.sizeInBytes, so parameterSize must be set
 * before returnedValue is read or written.
 */
package com.pelderio.roadcompanion.journey;

import com.pelderio.roadcompanion.command.ByteUtils;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterBytesException;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;
import com.pelderio.roadcompanion.journey.ParameterSizeCodec.ParameterSize;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Locale;

public class JourneyParameterInfo
{
    /**
     * Writes exactly sizeInBytes(parameterSize) bytes from the start of returnedValue. Extra bytes
     * in a longer array are not sent, and a shorter array is rejected with its length as the
     * reported value.
     */
    private static void writeReturnedValue(DataOutputStream dos, byte[] returnedValue, ParameterSize parameterSize) throws IOException
    {
        int size = ParameterSizeCodec.sizeInBytes(parameterSize);
        if (returnedValue.length < size)
        {
            throw new ParameterOutOfBoundsException("ArrayLength ", returnedValue.length);
        }
        
        for (int i = 0; i < size; i++)
        {
            dos.writeByte(returnedValue[i]);
        }
    }
    
    /**
     * Order is read as an unsigned 16-bit value, and read rejects 0.
     */
    public int order = 0;
    public boolean privacy;
    public ParameterSize parameterSize;
    public byte[] returnedValue;
    /**
     * Preallocated at 32 bytes: read fills it in place and write sends all of it, so its length
     * fixes how many bytes follow the value.
     */
    public byte[] hmacOfReturnedValue = new byte[32];
    
    /**
     * Allocates a buffer of the size that the size code implies, then fills it. A size of zero or
     * less is rejected before any value byte is read, and is reported as two hex digits.
     */
    private static byte[] readReturnedValue(MessageReader reader, ParameterSize parameterSize)
    {
        int size = ParameterSizeCodec.sizeInBytes(parameterSize);
        byte[] array = new byte[size];
        if (size <= 0)
        {
            throw new ParameterOutOfBoundsException("parameterSize", "0x" + String.format(Locale.US, "%02X", size));
        }
        else 
        {
            try {reader.readBytes(array, size);}
            catch (ParameterBytesException e) 
            {
                throw new ParameterOutOfBoundsException("paramValue (could not read full parameter)", Arrays.toString(array));
            }
        }
        return array;
    }

    public ParameterSize getParameterSize()
    {
        return parameterSize;
    }

    public void write(DataOutputStream dos) throws IOException
    {
        dos.writeShort(order);
        // 0x00 marks a private parameter
        dos.writeByte(privacy ? 0x00 : 0x01);
        ParameterSizeCodec.write(dos, parameterSize);
        writeReturnedValue(dos, returnedValue, parameterSize);
        dos.write(hmacOfReturnedValue);
    }


    /**
     * Returns a copy, so changes by the caller do not reach the stored HMAC.
     */
    public byte[] getHmacOfReturnedValue()
    {
        return Arrays.copyOf(hmacOfReturnedValue, hmacOfReturnedValue.length);
    }

    public int getOrder()
    {
        return order;
    }
    
    /**
     * returnedValue starts null, so this throws NullPointerException until a value has been read
     * or assigned.
     */
    public byte[] getReturnedValue()
    {
        return Arrays.copyOf(returnedValue, returnedValue.length);
    }

    public boolean isPrivate()
    {
        return privacy;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        
        sb.append("JourneyParameterInfo [");
        sb.append("order=");
        sb.append(order);
        sb.append(", privacy=");
        sb.append(privacy);
        
        sb.append(", size=");
        sb.append(parameterSize);
        
        // The four-byte float size also gets a two-decimal float reading of its bytes. Every other
        // size gets ByteUtils.toDecimalString of the whole array.
        if (parameterSize == ParameterSize.PARAMETER_SIZE_FLOAT_4_BYTE)
        {
            sb.append(", returnedValue=");
            sb.append(ByteUtils.toHex(returnedValue, ParameterSizeCodec.sizeInBytes(parameterSize)));
            
            sb.append(", Decimal=");
            sb.append(String.format(Locale.US, "%.2f", ByteUtils.toFloat(Arrays.copyOf(returnedValue, ParameterSizeCodec.sizeInBytes(parameterSize)))));
        }
        else 
        {
            sb.append(", returnedValue=");
            sb.append(ByteUtils.toHex(returnedValue, ParameterSizeCodec.sizeInBytes(parameterSize)));
            
            sb.append(", Decimal=");
            sb.append(ByteUtils.toDecimalString(returnedValue));
        }
        
        sb.append("]");
        return sb.toString();
    }
    
    public void read(MessageReader reader)
    {
        // Reset first so that a failed readShort reports 0 rather than a value left over from an
        // earlier read.
        order = 0;
        ParameterOutOfBoundsException exception = null;
        
        // Masking with 0xFFFF turns the signed short into an unsigned value: bytes FF FE give
        // 65534 rather than -2. As a result, only 0 can fail the range check below.
        try {order = reader.readShort() & 0xFFFF;} 
        catch (ParameterBytesException e) 
        {
            exception = new ParameterOutOfBoundsException();
            exception.addParameter("order (could not read full parameter)", order);
        }
        // After a failed read, order is still 0, so the field is reported twice: once as
        // unreadable and once as out of range.
        if (order < 0x0001 || order > 0xFFFF)
        {
            if (exception == null) {exception = new ParameterOutOfBoundsException();}
            exception.addParameter("order", order);
            
        }
        
        // Any byte other than 0x00 counts as not private, which matches write's encoding of 0x00
        // and 0x01.
        try {privacy = (0x00 == reader.readByte());} 
        catch (ParameterBytesException e) 
        {
            if (exception == null) {exception = new ParameterOutOfBoundsException();}
            exception.addParameter("privacy (could not read full parameter)", privacy);
        }
        
        // If decoding fails on a fresh object, parameterSize stays null and the value read below
        // is skipped.
        try { parameterSize = ParameterSizeCodec.read(reader);} 
        catch (ParameterOutOfBoundsException e) 
        {
            if (exception == null) {exception = new ParameterOutOfBoundsException();}
            exception.mergeFrom(e);
        }

        try
        {
            if (parameterSize != null)
            {
                returnedValue = readReturnedValue(reader, parameterSize);
            }
        }
        catch (ParameterOutOfBoundsException e)
        {
            if (exception == null) {exception = new ParameterOutOfBoundsException();}
            exception.mergeFrom(e);
        }
        
        try {reader.readFully(hmacOfReturnedValue);} 
        catch (ParameterOutOfBoundsException e) 
        {
            if (exception == null) {exception = new ParameterOutOfBoundsException();}
            exception.mergeFrom(e);
        }
        
        // Throwing only after every field has been attempted lets one exception list all the bad
        // fields of the record. hasParameters keeps an exception with nothing recorded from being
        // thrown.
        if (exception != null && exception.hasParameters()) {throw exception;}
    }
}
