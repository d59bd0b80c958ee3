/*
 * Encodes and decodes the two list formats the vehicle parameter commands share: a list of
 * parameter ids, and a list of full parameter records. Writing turns a status into its enum
 * ordinal and a period in milliseconds into 100 ms steps. Reading reverses both and treats counts,
 * ids and values as unsigned. readParameters collects every out-of-range field of all records into
 * one ParameterOutOfBoundsException and throws it only after the whole list is consumed.
 */
package com.pelderio.roadcompanion.vehicle.parameter;

import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Wire format of the vehicle parameter messages. A parameter list is a 1-byte count followed by
 * one 10-byte record per parameter: a 2-byte id, a 1-byte status, a 4-byte unsigned raw value,
 * a 1-byte onPeriodState, a 1-byte requested period in steps of 100 ms (0..100) and a 1-byte
 * onEventState.
 */
public class VehicleParameterCodec
{
    /**
     * The status of one vehicle parameter; on the wire it is its declaration position, 0x00 to 0x04.
     */
    public enum VehicleParameterStatus2
    {
        UNKNOWN,
        NOT_SUPPORTED,
        UNAVAILABLE,
        INVALID_VALUE,
        VALID
    }

    private static final int PERIOD_STEP = 100;
    /**
     * 100 steps is 10000 ms, the largest period readParameters accepts.
     */
    private static final int PERIOD_MAX_STEPS = 100;

    public static byte encodeStatus(VehicleParameterStatus2 status)
    {
        // The wire value is the declaration position, so reordering or inserting constants changes
        // the encoding.
        return (byte) status.ordinal();
    }

    public static VehicleParameterStatus2 decodeStatus(byte statusByte)
    {
        VehicleParameterStatus2[] values = VehicleParameterStatus2.values();
        // Java bytes are signed, so wire values 0x80 to 0xFF arrive negative and fail the first
        // test. 0x05 fails the second test because there are five constants.
        if (statusByte < 0 || statusByte >= values.length)
        {
            // %02X on a byte prints its unsigned form, so 0xFF shows as FF.
            throw new ParameterOutOfBoundsException("statusType", "0x" + String.format(Locale.US, "%02X", statusByte));
        }
        return values[statusByte];
    }

    public static void writeParameterIds(DataOutputStream dos, List<Integer> parameterIds) throws IOException
    {
        // The count takes one byte, so the list must hold at most 255 ids, and each id must fit in
        // two bytes (0 to 65535).
        dos.writeByte(parameterIds.size());
        for (int parameterId : parameterIds)
        {
            dos.writeShort(parameterId);
        }
    }

    public static List<Integer> readParameterIds(MessageReader reader)
    {
        // Masking reads the count unsigned: a byte 0xC8 gives 200 rather than -56.
        int count = reader.readByte() & 0xFF;
        List<Integer> parameterIds = new ArrayList<Integer>(count);
        for (int i = 0; i < count; i++)
        {
            parameterIds.add(reader.readShort() & 0xFFFF);
        }
        return parameterIds;
    }

    public static void writeParameters(DataOutputStream dos, List<VehicleParameterPayload> parameters) throws IOException
    {
        dos.writeByte(parameters.size());
        for (VehicleParameterPayload parameter : parameters)
        {
            dos.writeShort(parameter.getParameterId());
            dos.writeByte(encodeStatus(parameter.getStatusType()));
            // A null value is sent as 0. The cast keeps the low 32 bits, so 4294967295 goes out as
            // FF FF FF FF and readParameters masks it back to 4294967295.
            dos.writeInt(parameter.getValue() == null ? 0 : (int) parameter.getValue().longValue());
            dos.writeByte(parameter.isOnPeriodState() ? 1 : 0);
            // Integer division truncates: 250 ms is sent as 2 steps and read back as 200 ms. The
            // step count is not checked against PERIOD_MAX_STEPS here.
            dos.writeByte(parameter.getRequestedPeriod() / PERIOD_STEP);
            dos.writeByte(parameter.isOnEventState() ? 1 : 0);
        }
    }

