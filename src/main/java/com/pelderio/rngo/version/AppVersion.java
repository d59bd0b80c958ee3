/*
 * Records one installed app version, stored by Jackson under versionCode, versionUpdateTime and
 * versionName. Equality, ordering and hashing all use only the integer version code. Two records
 * with the same code but different install times or names therefore count as equal, and
 * VersionTracker relies on this when checking the saved history.
 */
package com.pelderio.rngo.version;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

/**
 * Class to store information about a single version of an app, including version code,
 * install time, and human-readable version name
 */
public class AppVersion implements Comparable<AppVersion> {

    @JsonProperty("versionCode")
    private int versionCode;
    @JsonProperty("versionUpdateTime")
    private long updateTime;
    @JsonProperty("versionName")
    private VersionNumber versionName;

    @JsonCreator
    public AppVersion(@JsonProperty("versionCode") int version, @JsonProperty("versionUpdateTime") long updateTime, @JsonProperty("versionName") VersionNumber versionName) {
        this.versionCode = version;
        this.updateTime = updateTime;
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    @Override
    public int compareTo(@NonNull AppVersion another) {
        // Sorting a history with this comparison orders it by ascending version code, oldest
        // first.
        return Integer.compare(this.versionCode, another.versionCode);
    }

    public VersionNumber getVersionName() {
        return versionName;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AppVersion)) return false;

        AppVersion that = (AppVersion) o;
        //NOTE: right now the only thing we care about is the app version
        return this.versionCode == that.versionCode;
    }

    @Override
    public int hashCode() {
        return versionCode;
    }

    @Override
    public String toString() {
        // updateTime is treated as epoch milliseconds for the Date shown.
        return "AppVersion{" +
                versionCode +
                ", " + new Date(updateTime).toString() +
                ", " + versionName.toString() +
                "}";
    }
}
