package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;

/**
 * 0x6 Odometer parameter<br>
 * <b>Unit:</b>&nbsp;cm<br>
 * <b>Range:</b>&nbsp; [0..120] <br>
 * <b>Resolution:</b>&nbsp; 4<br>
 */
public final class OdometerParameter implements VehicleParameter {

  /** Instance variable storing current timestamp. */
  private long timestamp = 0;

  /** Odometer. */
  private int value;

  /**
   * Creates new instance of {@link OdometerParameter}.
   *
   * @param rawValue raw value of the parameter.
   * @param timestamp timestamp of the parameter.
   */
  public OdometerParameter(final long rawValue, final long timestamp) {
    this.timestamp = timestamp;
    // The range is checked on the decoded centimetres, not on the raw value. Raw 0..30 passes (30
    // * 4 = 120), raw 31 gives 124 and is rejected, and any negative raw value gives a negative
    // result and is rejected.
    final int value = decodeOdometerValue(rawValue);
    if (value < 0 || value > 120) {
      throw new ParameterStatusException(
          "Invalid value for Odometer parameter. Value must be in range [0..120], but was "
              + value
              + "!",
          OdometerParameter.ID,
          VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE,
          false,
          false,
          0,
          rawValue);
    }
    this.value = value;
  }

  /**
   * Creates instance of {@link OdometerParameter}.
   *
   * @param rawValue raw value.
   * @param timestamp timestamp of value.
   * @return created instance.
   */
  public static OdometerParameter createInstance(final long rawValue, final long timestamp) {
    return new OdometerParameter(rawValue, timestamp);
  }

  /**
   * Decodes Odometer value
   *
   * @param rawValue the raw value.
   * @return decoded value.
   */
  private static int decodeOdometerValue(long rawValue) {
    double value = 0;

    // The factor 4 is the resolution. The product is formed in double and cast to int, which is
    // exact for every accepted raw value. A product too large for int saturates at
    // Integer.MAX_VALUE and still fails the range check.
    value += 4.0 * rawValue;

    return (int) value;
  }

  /**
   * {@link #C1A_COMPATIBILITY} getter.
   *
   * @return the c1a compatibility flag.
   * @see #C1A_COMPATIBILITY
   */
  public final boolean c1aCompatibility() {
    return OdometerParameter.C1A_COMPATIBILITY;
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

    if (!(obj instanceof OdometerParameter)) {
      return false;
    }

    OdometerParameter that = (OdometerParameter) obj;
    // Timestamp is part of equality; isVehicleParameterValueEqual compares only the decoded
    // centimetres.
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
  public int getOdometerValue() {
    return this.value;
  }

  /** {@inheritDoc} */
  @Override
  public int hashCode() {
    // The seed is 0x6 + 629 = 635; the int value is added directly, without conversion.
    int result = OdometerParameter.ID + 629;
    result = result * 37 + Long.valueOf(this.timestamp).hashCode();
    result = result * 31 + this.value;
    result = result * 31 + this.minApiVersion().hashCode();
    result = result * 31 + (this.c1aCompatibility() == true ? 1 : 0);

    return result;
  }

  /** {@inheritDoc} */
  @Override
  public final boolean isVehicleParameterValueEqual(final VehicleParameter compareTo) {
    if (!(compareTo instanceof OdometerParameter)) {
      return false;
    }
    // Only the decoded value is compared, so readings with different timestamps still match.
    return ((OdometerParameter) compareTo).value == this.value;
  }

  /**
   * Minimal api version getter.
   *
   * @return the minimal api version.
   * @see #MINAPI
   */
  @Override
  public final Version minApiVersion() {
    return OdometerParameter.MINAPI;
  }

  /**
   * Parameter ID getter.
   *
   * @return the parameter ID.
   * @see #ID
   */
  @Override
  public final int parameterId() {
    return OdometerParameter.ID;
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
    return "Odometer (ID: 0x"
        + Integer.toHexString(OdometerParameter.ID)
        + ", value: "
        + value
        + ", timestamp: "
        + timestamp
        + ", MINAPI: "
        + OdometerParameter.MINAPI.toString()
        + ", C1A_COMPATIBILITY: "
        + OdometerParameter.C1A_COMPATIBILITY
        + ")";
  }

  /** ID of {@link OdometerParameter}. */
  public static final int ID = 0x6;

  /** Unit. */
  public static final String UNIT = "cm";

  /** Minimal version required for support. */
  public static final Version MINAPI = new Version("1.0.0.0");

  /** C1A compatibility flag. */
  public static final boolean C1A_COMPATIBILITY = true;
}
