package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec.VehicleParameterStatus2;
import com.pelderio.roadcompanion.api.session.model.Version;

/**
 * Front Fog Lights (supported since RC API 1.0.0.0)
 *
 * <p>
 * Indicates the front fog lights status
 * <ul>
 * <li>00: ‘OFF’ (Fog lights are off)</li>
 * <li>01: ‘On’ (Fog lights are on)</li>
 * </ul>
 *
 */
public final class FrontFogLightsStatusParameter implements VehicleParameter 
{
  /**
   * Parameter ID (<b>36</b> / <b>0x24</b>)
   */
  public static final int     ID = 36;
  /**
   * Indicates whether the parameter is C1A compatible
   */
  public static final boolean C1A_COMPATIBILITY = true;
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
   * Indicates the front fog lights status
   */
  private FrontFogLightsStatus frontFogLightsStatus;

  /**
   * <p>
   * The possible values of the front fog lights status
   */
  public static enum FrontFogLightsStatus {
    /**
     * Indicates that the front fog lights are off
     */
    FRONT_FOG_LIGHT_OFF, // 0
    /**
     * Indicates that the front fog lights are on
     */
    FRONT_FOG_LIGHT_ON // 1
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
  public FrontFogLightsStatusParameter(final long parameter, final long timestamp)
  {
    // The timestamp is stored first. A throwing decode aborts construction, so no partially set
    // instance escapes.
    this.timestamp = timestamp;
    this.frontFogLightsStatus = toFrontFogLightsStatus(parameter);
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
  private static FrontFogLightsStatus toFrontFogLightsStatus(final long parameter)
  {
    // Only 0 and 1 are accepted. There is no not-available code for this parameter, so every other
    // raw value throws.
    if(parameter == 0) {
      return FrontFogLightsStatus.FRONT_FOG_LIGHT_OFF;
    }
    else if(parameter == 1) {
      return FrontFogLightsStatus.FRONT_FOG_LIGHT_ON;
    }
    // Negative values and values of 2 and above end here, and the rejected raw value travels with
    // the exception.
    final VehicleParameterStatus2 status = VehicleParameterStatus2.INVALID_VALUE;
    throw new ParameterStatusException("Invalid value for FrontFogLightsStatus parameter", ID, status, false, false, 0, parameter);
  }

  /**
   * Creates a new {@link FrontFogLightsStatusParameter} instance
   *
   * @param parameter
   *            The parameter raw data
   * @param timestamp
   *            The timestamp, when the parameter raw value has been generated
   * @return The vehicle parameter value
   * @throws ParameterStatusException
   *             If no value could be computed
   */
  public static FrontFogLightsStatusParameter createInstance(final long parameter, final long timestamp)
  {
    return new FrontFogLightsStatusParameter(parameter, timestamp);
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
    if(!(obj instanceof FrontFogLightsStatusParameter)) {
      return false;
    }
    final FrontFogLightsStatusParameter other = (FrontFogLightsStatusParameter) obj;
    // All five comparisons are evaluated because & does not short-circuit. The version references
    // always match, since both sides return the single static MINAPI.
    return other.timestamp == this.timestamp & //
        other.parameterId() == this.parameterId() & //
        other.frontFogLightsStatus == this.frontFogLightsStatus & //
        other.minApiVersion() == this.minApiVersion() & //
        other.c1aCompatibility() == this.c1aCompatibility();
  }

  /**
   * Provides the front fog lights status
   *
   * @return The front fog lights status
   */
  public FrontFogLightsStatus getFrontFogLightsStatusValue()
  {
    return this.frontFogLightsStatus;
  }

  @Override
  public int hashCode()
  {
    // For this parameter the hash starts at 17 * 37 + 36 = 665.
    int result = 17 * 37 + this.parameterId();
    result = 37 * result + Long.valueOf(this.timestamp).hashCode();
    // The hash depends on enum ordinals, so reordering the constants changes hash values.
    result = 31 * result + this.frontFogLightsStatus.ordinal();
    result = 31 * result + this.minApiVersion().hashCode();
    result = 31 * result + (this.c1aCompatibility() ? 1 : 0);
    return result;
  }

  @Override
  public final boolean isVehicleParameterValueEqual(final VehicleParameter vehicleParameter)
  {
    // Only the decoded status is compared. The timestamp is ignored, unlike in equals.
    boolean result = false;
    if(vehicleParameter instanceof FrontFogLightsStatusParameter) {
      final FrontFogLightsStatusParameter casted = (FrontFogLightsStatusParameter) vehicleParameter;
      result = casted.frontFogLightsStatus == this.frontFogLightsStatus;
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
    // The ID is printed in hex, so 36 appears as 0x24.
    buffer.append("FrontFogLightsStatus (ID: 0x").append(Integer.toHexString(ID));
    buffer.append(", value: ").append(this.frontFogLightsStatus);
    buffer.append(", timestamp: ").append(this.timestamp);
    buffer.append(", MINAPI: ").append(MINAPI.toString());
    buffer.append(", C1A_COMPATIBILITY: ").append(C1A_COMPATIBILITY);
    buffer.append(')');
    return buffer.toString();
  }

}
