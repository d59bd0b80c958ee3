package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec.VehicleParameterStatus2;
import com.pelderio.roadcompanion.api.session.model.Version;

/**
 * Flashing Indicator Status (supported since RC API 1.0.0.0)
 *
 * <p>
 * Indicates the flashing indicator status
 * <ul>
 * <li>00: Indicator off</li>
 * <li>01: Only left indicator on</li>
 * <li>02: Only right indicator on</li>
 * <li>03: Left and right indicator on</li>
 * <li>04: Not available</li>
 * </ul>
 *
 */
public final class FlashingIndicatorStatusParameter implements VehicleParameter 
{
  /**
   * Parameter ID (<b>34</b> / <b>0x22</b>)
   */
  public static final int     ID = 34;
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
   * Indicates the flashing indicator status
   */
  private FlashingIndicatorStatus flashingIndicatorStatus;

  /**
   * <p>
   * The possible values of the flashing indicator status
   */
  public static enum FlashingIndicatorStatus {
    /**
     * Indicates that left and right indicators are off
     */
    LEFT_RIGHT_OFF, // 0
    /**
     * Indicates that only left indicator is on
     */
    LEFT_ON_RIGHT_OFF, // 1
    /**
     * Indicates that only right indicator is on
     */
    LEFT_OFF_RIGHT_ON, // 2
    /**
     * Indicates that left and right indicators are on
     */
    LEFT_RIGHT_ON, // 3
    /**
     * Indicates that parameter value is not available
     */
    NOT_AVAILABLE // 4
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
  public FlashingIndicatorStatusParameter(final long parameter, final long timestamp)
  {
    // The timestamp is stored before decoding. If decoding throws, the constructor fails and no
    // instance is returned, so this order has no visible effect.
    this.timestamp = timestamp;
    this.flashingIndicatorStatus = toFlashingIndicatorStatus(parameter);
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
  private static FlashingIndicatorStatus toFlashingIndicatorStatus(final long parameter)
  {
    // Each raw code is matched explicitly, so the order of the enum constants does not affect
    // decoding. Only codes 0 to 4 are accepted.
    if(parameter == 0) {
      return FlashingIndicatorStatus.LEFT_RIGHT_OFF;
    }
    else if(parameter == 1) {
      return FlashingIndicatorStatus.LEFT_ON_RIGHT_OFF;
    }
    else if(parameter == 2) {
      return FlashingIndicatorStatus.LEFT_OFF_RIGHT_ON;
    }
    else if(parameter == 3) {
      return FlashingIndicatorStatus.LEFT_RIGHT_ON;
    }
    else if(parameter == 4) {
      // Code 4 decodes to an ordinary value rather than an error, so callers must handle
      // NOT_AVAILABLE themselves.
      return FlashingIndicatorStatus.NOT_AVAILABLE;
    }
    // Every other raw value ends here, including negatives and 5 and above. The raw value is
    // passed on with the exception.
    final VehicleParameterStatus2 status = VehicleParameterStatus2.INVALID_VALUE;
    throw new ParameterStatusException("Invalid value for FlashingIndicatorStatus parameter", ID, status, false, false, 0, parameter);
  }

  /**
   * Creates a new {@link FlashingIndicatorStatusParameter} instance
   *
   * @param parameter
   *            The parameter raw data
   * @param timestamp
   *            The timestamp, when the parameter raw value has been generated
   * @return The vehicle parameter value
   * @throws ParameterStatusException
   *             If no value could be computed
   */
  public static FlashingIndicatorStatusParameter createInstance(final long parameter, final long timestamp)
  {
    return new FlashingIndicatorStatusParameter(parameter, timestamp);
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
    if(!(obj instanceof FlashingIndicatorStatusParameter)) {
      return false;
    }
    final FlashingIndicatorStatusParameter other = (FlashingIndicatorStatusParameter) obj;
    // The & operator does not short-circuit, so all five comparisons are evaluated. The version
    // check compares references, which match here because both sides return the same static
    // MINAPI.
    return other.timestamp == this.timestamp & //
        other.parameterId() == this.parameterId() & //
        other.flashingIndicatorStatus == this.flashingIndicatorStatus & //
        other.minApiVersion() == this.minApiVersion() & //
        other.c1aCompatibility() == this.c1aCompatibility();
  }

  /**
   * Provides the flashing indicator status
   *
   * @return The flashing indicator status
   */
  public FlashingIndicatorStatus getFlashingIndicatorStatusValue()
  {
    return this.flashingIndicatorStatus;
  }

  @Override
  public int hashCode()
  {
    // For this parameter the hash starts at 17 * 37 + 34 = 663.
    int result = 17 * 37 + this.parameterId();
    result = 37 * result + Long.valueOf(this.timestamp).hashCode();
    // Using the ordinal ties the hash to the order in which the enum constants are declared.
    // Reordering them changes hash values but not decoding.
    result = 31 * result + this.flashingIndicatorStatus.ordinal();
    result = 31 * result + this.minApiVersion().hashCode();
    result = 31 * result + (this.c1aCompatibility() ? 1 : 0);
    return result;
  }

  /**
   * Unlike equals, this compares only the decoded status and ignores the timestamp, so two
   * readings taken at different times can match.
   */
  @Override
  public final boolean isVehicleParameterValueEqual(final VehicleParameter vehicleParameter)
  {
    boolean result = false;
    if(vehicleParameter instanceof FlashingIndicatorStatusParameter) {
      final FlashingIndicatorStatusParameter casted = (FlashingIndicatorStatusParameter) vehicleParameter;
      result = casted.flashingIndicatorStatus == this.flashingIndicatorStatus;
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
    // The ID is printed in hex, so 34 appears as 0x22.
    buffer.append("FlashingIndicatorStatus (ID: 0x").append(Integer.toHexString(ID));
    buffer.append(", value: ").append(this.flashingIndicatorStatus);
    buffer.append(", timestamp: ").append(this.timestamp);
    buffer.append(", MINAPI: ").append(MINAPI.toString());
    buffer.append(", C1A_COMPATIBILITY: ").append(C1A_COMPATIBILITY);
    buffer.append(')');
    return buffer.toString();
  }

}
