package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;

/**
 * 0x3B PowerTrainSetPoint parameter<br>
 * <b>Unit:</b>&nbsp;%<br>
 * <b>Range:</b>&nbsp; [0..125.0] <br>
 * <b>Resolution:</b>&nbsp; 0.125<br>
 */
public final class PowerTrainSetPointParameter implements VehicleParameter {

  /** Instance variable storing current timestamp. */
  private long timestamp = 0;

  /** PowerTrainSetPoint. */
  private double value;

  /**
   * Creates new instance of {@link PowerTrainSetPointParameter}.
   *
   * @param rawValue raw value of the parameter.
   * @param timestamp timestamp of the parameter.
   */
  public PowerTrainSetPointParameter(final long rawValue, final long timestamp) {
    this.timestamp = timestamp;
    // The range is checked on the decoded percentage. Raw 0..1000 passes (1000 * 0.125 = 125.0),
    // raw 1001 gives 125.125 and fails, and any negative raw value fails.
    final double value = decodePowerTrainSetPoint(rawValue);
    if (value < 0 || value > 125) {
      throw new ParameterStatusException(
          "Invalid value for PowerTrainSetPoint parameter. Value must be in range [0.0..125.0], but was "
              + value
              + "!",
          PowerTrainSetPointParameter.ID,
          VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE,
          false,
          false,
          0,
          rawValue);
    }
    this.value = value;
  }

  /**
   * Creates instance of {@link PowerTrainSetPointParameter}.
   *
   * @param rawValue raw value.
   * @param timestamp timestamp of value.
   * @return created instance.
   */
  public static PowerTrainSetPointParameter createInstance(
      final long rawValue, final long timestamp) {
    return new PowerTrainSetPointParameter(rawValue, timestamp);
  }

  /**
   * Decodes PowerTrainSetPoint value
   *
   * @param rawValue the raw value.
   * @return decoded value.
   */
  private static double decodePowerTrainSetPoint(long rawValue) {
    double value = 0;

    // 0.125 is a power of two, so its product with any accepted raw value is exact in double.
    // Comparing decoded values with == is therefore reliable.
    value += 0.125 * rawValue;

    return value;
  }

  /**
   * {@link #C1A_COMPATIBILITY} getter.
   *
   * @return the c1a compatibility flag.
   * @see #C1A_COMPATIBILITY
   */
  public final boolean c1aCompatibility() {
    return PowerTrainSetPointParameter.C1A_COMPATIBILITY;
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

    if (!(obj instanceof PowerTrainSetPointParameter)) {
      return false;
    }

    PowerTrainSetPointParameter that = (PowerTrainSetPointParameter) obj;
    // The doubles are compared with ==, which is exact for decoded values. Timestamp is also part
    // of equality.
    return that.timestamp == this.timestamp
        & that.parameterId() == this.parameterId()
        & that.value == this.value
        & that.minApiVersion() == this.minApiVersion()
        & that.c1aCompatibility() == this.c1aCompatibility();
  }

  /**
   * Getter for value variable.
   *
   * @return {@link #value}
   */
  public double getPowerTrainSetPointValue() {
    return this.value;
  }

  /** {@inheritDoc} */
  @Override
  public int hashCode() {
    // The seed is 0x3B + 629 = 688.
    int result = PowerTrainSetPointParameter.ID + 629;
    result = result * 37 + Long.valueOf(this.timestamp).hashCode();
    // the value is added as a double and the sum truncated back to int
    result = (int) (result * 31 + this.value);
    result = result * 31 + this.minApiVersion().hashCode();
    result = result * 31 + (this.c1aCompatibility() == true ? 1 : 0);

    return result;
  }

  /** {@inheritDoc} */
  @Override
  public final boolean isVehicleParameterValueEqual(final VehicleParameter compareTo) {
    if (!(compareTo instanceof PowerTrainSetPointParameter)) {
      return false;
    }
    // Compares only the decoded percentage and ignores the timestamp; a null argument fails
    // instanceof.
    return ((PowerTrainSetPointParameter) compareTo).value == this.value;
  }

  /**
   * Minimal api version getter.
   *
   * @return the minimal api version.
   * @see #MINAPI
   */
  @Override
  public final Version minApiVersion() {
    return PowerTrainSetPointParameter.MINAPI;
  }

  /**
   * Parameter ID getter.
   *
   * @return the parameter ID.
   * @see #ID
   */
  @Override
  public final int parameterId() {
    return PowerTrainSetPointParameter.ID;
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
    // Integer.toHexString prints 0x3B in lower case, so the text reads "ID: 0x3b".
    return "PowerTrainSetPoint (ID: 0x"
        + Integer.toHexString(PowerTrainSetPointParameter.ID)
        + ", value: "
        + value
        + ", timestamp: "
        + timestamp
        + ", MINAPI: "
        + PowerTrainSetPointParameter.MINAPI.toString()
        + ", C1A_COMPATIBILITY: "
        + PowerTrainSetPointParameter.C1A_COMPATIBILITY
        + ")";
  }

  /** ID of {@link PowerTrainSetPointParameter}. */
  public static final int ID = 0x3B;

  /** Unit. */
  public static final String UNIT = "%";

  /** Minimal version required for support. */
  public static final Version MINAPI = new Version("1.0.0.0");

  /** C1A compatibility flag. */
  public static final boolean C1A_COMPATIBILITY = true;
}
