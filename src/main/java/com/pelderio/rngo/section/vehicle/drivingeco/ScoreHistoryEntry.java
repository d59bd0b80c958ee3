package com.pelderio.rngo.section.vehicle.drivingeco;

import java.util.Locale;

/**
 * Object holding received score and current trip data as well as position data.
 * Instances of this class are used to fill the total score history database table.
 */
public class ScoreHistoryEntry {

    /** Single total score. */
    public final Double value;
    /** Current accumulated trip distance. */
    public final double distance;
    /** Current longitude. */
    public final double longitude;
    /** Current latitude. */
    public final double latitude;
    /** Corresponding trip's timestamp. */
    public final long tripStartTimestamp;
    /** Timestamp of the score received. */
    public final long timestamp;

    /**
     * The first argument is stored as tripStartTimestamp, the key that groups history rows of one
     * trip.
     */
    public ScoreHistoryEntry(long tripStartTimeout, Double value, double longitude, double latitude, double distance, long timestamp) {
        this.tripStartTimestamp = tripStartTimeout;
        this.value = value;
        this.longitude = longitude;
        this.latitude = latitude;
        this.distance = distance;
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        // Locale.US keeps a dot as the decimal separator; a null value prints as "null", e.g.
        // "value=null".
        return String.format(Locale.US, "%s [tripStartTimeout=%d, value=%f, longitude=%f, latitude=%f, distance=%f, timestamp=%d]", ScoreHistoryEntry.class.getSimpleName(), tripStartTimestamp, value, longitude, latitude, distance, timestamp);
    }
}
