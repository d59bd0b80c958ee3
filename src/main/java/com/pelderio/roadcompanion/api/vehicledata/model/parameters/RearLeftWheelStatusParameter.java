/*
 * Maps a small raw code for the rear-left wheel's tyre state onto the RearLeftWheelStatus enum and
 * keeps it with its timestamp. The constructor does the mapping through rawToStatus, which throws
 * a ParameterStatusException for any code outside 0..6. Because of that, status is never null once
 * an instance exists. equals and hashCode cover the timestamp and the status, while
 * isVehicleParameterValueEqual compares only the status.
 */
package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;

public final class RearLeftWheelStatusParameter implements VehicleParameter {
   public static final boolean C1A_COMPATIBILITY = false;
   public static final int ID = 65;
   public static final Version MINAPI = new Version("1.0.0.0");
   private long timestamp = 0L;
   private RearLeftWheelStatus status;

   public RearLeftWheelStatusParameter(long paramValue, long timestamp) {
      this.timestamp = timestamp;
      // No range check is needed here because rawToStatus either returns a constant or throws.
      this.status = rawToStatus(paramValue);
   }

   /**
    * Codes 0, 1, 5 and 6 each map to their own state. Codes 2, 3 and 4 all map to UNUSED, so once
    * they are read the three can no longer be told apart.
    */
   private static RearLeftWheelStatus rawToStatus(long value) {
      if (value == 0L) {
         return RearLeftWheelStatusParameter.RearLeftWheelStatus.PRESSURE_NORMAL;
      } else if (value == 1L) {
         return RearLeftWheelStatusParameter.RearLeftWheelStatus.PRESSURE_INFO_UNAVAILABLE;
      } else if (value == 2L) {
         return RearLeftWheelStatusParameter.RearLeftWheelStatus.UNUSED;
      } else if (value == 3L) {
         return RearLeftWheelStatusParameter.RearLeftWheelStatus.UNUSED;
      } else if (value == 4L) {
         return RearLeftWheelStatusParameter.RearLeftWheelStatus.UNUSED;
      } else if (value == 5L) {
         return RearLeftWheelStatusParameter.RearLeftWheelStatus.FLAT_TYRE;
      } else if (value == 6L) {
         return RearLeftWheelStatusParameter.RearLeftWheelStatus.TYRE_UNDERINFLATED;
      } else {
         // Any other code, including negative ones and anything from 7 up, ends construction here.
         // The exception carries the raw code.
         throw new ParameterStatusException("Invalid value for RearLeftWheelStatus parameter", ID, VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE, false, false, 0, value);
      }
   }

   public static RearLeftWheelStatusParameter createInstance(long paramValue, long timestamp) {
      return new RearLeftWheelStatusParameter(paramValue, timestamp);
   }

   public final boolean c1aCompatibility() {
      return false;
   }

   public boolean equals(Object obj) {
      if (this == obj) {
         return true;
      } else if (obj == null) {
         return false;
      } else if (!(obj instanceof RearLeftWheelStatusParameter)) {
         return false;
      } else {
         RearLeftWheelStatusParameter other = (RearLeftWheelStatusParameter)obj;
         return other.timestamp == this.timestamp & other.parameterId() == this.parameterId() & other.status == this.status & other.minApiVersion() == this.minApiVersion() & other.c1aCompatibility() == this.c1aCompatibility();
      }
   }

   public RearLeftWheelStatus getRearLeftWheelStatusValue() {
      return this.status;
   }

   public int hashCode() {
      int hash = 17;
      hash = 37 * hash + this.parameterId();
      hash = 37 * hash + Long.valueOf(this.timestamp).hashCode();
      // The hash uses the enum ordinal, not the raw code. These differ: raw 5 is FLAT_TYRE with
      // ordinal 3, and raw 6 is TYRE_UNDERINFLATED with ordinal 4. Reordering the constants
      // changes hash values.
      hash = 31 * hash + this.status.ordinal();
      hash = 31 * hash + this.minApiVersion().hashCode();
      hash = 31 * hash + (this.c1aCompatibility() ? 1 : 0);
      return hash;
   }

   public final boolean isVehicleParameterValueEqual(VehicleParameter vehicleParameter) {
      if (!(vehicleParameter instanceof RearLeftWheelStatusParameter)) {
         return false;
      } else {
         return ((RearLeftWheelStatusParameter)vehicleParameter).status == this.status;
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
      // Integer.toHexString(65) prints the ID as 0x41.
      return "RearLeftWheelStatus (ID: 0x" + Integer.toHexString(ID) + ", value: " + this.status + ", timestamp: " + this.timestamp + ", MINAPI: " + MINAPI.toString() + ", C1A_COMPATIBILITY: false)";
   }

   /**
    * The declaration order sets the ordinals that hashCode uses. It does not follow the raw codes
    * that rawToStatus reads.
    */
   public static enum RearLeftWheelStatus {
      PRESSURE_NORMAL,
      PRESSURE_INFO_UNAVAILABLE,
      UNUSED,
      FLAT_TYRE,
      TYRE_UNDERINFLATED;
   }
}
