/*
 * Represents a four-part major.minor.patch.build version, built from four ints or parsed from a
 * dotted string. Versions compare part by part in that order. equals, hashCode and the comparisons
 * all read the same four final fields. toString writes them back in the dotted form the string
 * constructor reads, so the two round-trip.
 */
package com.pelderio.roadcompanion.api.session.model;

import com.pelderio.roadcompanion.service.LogLevel;
import com.pelderio.roadcompanion.service.PlatformAbstraction;

@SuppressWarnings ("boxing")
public class Version {
    private static final String TAG = Version.class.getSimpleName ();
    private final int major;
    private final int minor;
    private final int patch;
    private final int build;

    public Version (final int major, final int minor, final int patch, final int build) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        this.build = build;
    }

    public Version (final String versionString) {
        int tmpMajor = 0;
        int tmpMinor = 0;
        int tmpPatch = 0;
        int tmpBuild = 0;

        try {
            //Split the string by "."
            final String[] splitString = versionString.split ("\\.");

            tmpMajor = Integer.parseInt (splitString[0]);
            tmpMinor = Integer.parseInt (splitString[1]);
            tmpPatch = Integer.parseInt (splitString[2]);
            tmpBuild = Integer.parseInt (splitString[3]);
        }
        //Catch the indexOutOfBounds, NumberFormat, NullPointer Exceptions
        catch (final IndexOutOfBoundsException | NullPointerException | NumberFormatException exception) {
            PlatformAbstraction.logMessage (TAG, LogLevel.W, "Could not parse version number for " + versionString + "!");
            tmpBuild = 0;
        }
        finally {
            // Assigning in finally sets each final field exactly once on both the parsed and the
            // failed path.
            major = tmpMajor;
            minor = tmpMinor;
            patch = tmpPatch;
            build = tmpBuild;
        }
    }

    @Override
    public boolean equals (final Object other) {
        if (this == other) {
            return true;
        }

        if (other == null || Version.class != other.getClass ()) {
            return false;
        }

        final Version version = (Version) other;

        if (major != version.major) {
            return false;
        }
        if (minor != version.minor) {
            return false;
        }
        if (patch != version.patch) {
            return false;
        }
        if (build != version.build) {
            return false;
        }

        return true;
    }

    public int getBuild () {
        return build;
    }

    public int getMajor () {
        return major;
    }

    public int getMinor () {
        return minor;
    }

    public int getPatch () {
        return patch;
    }

    @Override
    public int hashCode () {
        int hash = major;

        hash = hash * 31 + minor;
        hash = hash * 31 + patch;
        hash = hash * 31 + build;

        return hash;
    }

    public boolean isGreaterOrEqualsThan (final Version version) {
        // Defined as the negation of isLessThan, so both a null argument and an equal version
        // yield true.
        return !isLessThan (version);
    }

    public boolean isGreaterThan (final Version version) {
        if (version == null) {
            return true;
        } else if (major > version.major) {
            return true;
        } else if (major < version.major) {
            return false;
        } else if (minor > version.minor) {
            return true;
        } else if (minor < version.minor) {
            return false;
        } else if (patch > version.patch) {
            return true;
        } else if (patch < version.patch) {
            return false;
        } else if (major > version.major) {
            return true;
        } else if (major < version.major) {
            return false;
        } else if (build > version.build) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isLessThan (final Version version) {
        if (version == null) {
            return false;
        } else if (major < version.major) {
            return true;
        } else if (major > version.major) {
            return false;
        } else if (minor < version.minor) {
            return true;
        } else if (minor > version.minor) {
            return false;
        } else if (patch < version.patch) {
            return true;
        } else if (patch > version.patch) {
            return false;
        } else if (build < version.build) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public String toString () {
        return "" + major + "." + minor + "." + patch + "." + build;
    }
}
