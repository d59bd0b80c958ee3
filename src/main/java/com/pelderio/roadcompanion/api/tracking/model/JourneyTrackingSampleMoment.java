/*
 * Converts the codec's SampleMoment into the journey tracking API's own sample moment constants.
 */
package com.pelderio.roadcompanion.api.tracking.model;

import com.pelderio.roadcompanion.journey.SampleMomentCodec.SampleMoment;

/**
 * Date and time sampling moment
 */
public enum JourneyTrackingSampleMoment {

    START_OF_JORUNEY,
    END_OF_JORUNEY,
    ON_DEMAND,
    NOT_DEFINED;

    public static JourneyTrackingSampleMoment fromRawValue(SampleMoment sampleMoment) {
        // Every codec value without its own case maps to NOT_DEFINED; a null argument throws a
        // NullPointerException.
        switch (sampleMoment) {
            case SAMPLE_MOMENT_START_OF_JORUNEY:
                return START_OF_JORUNEY;

            case SAMPLE_MOMENT_END_OF_JORUNEY:
                return END_OF_JORUNEY;

            case SAMPLE_MOMENT_ON_DEMAND:
                return ON_DEMAND;

            default:
                return NOT_DEFINED;
        }
    }
}
