/*
 * Parses and compares dotted version names of the form major.batch.release, and round-trips them
 * through Jackson under those three keys. Parsing never throws: bad input is logged and unparsed
 * parts stay 0. isOlderThan compares major, then batch, then release.
 */
package com.pelderio.rngo.version;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.service.android.RCLog;

public class VersionNumber {
    private static final String logTag = Version.class.getSimpleName();

    @JsonProperty("major")
    private final int major;
    @JsonProperty("batch")
    private final int batch;
    @JsonProperty("release")
    private final int release;

    @JsonCreator
    private VersionNumber(@JsonProperty("major") int major,
                          @JsonProperty("batch") int batch,
                          @JsonProperty("release") int release) {
        this.major = major;
        this.batch = batch;
        this.release = release;
    }

    VersionNumber(String versionString) {
        int major = 0, batch = 0, release = 0;
        try {
            // The dot is escaped because split takes a regular expression.
            String[] versionParts = versionString.split("\\.");
            // Cases fall through on purpose, so three parts fill release, then batch, then major.
            // Four or more parts match no case and give 0.0.0.
            switch (versionParts.length) {
                case 3: // e.g. 1.2.3
                    release = Integer.parseInt(versionParts[2]);
                case 2: // e.g. 1.2
                    batch = Integer.parseInt(versionParts[1]);
                case 1: // e.g. 1
                    major = Integer.parseInt(versionParts[0]);
                default:
                    break;
            }
        } catch (IndexOutOfBoundsException | NullPointerException | NumberFormatException e) {
            RCLog.e(logTag, "Could not parse app version for " + versionString + "!");
        } finally {
            // The finally block sets the final fields on every path, including after a caught
            // exception.
            this.major = major;
            this.batch = batch;
            this.release = release;
        }
    }

    static VersionNumber of(int major, int batch, int release) {
        return new VersionNumber(major, batch, release);
    }

    boolean isOlderThan(VersionNumber other) {
        if (other == null) {
            // A null other counts as not newer.
            return false;
        }

        // Example: 2.3.9 against 2.4.0 has equal majors and batch 3 < 4, so it is older. Equal
        // versions return false.
        if (this.major == other.major) {
            if (this.batch == other.batch) {
                return this.release < other.release;
            }

            return this.batch < other.batch;
        }

        return this.major < other.major;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || VersionNumber.class != o.getClass()) return false;

        VersionNumber that = (VersionNumber) o;

        if (major != that.major) return false;
        if (batch != that.batch) return false;
        return release == that.release;
    }

    @Override
    public int hashCode() {
        int result = major;
        result = 31 * result + batch;
        result = 31 * result + release;
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(major)
                .append('.')
                .append(batch)
                .append('.')
                .append(release);
        return sb.toString();
    }
}
