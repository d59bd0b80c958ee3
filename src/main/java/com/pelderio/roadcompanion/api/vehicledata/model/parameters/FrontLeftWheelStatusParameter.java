package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec.VehicleParameterStatus2;
import com.pelderio.roadcompanion.api.session.model.Version;

/**
 * Front Left Wheel Status (supported since RC API 1.0.0.0)
 *
 * <p>
 * Indicates the front left wheel status
 * <ul>
 * <li>00: Pressure Normal</li>
 * <li>01: Pressure information unavailable</li>
 * <li>02: Not Used</li>
 * <li>03: Not Used</li>
 * <li>04: Not Used</li>
 * <li>05: Flat tyre</li>
 * <li>06: Tyre underinflated</li>
 * </ul>
 *
 */
public final class FrontLeftWheelStatusParameter implements VehicleParameter 
{
  /**
   * Parameter ID (<b>38</b> / <b>0x26</b>)
   */
  public static final int     ID = 38;
  /**
   * Indicates whether the parameter is C1A compatible
   */
  public static final boolean C1A_COMPATIBILITY = false;
  /**
   * The minimal API version that is required to handle the parameter
   */
  public static final Version MINAPI = new Version("1.0.0.0");
  /**
   * The timestamp when the vehicle parameter value was determined
   */
  private long                timestamp = 0;
  // VALUES
  /**
   * Indicates the front left wheel status
   */
  private FrontLeftWheelStatus frontLeftWheelStatus;

  /**
   * <p>
   * The possible values of the front left wheel status
   */
  public static enum FrontLeftWheelStatus {
    /**
     * Indicates that the front left wheel pressure is normal
     */
    PRESSURE_NORMAL, // 0
    /**
     * Indicates that the front left wheel pressure information is unavailable
     */
    PRESSURE_INFO_UNAVAILABLE, // 1
    /**
     * Indicates the front left wheel status is not valid (unused)
     */
    UNUSED, // 2, 3, 4
    /**
     * Indicates that the front left wheel tyre is flat
     */
    FLAT_TYRE, // 5
    /**
     * Indicates that the front left wheel tyre is underinflated
     */
    TYRE_UNDERINFLATED // 6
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
  public FrontLeftWheelStatusParameter(final long parameter, final long timestamp)
  {
    this.timestamp = timestamp;
    this.frontLeftWheelStatus = toFrontLeftWheelStatus(parameter);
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
  private static FrontLeftWheelStatus toFrontLeftWheelStatus(final long parameter)
  {
    // Codes 0 to 6 are accepted. Codes 2, 3 and 4 all decode to UNUSED, so the raw code cannot be
    // recovered from the decoded value.
    if(parameter == 0) {
      return FrontLeftWheelStatus.PRESSURE_NORMAL;
    }
    else if(parameter == 1) {
      return FrontLeftWheelStatus.PRESSURE_INFO_UNAVAILABLE;
    }
    else if(parameter == 2) {
      // Codes 2, 3 and 4 each have their own branch but return the same constant.
      return FrontLeftWheelStatus.UNUSED;
    }
    else if(parameter == 3) {
      return FrontLeftWheelStatus.UNUSED;
    }
    else if(parameter == 4) {
      return FrontLeftWheelStatus.UNUSED;
    }
    else if(parameter == 5) {
      return FrontLeftWheelStatus.FLAT_TYRE;
    }
    else if(parameter == 6) {
      // Code 6 is the highest accepted. Codes 7 and above, and negatives, fall through to the
      // exception.
      return FrontLeftWheelStatus.TYRE_UNDERINFLATED;
    }
    // The rejected raw value is passed on with the exception.
    final VehicleParameterStatus2 status = VehicleParameterStatus2.INVALID_VALUE;
    throw new ParameterStatusException("Invalid value for FrontLeftWheelStatus parameter", ID, status, false, false, 0, parameter);
  }

  /**
   * Creates a new {@link FrontLeftWheelStatusParameter} instance
   *
   * @param parameter
   *            The parameter raw data
   * @param timestamp
   *            The timestamp, when the parameter raw value has been generated
   * @return The vehicle parameter value
   * @throws ParameterStatusException
   *             If no value could be computed
   */
  public static FrontLeftWheelStatusParameter createInstance(final long parameter, final long timestamp)
  {
    return new FrontLeftWheelStatusParameter(parameter, timestamp);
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
    if(!(obj instanceof FrontLeftWheelStatusParameter)) {
      return false;
    }
    final FrontLeftWheelStatusParameter other = (FrontLeftWheelStatusParameter) obj;
    // All comparisons run because & does not short-circuit. The MINAPI references are identical on
    // both sides.
    return other.timestamp == this.timestamp & //
        other.parameterId() == this.parameterId() & //
        other.frontLeftWheelStatus == this.frontLeftWheelStatus & //
        other.minApiVersion() == this.minApiVersion() & //
        other.c1aCompatibility() == this.c1aCompatibility();
  }

  /**
   * Provides the front left wheel status
   *
   * @return The front left wheel status
   */
  public FrontLeftWheelStatus getFrontLeftWheelStatusValue()
  {
    return this.frontLeftWheelStatus;
  }

  @Override
  public int hashCode()
  {
    // For this parameter the hash starts at 17 * 37 + 38 = 667.
    int result = 17 * 37 + this.parameterId();
    result = 37 * result + Long.valueOf(this.timestamp).hashCode();
    // The ordinals are not the raw codes here. FLAT_TYRE has ordinal 3 but stands for raw 5.
    result = 31 * result + this.frontLeftWheelStatus.ordinal();
    result = 31 * result + this.minApiVersion().hashCode();
    result = 31 * result + (this.c1aCompatibility() ? 1 : 0);
    return result;
  }

  @Override
  public final boolean isVehicleParameterValueEqual(final VehicleParameter vehicleParameter)
  {
    // Only the decoded status is compared, so readings with raw 2 and raw 4 match. The timestamp
    // is ignored.
    boolean result = false;
    if(vehicleParameter instanceof FrontLeftWheelStatusParameter) {
      final FrontLeftWheelStatusParameter casted = (FrontLeftWheelStatusParameter) vehicleParameter;
      result = casted.frontLeftWheelStatus == this.frontLeftWheelStatus;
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
    buffer.append("FrontLeftWheelStatus (ID: 0x").append(Integer.toHexString(ID));
    buffer.append(", value: ").append(this.frontLeftWheelStatus);
    buffer.append(", timestamp: ").append(this.timestamp);
    buffer.append(", MINAPI: ").append(MINAPI.toString());
    buffer.append(", C1A_COMPATIBILITY: ").append(C1A_COMPATIBILITY);
    buffer.append(')');
    return buffer.toString();
  }

}
