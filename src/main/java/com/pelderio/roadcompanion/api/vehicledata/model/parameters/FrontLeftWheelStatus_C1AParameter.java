package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec.VehicleParameterStatus2;
import com.pelderio.roadcompanion.api.session.model.Version;

/**
 * Front Left Wheel Status (supported since RC API 2.1.2.0)
 *
 * <p>
 * Indicate the front left wheel status
 * <ul>
 * <li>00: Pressure normal</li>
 * <li>01: Failure</li>
 * <li>02: Underinflation</li>
 * <li>03: Underinflation + Failure</li>
 * <li>04: Puncture</li>
 * <li>05: Puncture + Failure</li>
 * <li>06: Puncture + Underinflation</li>
 * <li>07: Puncture + Underinflation + Failure</li>
 * </ul>
 *
 */
public final class FrontLeftWheelStatus_C1AParameter implements VehicleParameter 
{
  /**
   * Parameter ID (<b>128</b> / <b>0x80</b>)
   */
  public static final int     ID = 128;
  /**
   * Indicates whether the parameter is C1A compatible
   */
  public static final boolean C1A_COMPATIBILITY = true;
  /**
   * The minimal API version that is required to handle the parameter
   */
  public static final Version MINAPI = new Version("2.1.2.0");
  /**
   * The timestamp when the vehicle parameter value was determined
   */
  private long                timestamp = 0;
  // VALUES
  /**
   * Indicates the front left wheel status
   */
  private FrontLeftWheelStatus_C1A frontLeftWheelStatus_C1A;

  /**
   * <p>
   * The possible values of the front left wheel status
   */
  public static enum FrontLeftWheelStatus_C1A {
    /**
     * Indicates that the front left wheel pressure is normal
     */
    PRESSURE_NORMAL, // 0
    /**
     * Indicates a failure of the front left wheel
     */
    FAILURE, // 1
    /**
     * Indicates the underinflation of the front left wheel
     */
    UNDERINFLATION, // 2
    /**
     * Indicates the underinflation and failure of the front left wheel
     */
    UNDERINFLATION_AND_FAILURE, // 3
    /**
     * Indicates the puncture of the front left wheel
     */
    PUNCTURE, // 4
    /**
     * Indicates the puncture and failure of the front left wheel
     */
    PUNCTURE_AND_FAILURE, // 5
    /**
     * Indicates the puncture and underinflation of the front left wheel
     */
    PUNCTURE_AND_UNDERINFLATION, // 6
    /**
     * Indicates the puncture, underinflation and failure of the front left wheel
     */
    PUNCTURE_AND_UNDERINFLATION_AND_FAILURE // 7
  }

  /**
   * Transforms the given parameter raw data into the vehicle parameter value
   *
   * @param parameter
   *            The parameter in raw data format
   * @param timestamp
   *            The moment in time, when the parameter raw data has been generated
   * @throws ParameterStatusException
   *             If no value could be computed
   */
  public FrontLeftWheelStatus_C1AParameter(final long parameter, final long timestamp)
  {
    // The timestamp is stored first. A throwing decode aborts construction, so no instance is
    // returned.
    this.timestamp = timestamp;
    this.frontLeftWheelStatus_C1A = toFrontLeftWheelStatus_C1A(parameter);
  }

  /**
   * Transforms the given parameter raw data into the vehicle parameter value
   *
   * @param parameter
   *            The parameter in raw data format
   * @return The vehicle parameter value
   * @throws ParameterStatusException
   *             If no value could be computed
   */
  private static FrontLeftWheelStatus_C1A toFrontLeftWheelStatus_C1A(final long parameter)
  {
    // All codes 0 to 7 are accepted. By the listed meanings they combine as flags: 1 is failure, 2
    // is underinflation, 4 is puncture. For example, 6 = 4 + 2 means puncture with underinflation.
    // Each code is still matched explicitly rather than by testing bits.
    if(parameter == 0) {
      return FrontLeftWheelStatus_C1A.PRESSURE_NORMAL;
    }
    else if(parameter == 1) {
      return FrontLeftWheelStatus_C1A.FAILURE;
    }
    else if(parameter == 2) {
      return FrontLeftWheelStatus_C1A.UNDERINFLATION;
    }
    else if(parameter == 3) {
      return FrontLeftWheelStatus_C1A.UNDERINFLATION_AND_FAILURE;
    }
    else if(parameter == 4) {
      return FrontLeftWheelStatus_C1A.PUNCTURE;
    }
    else if(parameter == 5) {
      return FrontLeftWheelStatus_C1A.PUNCTURE_AND_FAILURE;
    }
    else if(parameter == 6) {
      return FrontLeftWheelStatus_C1A.PUNCTURE_AND_UNDERINFLATION;
    }
    else if(parameter == 7) {
      // 7 = 4 + 2 + 1, all three conditions at once. Codes 8 and above, and negatives, throw.
      return FrontLeftWheelStatus_C1A.PUNCTURE_AND_UNDERINFLATION_AND_FAILURE;
    }
    // The rejected raw value is passed on with the exception.
    final VehicleParameterStatus2 status = VehicleParameterStatus2.INVALID_VALUE;
    throw new ParameterStatusException("Invalid value for FrontLeftWheelStatus_C1A parameter", ID, status, false, false, 0, parameter);
  }

