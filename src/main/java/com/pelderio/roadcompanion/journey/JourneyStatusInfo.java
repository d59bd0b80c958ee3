/*
 * Decodes and encodes a journey status block: a 32-bit date/time, its 32-byte HMAC, a start/stop
 * index byte, a sample moment, then a caller-given number of JourneyParameterInfo records. read
 * keeps going past bad fields and merges each failure into one ParameterOutOfBoundsException,
 * thrown once the whole block has been walked. It accepts only the start-of-journey and
 * end-of-journey sample moments. write emits the same fields in the same order but writes no
 * parameter count.
 */
package com.pelderio.roadcompanion.journey;

import com.pelderio.roadcompanion.command.ByteUtils;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterBytesException;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;
import com.pelderio.roadcompanion.journey.SampleMomentCodec.SampleMoment;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class JourneyStatusInfo
{
    private int dateTime = 0;
    private byte[] hmacOfDateTime = new byte[32];
    private byte startStopIndex;
    private SampleMoment sampleMoment;
    private List<JourneyParameterInfo> parameters = new ArrayList<JourneyParameterInfo>();

    /**
     * The block carries no record count of its own, so the caller supplies numberOfParameters and
     * exactly that many records are read back to back.
     */
    public void read(MessageReader reader, int numberOfParameters)
    {
        ParameterOutOfBoundsException exception = null;
        
        try {dateTime = reader.readInt();} 
        catch (ParameterBytesException e) 
        {
            exception = new ParameterOutOfBoundsException();
            exception.addParameter("dateTime (could not read full parameter)", dateTime);
        }
        
        try {reader.readFully(hmacOfDateTime);} 
        catch (ParameterBytesException e) 
        {
            if (exception == null) {exception = new ParameterOutOfBoundsException();}
            exception.addParameter("hmacOfDateTime (could not read full parameter)", hmacOfDateTime);
        }
        
        try {startStopIndex = reader.readByte();} 
        catch (ParameterBytesException e) 
        {
            if (exception == null) {exception = new ParameterOutOfBoundsException();}
            exception.addParameter("startStopIndex (could not read full parameter)", startStopIndex);
        }
        
        try {sampleMoment = SampleMomentCodec.read(reader);} 
        catch (ParameterOutOfBoundsException e)
        {
            if (exception == null) {exception = new ParameterOutOfBoundsException();}
            exception.mergeFrom(e);
        }
        
        // This check runs even when decoding failed. On a fresh object, sampleMoment then stays
        // null and is also reported as not one of the two allowed moments.
        if (sampleMoment != SampleMoment.SAMPLE_MOMENT_START_OF_JORUNEY && sampleMoment != SampleMoment.SAMPLE_MOMENT_END_OF_JORUNEY)
        {
            if (exception == null) {exception = new ParameterOutOfBoundsException();}
            exception.addParameter("sampleInstant must be either SAMPLE_MOMENT_START_OF_JORUNEY (0x01) or SAMPLE_MOMENT_END_OF_JORUNEY (0x00). Is is:", sampleMoment);
        }
        
        // The list is replaced rather than cleared, so a list returned earlier by getParameters
        // keeps its old contents.
        parameters = new ArrayList<JourneyParameterInfo>();
        for (int i = 0; i < numberOfParameters; i++)
        {
            JourneyParameterInfo parameternfo = new JourneyParameterInfo();
            
            // A bad record does not stop the loop. Later records are still read, so their faults
            // are reported too.
            try { parameternfo.read(reader);} 
            catch (ParameterOutOfBoundsException e)
            {
                if (exception == null) {exception = new ParameterOutOfBoundsException();}
                exception.mergeFrom(e);
            }
            // Once any error has been recorded, whether in an earlier field or in a record, no
            // further records are added. If record 2 of 4 fails, only record 1 is kept, and the
            // exception is still thrown at the end.
            if (exception == null || !exception.hasParameters()) 
            {
                parameters.add(parameternfo);
            }
        }
        
        if (exception != null && exception.hasParameters()) {throw exception;}
    }

    public byte getStartStopIndex()
    {
        return startStopIndex;
    }

    public SampleMoment getSampleMoment()
    {
        return sampleMoment;
    }

    /**
     * Returns the live list rather than a copy, so changes made by the caller are sent by write.
     */
    public List<JourneyParameterInfo> getParameters()
    {
        return parameters;
    }

    /**
     * Field order mirrors read, so a block written here decodes again when read is given
     * parameters.size() as the count.
     */
    public void write(DataOutputStream dos) throws IOException
    {
        dos.writeInt(dateTime);
        dos.write(hmacOfDateTime);
        dos.writeByte(startStopIndex);
        SampleMomentCodec.write(dos, sampleMoment);
        
        for (JourneyParameterInfo journeyParameterInfo : parameters)
        {
            journeyParameterInfo.write(dos);
        }
    }
    
    public int getDateTime()
    {
        return dateTime;
    }

    /**
     * Returns a copy, so the stored HMAC cannot be changed through the result.
     */
    public byte[] getHmacOfDateTime()
    {
        return Arrays.copyOf(hmacOfDateTime, hmacOfDateTime.length);
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("JourneyStatusParameter [\n");
        sb.append("  dateTime=");
        sb.append(dateTime);
        sb.append(",\n");
        sb.append("  hmacOfDateTime=");
        sb.append(ByteUtils.toHex(hmacOfDateTime));
        sb.append(",\n");
        sb.append("  startStopIndex=");
        sb.append(startStopIndex);
        sb.append(",\n");
        sb.append("  sampleMoment=");
        sb.append(sampleMoment);
        sb.append(",\n");
        sb.append("  numberOfParameters=");
        sb.append(parameters.size());
        sb.append(",\n");
        sb.append("  parametersInfoList=[");
        sb.append("\n");
        for (JourneyParameterInfo journeyParameterInfo : parameters)
        {
            sb.append("    ");
            sb.append(journeyParameterInfo);
            sb.append("\n");
        }
        sb.append("  ]\n");
        sb.append("]\n");
        return sb.toString();
    }

}
