/*
 * Snapshot of the start and stop samples of recorded journeys, built from the start/stop
 * parameters of a VehicleParametersOfRecordedJourneyStatus. The constructor copies the
 * VIN-with-crc bytes, their hmac and the reported parameter count. It then turns each
 * JourneyStatusInfo into one JourneyTrackingEventRecord with its own list of parameter values. VIN
 * and hmac bytes are copied in and out, while the record list is handed out as is.
 */
package com.pelderio.roadcompanion.api.tracking.model;

import com.pelderio.roadcompanion.command.ByteUtils;
import com.pelderio.roadcompanion.journey.JourneyParameterInfo;
import com.pelderio.roadcompanion.journey.JourneyStatusInfo;
import com.pelderio.roadcompanion.journey.VehicleParametersOfRecordedJourneyStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class JourneyTrackingRecordedJourneysData {

    private byte[] vinAndCrc;
    private int numberOfParameters;
    private byte[] hmacOfVinAndCrc;
    /**
     * Initialised here so a source with no JourneyStatusInfo entries leaves an empty list.
     */
    private List<JourneyTrackingEventRecord> eventRecords = new ArrayList<>();

    public JourneyTrackingRecordedJourneysData(VehicleParametersOfRecordedJourneyStatus vehicleParametersOfRecordedJourneyStatus) {

        // Taken as reported by the source, not counted from the parameter lists built below.
        this.numberOfParameters = vehicleParametersOfRecordedJourneyStatus.getStartStopParameters().getNumberOfParameters();

        this.vinAndCrc = Arrays.copyOf(vehicleParametersOfRecordedJourneyStatus.getStartStopParameters().getVinAndCrc(), vehicleParametersOfRecordedJourneyStatus.getStartStopParameters().getVinAndCrc().length);
        this.hmacOfVinAndCrc =
                Arrays.copyOf(vehicleParametersOfRecordedJourneyStatus.getStartStopParameters().getHmacOfVinAndCrc(),
                        vehicleParametersOfRecordedJourneyStatus.getStartStopParameters().getHmacOfVinAndCrc().length);

        for(JourneyStatusInfo journeyStatusInfo : vehicleParametersOfRecordedJourneyStatus.getStartStopParameters().getJourneyStatusInfos()) {

            // Built fresh for each status info, so records never share parameter lists.
            List<JourneyTrackingParameterValueInfo> parameterValueInfos = new ArrayList<>();
            for (JourneyParameterInfo parameter : journeyStatusInfo.getParameters()) {
                parameterValueInfos.add(new JourneyTrackingParameterValueInfo(
                        parameter.getOrder(),
                        parameter.isPrivate(),
                        JourneyTrackingParameterDataType.fromRawValue(parameter.getParameterSize()),
                        parameter.getReturnedValue(),
                        parameter.getHmacOfReturnedValue()));
            }

            // Records are added in the iteration order of the source status infos.
            eventRecords.add(new JourneyTrackingEventRecord(
                    journeyStatusInfo.getDateTime(),
                    journeyStatusInfo.getHmacOfDateTime(),
                    (short) journeyStatusInfo.getStartStopIndex(),
                    JourneyTrackingSampleMoment.fromRawValue(journeyStatusInfo.getSampleMoment()),
                    parameterValueInfos
            ));
        }
    }

    /**
     * Gets list of Records.
     * @return JourneyTrackingEventRecord list
     */
    public List<JourneyTrackingEventRecord> getEventRecords() {
        // Returns the internal list itself; callers adding or removing records change this object.
        return this.eventRecords;
    }

    /**
     * Gets a copy of the hmac of the VIN and the crc.
     * @return hmac bytes
     */
    public byte[] getHmacOfVinAndCrc() {
        return Arrays.copyOf(hmacOfVinAndCrc, hmacOfVinAndCrc.length);
    }

    /**
     * Gets the number of parameters.
     * @return integer
     */
    public int getNumberOfParameters() {
        return this.numberOfParameters;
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
