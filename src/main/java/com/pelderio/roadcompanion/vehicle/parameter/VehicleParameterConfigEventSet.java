/*
 * Carries a list of full parameter records in the VehicleParameterCodec format. readPayload
 * replaces the list with the decoded one, and writePayload sends the current list. If decoding
 * throws, the assignment never runs and the previous list stays.
 */
package com.pelderio.roadcompanion.vehicle.parameter;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec.VehicleParameterPayload;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VehicleParameterConfigEventSet extends AbstractCommand {

    private List<VehicleParameterPayload> parameters = new ArrayList<VehicleParameterPayload>();

    public VehicleParameterConfigEventSet() {
        super(0x0105, 0x08);
    }

    @Override
    public void readPayload(MessageReader reader) {
        this.parameters = VehicleParameterCodec.readParameters(reader);
    }

    @Override
    protected void writePayload(DataOutputStream output) throws IOException {
        VehicleParameterCodec.writeParameters(output, this.parameters);
    }

    public List<VehicleParameterPayload> getParameters() {
        return this.parameters;
    }

    /**
     * The list is stored as given. For writing it must hold at most 255 entries, each with a
     * non-null status.
     */
    public void setParameters(List<VehicleParameterPayload> parameters) {
        this.parameters = parameters;
    }

    @Override
    public String toString() {
        return getName() + " [funcId=" + Integer.toHexString(getFunctionId()) + ", parameters=" + this.parameters + "]";
    }
}
