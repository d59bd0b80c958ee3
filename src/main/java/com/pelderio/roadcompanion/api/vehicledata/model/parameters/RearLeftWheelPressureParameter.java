/*
 * Turns a raw integer reading into a rear-left wheel pressure in mbar by multiplying it by 30, and
 * keeps it with the timestamp it came with. The constructor does both the conversion and the range
 * check, so any instance that exists holds a value in [0..7620]. createInstance only forwards to
 * the constructor. equals and hashCode cover the timestamp and the value, while
 * isVehicleParameterValueEqual compares only the value.
 */
package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;

public final class RearLeftWheelPressureParameter implements VehicleParameter {
   public static final boolean C1A_COMPATIBILITY = true;
   public static final int ID = 64;
   public static final String UNIT = "mbar";
   public static final Version MINAPI = new Version("1.0.0.0");
   private long timestamp = 0L;
   private int value;

   public RearLeftWheelPressureParameter(long paramValue, long timestamp) {
      this.timestamp = timestamp;
      // The range check runs on the converted value, not the raw one: raw 254 gives 7620 and is
      // kept, raw 255 gives 7650 and throws, and any negative raw value gives a negative result
      // and throws.
      int result = rawToPressure(paramValue);
      if (result >= 0 && result <= 7620) {
         this.value = result;
      } else {
         String errorMessage = "Invalid value for RearLeftWheelPressure parameter. Value must be in range [0..7620], but was " + result + "!";
         // The exception carries this parameter's ID, the INVALID_VALUE status and the raw input
         // as received, not the scaled value.
         throw new ParameterStatusException(errorMessage, ID, VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE, false, false, 0, paramValue);
      }
   }

   public static RearLeftWheelPressureParameter createInstance(long paramValue, long timestamp) {
      return new RearLeftWheelPressureParameter(paramValue, timestamp);
   }

   private static int rawToPressure(long value) {
      double raw = (double)value;
      Double.isNaN(raw);
      // The product is exact for raw values that can pass the check. For a raw value large enough
      // to push the product past the int range, the cast yields Integer.MAX_VALUE, which the
      // constructor then rejects.
      return (int)(raw * 30.0 + 0.0);
   }

   public final boolean c1aCompatibility() {
      return true;
   }

   public boolean equals(Object obj) {
      if (this == obj) {
         return true;
      } else if (obj == null) {
         return false;
      } else if (!(obj instanceof RearLeftWheelPressureParameter)) {
         return false;
      } else {
         RearLeftWheelPressureParameter other = (RearLeftWheelPressureParameter)obj;
         // The non-short-circuit & evaluates every term. The Version terms compare by reference,
         // and that holds because minApiVersion always returns the shared MINAPI.
         return other.timestamp == this.timestamp & other.parameterId() == this.parameterId() & other.value == this.value & other.minApiVersion() == this.minApiVersion() & other.c1aCompatibility() == this.c1aCompatibility();
      }
   }

   public int getRearLeftWheelPressureValue() {
      return this.value;
   }

   public int hashCode() {
      int hash = 17;
      hash = 37 * hash + this.parameterId();
      hash = 37 * hash + Long.valueOf(this.timestamp).hashCode();
      hash = 31 * hash + this.value;
      hash = 31 * hash + this.minApiVersion().hashCode();
      hash = 31 * hash + (this.c1aCompatibility() ? 1 : 0);
      return hash;
   }

   public final boolean isVehicleParameterValueEqual(VehicleParameter parameter) {
      if (!(parameter instanceof RearLeftWheelPressureParameter)) {
         return false;
      } else {
         // The timestamp is ignored here, so two readings taken at different times with the same
         // pressure count as value-equal.
         return ((RearLeftWheelPressureParameter)parameter).value == this.value;
      }
   }

   public final Version minApiVersion() {
      return MINAPI;
   }

   public final int parameterId() {
      return ID;
   }

   public final long timestamp() {
      return this.timestamp;
   }

   public String toString() {
      return "RearLeftWheelPressure (ID: 0x" + Integer.toHexString(ID) + ", value: " + this.value + ", timestamp: " + this.timestamp + ", MINAPI: " + MINAPI.toString() + ", C1A_COMPATIBILITY: true)";
   }
}
