package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;

/**
 * 0x7C OilLevel parameter<br>
 * <b>Range:</b>&nbsp; [0..8] <br>
 */
public final class OilLevelParameter implements VehicleParameter {

  /** Instance variable storing current timestamp. */
  private long timestamp = 0;

  /** OilLevel. */
  private OilLevel oilLevel;

  /**
   * Creates new instance of {@link OilLevelParameter}.
   *
   * @param rawValue raw value of the parameter.
   * @param timestamp timestamp of the parameter.
   */
  public OilLevelParameter(final long rawValue, final long timestamp) {
    this.timestamp = timestamp;
    // Unknown codes throw, so a constructed instance always holds a non-null OilLevel, and
    // hashCode can call ordinal() without a null check.
    this.oilLevel = parseOilLevel(rawValue);
  }

  /**
   * Parse {@link OilLevel} value.
   *
   * @param rawValue the raw value.
   * @return corresponding represented value.
   */
  private static OilLevel parseOilLevel(final long rawValue) {
    // Raw 0 is WARNING, and 1..8 map to bargraph levels 1..8 in order. Raw 9 or any negative value
    // is rejected.
    if (rawValue == 0L) {
      return OilLevel.WARNING;
    } else if (rawValue == 1L) {
      return OilLevel.BARGRAPH_LEVEL1;
    } else if (rawValue == 2L) {
      return OilLevel.BARGRAPH_LEVEL2;
    } else if (rawValue == 3L) {
      return OilLevel.BARGRAPH_LEVEL3;
    } else if (rawValue == 4L) {
      return OilLevel.BARGRAPH_LEVEL4;
    } else if (rawValue == 5L) {
      return OilLevel.BARGRAPH_LEVEL5;
    } else if (rawValue == 6L) {
      return OilLevel.BARGRAPH_LEVEL6;
    } else if (rawValue == 7L) {
      return OilLevel.BARGRAPH_LEVEL7;
    } else if (rawValue == 8L) {
      return OilLevel.BARGRAPH_LEVEL8;
    } else {
      throw new ParameterStatusException(
          "Invalid value for OilLevel parameter",
          OilLevelParameter.ID,
          VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE,
          false,
          false,
          0,
          rawValue);
    }
  }

  /**
   * Creates instance of {@link OilLevelParameter}.
   *
   * @param rawValue raw value.
   * @param timestamp timestamp of value.
   * @return created instance.
   */
  public static OilLevelParameter createInstance(final long rawValue, final long timestamp) {
    return new OilLevelParameter(rawValue, timestamp);
  }

  /**
   * {@link #C1A_COMPATIBILITY} getter.
   *
   * @return the c1a compatibility flag.
   * @see #C1A_COMPATIBILITY
   */
  public final boolean c1aCompatibility() {
    return OilLevelParameter.C1A_COMPATIBILITY;
  }

  /** {@inheritDoc} */
  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }

    if (obj == null) {
      return false;
    }

    if (!(obj instanceof OilLevelParameter)) {
      return false;
    }

    OilLevelParameter that = (OilLevelParameter) obj;
    // Timestamp is part of equality; two readings of the same level at different times are not
    // equal.
    return that.timestamp == this.timestamp
        & that.parameterId() == this.parameterId()
        & that.oilLevel == this.oilLevel
        & that.minApiVersion() == this.minApiVersion()
        & that.c1aCompatibility() == this.c1aCompatibility();
  }

  /**
   * Getter for oilLevel variable.
   *
   * @return {@link #oilLevel}
   */
  public OilLevel getOilLevelValue() {
    return oilLevel;
  }

  /** {@inheritDoc} */
  @Override
  public int hashCode() {
    // The seed is 0x7C + 629 = 753; timestamp, level ordinal, version and flag follow.
    int result = OilLevelParameter.ID + 629;
    result = result * 37 + Long.valueOf(this.timestamp).hashCode();
    result = result * 31 + this.oilLevel.ordinal();
    result = result * 31 + this.minApiVersion().hashCode();
    result = result * 31 + (this.c1aCompatibility() == true ? 1 : 0);

    return result;
  }

  /** {@inheritDoc} */
  @Override
  public final boolean isVehicleParameterValueEqual(final VehicleParameter compareTo) {
    if (!(compareTo instanceof OilLevelParameter)) {
      return false;
    }
    // Compares the level only and ignores the timestamp; a null argument fails instanceof.
    return ((OilLevelParameter) compareTo).oilLevel == this.oilLevel;
  }

  /**
   * Minimal api version getter.
   *
   * @return the minimal api version.
   * @see #MINAPI
   */
  @Override
  public final Version minApiVersion() {
    return OilLevelParameter.MINAPI;
  }

  /**
   * Parameter ID getter.
   *
   * @return the parameter ID.
   * @see #ID
   */
  @Override
  public final int parameterId() {
    return OilLevelParameter.ID;
  }

  /**
   * Timestamp getter.
   *
   * @return the timestamp.
   * @see #timestamp
   */
  @Override
  public final long timestamp() {
    return this.timestamp;
  }

  /** {@inheritDoc} */
  @Override
  public String toString() {
    // Integer.toHexString prints 0x7C in lower case, so the text reads "ID: 0x7c".
    return "OilLevel (ID: 0x"
        + Integer.toHexString(OilLevelParameter.ID)
        + ", value: "
        + oilLevel
        + ", timestamp: "
        + timestamp
        + ", MINAPI: "
        + OilLevelParameter.MINAPI.toString()
        + ", C1A_COMPATIBILITY: "
        + OilLevelParameter.C1A_COMPATIBILITY
        + ")";
  }

  /** ID of {@link OilLevelParameter}. */
  public static final int ID = 0x7C;

  /** Minimal version required for support. */
  public static final Version MINAPI = new Version("2.0.0.0");

  /** C1A compatibility flag. */
  public static final boolean C1A_COMPATIBILITY = true;

  /** OilLevel type. */
  public enum OilLevel {
    /**
     * Here the raw code equals the ordinal (WARNING is 0, BARGRAPH_LEVEL8 is 8), but parseOilLevel
     * maps each code explicitly and does not depend on that.
     */
    WARNING,
    BARGRAPH_LEVEL1,
    BARGRAPH_LEVEL2,
    BARGRAPH_LEVEL3,
    BARGRAPH_LEVEL4,
    BARGRAPH_LEVEL5,
    BARGRAPH_LEVEL6,
    BARGRAPH_LEVEL7,
    BARGRAPH_LEVEL8
  }
}
