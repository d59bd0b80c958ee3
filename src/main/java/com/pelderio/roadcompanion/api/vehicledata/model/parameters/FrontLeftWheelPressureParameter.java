package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec.VehicleParameterStatus2;
import com.pelderio.roadcompanion.api.session.model.Version;

/**
 * Front Left Wheel Pressure (supported since RC API 1.0.0.0)
 *
 * <p>
 * The Front Left Wheel Pressure, in a range from 0 to 7620 mbar
 *
 */
public final class FrontLeftWheelPressureParameter implements VehicleParameter 
{
  /**
   * Parameter ID (<b>37</b> / <b>0x25</b>)
   */
  public static final int     ID = 37;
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
  public static final String  UNIT      = "mbar";
  /**
   * The Front Left Wheel Pressure
   */
  private int                 value;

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
  public FrontLeftWheelPressureParameter(final long parameter, final long timestamp)
  {
    this.timestamp = timestamp;
    final int resultedValue = toPressure(parameter);
    // The check is applied to the converted pressure, not the raw value. Raw values 0 to 254 are
    // accepted (254 * 30 = 7620). Raw 255 gives 7650 and is rejected. Negative raw values give
    // negative pressures and are rejected too.
    if(resultedValue < 0 || resultedValue > 7620) {
      final String message = "Invalid value for FrontLeftWheelPressure parameter. Value must be in range [0..7620], but was " + resultedValue + "!";
      final VehicleParameterStatus2 status = VehicleParameterStatus2.INVALID_VALUE;
      throw new ParameterStatusException(message, ID, status, false, false, 0, parameter);
    }
    // The value is assigned only after the check, so every instance holds a pressure in 0..7620.
    this.value = resultedValue;
  }

  /**
   * Creates a new {@link FrontLeftWheelPressureParameter} instance
   *
   * @param parameter
   *            The parameter raw data
   * @param timestamp
   *            The timestamp, when the parameter raw value has been generated
   * @return The vehicle parameter value
   * @throws ParameterStatusException
   *             If no value could be computed
   */
  public static FrontLeftWheelPressureParameter createInstance(final long parameter, final long timestamp)
  {
    return new FrontLeftWheelPressureParameter(parameter, timestamp);
  }

  /**
   * Transforms the given parameter raw data into the vehicle parameter value
   *
   * @param parameter
   *            The parameter in raw data format
   * @return The vehicle parameter value
   */
  private static int toPressure(final long parameter)
  {
    // Each raw step is 30 mbar with a zero offset, so raw 100 gives 3000 mbar. The product is
    // computed as a double, so a product beyond int range becomes Integer.MAX_VALUE on the cast
    // instead of wrapping, and the range check still rejects it.
    return (int) (parameter * 30d + 0d);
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
    if(!(obj instanceof FrontLeftWheelPressureParameter)) {
      return false;
    }
    final FrontLeftWheelPressureParameter other = (FrontLeftWheelPressureParameter) obj;
    return other.timestamp == this.timestamp & //
        other.parameterId() == this.parameterId() & //
        other.value == this.value & //
        other.minApiVersion() == this.minApiVersion() & //
        other.c1aCompatibility() == this.c1aCompatibility();
  }

  /**
   * Provides the Front Left Wheel Pressure
   *
   * @return The Front Left Wheel Pressure
   */
  public int getFrontLeftWheelPressureValue()
  {
    return this.value;
  }

  @Override
  public int hashCode()
  {
    int result = 17 * 37 + this.parameterId();
    result = 37 * result + Long.valueOf(this.timestamp).hashCode();
    // The value is guaranteed to lie in 0..7620, so it is added to the hash directly.
    result = 31 * result + this.value;
    result = 31 * result + this.minApiVersion().hashCode();
    result = 31 * result + (this.c1aCompatibility() ? 1 : 0);
    return result;
  }

  @Override
  public final boolean isVehicleParameterValueEqual(final VehicleParameter vehicleParameter)
  {
    boolean result = false;
    if(vehicleParameter instanceof FrontLeftWheelPressureParameter) {
      final FrontLeftWheelPressureParameter casted = (FrontLeftWheelPressureParameter) vehicleParameter;
      // Only the pressure is compared. The timestamp is ignored, unlike in equals.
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
    buffer.append("FrontLeftWheelPressure (ID: 0x").append(Integer.toHexString(ID));
    buffer.append(", value: ").append(this.value);
    buffer.append(", timestamp: ").append(this.timestamp);
    buffer.append(", MINAPI: ").append(MINAPI.toString());
    buffer.append(", C1A_COMPATIBILITY: ").append(C1A_COMPATIBILITY);
    buffer.append(')');
    return buffer.toString();
  }

}
