package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;

/**
 * 0x39 OilPressureWarning parameter<br>
 * <b>Range:</b>&nbsp; [0,1] <br>
 */
public final class OilPressureWarningParameter implements VehicleParameter {

  /** Instance variable storing current timestamp. */
  private long timestamp = 0;

  /** OilPressureWarning. */
  private OilPressureWarning oilPressureWarning;

  /**
   * Creates new instance of {@link OilPressureWarningParameter}.
   *
   * @param rawValue raw value of the parameter.
   * @param timestamp timestamp of the parameter.
   */
  public OilPressureWarningParameter(final long rawValue, final long timestamp) {
    this.timestamp = timestamp;
    // Parsing throws on unknown codes, so the stored warning is never null.
    this.oilPressureWarning = parseOilPressureWarning(rawValue);
  }

  /**
   * Parse {@link OilPressureWarning} value.
   *
   * @param rawValue the raw value.
   * @return corresponding represented value.
   */
  private static OilPressureWarning parseOilPressureWarning(final long rawValue) {
    // Only 0 and 1 are accepted. Any other raw value, for example 2 or -1, throws INVALID_VALUE.
    if (rawValue == 0L) {
      return OilPressureWarning.WARNING_OFF;
    } else if (rawValue == 1L) {
      return OilPressureWarning.WARNING_ON;
    } else {
      throw new ParameterStatusException(
          "Invalid value for OilPressureWarning parameter",
          OilPressureWarningParameter.ID,
          VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE,
          false,
          false,
          0,
          rawValue);
    }
  }

  /**
   * Creates instance of {@link OilPressureWarningParameter}.
   *
   * @param rawValue raw value.
   * @param timestamp timestamp of value.
   * @return created instance.
   */
  public static OilPressureWarningParameter createInstance(
      final long rawValue, final long timestamp) {
    return new OilPressureWarningParameter(rawValue, timestamp);
  }

  /**
   * {@link #C1A_COMPATIBILITY} getter.
   *
   * @return the c1a compatibility flag.
   * @see #C1A_COMPATIBILITY
   */
  public final boolean c1aCompatibility() {
    // This class sets C1A_COMPATIBILITY to false. Since it is a class constant, every instance
    // reports the same value, and the term in equals() always matches.
    return OilPressureWarningParameter.C1A_COMPATIBILITY;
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

    if (!(obj instanceof OilPressureWarningParameter)) {
      return false;
    }

    OilPressureWarningParameter that = (OilPressureWarningParameter) obj;
    // Timestamp is part of equality; use isVehicleParameterValueEqual to compare only the warning
    // state.
    return that.timestamp == this.timestamp
        & that.parameterId() == this.parameterId()
        & that.oilPressureWarning == this.oilPressureWarning
        & that.minApiVersion() == this.minApiVersion()
        & that.c1aCompatibility() == this.c1aCompatibility();
  }

  /**
   * Getter for oilPressureWarning variable.
   *
   * @return {@link #oilPressureWarning}
   */
  public OilPressureWarning getOilPressureWarningValue() {
    return oilPressureWarning;
  }

  /** {@inheritDoc} */
  @Override
  public int hashCode() {
    // The seed is 0x39 + 629 = 686. The flag term adds 0 here because C1A_COMPATIBILITY is false.
    int result = OilPressureWarningParameter.ID + 629;
    result = result * 37 + Long.valueOf(this.timestamp).hashCode();
    result = result * 31 + this.oilPressureWarning.ordinal();
    result = result * 31 + this.minApiVersion().hashCode();
    result = result * 31 + (this.c1aCompatibility() == true ? 1 : 0);

    return result;
  }

  /** {@inheritDoc} */
  @Override
  public final boolean isVehicleParameterValueEqual(final VehicleParameter compareTo) {
    if (!(compareTo instanceof OilPressureWarningParameter)) {
      return false;
    }
    // Enum constants are singletons, so == compares the decoded states.
    return ((OilPressureWarningParameter) compareTo).oilPressureWarning
        == this.oilPressureWarning;
  }

  /**
   * Minimal api version getter.
   *
   * @return the minimal api version.
   * @see #MINAPI
   */
  @Override
  public final Version minApiVersion() {
    return OilPressureWarningParameter.MINAPI;
  }

  /**
   * Parameter ID getter.
   *
   * @return the parameter ID.
   * @see #ID
   */
  @Override
  public final int parameterId() {
    return OilPressureWarningParameter.ID;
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
    return "OilPressureWarning (ID: 0x"
        + Integer.toHexString(OilPressureWarningParameter.ID)
        + ", value: "
        + oilPressureWarning
        + ", timestamp: "
        + timestamp
        + ", MINAPI: "
        + OilPressureWarningParameter.MINAPI.toString()
        + ", C1A_COMPATIBILITY: "
        + OilPressureWarningParameter.C1A_COMPATIBILITY
        + ")";
  }

  /** ID of {@link OilPressureWarningParameter}. */
  public static final int ID = 0x39;

  /** Minimal version required for support. */
  public static final Version MINAPI = new Version("1.0.0.0");

  /** C1A compatibility flag. */
  public static final boolean C1A_COMPATIBILITY = false;

  /** OilPressureWarning type. */
  public enum OilPressureWarning {
    /**
     * The order fixes ordinal(), which hashCode uses; parsing maps codes explicitly.
     */
    WARNING_OFF,
    WARNING_ON
  }
}
