/*
 * Snapshot of one on-demand reading of vehicle parameters. The constructor copies the VIN-with-crc
 * bytes and their hmac, and converts every JourneyParameterInfo into a
 * JourneyTrackingParameterValueInfo. It wraps those values, with the date and time, its hmac and
 * the sample moment, in a single JourneyTrackingEventRecord. Byte arrays are copied on the way in
 * and again on the way out, so callers cannot change the stored bytes.
 */
package com.pelderio.roadcompanion.api.tracking.model;

import com.pelderio.roadcompanion.command.ByteUtils;
import com.pelderio.roadcompanion.journey.JourneyParameterInfo;
import com.pelderio.roadcompanion.journey.VehicleParametersDuringJourneyOnDemandStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class JourneyTrackingOnDemandData {

    private byte[] vinAndCrc;
    private byte[] hmacOfVinAndCrc;
    private JourneyTrackingEventRecord journeyTrackingEventRecord = null;

    public JourneyTrackingOnDemandData(VehicleParametersDuringJourneyOnDemandStatus vehicleParametersDuringJourneyOnDemandStatus) {
        // A null array from the source throws a NullPointerException here at .length, so
        // construction fails rather than storing null.
        this.vinAndCrc = Arrays.copyOf(vehicleParametersDuringJourneyOnDemandStatus.getParameters().getVinAndCrc(), vehicleParametersDuringJourneyOnDemandStatus.getParameters().getVinAndCrc().length);
        this.hmacOfVinAndCrc =
                Arrays.copyOf(vehicleParametersDuringJourneyOnDemandStatus.getParameters().getHmacOfVinAndCrc(),
                        vehicleParametersDuringJourneyOnDemandStatus.getParameters().getHmacOfVinAndCrc().length);

        int dateTime = vehicleParametersDuringJourneyOnDemandStatus.getParameters().getDateTime();
        // Not copied here because the JourneyTrackingEventRecord constructor takes its own copy.
        byte[] hmacOfDateTime = vehicleParametersDuringJourneyOnDemandStatus.getParameters().getHmacOfDateTime();
        JourneyTrackingSampleMoment sampleMoment = JourneyTrackingSampleMoment.fromRawValue(vehicleParametersDuringJourneyOnDemandStatus.getParameters().getSampleMoment());

        List<JourneyTrackingParameterValueInfo> parameterValueInfos = new ArrayList<>();
        for (JourneyParameterInfo parameter : vehicleParametersDuringJourneyOnDemandStatus.getParameters().getParameters()) {
            // Sizes the codec does not map become UNKNOWN, whose byteSize is 0.
            parameterValueInfos.add(new JourneyTrackingParameterValueInfo(
                            parameter.getOrder(),
                            parameter.isPrivate(),
                            JourneyTrackingParameterDataType.fromRawValue(parameter.getParameterSize()),
                            parameter.getReturnedValue(),
                            parameter.getHmacOfReturnedValue()));
        }


        // The start/stop index is fixed at 0 for every on-demand record, unlike recorded journeys,
        // where it comes from the source.
        this.journeyTrackingEventRecord = new JourneyTrackingEventRecord(
                dateTime,
                hmacOfDateTime,
                (short) 0,
                sampleMoment,
                parameterValueInfos
        );
    }

    /**
     * Gets a copy of the hmac of the VIN and the crc.
     * @return hmac bytes
     */
    public byte[] getHmacOfVinAndCrc() {
        return Arrays.copyOf(hmacOfVinAndCrc, hmacOfVinAndCrc.length);
    }

    /**
     * Gets the event record.
     * @return JourneyTrackingEventRecord
     */
    public JourneyTrackingEventRecord getJourneyTrackingEventRecord() {
        return journeyTrackingEventRecord;
    }

    /**
     * Gets the VIN.
     * @return VIN string, or null if there is no data
     */
    public String getVin() {
        // An empty array gives null rather than an empty string.
        if (vinAndCrc == null || vinAndCrc.length == 0) {
            return null;
        }

        // Converts the whole stored array, including the crc bytes that follow the VIN.
        return ByteUtils.toAsciiString(vinAndCrc);
    }

    /**
     * Gets a copy of the VIN concatenated with the crc.
     * @return VIN and crc bytes
     */
    public byte[] getVinAndCrc() {
        return Arrays.copyOf(vinAndCrc, vinAndCrc.length);
    }
}