    /**
     * Reads every record before failing, so one exception names all fields out of bounds.
     */
    public static List<VehicleParameterPayload> readParameters(MessageReader reader)
    {
        ParameterOutOfBoundsException exception = new ParameterOutOfBoundsException();
        int count = reader.readByte() & 0xFF;
        List<VehicleParameterPayload> parameters = new ArrayList<VehicleParameterPayload>(count);
        for (int i = 0; i < count; i++)
        {
            int parameterId = reader.readShort() & 0xFFFF;
            VehicleParameterStatus2 status = null;
            // The status byte is consumed even when it is out of range, so the following fields
            // stay aligned; that record keeps a null status.
            try { status = decodeStatus(reader.readByte()); }
            catch (ParameterOutOfBoundsException e) { exception.mergeFrom(e); }
            long value = reader.readInt() & 0xFFFFFFFFL;
            boolean onPeriodState = readState(reader, "onPeriodState", exception);
            int periodSteps = reader.readByte() & 0xFF;
            if (periodSteps > PERIOD_MAX_STEPS)
            {
                // Reported in milliseconds: 150 steps is reported as 15000.
                exception.addParameter("requestedPeriod", periodSteps * PERIOD_STEP);
            }
            boolean onEventState = readState(reader, "onEventState", exception);
            // Records with bad fields are still added, but the throw below drops the whole list,
            // so a caller only ever receives a list in which every field passed its check.
            parameters.add(new VehicleParameterPayload(parameterId, status, value, onPeriodState, periodSteps * PERIOD_STEP, onEventState));
        }
        if (exception.hasParameters())
        {
            throw exception;
        }
        return parameters;
    }

    private static boolean readState(MessageReader reader, String name, ParameterOutOfBoundsException exception)
    {
        byte stateByte = reader.readByte();
        // Only 0x00 and 0x01 are valid. Any other byte is reported in hex and read as false.
        if (stateByte != 0x00 && stateByte != 0x01)
        {
            exception.addParameter(name, String.format(Locale.US, "%02X", stateByte));
        }
        return stateByte == 0x01;
    }

    /**
     * One vehicle parameter as carried by the vehicle parameter messages.
     */
    public static class VehicleParameterPayload
    {
        private final int parameterId;
        /**
         * Must not be null when written, because writeParameters encodes it through its ordinal.
         */
        private final VehicleParameterStatus2 statusType;
        /**
         * May be null; writeParameters then sends 0.
         */
        private final Long value;
        private final boolean onPeriodState;
        /**
         * In milliseconds; readParameters always produces a multiple of 100.
         */
        private final int requestedPeriod;
        private final boolean onEventState;

        public VehicleParameterPayload(int parameterId, VehicleParameterStatus2 statusType, Long value, boolean onPeriodState,
                int requestedPeriod, boolean onEventState)
        {
            this.parameterId = parameterId;
            this.statusType = statusType;
            this.value = value;
            this.onPeriodState = onPeriodState;
            this.requestedPeriod = requestedPeriod;
            this.onEventState = onEventState;
        }

        public int getParameterId()
        {
            return parameterId;
        }

        public VehicleParameterStatus2 getStatusType()
        {
            return statusType;
        }

        public Long getValue()
        {
            return value;
        }

        public boolean isOnPeriodState()
        {
            return onPeriodState;
        }

        public int getRequestedPeriod()
        {
            return requestedPeriod;
        }

        public boolean isOnEventState()
        {
            return onEventState;
        }

        @Override
        public String toString()
        {
            return "VehicleParameterPayload [parameterId=0x" + Integer.toHexString(parameterId) + ", statusType=" + statusType
                    + ", value=" + value + ", onPeriodState=" + onPeriodState + ", requestedPeriod=" + requestedPeriod
                    + ", onEventState=" + onEventState + "]";
        }
    }
}
