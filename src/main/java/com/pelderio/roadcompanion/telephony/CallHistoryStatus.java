/*
 * Decodes and encodes a call history status message: a ParameterStatus byte, then three one-byte
 * call counts, then outgoing, incoming and missed call lists of ten entries each. readPayload
 * walks these fields in wire order and gathers every out-of-range value into one
 * ParameterOutOfBoundsException, thrown only after the last list. writePayload writes the same
 * sequence through ParameterStatus and CallHistoryCodec. Lacking setters, a new instance writes
 * the NORMAL status followed by 63 zero bytes.
 */
package com.pelderio.roadcompanion.telephony;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;
import com.pelderio.roadcompanion.command.ParameterStatus;
import com.pelderio.roadcompanion.telephony.CallHistoryCodec.CallHistoryEntry;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * This is the implementation of the SCallHistoryStatus command.
 */
public class CallHistoryStatus extends AbstractCommand {

    /**
     * This defaults to NORMAL and keeps that value when ParameterStatus.read throws.
     */
    private ParameterStatus invalidParameter = ParameterStatus.NORMAL;
    private int outgoingCallsNum = 0x00;
    private int incomingCallsNum = 0x00;
    private int missedCallsNum = 0x00;
    private List<CallHistoryEntry> outgoingCalls = Collections.emptyList();
    private List<CallHistoryEntry> incomingCalls = Collections.emptyList();
    private List<CallHistoryEntry> missedCalls = Collections.emptyList();

    public CallHistoryStatus() {
        super(0x701, 0x60);
    }

    @Override
    public void readPayload(MessageReader reader) {

        // This is created on the first failing field; later failures are added to it, so one
        // exception reports them all.
        ParameterOutOfBoundsException ipException = null;

        // The status byte is read first because the counts and lists follow it on the wire. Its
        // failure is merged rather than thrown, so the rest of the payload is still parsed.
        try {
            // invalidParameter: UINT (8) byte
            this.invalidParameter = ParameterStatus.read(reader);
        } catch (ParameterOutOfBoundsException outOfBoundException) {
            ipException = new ParameterOutOfBoundsException();
            ipException.mergeFrom(outOfBoundException);
        }

        // outgoingCallsNum: UINT (8) byte
        // Value range = [0x00 - 0x0A]
        // OUT_OF_RANGE = [0x0B - 0xFF]
        this.outgoingCallsNum = reader.readByte() & 0xff;
        // After masking, the count lies in 0-255; anything from 11 (0x0B) upward is recorded under
        // the field name.
        if (this.outgoingCallsNum < 0 || this.outgoingCallsNum > 10) {
            if (ipException == null) {
                ipException = new ParameterOutOfBoundsException();
            }
            ipException.addParameter("outgoingCallsNum", this.outgoingCallsNum);
        }

        // incomingCallsNum: UINT (8) byte
        // Value range = [0x00 - 0x0A]
        // OUT_OF_RANGE = [0x0B - 0xFF]
        this.incomingCallsNum = reader.readByte() & 0xff;
        if (this.incomingCallsNum < 0 || this.incomingCallsNum > 10) {
            if (ipException == null) {
                ipException = new ParameterOutOfBoundsException();
            }
            ipException.addParameter("incomingCallsNum", this.incomingCallsNum);
        }

        // missedCallsNum: UINT (8) byte
        // Value range = [0x00 - 0x0A]
        // OUT_OF_RANGE = [0x0B - 0xFF]
        this.missedCallsNum = reader.readByte() & 0xff;
        if (this.missedCallsNum < 0 || this.missedCallsNum > 10) {
            if (ipException == null) {
                ipException = new ParameterOutOfBoundsException();
            }
            ipException.addParameter("missedCallsNum", this.missedCallsNum);
        }

        // outgoingCallsList: 10 entries of
        // contactNumber: STR (0-20)
        // contactName: STR (0-20)
        // OUT_OF_RANGE = length out of [0 - 20]
        try {
            // Ten entries are consumed, and only entries with a non-empty number or name end up in
            // the list, so an all-empty list on the wire reads back as an empty list.
            this.outgoingCalls = CallHistoryCodec.readCallHistoryList(reader);
        } catch (ParameterOutOfBoundsException outOfBoundException) {

            if (ipException == null) {
                ipException = new ParameterOutOfBoundsException();
            }
            // The codec's failing field name and length are added to the collected exception.
            ipException.mergeFrom(outOfBoundException);
        }

        // incomingCallsList: 10 entries of
        // contactNumber: STR (0-20)
        // contactName: STR (0-20)
        // OUT_OF_RANGE = length out of [0 - 20]
        try {
            this.incomingCalls = CallHistoryCodec.readCallHistoryList(reader);
        } catch (ParameterOutOfBoundsException outOfBoundException) {

            if (ipException == null) {
                ipException = new ParameterOutOfBoundsException();
            }
            ipException.mergeFrom(outOfBoundException);
        }

        // missedCallsList: 10 entries of
        // contactNumber: STR (0-20)
        // contactName: STR (0-20)
        // OUT_OF_RANGE = length out of [0 - 20]
        try {
            this.missedCalls = CallHistoryCodec.readCallHistoryList(reader);
        } catch (ParameterOutOfBoundsException outOfBoundException) {

            if (ipException == null) {
                ipException = new ParameterOutOfBoundsException();
            }
            ipException.mergeFrom(outOfBoundException);
        }

        // The exception is thrown once, after all fields have been attempted, and only if
        // something was recorded.
        if (ipException != null && ipException.hasParameters()) {
            throw ipException;
        }
    }

    /**
     * Fields are written in the order readPayload expects. Reading drops empty entries and writing
     * pads at the end, so an empty slot in the middle of a list comes back after the filled ones.
     */
    @Override
    protected void writePayload(DataOutputStream stream) throws IOException {
        // invalidParameter
        ParameterStatus.write(stream, this.invalidParameter);
        // outgoingCallsNum
        stream.writeByte(this.outgoingCallsNum);
        // incomingCallsNum
        stream.writeByte(this.incomingCallsNum);
        // missedCallsNum
        stream.writeByte(this.missedCallsNum);

        // outgoingCallsList
        CallHistoryCodec.writeCallHistoryList(stream, this.outgoingCalls);
        // incomingCallsList
        CallHistoryCodec.writeCallHistoryList(stream, this.incomingCalls);
        // missedCallsList
        CallHistoryCodec.writeCallHistoryList(stream, this.missedCalls);
    }

    /**
     * The stored list is returned without copying; before a read it is the immutable empty list.
     */
    public List<CallHistoryEntry> getOutgoingCalls() {
        return this.outgoingCalls;
    }

    public List<CallHistoryEntry> getIncomingCalls() {
        return this.incomingCalls;
    }

    public List<CallHistoryEntry> getMissedCalls() {
        return this.missedCalls;
    }

    /**
     * The status is included by its enum name, and each list is printed through
     * CallHistoryEntry.toString.
     */
    @Override
    public String toString() {
        return "SCallHistoryStatus [funcId=" + Integer.toHexString(getFunctionId()) + ", invalidParameter=" + this.invalidParameter.name() + ", outgoingCallsNum=" + this.outgoingCallsNum + ", incomingCallsNum="
                + this.incomingCallsNum + ", missedCallsNum=" + this.missedCallsNum + ", outgoingCallsList=" + this.outgoingCalls + ", incomingCallsList=" + this.incomingCalls + ", missedCallsList=" + this.missedCalls + "]";
    }
}
