/*
 * Holds a single ParameterStatus as its whole payload, decoded and encoded through the static read
 * and write methods of ParameterStatus.
 */
package com.pelderio.roadcompanion.vehicle.parameter;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterStatus;

import java.io.DataOutputStream;
import java.io.IOException;

public class StopAllVehicleParameterStatus extends AbstractCommand {

    /**
     * NORMAL until readPayload replaces it. With no setter, an instance built locally writes
     * NORMAL.
     */
    private ParameterStatus invalidParameter = ParameterStatus.NORMAL;

    public StopAllVehicleParameterStatus() {
        super(0x0107, 0x60);
    }

    @Override
    public void readPayload(MessageReader reader) {
        this.invalidParameter = ParameterStatus.read(reader);
    }

    @Override
    protected void writePayload(DataOutputStream output) throws IOException {
        ParameterStatus.write(output, this.invalidParameter);
    }

    @Override
    public String toString() {
        return getName() + " [funcId=" + Integer.toHexString(getFunctionId()) + ", invalidParameter=" + this.invalidParameter + "]";
    }
}
