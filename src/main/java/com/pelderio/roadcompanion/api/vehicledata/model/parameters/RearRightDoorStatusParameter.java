/*
 * Maps a raw code 0..2 for the rear-right door onto the RearRightDoorStatus enum and keeps it with
 * its timestamp. The constructor calls rawToStatus, which throws a ParameterStatusException for
 * any other code, so every instance holds a non-null status. equals and hashCode cover the
 * timestamp and the status, while isVehicleParameterValueEqual compares only the status.
 */
package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;

public final class RearRightDoorStatusParameter implements VehicleParameter {
   public static final boolean C1A_COMPATIBILITY = false;
   public static final int ID = 66;
   public static final Version MINAPI = new Version("1.0.0.0");
   private long timestamp = 0L;
   private RearRightDoorStatus status;

   public RearRightDoorStatusParameter(long paramValue, long timestamp) {
      this.timestamp = timestamp;
      this.status = rawToStatus(paramValue);
   }

   /**
    * Raw 0 means the door is not open. Raw 1 and raw 2 both mean it is open and differ only in
    * whether the vehicle is stopped or running.
    */
   private static RearRightDoorStatus rawToStatus(long value) {
      if (value == 0L) {
         return RearRightDoorStatusParameter.RearRightDoorStatus.REAR_RIGHT_DOOR_NOT_OPEN;
      } else if (value == 1L) {
         return RearRightDoorStatusParameter.RearRightDoorStatus.REAR_RIGHT_DOOR_OPEN_VEHICLE_STOPPED;
      } else if (value == 2L) {
         return RearRightDoorStatusParameter.RearRightDoorStatus.REAR_RIGHT_DOOR_OPEN_VEHICLE_RUNNING;
      } else {
         // Any code other than 0, 1 or 2, including negative values, ends construction. The
         // exception keeps the raw code.
         throw new ParameterStatusException("Invalid value for RearRightDoorStatus parameter", ID, VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE, false, false, 0, value);
      }
   }

   public static RearRightDoorStatusParameter createInstance(long paramValue, long timestamp) {
      return new RearRightDoorStatusParameter(paramValue, timestamp);
   }

   public final boolean c1aCompatibility() {
      return false;
   }

   public boolean equals(Object obj) {
      if (this == obj) {
         return true;
      } else if (obj == null) {
         return false;
      } else if (!(obj instanceof RearRightDoorStatusParameter)) {
         return false;
      } else {
         RearRightDoorStatusParameter other = (RearRightDoorStatusParameter)obj;
         // The non-short-circuit & evaluates every term. The Version terms compare by reference,
         // which holds because both sides return the shared MINAPI.
         return other.timestamp == this.timestamp & other.parameterId() == this.parameterId() & other.status == this.status & other.minApiVersion() == this.minApiVersion() & other.c1aCompatibility() == this.c1aCompatibility();
      }
   }

   public RearRightDoorStatus getRearRightDoorStatusValue() {
      return this.status;
   }

   public int hashCode() {
      int hash = 17;
      hash = 37 * hash + this.parameterId();
      hash = 37 * hash + Long.valueOf(this.timestamp).hashCode();
      // Each constant's ordinal matches its raw code (0, 1, 2), so the hash term equals the input
      // code as long as the enum order stays as declared.
      hash = 31 * hash + this.status.ordinal();
      hash = 31 * hash + this.minApiVersion().hashCode();
      hash = 31 * hash + (this.c1aCompatibility() ? 1 : 0);
      return hash;
   }

   public final boolean isVehicleParameterValueEqual(VehicleParameter parameter) {
      if (!(parameter instanceof RearRightDoorStatusParameter)) {
         return false;
      } else {
         // The timestamp is ignored here, so the same door state read at two times counts as
         // value-equal.
         return ((RearRightDoorStatusParameter)parameter).status == this.status;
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
      // Integer.toHexString(66) prints the ID as 0x42.
      return "RearRightDoorStatus (ID: 0x" + Integer.toHexString(ID) + ", value: " + this.status + ", timestamp: " + this.timestamp + ", MINAPI: " + MINAPI.toString() + ", C1A_COMPATIBILITY: false)";
   }

   public static enum RearRightDoorStatus {
      REAR_RIGHT_DOOR_NOT_OPEN,
      REAR_RIGHT_DOOR_OPEN_VEHICLE_STOPPED,
      REAR_RIGHT_DOOR_OPEN_VEHICLE_RUNNING;
   }
}
