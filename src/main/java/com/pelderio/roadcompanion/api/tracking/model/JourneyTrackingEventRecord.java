package com.pelderio.roadcompanion.api.tracking.model;

import java.util.Arrays;
import java.util.List;

public class JourneyTrackingEventRecord {

    private int dateTime;

    private byte[] hmacOfDateTime;

    private short startStopIndex;

    private JourneyTrackingSampleMoment sampleMoment;

    private List<JourneyTrackingParameterValueInfo> parameterValues;

    public JourneyTrackingEventRecord(
            int dateTime,
            byte[] hmacOfDateTime,
            short startStopIndex,
            JourneyTrackingSampleMoment sampleMoment,
            List<JourneyTrackingParameterValueInfo> parameterValues) {

        this.dateTime = dateTime;
        // Defensive copy, so the caller cannot alter the stored hmac afterwards. A null array
        // throws NullPointerException here.
        this.hmacOfDateTime = Arrays.copyOf(hmacOfDateTime, hmacOfDateTime.length);
        this.startStopIndex = startStopIndex;
        this.sampleMoment = sampleMoment;
        // Unlike the hmac, the list is stored as given, so later changes by the caller show
        // through getParameterValues.
        this.parameterValues = parameterValues;
    }

    /**
     * Gets the date and time of the recording.
     * @return date and time
     */
    public int getDateTime() {
        return dateTime;
    }

    /**
     * Gets a copy of the hmac authentication code of the date and time.
     * @return hmac bytes
     */
    public byte[] getHmacOfDateTime() {
        return Arrays.copyOf(hmacOfDateTime, hmacOfDateTime.length);
    }

    /**
     * Gets the list of parameter values.
     * @return JourneyTrackingParameterValueInfo list
     */
    public List<JourneyTrackingParameterValueInfo> getParameterValues() {
        return parameterValues;
    }

    /**
     * Gets sampling time point.
     * @return event
     */
    public JourneyTrackingSampleMoment getSampleMoment() {
        return sampleMoment;
    }

    /**
     * Gets the start / stop index of the journey.
     * @return short
     */
    public short getStartStopIndex() {
        return startStopIndex;
    }
}
