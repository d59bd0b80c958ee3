package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;

/**
 * 0x86 PassengerDoorStatus_C1A parameter<br>
 * <b>Range:</b>&nbsp; [0..2] <br>
 */
public final class PassengerDoorStatus_C1AParameter implements VehicleParameter {

  /** Instance variable storing current timestamp. */
  private long timestamp = 0;

  /** PassengerDoorStatus. */
  private PassengerDoorStatus_C1A passengerDoorStatusC1A;

  /**
   * Creates new instance of {@link PassengerDoorStatus_C1AParameter}.
   *
   * @param rawValue raw value of the parameter.
   * @param timestamp timestamp of the parameter.
   */
  public PassengerDoorStatus_C1AParameter(final long rawValue, final long timestamp) {
    this.timestamp = timestamp;
    // Parsing throws on unknown codes, so the stored status is never null.
    this.passengerDoorStatusC1A = parsePassengerDoorStatusC1A(rawValue);
  }

  /**
   * Parse {@link PassengerDoorStatus_C1A} value.
   *
   * @param rawValue the raw value.
   * @return corresponding represented value.
   */
  private static PassengerDoorStatus_C1A parsePassengerDoorStatusC1A(final long rawValue) {
    // Here raw 0 means UNAVAILABLE, not a closed door; closed is 1 and open is 2. This mapping
    // differs from PassengerDoorStatusParameter (ID 0x3A), so codes from the two parameters are
    // not interchangeable.
    if (rawValue == 0L) {
      return PassengerDoorStatus_C1A.UNAVAILABLE;
    } else if (rawValue == 1L) {
      return PassengerDoorStatus_C1A.PASSENGER_DOOR_CLOSED;
    } else if (rawValue == 2L) {
      return PassengerDoorStatus_C1A.PASSENGER_DOOR_OPEN;
    } else {
      throw new ParameterStatusException(
          "Invalid value for PassengerDoorStatus_C1A parameter",
          PassengerDoorStatus_C1AParameter.ID,
          VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE,
          false,
          false,
          0,
          rawValue);
    }
  }

  /**
   * Creates instance of {@link PassengerDoorStatus_C1AParameter}.
   *
   * @param rawValue raw value.
   * @param timestamp timestamp of value.
   * @return created instance.
   */
  public static PassengerDoorStatus_C1AParameter createInstance(
      final long rawValue, final long timestamp) {
    return new PassengerDoorStatus_C1AParameter(rawValue, timestamp);
  }

  /**
   * {@link #C1A_COMPATIBILITY} getter.
   *
   * @return the c1a compatibility flag.
   * @see #C1A_COMPATIBILITY
   */
  public final boolean c1aCompatibility() {
    // C1A_COMPATIBILITY is true here and identical for all instances.
    return PassengerDoorStatus_C1AParameter.C1A_COMPATIBILITY;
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

    if (!(obj instanceof PassengerDoorStatus_C1AParameter)) {
      return false;
    }

    PassengerDoorStatus_C1AParameter that = (PassengerDoorStatus_C1AParameter) obj;
    // Timestamp is part of equality; isVehicleParameterValueEqual compares only the door status.
    return that.timestamp == this.timestamp
        & that.parameterId() == this.parameterId()
        & that.passengerDoorStatusC1A == this.passengerDoorStatusC1A
        & that.minApiVersion() == this.minApiVersion()
        & that.c1aCompatibility() == this.c1aCompatibility();
  }

  /**
   * Getter for passengerDoorStatusC1A variable.
   *
   * @return {@link #passengerDoorStatusC1A}
   */
  public PassengerDoorStatus_C1A getPassengerDoorStatus_C1AValue() {
    return passengerDoorStatusC1A;
  }

  /** {@inheritDoc} */
  @Override
  public int hashCode() {
    // The seed is 0x86 + 629 = 763; timestamp, status ordinal, version and flag follow.
    int result = PassengerDoorStatus_C1AParameter.ID + 629;
    result = result * 37 + Long.valueOf(this.timestamp).hashCode();
    result = result * 31 + this.passengerDoorStatusC1A.ordinal();
    result = result * 31 + this.minApiVersion().hashCode();
    result = result * 31 + (this.c1aCompatibility() == true ? 1 : 0);

    return result;
  }

  /** {@inheritDoc} */
  @Override
  public final boolean isVehicleParameterValueEqual(final VehicleParameter compareTo) {
    if (!(compareTo instanceof PassengerDoorStatus_C1AParameter)) {
      return false;
    }
    // Enum constants are singletons, so == compares the decoded status directly.
    return ((PassengerDoorStatus_C1AParameter) compareTo).passengerDoorStatusC1A
        == this.passengerDoorStatusC1A;
  }

  /**
   * Minimal api version getter.
   *
   * @return the minimal api version.
   * @see #MINAPI
   */
  @Override
  public final Version minApiVersion() {
    return PassengerDoorStatus_C1AParameter.MINAPI;
  }

  /**
   * Parameter ID getter.
   *
   * @return the parameter ID.
   * @see #ID
   */
  @Override
  public final int parameterId() {
    return PassengerDoorStatus_C1AParameter.ID;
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
    // Integer.toHexString prints 0x86 as "86", so the text reads "ID: 0x86".
    return "PassengerDoorStatus_C1A (ID: 0x"
        + Integer.toHexString(PassengerDoorStatus_C1AParameter.ID)
        + ", value: "
        + passengerDoorStatusC1A
        + ", timestamp: "
        + timestamp
        + ", MINAPI: "
        + PassengerDoorStatus_C1AParameter.MINAPI.toString()
        + ", C1A_COMPATIBILITY: "
        + PassengerDoorStatus_C1AParameter.C1A_COMPATIBILITY
        + ")";
  }

  /** ID of {@link PassengerDoorStatus_C1AParameter}. */
  public static final int ID = 0x86;

  /** Minimal version required for support. */
  public static final Version MINAPI = new Version("2.1.2.0");

  /** C1A compatibility flag. */
  public static final boolean C1A_COMPATIBILITY = true;

  /** PassengerDoorStatus type. */
  public enum PassengerDoorStatus_C1A {
    /**
     * The order fixes ordinal(), which hashCode uses; the raw codes are mapped explicitly.
     */
    UNAVAILABLE,
    PASSENGER_DOOR_CLOSED,
    PASSENGER_DOOR_OPEN
  }
}
