package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec.VehicleParameterStatus2;
import com.pelderio.roadcompanion.api.session.model.Version;

/**
 * Front Left Wheel Speed (supported since RC API 1.0.0.0)
 *
 * <p>
 * The Front Left Wheel Speed in a range from 0 to 2730.583333 RPM
 *
 */
public final class FrontLeftWheelSpeedParameter implements VehicleParameter 
{
  /**
   * Parameter ID (<b>87</b> / <b>0x57</b>)
   */
  public static final int     ID = 87;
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
   * The value unit
   */
  public static final String  UNIT      = "rpm";
  /**
   * The Front Left Wheel Speed
   */
  private double              value;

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
  public FrontLeftWheelSpeedParameter(final long parameter, final long timestamp)
  {
    this.timestamp = timestamp;
    final double resultedValue = toSpeed(parameter);
    // Raw values up to 65533 pass, giving about 2730.5635 rpm. Raw 65534 gives about 2730.6052 and
    // is rejected, as is any negative raw value.
    if(resultedValue < 0 || resultedValue > 2730.583333d) {
      final String message = "Invalid value for FrontLeftWheelSpeed parameter. Value must be in range [0.0..2730.583333], but was " + resultedValue + "!";
      final VehicleParameterStatus2 status = VehicleParameterStatus2.INVALID_VALUE;
      throw new ParameterStatusException(message, ID, status, false, false, 0, parameter);
    }
    // The value is assigned only after the check, so every instance holds a speed in
    // 0..2730.583333.
    this.value = resultedValue;
  }

  /**
   * Creates a new {@link FrontLeftWheelSpeedParameter} instance
   *
   * @param parameter
   *            The parameter raw data
   * @param timestamp
   *            The timestamp, when the parameter raw value has been generated
   * @return The vehicle parameter value
   * @throws ParameterStatusException
   *             If no value could be computed
   */
  public static FrontLeftWheelSpeedParameter createInstance(final long parameter, final long timestamp)
  {
    return new FrontLeftWheelSpeedParameter(parameter, timestamp);
  }

  /**
   * Transforms the given parameter raw data into the vehicle parameter value
   *
   * @param parameter
   *            The parameter in raw data format
   * @return The vehicle parameter value
   */
  private static double toSpeed(final long parameter)
  {
    // Each raw step is 0.041667 rpm with a zero offset, so raw 24 gives 1.000008 rpm. The result
    // is not rounded.
    return (double) parameter * 0.041667d + 0d;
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
    if(!(obj instanceof FrontLeftWheelSpeedParameter)) {
      return false;
    }
    final FrontLeftWheelSpeedParameter other = (FrontLeftWheelSpeedParameter) obj;
    // The speeds are compared with exact double equality. Readings decoded from the same raw value
    // always match because the conversion is deterministic.
    return other.timestamp == this.timestamp & //
        other.parameterId() == this.parameterId() & //
        other.value == this.value & //
        other.minApiVersion() == this.minApiVersion() & //
        other.c1aCompatibility() == this.c1aCompatibility();
  }

  /**
   * Provides the Front Left Wheel Speed
   *
   * @return The Front Left Wheel Speed
   */
  public double getFrontLeftWheelSpeedValue()
  {
    return this.value;
  }

  @Override
  public int hashCode()
  {
    int result = 17 * 37 + this.parameterId();
    result = 37 * result + Long.valueOf(this.timestamp).hashCode();
    // The double is added before the cast, so the fractional part is dropped. For example, result
    // 10 with value 41.667 gives (int) 351.667 = 351. Equal speeds still produce equal hashes.
    result = (int) (31 * result + this.value);
    result = 31 * result + this.minApiVersion().hashCode();
    result = 31 * result + (this.c1aCompatibility() ? 1 : 0);
    return result;
  }

  @Override
  public final boolean isVehicleParameterValueEqual(final VehicleParameter vehicleParameter)
  {
    boolean result = false;
    if(vehicleParameter instanceof FrontLeftWheelSpeedParameter) {
      final FrontLeftWheelSpeedParameter casted = (FrontLeftWheelSpeedParameter) vehicleParameter;
      // Exact double equality on the speed alone. The timestamp is ignored.
      result = casted.value == this.value;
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
    buffer.append("FrontLeftWheelSpeed (ID: 0x").append(Integer.toHexString(ID));
    buffer.append(", value: ").append(this.value);
    buffer.append(", timestamp: ").append(this.timestamp);
    buffer.append(", MINAPI: ").append(MINAPI.toString());
    buffer.append(", C1A_COMPATIBILITY: ").append(C1A_COMPATIBILITY);
    buffer.append(')');
    return buffer.toString();
  }

}
