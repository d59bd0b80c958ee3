package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;

/**
 * 0x3A PassengerDoorStatus parameter<br>
 * <b>Range:</b>&nbsp; [0..2] <br>
 */
public final class PassengerDoorStatusParameter implements VehicleParameter {

  /** Instance variable storing current timestamp. */
  private long timestamp = 0;

  /** PassengerDoorStatus. */
  private PassengerDoorStatus passengerDoorStatus;

  /**
   * Creates new instance of {@link PassengerDoorStatusParameter}.
   *
   * @param rawValue raw value of the parameter.
   * @param timestamp timestamp of the parameter.
   */
  public PassengerDoorStatusParameter(final long rawValue, final long timestamp) {
    this.timestamp = timestamp;
    // Parsing throws on unknown codes, so the stored status is never null.
    this.passengerDoorStatus = parsePassengerDoorStatus(rawValue);
  }

  /**
   * Parse {@link PassengerDoorStatus} value.
   *
   * @param rawValue the raw value.
   * @return corresponding represented value.
   */
  private static PassengerDoorStatus parsePassengerDoorStatus(final long rawValue) {
    // 0 is not open, 1 is open with the vehicle stopped, and 2 is open with the vehicle running. A
    // raw value of 3 or more, or a negative one, throws.
    if (rawValue == 0L) {
      return PassengerDoorStatus.FRONT_RIGHT_DOOR_NOT_OPEN;
    } else if (rawValue == 1L) {
      return PassengerDoorStatus.FRONT_RIGHT_DOOR_OPEN_VEHICLE_STOPPED;
    } else if (rawValue == 2L) {
      return PassengerDoorStatus.FRONT_RIGHT_DOOR_OPEN_VEHICLE_RUNNING;
    } else {
      throw new ParameterStatusException(
          "Invalid value for PassengerDoorStatus parameter",
          PassengerDoorStatusParameter.ID,
          VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE,
          false,
          false,
          0,
          rawValue);
    }
  }

  /**
   * Creates instance of {@link PassengerDoorStatusParameter}.
   *
   * @param rawValue raw value.
   * @param timestamp timestamp of value.
   * @return created instance.
   */
  public static PassengerDoorStatusParameter createInstance(
      final long rawValue, final long timestamp) {
    return new PassengerDoorStatusParameter(rawValue, timestamp);
  }

  /**
   * {@link #C1A_COMPATIBILITY} getter.
   *
   * @return the c1a compatibility flag.
   * @see #C1A_COMPATIBILITY
   */
  public final boolean c1aCompatibility() {
    // C1A_COMPATIBILITY is false for this class and identical for all its instances.
    return PassengerDoorStatusParameter.C1A_COMPATIBILITY;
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

    if (!(obj instanceof PassengerDoorStatusParameter)) {
      return false;
    }

    PassengerDoorStatusParameter that = (PassengerDoorStatusParameter) obj;
    // Timestamp is part of equality; the same door status read at two times gives unequal objects.
    return that.timestamp == this.timestamp
        & that.parameterId() == this.parameterId()
        & that.passengerDoorStatus == this.passengerDoorStatus
        & that.minApiVersion() == this.minApiVersion()
        & that.c1aCompatibility() == this.c1aCompatibility();
  }

  /**
   * Getter for passengerDoorStatus variable.
   *
   * @return {@link #passengerDoorStatus}
   */
  public PassengerDoorStatus getPassengerDoorStatusValue() {
    return passengerDoorStatus;
  }

  /** {@inheritDoc} */
  @Override
  public int hashCode() {
    // The seed is 0x3A + 629 = 687; the flag term adds 0 because C1A_COMPATIBILITY is false.
    int result = PassengerDoorStatusParameter.ID + 629;
    result = result * 37 + Long.valueOf(this.timestamp).hashCode();
    result = result * 31 + this.passengerDoorStatus.ordinal();
    result = result * 31 + this.minApiVersion().hashCode();
    result = result * 31 + (this.c1aCompatibility() == true ? 1 : 0);

    return result;
  }

  /** {@inheritDoc} */
  @Override
  public final boolean isVehicleParameterValueEqual(final VehicleParameter compareTo) {
    if (!(compareTo instanceof PassengerDoorStatusParameter)) {
      return false;
    }
    // Compares only the door status and ignores the timestamp; a null argument fails instanceof.
    return ((PassengerDoorStatusParameter) compareTo).passengerDoorStatus
        == this.passengerDoorStatus;
  }

  /**
   * Minimal api version getter.
   *
   * @return the minimal api version.
   * @see #MINAPI
   */
  @Override
  public final Version minApiVersion() {
    return PassengerDoorStatusParameter.MINAPI;
  }

  /**
   * Parameter ID getter.
   *
   * @return the parameter ID.
   * @see #ID
   */
  @Override
  public final int parameterId() {
    return PassengerDoorStatusParameter.ID;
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
    // Integer.toHexString prints 0x3A in lower case, so the text reads "ID: 0x3a".
    return "PassengerDoorStatus (ID: 0x"
        + Integer.toHexString(PassengerDoorStatusParameter.ID)
        + ", value: "
        + passengerDoorStatus
        + ", timestamp: "
        + timestamp
        + ", MINAPI: "
        + PassengerDoorStatusParameter.MINAPI.toString()
        + ", C1A_COMPATIBILITY: "
        + PassengerDoorStatusParameter.C1A_COMPATIBILITY
        + ")";
  }

  /** ID of {@link PassengerDoorStatusParameter}. */
  public static final int ID = 0x3A;

  /** Minimal version required for support. */
  public static final Version MINAPI = new Version("1.0.0.0");

  /** C1A compatibility flag. */
  public static final boolean C1A_COMPATIBILITY = false;

  /** PassengerDoorStatus type. */
  public enum PassengerDoorStatus {
    /**
     * The order fixes ordinal(), which hashCode uses; parsing does not depend on it.
     */
    FRONT_RIGHT_DOOR_NOT_OPEN,
    FRONT_RIGHT_DOOR_OPEN_VEHICLE_STOPPED,
    FRONT_RIGHT_DOOR_OPEN_VEHICLE_RUNNING
  }
}
