/*
 * Turns a raw integer reading into a rear-left wheel speed in rpm by multiplying it by 0.041667,
 * and keeps it with its timestamp. The constructor converts the value and rejects any result
 * outside [0.0..2730.583333] with a ParameterStatusException, so a constructed instance always
 * holds a value in range. equals and hashCode cover the timestamp and the value, while
 * isVehicleParameterValueEqual compares only the value.
 */
package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;

public final class RearLeftWheelSpeedParameter implements VehicleParameter {
   public static final boolean C1A_COMPATIBILITY = true;
   public static final int ID = 89;
   public static final String UNIT = "rpm";
   public static final Version MINAPI = new Version("1.0.0.0");
   private long timestamp = 0L;
   private double value;

   public RearLeftWheelSpeedParameter(long paramValue, long timestamp) {
      this.timestamp = timestamp;
      double result = rawToSpeed(paramValue);
      // The largest raw value that passes is 65533, which gives 2730.563511. Raw 65534 gives
      // 2730.605178 and throws, as does any negative raw value.
      if (result >= 0.0 && result <= 2730.583333) {
         this.value = result;
      } else {
         String errorMessage = "Invalid value for RearLeftWheelSpeed parameter. Value must be in range [0.0..2730.583333], but was " + result + "!";
         // The exception reports the raw input, not the scaled result that failed the check.
         throw new ParameterStatusException(errorMessage, ID, VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE, false, false, 0, paramValue);
      }
   }

   public static RearLeftWheelSpeedParameter createInstance(long paramValue, long timestamp) {
      return new RearLeftWheelSpeedParameter(paramValue, timestamp);
   }

   private static double rawToSpeed(long value) {
      double raw = (double)value;
      Double.isNaN(raw);
      // Worked example: raw 24 gives 24 × 0.041667 = 1.000008 rpm. The result keeps its fraction
      // and is not rounded.
      return raw * 0.041667 + 0.0;
   }

   public final boolean c1aCompatibility() {
      return true;
   }

   public boolean equals(Object obj) {
      if (this == obj) {
         return true;
      } else if (obj == null) {
         return false;
      } else if (!(obj instanceof RearLeftWheelSpeedParameter)) {
         return false;
      } else {
         RearLeftWheelSpeedParameter other = (RearLeftWheelSpeedParameter)obj;
         return other.timestamp == this.timestamp & other.parameterId() == this.parameterId() & other.value == this.value & other.minApiVersion() == this.minApiVersion() & other.c1aCompatibility() == this.c1aCompatibility();
      }
   }

   public double getRearLeftWheelSpeedValue() {
      return this.value;
   }

   public int hashCode() {
      int hash = 17;
      hash = 37 * hash + this.parameterId();
      hash = 37 * hash + Long.valueOf(this.timestamp).hashCode();
      // The double sum is cast back to int, so the fractional part of the speed is dropped from
      // the hash. Readings that differ only in that fraction can hash alike, which equals still
      // tells apart.
      hash = (int)((double)(31 * hash) + this.value);
      hash = 31 * hash + this.minApiVersion().hashCode();
      hash = 31 * hash + (this.c1aCompatibility() ? 1 : 0);
      return hash;
   }

   public final boolean isVehicleParameterValueEqual(VehicleParameter parameter) {
      if (!(parameter instanceof RearLeftWheelSpeedParameter)) {
         return false;
      } else {
         // This is an exact double comparison. Both values come from the same multiplication of a
         // long, so equal raw inputs always compare equal.
         return ((RearLeftWheelSpeedParameter)parameter).value == this.value;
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
      return "RearLeftWheelSpeed (ID: 0x" + Integer.toHexString(ID) + ", value: " + this.value + ", timestamp: " + this.timestamp + ", MINAPI: " + MINAPI.toString() + ", C1A_COMPATIBILITY: true)";
   }
}
