/*
 * Decodes and encodes a call history message made of three one-byte counts followed by three fixed
 * lists of ten entries each, for outgoing, incoming and missed calls. readPayload reads the fields
 * in wire order and collects every out-of-range value into one ParameterOutOfBoundsException,
 * which it throws only after the whole payload has been attempted. writePayload emits the same
 * order through CallHistoryCodec. The class has no setters, so a fresh instance writes 63 zero
 * bytes: three counts, then sixty empty strings.
 */
package com.pelderio.roadcompanion.telephony;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;
import com.pelderio.roadcompanion.telephony.CallHistoryCodec.CallHistoryEntry;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * This is the implementation of the SCallHistoryIndication command.
 */
public class CallHistoryIndication extends AbstractCommand {

    /**
     * The counts are kept as read and written back unchanged; the list sizes come from the entries
     * themselves, not from these values.
     */
    private int outgoingCallsNum = 0x00;
    private int incomingCallsNum = 0x00;
    private int missedCallsNum = 0x00;
    /**
     * These start as the immutable empty list, so the getters return an empty list rather than
     * null before any read, and a list whose read throws keeps this value.
     */
    private List<CallHistoryEntry> outgoingCalls = Collections.emptyList();
    private List<CallHistoryEntry> incomingCalls = Collections.emptyList();
    private List<CallHistoryEntry> missedCalls = Collections.emptyList();

    public CallHistoryIndication() {
        super(0x701, 0x68);
    }

    @Override
    public void readPayload(MessageReader reader) {
        // This stays null until the first out-of-range field, so one exception gathers every
        // problem instead of the read stopping at the first bad value.
        ParameterOutOfBoundsException invalidParameterException = null;

        // outgoingCallsNum: UINT (8) byte
        // Value range = [0x00 - 0x0A]
        // OUT_OF_RANGE = [0x0B - 0xFF]
        this.outgoingCallsNum = reader.readByte() & 0xff;
        // The byte is masked to 0-255 first, so 0x0A gives 10 and passes, while 0xFF gives 255 and
        // is recorded; reading goes on either way.
        if (this.outgoingCallsNum < 0 || this.outgoingCallsNum > 10) {
            invalidParameterException = new ParameterOutOfBoundsException();
            invalidParameterException.addParameter("outgoingCallsNum", this.outgoingCallsNum);
        }

        // incomingCallsNum: UINT (8) byte
        // Value range = [0x00 - 0x0A]
        // OUT_OF_RANGE = [0x0B - 0xFF]
        this.incomingCallsNum = reader.readByte() & 0xff;
        if (this.incomingCallsNum < 0 || this.incomingCallsNum > 10) {
            if (invalidParameterException == null) {
                invalidParameterException = new ParameterOutOfBoundsException();
            }
            invalidParameterException.addParameter("incomingCallsNum", this.incomingCallsNum);
        }

        // missedCallsNum: UINT (8) byte
        // Value range = [0x00 - 0x0A]
        // OUT_OF_RANGE = [0x0B - 0xFF]
        this.missedCallsNum = reader.readByte() & 0xff;
        if (this.missedCallsNum < 0 || this.missedCallsNum > 10) {
            if (invalidParameterException == null) {
                invalidParameterException = new ParameterOutOfBoundsException();
            }
            invalidParameterException.addParameter("missedCallsNum", this.missedCallsNum);
        }

        // outgoingCallsList: 10 entries of
        // contactNumber: STR (0-20)
        // contactName: STR (0-20)
        // OUT_OF_RANGE = length out of [0 - 20]
        try {
            // Each list is always ten entries on the wire, and entries with both strings empty are
            // dropped, so the result can be shorter than ten. A length byte above 20 makes the
            // codec throw at that string.
            this.outgoingCalls = CallHistoryCodec.readCallHistoryList(reader);
        } catch (ParameterOutOfBoundsException outOfBoundException) {

            if (invalidParameterException == null) {
                invalidParameterException = new ParameterOutOfBoundsException();
            }
            // The codec's failing field is folded into the shared exception, so the caller sees
            // list errors alongside count errors.
            invalidParameterException.mergeFrom(outOfBoundException);
        }

        // incomingCallsList: 10 entries of
        // contactNumber: STR (0-20)
        // contactName: STR (0-20)
        // OUT_OF_RANGE = length out of [0 - 20]
        try {
            this.incomingCalls = CallHistoryCodec.readCallHistoryList(reader);
        } catch (ParameterOutOfBoundsException outOfBoundException) {

            if (invalidParameterException == null) {
                invalidParameterException = new ParameterOutOfBoundsException();
            }
            invalidParameterException.mergeFrom(outOfBoundException);
        }

        // missedCallsList: 10 entries of
        // contactNumber: STR (0-20)
        // contactName: STR (0-20)
        // OUT_OF_RANGE = length out of [0 - 20]
        try {
            this.missedCalls = CallHistoryCodec.readCallHistoryList(reader);
        } catch (ParameterOutOfBoundsException outOfBoundException) {

            if (invalidParameterException == null) {
                invalidParameterException = new ParameterOutOfBoundsException();
            }
            invalidParameterException.mergeFrom(outOfBoundException);
        }

        // Throwing only here lets the remaining fields be read first; if nothing went out of
        // range, the variable is still null and the method returns normally.
        if (invalidParameterException != null && invalidParameterException.hasParameters()) {
            throw invalidParameterException;
        }
    }

    /**
     * This mirrors the order in readPayload byte for byte. writeCallHistoryList pads each list to
     * ten entries with two zero bytes per missing entry, and it throws IllegalArgumentException
     * for more than ten.
     */
    @Override
    protected void writePayload(DataOutputStream stream) throws IOException {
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
     * This returns the stored list itself, not a copy; after readPayload it is the list built by
     * the codec.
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
     * The three counts are printed, and each list is printed through CallHistoryEntry.toString for
     * each entry.
     */
    @Override
    public String toString() {
        return "SCallHistoryIndication [funcId=" + Integer.toHexString(getFunctionId()) + ", outgoingCallsNum=" + this.outgoingCallsNum + ", incomingCallsNum=" + this.incomingCallsNum + ", missedCallsNum=" + this.missedCallsNum
                + ", outgoingCallsList=" + this.outgoingCalls + ", incomingCallsList=" + this.incomingCalls + ", missedCallsList=" + this.missedCalls + "]";
    }



}