  /**
   * Creates a new {@link FrontLeftWheelStatus_C1AParameter} instance
   *
   * @param parameter
   *            The parameter raw data
   * @param timestamp
   *            The timestamp, when the parameter raw value has been generated
   * @return The vehicle parameter value
   * @throws ParameterStatusException
   *             If no value could be computed
   */
  public static FrontLeftWheelStatus_C1AParameter createInstance(final long parameter, final long timestamp)
  {
    return new FrontLeftWheelStatus_C1AParameter(parameter, timestamp);
  }

  @Override
  public boolean equals(final Object obj)
  {
    if(this == obj) {
      return true;
    }
    if(obj == null) {
      return false;
    }
    if(!(obj instanceof FrontLeftWheelStatus_C1AParameter)) {
      return false;
    }
    final FrontLeftWheelStatus_C1AParameter other = (FrontLeftWheelStatus_C1AParameter) obj;
    // All comparisons run because & does not short-circuit. Both sides return the same static
    // MINAPI, so the reference check holds.
    return other.timestamp == this.timestamp & //
        other.parameterId() == this.parameterId() & //
        other.frontLeftWheelStatus_C1A == this.frontLeftWheelStatus_C1A & //
        other.minApiVersion() == this.minApiVersion() & //
        other.c1aCompatibility() == this.c1aCompatibility();
  }

  /**
   * Provides the front left wheel status
   *
   * @return The front left wheel status
   */
  public FrontLeftWheelStatus_C1A getFrontLeftWheelStatus_C1AValue()
  {
    return this.frontLeftWheelStatus_C1A;
  }

  @Override
  public int hashCode()
  {
    // For this parameter the hash starts at 17 * 37 + 128 = 757.
    int result = 17 * 37 + this.parameterId();
    result = 37 * result + Long.valueOf(this.timestamp).hashCode();
    // Here the ordinals equal the raw codes 0 to 7 because the constants are declared in code
    // order. Decoding does not rely on this.
    result = 31 * result + this.frontLeftWheelStatus_C1A.ordinal();
    result = 31 * result + this.minApiVersion().hashCode();
    result = 31 * result + (this.c1aCompatibility() ? 1 : 0);
    return result;
  }

  @Override
  public final boolean isVehicleParameterValueEqual(final VehicleParameter vehicleParameter)
  {
    // Only the decoded status is compared. The timestamp is ignored, unlike in equals.
    boolean result = false;
    if(vehicleParameter instanceof FrontLeftWheelStatus_C1AParameter) {
      final FrontLeftWheelStatus_C1AParameter casted = (FrontLeftWheelStatus_C1AParameter) vehicleParameter;
      result = casted.frontLeftWheelStatus_C1A == this.frontLeftWheelStatus_C1A;
    }
    return result;
  }

  @Override
  public final Version minApiVersion()
  {
    return MINAPI;
  }

  @Override
  public final int parameterId()
  {
    return ID;
  }

  public final boolean c1aCompatibility()
  {
    return C1A_COMPATIBILITY;
  }

  @Override
  public final long timestamp()
  {
    return this.timestamp;
  }

  @Override
  public String toString()
  {
    final StringBuilder buffer = new StringBuilder();
    // The ID is printed in hex, so 128 appears as 0x80.
    buffer.append("FrontLeftWheelStatus_C1A (ID: 0x").append(Integer.toHexString(ID));
    buffer.append(", value: ").append(this.frontLeftWheelStatus_C1A);
    buffer.append(", timestamp: ").append(this.timestamp);
    buffer.append(", MINAPI: ").append(MINAPI.toString());
    buffer.append(", C1A_COMPATIBILITY: ").append(C1A_COMPATIBILITY);
    buffer.append(')');
    return buffer.toString();
  }

}
