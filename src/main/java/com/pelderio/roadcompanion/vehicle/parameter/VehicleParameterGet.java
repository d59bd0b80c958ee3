/*
 * A request that carries only parameter ids, written and read in the VehicleParameterCodec id list
 * format: a 1-byte count and 2-byte ids, decoded unsigned so ids range from 0 to 65535.
 */
package com.pelderio.roadcompanion.vehicle.parameter;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VehicleParameterGet extends AbstractCommand {

    private List<Integer> parameterIds = new ArrayList<Integer>();

    public VehicleParameterGet() {
        super(0x0102, 0x00);
    }

    @Override
    public void readPayload(MessageReader reader) {
        this.parameterIds = VehicleParameterCodec.readParameterIds(reader);
    }

    @Override
    protected void writePayload(DataOutputStream output) throws IOException {
        VehicleParameterCodec.writeParameterIds(output, this.parameterIds);
    }

    public List<Integer> getParameterIds() {
        return this.parameterIds;
    }

    /**
     * Stored by reference. writePayload needs at most 255 ids because the count is one byte.
     */
    public void setParameterIds(List<Integer> parameterIds) {
        this.parameterIds = parameterIds;
    }

    @Override
    public String toString() {
        return getName() + " [funcId=" + Integer.toHexString(getFunctionId()) + ", parameterIds=" + this.parameterIds + "]";
    }
}
