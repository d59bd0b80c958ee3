package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;

/**
 * 0x63 ObstacleZoneStatusDisplay parameter<br>
 * <b>Range:</b>&nbsp; [0x00..0x04] <br>
 */
public final class ObstacleZoneStatusDisplayParameter implements VehicleParameter {

  /** Instance variable storing current timestamp. */
  private long timestamp = 0;

  /** ObstacleZoneStatusDisplay. */
  private ObstacleZoneStatusDisplay obstacleZoneStatusDisplay;

  /**
   * Creates new instance of {@link ObstacleZoneStatusDisplayParameter}.
   *
   * @param rawValue raw value of the parameter.
   * @param timestamp timestamp of the parameter.
   */
  public ObstacleZoneStatusDisplayParameter(final long rawValue, final long timestamp) {
    // The timestamp is stored before parsing, but if parsing throws, the constructor never
    // completes and no instance is returned.
    this.timestamp = timestamp;
    this.obstacleZoneStatusDisplay = parseObstacleZoneStatusDisplay(rawValue);
  }

  /**
   * Parse {@link ObstacleZoneStatusDisplay} value.
   *
   * @param rawValue the raw value.
   * @return corresponding represented value.
   */
  private static ObstacleZoneStatusDisplay parseObstacleZoneStatusDisplay(final long rawValue) {
    // Each raw code is mapped explicitly instead of by enum ordinal. Reordering the enum constants
    // therefore leaves decoding unchanged and only changes hashCode, which uses ordinal().
    if (rawValue == 0L) {
      return ObstacleZoneStatusDisplay.NO_UPA_REQUEST;
    } else if (rawValue == 1L) {
      return ObstacleZoneStatusDisplay.REAR_AND_FRONT_SENSOR_DEACTIVATED;
    } else if (rawValue == 2L) {
      return ObstacleZoneStatusDisplay.REAR_SENSOR_DEACTIVATED_AND_FRONT_SENSOR_ACTIVATED;
    } else if (rawValue == 3L) {
      return ObstacleZoneStatusDisplay.REAR_SENSOR_ACTIVATED_AND_FRONT_SENSOR_DEACTIVATED;
    } else if (rawValue == 4L) {
      return ObstacleZoneStatusDisplay.REAR_AND_FRONT_SENSOR_ACTIVATED;
    } else {
      // Any raw value outside 0..4, negatives included, is rejected with INVALID_VALUE instead of
      // being clamped.
      throw new ParameterStatusException(
          "Invalid value for ObstacleZoneStatusDisplay parameter",
          ObstacleZoneStatusDisplayParameter.ID,
          VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE,
          false,
          false,
          0,
          rawValue);
    }
  }

  /**
   * Creates instance of {@link ObstacleZoneStatusDisplayParameter}.
   *
   * @param rawValue raw value.
   * @param timestamp timestamp of value.
   * @return created instance.
   */
  public static ObstacleZoneStatusDisplayParameter createInstance(
      final long rawValue, final long timestamp) {
    return new ObstacleZoneStatusDisplayParameter(rawValue, timestamp);
  }

  /**
   * {@link #C1A_COMPATIBILITY} getter.
   *
   * @return the c1a compatibility flag.
   * @see #C1A_COMPATIBILITY
   */
  public final boolean c1aCompatibility() {
    return ObstacleZoneStatusDisplayParameter.C1A_COMPATIBILITY;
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

    if (!(obj instanceof ObstacleZoneStatusDisplayParameter)) {
      return false;
    }

    ObstacleZoneStatusDisplayParameter that = (ObstacleZoneStatusDisplayParameter) obj;
    // The non-short-circuit & evaluates every comparison. Timestamp takes part, so two readings
    // with the same status but different timestamps are not equal; isVehicleParameterValueEqual
    // compares the status alone. minApiVersion() returns the same static MINAPI instance on both
    // sides, so the reference comparison holds.
    return that.timestamp == this.timestamp
        & that.parameterId() == this.parameterId()
        & that.obstacleZoneStatusDisplay == this.obstacleZoneStatusDisplay
        & that.minApiVersion() == this.minApiVersion()
        & that.c1aCompatibility() == this.c1aCompatibility();
  }

  /**
   * Getter for obstacleZoneStatusDisplay variable.
   *
   * @return {@link #obstacleZoneStatusDisplay}
   */
  public ObstacleZoneStatusDisplay getObstacleZoneStatusDisplayValue() {
    return obstacleZoneStatusDisplay;
  }

  /** {@inheritDoc} */
  @Override
  public int hashCode() {
    // The seed is 0x63 + 629 = 728. The same fields that equals() compares are folded in, so equal
    // objects hash alike.
    int result = ObstacleZoneStatusDisplayParameter.ID + 629;
    result = result * 37 + Long.valueOf(this.timestamp).hashCode();
    result = result * 31 + this.obstacleZoneStatusDisplay.ordinal();
    result = result * 31 + this.minApiVersion().hashCode();
    result = result * 31 + (this.c1aCompatibility() == true ? 1 : 0);

    return result;
  }

  /** {@inheritDoc} */
  @Override
  public final boolean isVehicleParameterValueEqual(final VehicleParameter compareTo) {
    // A null argument fails instanceof and yields false.
    if (!(compareTo instanceof ObstacleZoneStatusDisplayParameter)) {
      return false;
    }
    return ((ObstacleZoneStatusDisplayParameter) compareTo).obstacleZoneStatusDisplay
        == this.obstacleZoneStatusDisplay;
  }

  /**
   * Minimal api version getter.
   *
   * @return the minimal api version.
   * @see #MINAPI
   */
  @Override
  public final Version minApiVersion() {
    return ObstacleZoneStatusDisplayParameter.MINAPI;
  }

  /**
   * Parameter ID getter.
   *
   * @return the parameter ID.
   * @see #ID
   */
  @Override
  public final int parameterId() {
    return ObstacleZoneStatusDisplayParameter.ID;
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
    // Integer.toHexString prints the ID 0x63 as "63", so the text reads "ID: 0x63".
    return "ObstacleZoneStatusDisplay (ID: 0x"
        + Integer.toHexString(ObstacleZoneStatusDisplayParameter.ID)
        + ", value: "
        + obstacleZoneStatusDisplay
        + ", timestamp: "
        + timestamp
        + ", MINAPI: "
        + ObstacleZoneStatusDisplayParameter.MINAPI.toString()
        + ", C1A_COMPATIBILITY: "
        + ObstacleZoneStatusDisplayParameter.C1A_COMPATIBILITY
        + ")";
  }

  /** ID of {@link ObstacleZoneStatusDisplayParameter}. */
  public static final int ID = 0x63;

  /** Minimal version required for support. */
  public static final Version MINAPI = new Version("2.0.0.0");

  /** C1A compatibility flag. */
  public static final boolean C1A_COMPATIBILITY = true;

  /** ObstacleZoneStatusDisplay type. */
  public enum ObstacleZoneStatusDisplay {
    /**
     * Constant order fixes ordinal(), which hashCode relies on; parsing does not.
     */
    NO_UPA_REQUEST,
    REAR_AND_FRONT_SENSOR_DEACTIVATED,
    REAR_SENSOR_DEACTIVATED_AND_FRONT_SENSOR_ACTIVATED,
    REAR_SENSOR_ACTIVATED_AND_FRONT_SENSOR_DEACTIVATED,
    REAR_AND_FRONT_SENSOR_ACTIVATED
  }
}
