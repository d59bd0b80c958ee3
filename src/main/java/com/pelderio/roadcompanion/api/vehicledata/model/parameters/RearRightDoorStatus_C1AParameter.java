package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;

public final class RearRightDoorStatus_C1AParameter implements VehicleParameter {
   public static final boolean C1A_COMPATIBILITY = true;
   public static final int ID = 136;
   public static final Version MINAPI = new Version("2.1.2.0");
   private long timestamp = 0L;
   private RearRightDoorStatus_C1A status;

   public RearRightDoorStatus_C1AParameter(long paramValue, long timestamp) {
      this.timestamp = timestamp;
      this.status = rawToStatus(paramValue);
   }

   /**
    * Raw 0 here means UNAVAILABLE, 1 means closed and 2 means open. This differs from
    * RearRightDoorStatusParameter, where raw 0 means not open, so the same code reads differently
    * depending on which parameter ID it arrives under.
    */
   private static RearRightDoorStatus_C1A rawToStatus(long value) {
      if (value == 0L) {
         return RearRightDoorStatus_C1AParameter.RearRightDoorStatus_C1A.UNAVAILABLE;
      } else if (value == 1L) {
         return RearRightDoorStatus_C1AParameter.RearRightDoorStatus_C1A.REAR_RIGHT_DOOR_CLOSED;
      } else if (value == 2L) {
         return RearRightDoorStatus_C1AParameter.RearRightDoorStatus_C1A.REAR_RIGHT_DOOR_OPEN;
      } else {
         // Codes outside 0..2 end construction. The exception carries the raw code.
         throw new ParameterStatusException("Invalid value for RearRightDoorStatus_C1A parameter", ID, VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE, false, false, 0, value);
      }
   }

   public static RearRightDoorStatus_C1AParameter createInstance(long paramValue, long timestamp) {
      return new RearRightDoorStatus_C1AParameter(paramValue, timestamp);
   }

   public final boolean c1aCompatibility() {
      return true;
   }

   public boolean equals(Object obj) {
      if (this == obj) {
         return true;
      } else if (obj == null) {
         return false;
      } else if (!(obj instanceof RearRightDoorStatus_C1AParameter)) {
         return false;
      } else {
         RearRightDoorStatus_C1AParameter other = (RearRightDoorStatus_C1AParameter)obj;
         return other.timestamp == this.timestamp & other.parameterId() == this.parameterId() & other.status == this.status & other.minApiVersion() == this.minApiVersion() & other.c1aCompatibility() == this.c1aCompatibility();
      }
   }

   public RearRightDoorStatus_C1A getRearRightDoorStatus_C1AValue() {
      return this.status;
   }

   public int hashCode() {
      int hash = 17;
      hash = 37 * hash + this.parameterId();
      hash = 37 * hash + Long.valueOf(this.timestamp).hashCode();
      // Each constant's ordinal equals its raw code, so reordering the enum would change hash
      // values without changing which codes map to which state.
      hash = 31 * hash + this.status.ordinal();
      hash = 31 * hash + this.minApiVersion().hashCode();
      hash = 31 * hash + (this.c1aCompatibility() ? 1 : 0);
      return hash;
   }

   public final boolean isVehicleParameterValueEqual(VehicleParameter parameter) {
      if (!(parameter instanceof RearRightDoorStatus_C1AParameter)) {
         return false;
      } else {
         // The timestamp is ignored here, so only the door state decides the result.
         return ((RearRightDoorStatus_C1AParameter)parameter).status == this.status;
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
      // Integer.toHexString(136) prints the ID as 0x88.
      return "RearRightDoorStatus_C1A (ID: 0x" + Integer.toHexString(ID) + ", value: " + this.status + ", timestamp: " + this.timestamp + ", MINAPI: " + MINAPI.toString() + ", C1A_COMPATIBILITY: true)";
   }

   public static enum RearRightDoorStatus_C1A {
      UNAVAILABLE,
      REAR_RIGHT_DOOR_CLOSED,
      REAR_RIGHT_DOOR_OPEN;
   }
}
