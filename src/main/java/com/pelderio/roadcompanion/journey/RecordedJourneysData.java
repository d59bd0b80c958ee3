/*
 * Holds a recorded-journeys response: VIN with CRC, its HMAC, and then as many journey status
 * records as the message contains. read consumes the two fixed arrays, then reads
 * JourneyStatusInfo records until the reader reports no bytes left. It gathers all problems into
 * one ParameterOutOfBoundsException thrown at the end. write emits the same fields in the same
 * order. The per-record parameter count comes from the caller of read, and getNumberOfParameters
 * recovers it from the first record.
 */
package com.pelderio.roadcompanion.journey;

import com.pelderio.roadcompanion.command.ByteUtils;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RecordedJourneysData {
    private byte[] vinAndCrc = new byte[19]; /* actually 17+2 bytes */
    private byte[] hmacOfVinAndCrc = new byte[32];
    private List<JourneyStatusInfo> stopStartParameters = new ArrayList<JourneyStatusInfo>();

    /**
     * numberOfParameters is handed to each JourneyStatusInfo. The number of records is not given;
     * it is found by reading until available() returns 0.
     */
    public void read(MessageReader commandBlob, int numberOfParameters, int timingLength) {
        ParameterOutOfBoundsException parameterOutOfBoundsException = null;
        
        try {
            commandBlob.readFully(vinAndCrc);
        } catch (ParameterOutOfBoundsException e) {
            if (parameterOutOfBoundsException==null) {
                parameterOutOfBoundsException = new ParameterOutOfBoundsException();
            }
            parameterOutOfBoundsException.mergeFrom(e);
        }

        try {
            commandBlob.readFully(hmacOfVinAndCrc);
        } catch (ParameterOutOfBoundsException e) {
            if (parameterOutOfBoundsException==null) {
                parameterOutOfBoundsException = new ParameterOutOfBoundsException();
            }
            parameterOutOfBoundsException.mergeFrom(e);
        }

        // Replacing the list drops records left from any earlier read.
        stopStartParameters = new ArrayList<JourneyStatusInfo>();
        boolean moreBytes = commandBlob.available()>0;
        while (moreBytes) {
            JourneyStatusInfo p = new JourneyStatusInfo();
            try {
                p.read(commandBlob, numberOfParameters);
            } catch (ParameterOutOfBoundsException e) {
                if (parameterOutOfBoundsException==null) {
                    parameterOutOfBoundsException = new ParameterOutOfBoundsException();
                }
                parameterOutOfBoundsException.mergeFrom(e);
            }
            // Once any problem is recorded, later records are still read to report their errors
            // but are no longer added.
            if ((parameterOutOfBoundsException==null) || (!parameterOutOfBoundsException.hasParameters())) {
                stopStartParameters.add(p);
            }
            moreBytes = commandBlob.available()>0;
        }        
        if ((parameterOutOfBoundsException!=null) && (parameterOutOfBoundsException.hasParameters())) {
            throw parameterOutOfBoundsException;
        }
    }
    
    public void write(DataOutputStream commandBlob) throws IOException {
        commandBlob.write(vinAndCrc);
        commandBlob.write(hmacOfVinAndCrc);
        for (JourneyStatusInfo p : stopStartParameters) {
            p.write(commandBlob);
        }
    }

    /**
     * Returns the live list, so changes made by a caller alter what write emits.
     */
    public List<JourneyStatusInfo> getJourneyStatusInfos() {
        return stopStartParameters;
    }

    /**
     * Counts status records, not parameters per record.
     */
    public int getStopStartParameterCount() {
        return stopStartParameters.size();
    }
    
    public byte[] getHmacOfVinAndCrc() {
        return Arrays.copyOf(hmacOfVinAndCrc, hmacOfVinAndCrc.length);
    }

    public int getNumberOfParameters() {
        // Takes the count from the first record only, or 0 when there are none; e.g. three records
        // of five parameters each give 5.
        return stopStartParameters.size()==0 ? 0 : stopStartParameters.get(0).getParameters().size();
    }
    
    public byte[] getVinAndCrc() {
        return Arrays.copyOf(vinAndCrc, vinAndCrc.length);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("DataOfRecordedJourneys [\n");
        builder.append("  vin=");
        builder.append(ByteUtils.toAsciiString(vinAndCrc));
        builder.append(",\n");
        builder.append("  vinCrc=");
        builder.append(ByteUtils.toHex(ByteUtils.getTrailer(vinAndCrc)));
        builder.append(",\n");
        builder.append("  hmacOfVinAndCrc=");
        builder.append(ByteUtils.toHex(hmacOfVinAndCrc));
        builder.append(",\n");
        builder.append("  numberOfStopStartDetected=");
        builder.append(stopStartParameters.size());
        builder.append(",\n");
        builder.append("  stopStartParameters=[");
        builder.append("\n");
        for (JourneyStatusInfo p : stopStartParameters) {
            builder.append("    ");
            builder.append(p);
            builder.append("\n");
        }
        builder.append("  ]\n");
        builder.append("]");
        return builder.toString();
    }
}
