/*
 * Turns a raw code for parameter 150 into one of four AuxEnergyFlow states and pairs it with its
 * timestamp. Construction runs parseAuxEnergyFlow, which throws ParameterStatusException for any
 * code other than 0 to 3, so the enum field is never null once an object exists. equals and
 * hashCode cover id, timestamp, state, version and flag, whereas isVehicleParameterValueEqual
 * looks at the state alone.
 */
package com.pelderio.roadcompanion.api.vehicledata.model.parameters;

import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.command.ParameterStatusException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;

public final class AuxEnergyFlowParameter implements VehicleParameter {
    public static final boolean C1A_COMPATIBILITY = true;
    public static final int ID = 150;
    public static final Version MINAPI = new Version("2.1.4");
    private long timestamp = 0;
    private AuxEnergyFlow auxEnergyFlow;

    /**
     * Parsing maps codes to constants explicitly rather than by ordinal. Reordering these
     * constants keeps decoding intact but changes hashCode, which uses ordinal().
     */
    public enum AuxEnergyFlow {
        NO_POWER,
        BATTERY_TO_ACCESSORY_LOW_POWER,
        BATTERY_TO_ACCESSORY_HIGH_POWER,
        NOT_USED
    }

    public static AuxEnergyFlowParameter createInstance(long value, long timestamp) {
        return new AuxEnergyFlowParameter(value, timestamp);
    }

    public AuxEnergyFlowParameter(long value, long timestamp) {
        this.timestamp = timestamp;
        this.auxEnergyFlow = parseAuxEnergyFlow(value);
    }

    /**
     * Codes 0, 1, 2 and 3 give NO_POWER, BATTERY_TO_ACCESSORY_LOW_POWER,
     * BATTERY_TO_ACCESSORY_HIGH_POWER and NOT_USED. Any other code, for example 4 or -1, throws
     * with the raw code attached.
     */
    private static AuxEnergyFlow parseAuxEnergyFlow(long coded) {
        if (coded == 0) {
            return AuxEnergyFlow.NO_POWER;
        }
        if (coded == 1) {
            return AuxEnergyFlow.BATTERY_TO_ACCESSORY_LOW_POWER;
        }
        if (coded == 2) {
            return AuxEnergyFlow.BATTERY_TO_ACCESSORY_HIGH_POWER;
        }
        if (coded == 3) {
            return AuxEnergyFlow.NOT_USED;
        }
        throw new ParameterStatusException("Invalid value for AuxEnergyFlow parameter", ID, VehicleParameterCodec.VehicleParameterStatus2.INVALID_VALUE, false, false, 0, coded);
    }

    public AuxEnergyFlow getAuxEnergyFlowValue() {
        return this.auxEnergyFlow;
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
     * Returns a literal rather than C1A_COMPATIBILITY, and toString writes the flag as fixed text,
     * so changing the constant means changing both places.
     */
    public final boolean c1aCompatibility() {
        return true;
    }

    @Override
    public final boolean isVehicleParameterValueEqual(VehicleParameter vehicleParameter) {
        if (!(vehicleParameter instanceof AuxEnergyFlowParameter)) {
            return false;
        }
        return ((AuxEnergyFlowParameter) vehicleParameter).auxEnergyFlow == this.auxEnergyFlow;
    }

    @Override
    public String toString() {
        return "AuxEnergyFlow (ID: 0x" + Integer.toHexString(ID) + ", value: " + this.auxEnergyFlow + ", timestamp: " + this.timestamp + ", MINAPI: " + MINAPI.toString() + ", C1A_COMPATIBILITY: true)";
    }

    /**
     * With timestamp 0 the head of the sum is (629 + 150) * 37 = 28823, which times 31 is 893513.
     * NO_POWER then adds ordinal 0 before the version and flag terms.
     */
    @Override
    public int hashCode() {
        return ((((629 + parameterId()) * 37 + Long.valueOf(this.timestamp).hashCode()) * 31 + this.auxEnergyFlow.ordinal()) * 31 + minApiVersion().hashCode()) * 31 + (c1aCompatibility() ? 1 : 0);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || !(object instanceof AuxEnergyFlowParameter)) {
            return false;
        }
        AuxEnergyFlowParameter that = (AuxEnergyFlowParameter) object;
        return that.timestamp == this.timestamp & that.parameterId() == parameterId() & that.auxEnergyFlow == this.auxEnergyFlow & that.minApiVersion() == minApiVersion() & that.c1aCompatibility() == c1aCompatibility();
    }
}
