/*
 * Decodes and encodes the same tuner snapshot as the indication form, preceded by a parameter
 * status: status, source list, waveband type, preset bank, work state, frequency, preset number,
 * program id, component service id, function information, station count and user-action flag.
 * readPayload and writePayload must agree on this order byte for byte. Each guarded field is
 * decoded in isolation, and its failure is merged into one ParameterOutOfBoundsException raised
 * after the last byte is read. The program id and component service id reads are unguarded.
 * Defaults let the object be encoded or printed before any read.
 */
package com.pelderio.roadcompanion.tuner;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.BooleanByte;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;
import com.pelderio.roadcompanion.command.ParameterStatus;
import com.pelderio.roadcompanion.command.SourceTypeLists;
import com.pelderio.roadcompanion.api.audiosource.facade.SourceType;
import com.pelderio.roadcompanion.api.tuner.facade.ComponentServiceId;
import com.pelderio.roadcompanion.api.tuner.facade.Frequency;
import com.pelderio.roadcompanion.api.tuner.facade.TunerWorkState;
import com.pelderio.roadcompanion.api.tuner.facade.WavebandPresetBank;
import com.pelderio.roadcompanion.api.tuner.facade.WavebandType;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

public class TunerInformationStatus extends AbstractCommand {

    /**
     * Defaults hold until their own field decodes successfully. A failed field keeps its earlier
     * value instead of being cleared.
     */
    private ParameterStatus invalidParameter = ParameterStatus.NORMAL;
    private List<SourceType> sources = Collections.emptyList();
    private WavebandType wavebandType = WavebandType.DR;
    private WavebandPresetBank wavebandPresetBank = WavebandPresetBank.BANK1;
    private TunerWorkState tunerWorkState = TunerWorkState.STATION_LIST_UPDATING;
    private Frequency frequency = new Frequency(WavebandType.DR);
    private int presetNumber = 1;
    private String programId = "";
    private ComponentServiceId componentServiceId = new ComponentServiceId(0, 0, 0);
    private FunctionInformationCodec.FunctionInformation functionInfo = new FunctionInformationCodec.FunctionInformation();
    private int totalStationNumber = 0;
    private boolean isUserAction = false;

    public TunerInformationStatus() {
        super(1028, 96);
    }

    @Override
    public void readPayload(MessageReader message) {
        // Created at the first failure; later failures merge into it, so one exception reports
        // every bad parameter.
        ParameterOutOfBoundsException ex = null;

        try {
            // The status is the first item in the payload, ahead of the source list.
            invalidParameter = ParameterStatus.read(message);
        } catch (ParameterOutOfBoundsException ex2) {
            ex = new ParameterOutOfBoundsException();
            ex.mergeFrom(ex2);
        }

        try {
            // If the source list cannot be decoded, sources keeps its earlier list and reading
            // continues.
            sources = SourceTypeLists.readSourceList(message);
        } catch (ParameterOutOfBoundsException ex2) {
            if (ex == null) {
                ex = new ParameterOutOfBoundsException();
            }
            ex.mergeFrom(ex2);
        }

        try {
            // Decoded before the frequency because the band decides how the frequency code is
            // read. For example, byte 0x10 gives DR.
            wavebandType = WavebandCodec.decodeType(message.readByte());
        } catch (ParameterOutOfBoundsException ex2) {
            if (ex == null) {
                ex = new ParameterOutOfBoundsException();
            }
            ex.mergeFrom(ex2);
        }

        try {
            // Only codes that WavebandCodec accepts become a bank; any other code is recorded as a
            // failure.
            wavebandPresetBank = WavebandCodec.decodeBank(message.readByte());
        } catch (ParameterOutOfBoundsException ex2) {
            if (ex == null) {
                ex = new ParameterOutOfBoundsException();
            }
            ex.mergeFrom(ex2);
        }

        try {
            // The work state byte is decoded by its own codec; a rejected byte leaves the earlier
            // state.
            tunerWorkState = TunerWorkStateCodec.decodeWorkState(message.readByte());
        } catch (ParameterOutOfBoundsException ex2) {
            if (ex == null) {
                ex = new ParameterOutOfBoundsException();
            }
            ex.mergeFrom(ex2);
        }

        try {
            // Relies on the wavebandType just decoded. After a failed band decode, the previous
            // value is used, which is DR by default.
            frequency = FrequencyCodec.parseFrequency(message.readShort(), wavebandType);
        } catch (ParameterOutOfBoundsException ex2) {
            if (ex == null) {
                ex = new ParameterOutOfBoundsException();
            }
            ex.mergeFrom(ex2);
        }

        try {
            // readByte runs before validation, so a rejected number still consumes its byte.
            presetNumber = PresetNumberCodec.validatePresetNumber(message.readByte());
        } catch (ParameterOutOfBoundsException ex2) {
            if (ex == null) {
                ex = new ParameterOutOfBoundsException();
            }
            ex.mergeFrom(ex2);
        }

        // Unguarded: an exception here exits immediately, and the failures gathered above are
        // discarded rather than thrown.
        programId = PiCodeCodec.readPiCode(message);
        componentServiceId = ComponentServiceIdCodec.read(message);

        try {
            // Function information failures are merged like the other guarded fields.
            functionInfo = FunctionInformationCodec.read(message);
        } catch (ParameterOutOfBoundsException ex2) {
            if (ex == null) {
                ex = new ParameterOutOfBoundsException();
            }
            ex.mergeFrom(ex2);
        }

        // Treated as unsigned from 0 to 255. Byte 0xFF, which is -1 as a Java byte, becomes 255.
        totalStationNumber = message.readByte() & 0xFF;

        try {
            // A byte that BooleanByte does not accept is recorded as a failure, and isUserAction
            // keeps its prior value.
            isUserAction = BooleanByte.toBoolean(message.readByte());
        } catch (ParameterOutOfBoundsException ex2) {
            if (ex == null) {
                ex = new ParameterOutOfBoundsException();
            }

            ex.mergeFrom(ex2);
        }

        // Every field has been consumed here. The throw happens only if some parameter was
        // actually recorded.
        if (ex != null && ex.hasParameters()) {
            throw ex;
        }
    }

