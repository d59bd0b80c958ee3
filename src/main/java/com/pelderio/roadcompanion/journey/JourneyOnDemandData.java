/*
 * Holds one on-demand journey response and converts it between a byte stream and fields. read
 * parses a fixed header (VIN with CRC, its HMAC, a 32-bit date-time, its HMAC and a sample
 * moment), then exactly as many parameter records as were fixed at construction, and write emits
 * the same fields in the same order. Parsing does not stop at the first bad field. Each failure is
 * recorded into one shared ParameterOutOfBoundsException, reading continues, and that exception is
 * thrown only after every field and parameter has been tried. Byte-array getters hand out copies,
 * while getParameters exposes the live list.
 */
package com.pelderio.roadcompanion.journey;

import com.pelderio.roadcompanion.command.ByteUtils;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterBytesException;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class JourneyOnDemandData {
    /**
     * read fills these arrays in place, so each array's length fixes how many bytes that field
     * consumes: 19, 32 and 32.
     */
    private byte[] vinAndCrc = new byte[19]; /* actually 17+2 bytes */
    private byte[] hmacOfVinAndCrc = new byte[32];
    private int dateTime = 0;
    private byte[] hmacOfDateTime = new byte[32];
    /**
     * Stays SAMPLE_MOMENT_NOT_DEFINED if the codec cannot read it, which then also trips the
     * on-demand check in read.
     */
    private SampleMomentCodec.SampleMoment sampleInstant = SampleMomentCodec.SampleMoment.SAMPLE_MOMENT_NOT_DEFINED;
    private List<JourneyParameterInfo> parameters = new ArrayList<JourneyParameterInfo>();
    
    // The number of parameters to read.
    private final int numberOfParameters;

    /**
     * The count must match what the message carries, since read consumes exactly that many
     * parameter records and stops there.
     */
    public JourneyOnDemandData(int numberOfParameters) {
        this.numberOfParameters = numberOfParameters;
    }
    
    /**
     * Writes 19 + 32 + 4 + 32 header bytes, then the sample moment and each parameter in list
     * order, the same order read expects; nothing is validated on this path.
     */
    public void write(DataOutputStream commandBlob) throws IOException {
        commandBlob.write(vinAndCrc);
        commandBlob.write(hmacOfVinAndCrc);
        commandBlob.writeInt(dateTime);
        commandBlob.write(hmacOfDateTime);
        SampleMomentCodec.write(commandBlob, sampleInstant);
        for (JourneyParameterInfo p : parameters) {
            p.write(commandBlob);
        }
    }

    public SampleMomentCodec.SampleMoment getSampleMoment() {
        return sampleInstant;
    }

    /**
     * Returns the live list, not a copy, so changes made by a caller alter what write emits.
     */
    public List<JourneyParameterInfo> getParameters() {
        return parameters;
    }

    public int getDateTime() {
        return dateTime;
    }

    /**
     * Copies keep callers from changing the stored HMAC bytes through the returned array.
     */
    public byte[] getHmacOfDateTime() {
        return Arrays.copyOf(hmacOfDateTime, hmacOfDateTime.length);
    }

    public byte[] getHmacOfVinAndCrc() {
        return Arrays.copyOf(hmacOfVinAndCrc, hmacOfVinAndCrc.length);
    }

    public int getNumberOfParameters() {
        return numberOfParameters;
    }

    public byte[] getVinAndCrc() {
        return Arrays.copyOf(vinAndCrc, vinAndCrc.length);
    }

    @Override
    public String toString() {
        // dateTime prints as hex with at least four digits, e.g. 0x1A shows as 0x001A; the
        // parameter count shown is the list size, not numberOfParameters.
        return new StringBuilder()
                .append("DataOfJourneyOnDemand [")
                .append("vin=")
                .append(ByteUtils.toAsciiString(vinAndCrc))
                .append("vinCrc=")
                .append(ByteUtils.toHex(ByteUtils.getTrailer(vinAndCrc)))
                .append(", hmacOfVinAndCrc=")
                .append(ByteUtils.toHex(hmacOfVinAndCrc))
                .append(", dateTime=")
                .append(String.format("0x%04X", dateTime))
                .append(", hmacOfDateTime=")
                .append(ByteUtils.toHex(hmacOfDateTime))
                .append(", timeOfData="+sampleInstant)
                .append(", numberOfParameters="+parameters.size())
                .append(", parameters=[")
                .append(parameters)
                .append("]]").toString();
    }

    /**
     * Fills every field in the wire order used by write and throws ParameterOutOfBoundsException
     * with one entry per short or invalid field, but only after all fields have been attempted.
     */
    public void read(MessageReader commandBlob) {
        // Created on the first problem only; later problems are added to the same instance so one
        // exception reports them all.
        ParameterOutOfBoundsException parameterOutOfBoundsException = null;
        
        try {
            commandBlob.readFully(vinAndCrc);
        } catch (ParameterBytesException pbe) {
            parameterOutOfBoundsException = new ParameterOutOfBoundsException();
            parameterOutOfBoundsException.addParameter("vinAndCrc (could not read full parameter)", vinAndCrc);
        }
        
        try {
            commandBlob.readFully(hmacOfVinAndCrc);
        } catch (ParameterBytesException pbe) {
            if (parameterOutOfBoundsException==null) {
                parameterOutOfBoundsException = new ParameterOutOfBoundsException();
            }
            parameterOutOfBoundsException.addParameter("hmacOfVinAndCrc (could not read full parameter)", hmacOfVinAndCrc);
        }
        
        try {
            dateTime = commandBlob.readInt();
        } catch (ParameterBytesException pbe) {
            if (parameterOutOfBoundsException==null) {
                parameterOutOfBoundsException = new ParameterOutOfBoundsException();
            }
            parameterOutOfBoundsException.addParameter("dateTime (could not read full parameter)", dateTime);
        }

        try {
            commandBlob.readFully(hmacOfDateTime);
        } catch (ParameterBytesException pbe) {
            if (parameterOutOfBoundsException==null) {
                parameterOutOfBoundsException = new ParameterOutOfBoundsException();
            }
            parameterOutOfBoundsException.addParameter("hmacOfDateTime (could not read full parameter)", hmacOfDateTime);
        }
        
        // The sample instant must be SAMPLE_MOMENT_ON_DEMAND for an on demand response.
        try {
            sampleInstant = SampleMomentCodec.read(commandBlob);
        } catch (ParameterOutOfBoundsException e) {
            if (parameterOutOfBoundsException==null) {
                parameterOutOfBoundsException = new ParameterOutOfBoundsException();
            }
            parameterOutOfBoundsException.mergeFrom(e);
        }
        // Checked even after a codec failure; the earlier value then remains and adds a second
        // entry here.
        if (sampleInstant!=SampleMomentCodec.SampleMoment.SAMPLE_MOMENT_ON_DEMAND) {
            if (parameterOutOfBoundsException==null) {
                parameterOutOfBoundsException = new ParameterOutOfBoundsException();
            }
            parameterOutOfBoundsException.addParameter("sampleInstant MUST be SAMPLE_ON_DEMAND (0x02). Is is:", sampleInstant);
        }
        
        // A fresh list drops parameters left from any earlier read of this object.
        parameters = new ArrayList<JourneyParameterInfo>();
        for (int i=0; i<numberOfParameters; ++i) {
            JourneyParameterInfo p = new JourneyParameterInfo();
            try {
                p.read(commandBlob);
            } catch (ParameterOutOfBoundsException e) {
                /* Parsing proceeds with the rest of the parameters, but an exception
                 * is thrown later if problems have been encountered.
                 */
                if (parameterOutOfBoundsException==null) {
                    parameterOutOfBoundsException = new ParameterOutOfBoundsException();
                }
                parameterOutOfBoundsException.mergeFrom(e);
            }
            // A parameter is kept only while no problem has been recorded anywhere in this read.
            // After the first failure, later parameters are still parsed, which consumes their
            // bytes and reports their errors, but they are not added.
            if ((parameterOutOfBoundsException==null) || (!parameterOutOfBoundsException.hasParameters())) {
                parameters.add(p);
            }
        }        
        // Nothing is thrown when every field was read and validated.
        if ((parameterOutOfBoundsException!=null) && (parameterOutOfBoundsException.hasParameters())) {
            throw parameterOutOfBoundsException;
        }
    }
}
