/*
 * Has an empty payload: nothing is read from the MessageReader and nothing is written to the
 * stream, so the message is defined entirely by its two constructor values.
 */
package com.pelderio.roadcompanion.vehicle.parameter;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;

import java.io.DataOutputStream;

public class StopAllVehicleParameterSet extends AbstractCommand {

    public StopAllVehicleParameterSet() {
        super(0x0107, 0x08);
    }

    @Override
    public void readPayload(MessageReader reader) {
        // no payload
    }

    @Override
    protected void writePayload(DataOutputStream output) {
        // no payload
    }
}