    @Override
    protected void writePayload(DataOutputStream out) throws IOException {
        // Write order matches readPayload, starting with the status.
        ParameterStatus.write(out, invalidParameter);
        SourceTypeLists.writeSourceList(out, sources);
        out.write(WavebandCodec.encodeType(wavebandType));
        out.write(WavebandCodec.encodeBank(wavebandPresetBank));
        out.write(TunerWorkStateCodec.encodeWorkState(tunerWorkState));
        FrequencyCodec.writeFrequency(out, frequency);
        // Only the low eight bits are written, which the masked read of the count mirrors.
        out.write(presetNumber);
        PiCodeCodec.writePiCode(out, programId);
        ComponentServiceIdCodec.write(out, componentServiceId);
        FunctionInformationCodec.write(out, functionInfo);
        out.write(totalStationNumber);
        // The flag is encoded as 1 for true and 0 for false.
        out.write(isUserAction ? 1 : 0);
    }

    /**
     * Returns the stored list itself; before any read this is the immutable empty list.
     */
    public List<SourceType> getSources() {
        return sources;
    }

    public ComponentServiceId getComponentServiceId() {
        return componentServiceId;
    }

    public TunerWorkState getTunerWorkState() {
        return tunerWorkState;
    }

    public String getProgramId() {
        return programId;
    }

    public FunctionInformationCodec.FunctionInformation getFunctionInfo() {
        return functionInfo;
    }

    public int getTotalStationNumber() {
        return totalStationNumber;
    }

    public Frequency getFrequency() {
        return frequency;
    }

    public int getPresetNumber() {
        return presetNumber;
    }

    @Override
    public String toString() {
        // toString calls name() on the status and enums, so they must not be null. The frequency
        // part is guarded against null.
        return "STunerInformationStatus ["
                + "funcId=" + Integer.toHexString(getFunctionId())
                + ", invalidParameter=" + invalidParameter.name()
                + ", sources=" + sources
                + ", wavebandType=" + wavebandType.name()
                + ", wavebandPresetBank=" + wavebandPresetBank.name()
                + ", tunerWorkState=" + tunerWorkState.name()
                + ", frequencyChState(kHz)=" + (frequency == null ? "null" : frequency.getFrequencyInKHz())
                + ", presetNumber=" + presetNumber
                + ", programID=" + programId
                + ", componentServiceId=" + componentServiceId
                + ", functionInfo=" + functionInfo
                + ", totalStationNumber=" + totalStationNumber
                + ", isUserAction=" + isUserAction
                + "]";
    }
}
