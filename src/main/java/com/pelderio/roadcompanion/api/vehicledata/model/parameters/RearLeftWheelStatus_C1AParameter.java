package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;

public final class RearLeftWheelStatus_C1AParameter implements VehicleParameter {
   public static final boolean C1A_COMPATIBILITY = true;
   public static final int ID = 130;
   public static final Version MINAPI = new Version("2.1.2.0");
   private long timestamp = 0L;
   private RearLeftWheelStatus_C1A status;

   public RearLeftWheelStatus_C1AParameter(long paramValue, long timestamp) {
      this.timestamp = timestamp;
      this.status = rawToStatus(paramValue);
   }

   /**
    * The names follow the bits of the code: 1 is FAILURE, 2 is UNDERINFLATION and 4 is PUNCTURE.
    * Codes that combine bits get combined names, for example 3 = 2 + 1 is
    * UNDERINFLATION_AND_FAILURE and 7 sets all three.
    */
   private static RearLeftWheelStatus_C1A rawToStatus(long value) {
      if (value == 0L) {
         return RearLeftWheelStatus_C1AParameter.RearLeftWheelStatus_C1A.PRESSURE_NORMAL;
      } else if (value == 1L) {
         return RearLeftWheelStatus_C1AParameter.RearLeftWheelStatus_C1A.FAILURE;
      } else if (value == 2L) {
         return RearLeftWheelStatus_C1AParameter.RearLeftWheelStatus_C1A.UNDERINFLATION;
      } else if (value == 3L) {
         return RearLeftWheelStatus_C1AParameter.RearLeftWheelStatus_C1A.UNDERINFLATION_AND_FAILURE;
      } else if (value == 4L) {
         return RearLeftWheelStatus_C1AParameter.RearLeftWheelStatus_C1A.PUNCTURE;
      } else if (value == 5L) {
         return RearLeftWheelStatus_C1AParameter.RearLeftWheelStatus_C1A.PUNCTURE_AND_FAILURE;
      } else if (value == 6L) {
         return RearLeftWheelStatus_C1AParameter.RearLeftWheelStatus_C1A.PUNCTURE_AND_UNDERINFLATION;
      } else if (value == 7L) {
         return RearLeftWheelStatus_C1AParameter.RearLeftWheelStatus_C1A.PUNCTURE_AND_UNDERINFLATION_AND_FAILURE;
      } else {
         // Codes below 0 or above 7 end construction here, with the raw code kept in the
         // exception.
         throw new ParameterStatusException("Invalid value for RearLeftWheelStatus_C1A parameter", ID, VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE, false, false, 0, value);
      }
   }

   public static RearLeftWheelStatus_C1AParameter createInstance(long paramValue, long timestamp) {
      return new RearLeftWheelStatus_C1AParameter(paramValue, timestamp);
   }

   public final boolean c1aCompatibility() {
      return true;
   }

   public boolean equals(Object obj) {
      if (this == obj) {
         return true;
      } else if (obj == null) {
         return false;
      } else if (!(obj instanceof RearLeftWheelStatus_C1AParameter)) {
         return false;
      } else {
         RearLeftWheelStatus_C1AParameter other = (RearLeftWheelStatus_C1AParameter)obj;
         return other.timestamp == this.timestamp & other.parameterId() == this.parameterId() & other.status == this.status & other.minApiVersion() == this.minApiVersion() & other.c1aCompatibility() == this.c1aCompatibility();
      }
   }

   public RearLeftWheelStatus_C1A getRearLeftWheelStatus_C1AValue() {
      return this.status;
   }

   public int hashCode() {
      int hash = 17;
      hash = 37 * hash + this.parameterId();
      hash = 37 * hash + Long.valueOf(this.timestamp).hashCode();
      // Each constant's ordinal here equals its raw code, so the hash term matches the input code.
      // That stays true only while the enum keeps its present order.
      hash = 31 * hash + this.status.ordinal();
      hash = 31 * hash + this.minApiVersion().hashCode();
      hash = 31 * hash + (this.c1aCompatibility() ? 1 : 0);
      return hash;
   }

   public final boolean isVehicleParameterValueEqual(VehicleParameter parameter) {
      if (!(parameter instanceof RearLeftWheelStatus_C1AParameter)) {
         return false;
      } else {
         return ((RearLeftWheelStatus_C1AParameter)parameter).status == this.status;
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
      // Integer.toHexString(130) prints the ID as 0x82.
      return "RearLeftWheelStatus_C1A (ID: 0x" + Integer.toHexString(ID) + ", value: " + this.status + ", timestamp: " + this.timestamp + ", MINAPI: " + MINAPI.toString() + ", C1A_COMPATIBILITY: true)";
   }

   /**
    * The order must stay aligned with rawToStatus to keep ordinal equal to the raw code, since
    * hashCode depends on the ordinal.
    */
   public static enum RearLeftWheelStatus_C1A {
      PRESSURE_NORMAL,
      FAILURE,
      UNDERINFLATION,
      UNDERINFLATION_AND_FAILURE,
      PUNCTURE,
      PUNCTURE_AND_FAILURE,
      PUNCTURE_AND_UNDERINFLATION,
      PUNCTURE_AND_UNDERINFLATION_AND_FAILURE;
   }
}
