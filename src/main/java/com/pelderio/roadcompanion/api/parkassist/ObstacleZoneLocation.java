package com.pelderio.roadcompanion.api.parkassist;

/**
 * Location of the UPA obstacle zones
 */
public enum ObstacleZoneLocation {
    /**
     * Front Left UPA
     */
    FrontLeft,

    /**
     * Front Center UPA
     */
    FrontCenter,

    /**
     * Front Right UPA
     */
    FrontRight,

    /**
     * Rear Left UPA
     */
    RearLeft,

    /**
     * Rear Center UPA
     */
    RearCenter,

    /**
     * Rear Right UPA
     */
    RearRight;

    /**
     * Convenience method for determining whether the zone is a center zone.
     *
     * @return Boolean on whether this is a center zone
     */
    public Boolean isCenter() {
        // Left and right zones, front or rear, are not center zones.
        return this == FrontCenter || this == RearCenter;
    }

    /**
     * Convenience method for determining whether the zone is a front zone.
     *
     * @return Boolean on whether this is a front zone
     */
    public Boolean isFront() {
        // Every location is either front or rear, so a false result here means a rear zone.
        return this == FrontLeft || this == FrontCenter || this == FrontRight;
    }
}
