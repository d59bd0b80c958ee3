/*
 * Decodes and encodes a snapshot of tuner state in a fixed byte order: source list, waveband type,
 * preset bank, work state, frequency, preset number, program id, component service id, function
 * information, station count and a user-action flag. readPayload and writePayload walk the same
 * order, each field through its own codec, so changing one requires the same change in the other.
 * Most fields are decoded in separate try blocks. Their failures are merged into one
 * ParameterOutOfBoundsException thrown after the last field, so good fields are kept and later
 * fields are still read. Every field starts at a default, so the object can be written or printed
 * before any read.
 */
package com.pelderio.roadcompanion.tuner;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.BooleanByte;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;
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

public class TunerInformationIndication extends AbstractCommand {

    /**
     * Each field keeps its default until its own decode succeeds. A field whose decode fails keeps
     * whatever value it held before.
     */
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

    public TunerInformationIndication() {
        super(1028, 104);
    }

    @Override
    public void readPayload(MessageReader message) {
        // Null until the first failure; every later failure merges into this same instance.
        ParameterOutOfBoundsException ex = null;

        try {
            // The source list comes first on the wire, so it is decoded first.
            sources = SourceTypeLists.readSourceList(message);
        } catch (ParameterOutOfBoundsException ex2) {
            ex = new ParameterOutOfBoundsException();
            ex.mergeFrom(ex2);
        }

        try {
            // Must be decoded before the frequency, whose code is interpreted by band. For
            // example, byte 0x02 yields FM.
            wavebandType = WavebandCodec.decodeType(message.readByte());
        } catch (ParameterOutOfBoundsException ex2) {
            if (ex == null) {
                ex = new ParameterOutOfBoundsException();
            }
            ex.mergeFrom(ex2);
        }

        try {
            // A preset bank code outside the accepted values is rejected by WavebandCodec and
            // recorded here.
            wavebandPresetBank = WavebandCodec.decodeBank(message.readByte());
        } catch (ParameterOutOfBoundsException ex2) {
            if (ex == null) {
                ex = new ParameterOutOfBoundsException();
            }
            ex.mergeFrom(ex2);
        }

        try {
            tunerWorkState = TunerWorkStateCodec.decodeWorkState(message.readByte());
        } catch (ParameterOutOfBoundsException ex2) {
            if (ex == null) {
                ex = new ParameterOutOfBoundsException();
            }
            ex.mergeFrom(ex2);
        }

        try {
            // Parsed with the wavebandType set just above. If that decode failed, the previous
            // band is used, which is DR on a first read.
            frequency = FrequencyCodec.parseFrequency(message.readShort(), wavebandType);
        } catch (ParameterOutOfBoundsException ex2) {
            if (ex == null) {
                ex = new ParameterOutOfBoundsException();
            }
            ex.mergeFrom(ex2);
        }

        try {
            // The byte is consumed before validation, so the reader stays aligned even when the
            // number is rejected.
            presetNumber = PresetNumberCodec.validatePresetNumber(message.readByte());
        } catch (ParameterOutOfBoundsException ex2) {
            if (ex == null) {
                ex = new ParameterOutOfBoundsException();
            }
            ex.mergeFrom(ex2);
        }

        // These two reads sit outside any try block, so anything they throw leaves the method at
        // once and the failures gathered so far are not thrown.
        programId = PiCodeCodec.readPiCode(message);
        componentServiceId = ComponentServiceIdCodec.read(message);

        try {
            // Function information is decoded by its codec, and its range failures are merged like
            // the others.
            functionInfo = FunctionInformationCodec.read(message);
        } catch (ParameterOutOfBoundsException ex2) {
            if (ex == null) {
                ex = new ParameterOutOfBoundsException();
            }
            ex.mergeFrom(ex2);
        }

        // The mask gives an unsigned count from 0 to 255. Byte 0xC8, which is -56 as a Java byte,
        // becomes 200.
        totalStationNumber = message.readByte() & 0xFF;

        try {
            // BooleanByte decides which bytes count as true or false; a byte it rejects is
            // recorded as a failure.
            isUserAction = BooleanByte.toBoolean(message.readByte());
        } catch (ParameterOutOfBoundsException ex2) {
            if (ex == null) {
                ex = new ParameterOutOfBoundsException();
            }

            ex.mergeFrom(ex2);
        }

        // By this point every field has been consumed. The exception is thrown only if at least
        // one parameter was recorded.
        if (ex != null && ex.hasParameters()) {
            throw ex;
        }
    }

    @Override
    protected void writePayload(DataOutputStream out) throws IOException {
        // Must mirror readPayload field for field, in the same order.
        SourceTypeLists.writeSourceList(out, sources);
        out.write(WavebandCodec.encodeType(wavebandType));
        out.write(WavebandCodec.encodeBank(wavebandPresetBank));
        out.write(TunerWorkStateCodec.encodeWorkState(tunerWorkState));
        FrequencyCodec.writeFrequency(out, frequency);
        // write(int) keeps only the low eight bits. A count of 200 is written as 0xC8 and reads
        // back as 200 through the mask above.
        out.write(presetNumber);
        PiCodeCodec.writePiCode(out, programId);
        ComponentServiceIdCodec.write(out, componentServiceId);
        FunctionInformationCodec.write(out, functionInfo);
        out.write(totalStationNumber);
        // The flag is written as 1 or 0.
        out.write(isUserAction ? 1 : 0);
    }

    /**
     * The getters return stored references directly; the default source list is the shared
     * immutable empty list.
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
        // The frequency is shown in kHz through getFrequencyInKHz, with a guard for a null
        // frequency.
        return "STunerInformationIndication ["
                + "funcId=" + Integer.toHexString(getFunctionId())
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
