/*
 * A reply with a ParameterStatus and then a list of parameter records, read in that order. Reading
 * goes on to the records even if the status is out of bounds, so one ParameterOutOfBoundsException
 * can name a bad status together with every bad record field. It is thrown only after both parts
 * are read.
 */
package com.pelderio.roadcompanion.vehicle.parameter;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;
import com.pelderio.roadcompanion.command.ParameterStatus;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec.VehicleParameterPayload;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VehicleParameterConfigPeriodStatus extends AbstractCommand {

    private ParameterStatus invalidParameter = ParameterStatus.NORMAL;
    private List<VehicleParameterPayload> parameters = new ArrayList<VehicleParameterPayload>();

    public VehicleParameterConfigPeriodStatus() {
        super(0x0103, 0x60);
    }

    @Override
    public void readPayload(MessageReader reader) {
        ParameterOutOfBoundsException exception = null;
        try {
            // A bad status is held back so the parameters are still read and can be checked too.
            this.invalidParameter = ParameterStatus.read(reader);
        } catch (ParameterOutOfBoundsException e) {
            // Keeping the caught exception lets the parameter errors below be merged into it.
            exception = e;
        }
        try {
            // On failure the field keeps its previous list, and invalidParameter keeps its
            // previous value if the status also failed.
            this.parameters = VehicleParameterCodec.readParameters(reader);
        } catch (ParameterOutOfBoundsException e) {
            if (exception == null) {
                exception = new ParameterOutOfBoundsException();
            }
            exception.mergeFrom(e);
        }
        // Throws whenever something was caught, whether or not the collector holds parameters.
        if (exception != null) {
            throw exception;
        }
    }

    @Override
    protected void writePayload(DataOutputStream output) throws IOException {
        ParameterStatus.write(output, this.invalidParameter);
        VehicleParameterCodec.writeParameters(output, this.parameters);
    }

    public List<VehicleParameterPayload> getParameters() {
        return this.parameters;
    }

    public void setParameters(List<VehicleParameterPayload> parameters) {
        this.parameters = parameters;
    }

    @Override
    public String toString() {
        return getName() + " [funcId=" + Integer.toHexString(getFunctionId()) + ", invalidParameter=" + this.invalidParameter + ", parameters=" + this.parameters + "]";
    }
}
