/*
 * Turns a raw code for parameter 148 into one of six BatteryMotorEnergyFlow states and keeps it
 * with its timestamp. The constructor delegates to parseBatteryMotorEnergyFlow, which accepts
 * codes 0 through 6 and throws ParameterStatusException for all others, so a constructed object
 * never holds a null state. equals and hashCode span id, timestamp, state, version and flag, while
 * isVehicleParameterValueEqual compares the state alone.
 */
package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;

public final class BatteryMotorEnergyFlowParameter implements VehicleParameter {
    public static final boolean C1A_COMPATIBILITY = true;
    public static final int ID = 148;
    public static final Version MINAPI = new Version("2.1.4");
    private long timestamp = 0;
    private BatteryMotorEnergyFlow batteryMotorEnergyFlow;

    /**
     * There are six constants for seven accepted codes, because codes 5 and 6 both decode to
     * NOT_USED. The mapping is written out per code, so the ordinal of a constant is not its wire
     * code.
     */
    public enum BatteryMotorEnergyFlow {
        NO_POWER,
        BATTERY_TO_MOTOR_LOW_POWER,
        BATTERY_TO_MOTOR_HIGH_POWER,
        MOTOR_TO_BATTERY_LOW_POWER,
        MOTOR_TO_BATTERY_HIGH_POWER,
        NOT_USED
    }

    public static BatteryMotorEnergyFlowParameter createInstance(long value, long timestamp) {
        return new BatteryMotorEnergyFlowParameter(value, timestamp);
    }

    public BatteryMotorEnergyFlowParameter(long value, long timestamp) {
        this.timestamp = timestamp;
        this.batteryMotorEnergyFlow = parseBatteryMotorEnergyFlow(value);
    }

    private static BatteryMotorEnergyFlow parseBatteryMotorEnergyFlow(long coded) {
        if (coded == 0) {
            return BatteryMotorEnergyFlow.NO_POWER;
        }
        if (coded == 1) {
            return BatteryMotorEnergyFlow.BATTERY_TO_MOTOR_LOW_POWER;
        }
        if (coded == 2) {
            return BatteryMotorEnergyFlow.BATTERY_TO_MOTOR_HIGH_POWER;
        }
        if (coded == 3) {
            return BatteryMotorEnergyFlow.MOTOR_TO_BATTERY_LOW_POWER;
        }
        if (coded == 4) {
            return BatteryMotorEnergyFlow.MOTOR_TO_BATTERY_HIGH_POWER;
        }
        // Codes 5 and 6 collapse into the same constant. The original code therefore cannot be
        // recovered from the object, and readings with codes 5 and 6 compare equal.
        if (coded == 5) {
            return BatteryMotorEnergyFlow.NOT_USED;
        }
        if (coded == 6) {
            return BatteryMotorEnergyFlow.NOT_USED;
        }
        // Reached for any code outside 0..6, such as 7 or -1. The raw code is passed along with
        // the INVALID_VALUE status.
        throw new ParameterStatusException("Invalid value for BatteryMotorEnergyFlow parameter", ID, VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE, false, false, 0, coded);
    }

    public BatteryMotorEnergyFlow getBatteryMotorEnergyFlowValue() {
        return this.batteryMotorEnergyFlow;
    }

    @Override
    public final int parameterId() {
        return ID;
    }

    @Override
    public final long timestamp() {
        return this.timestamp;
    }

    @Override
    public final Version minApiVersion() {
        return MINAPI;
    }

    /**
     * Returns literal true rather than C1A_COMPATIBILITY, matching the fixed text in toString, so
     * a change to the constant needs both updated.
     */
    public final boolean c1aCompatibility() {
        return true;
    }

    @Override
    public final boolean isVehicleParameterValueEqual(VehicleParameter vehicleParameter) {
        if (!(vehicleParameter instanceof BatteryMotorEnergyFlowParameter)) {
            return false;
        }
        return ((BatteryMotorEnergyFlowParameter) vehicleParameter).batteryMotorEnergyFlow == this.batteryMotorEnergyFlow;
    }

    @Override
    public String toString() {
        return "BatteryMotorEnergyFlow (ID: 0x" + Integer.toHexString(ID) + ", value: " + this.batteryMotorEnergyFlow + ", timestamp: " + this.timestamp + ", MINAPI: " + MINAPI.toString() + ", C1A_COMPATIBILITY: true)";
    }

    /**
     * Uses ordinal(), so inserting or reordering enum constants changes hash values. With
     * timestamp 0 the prefix is (629 + 148) * 37 * 31 = 891219, and MOTOR_TO_BATTERY_LOW_POWER
     * adds its ordinal 3.
     */
    @Override
    public int hashCode() {
        return ((((629 + parameterId()) * 37 + Long.valueOf(this.timestamp).hashCode()) * 31 + this.batteryMotorEnergyFlow.ordinal()) * 31 + minApiVersion().hashCode()) * 31 + (c1aCompatibility() ? 1 : 0);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || !(object instanceof BatteryMotorEnergyFlowParameter)) {
            return false;
        }
        BatteryMotorEnergyFlowParameter that = (BatteryMotorEnergyFlowParameter) object;
        return that.timestamp == this.timestamp & that.parameterId() == parameterId() & that.batteryMotorEnergyFlow == this.batteryMotorEnergyFlow & that.minApiVersion() == minApiVersion() & that.c1aCompatibility() == c1aCompatibility();
    }
}
