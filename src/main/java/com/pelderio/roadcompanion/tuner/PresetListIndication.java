/*
 * Carries the stored preset lists: six AM frequencies as two-byte codes, then an FM block and a DR
 * block, each read and written by its own codec in that fixed order. The constructor fills every
 * list with defaults. readPayload replaces them with decoded lists and gathers every decoding
 * failure into one exception thrown at the end, so a bad entry does not stop the reading of later
 * ones.
 */
package com.pelderio.roadcompanion.tuner;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;
import com.pelderio.roadcompanion.api.tuner.facade.Frequency;
import com.pelderio.roadcompanion.api.tuner.facade.WavebandType;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PresetListIndication extends AbstractCommand {

    private List<Frequency> amPresets;
    private List<FMPresetCodec.FMPreset> fmPresets;
    private List<DRPresetCodec.DRPreset> drPresets;

    public PresetListIndication() {
        super(1033, 104);
        // nCopies returns an unmodifiable list whose slots all point at the same object: six AM
        // entries, and twelve each for FM and DR.
        amPresets = Collections.nCopies(6, new Frequency(WavebandType.AM, 144));
        fmPresets = Collections.nCopies(12, new FMPresetCodec.FMPreset());
        drPresets = Collections.nCopies(12, new DRPresetCodec.DRPreset());
    }

    @Override
    public void readPayload(MessageReader message) {
        ParameterOutOfBoundsException ex = null;

        // A new list on each read. An AM code that fails to parse is left out, so one bad code
        // among the six leaves five entries.
        amPresets = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            try {
                // readShort runs before parsing, so a rejected code still consumes its two bytes
                // and the FM block starts at the right offset.
                amPresets.add(FrequencyCodec.parseFrequency(message.readShort(), WavebandType.AM));
            } catch (ParameterOutOfBoundsException ex2) {
                if (ex == null) {
                    ex = new ParameterOutOfBoundsException();
                }
                ex.mergeFrom(ex2);
            }
        }

        try {
            // If the FM codec throws, fmPresets keeps its earlier list, which is the constructor
            // default on a first read.
            fmPresets = FMPresetCodec.readPresets(message);
        } catch (ParameterOutOfBoundsException ex2) {
            if (ex == null) {
                ex = new ParameterOutOfBoundsException();
            }
            ex.mergeFrom(ex2);
        }

        try {
            // Same rule for the DR block: a failure keeps the earlier list and is added to the
            // gathered errors.
            drPresets = DRPresetCodec.readPresets(message);
        } catch (ParameterOutOfBoundsException ex2) {
            if (ex == null) {
                ex = new ParameterOutOfBoundsException();
            }
            ex.mergeFrom(ex2);
        }

        // All three groups have been consumed by this point, so the combined error reports every
        // bad parameter at once.
        if (ex != null && ex.hasParameters()) {
            throw ex;
        }
    }

    @Override
    protected void writePayload(DataOutputStream out) throws IOException {
        // Needs at least six AM entries; get(i) throws if fewer are held.
        for (int i = 0; i < 6; i++) {
            out.writeShort(FrequencyCodec.toCode(amPresets.get(i)));
        }

        FMPresetCodec.writePresets(out, fmPresets);
        DRPresetCodec.writePresets(out, drPresets);
    }

    /**
     * Returns the held list itself. Before any read this is the unmodifiable default.
     */
    public List<Frequency> getAmPresets() {
        return amPresets;
    }

    public List<FMPresetCodec.FMPreset> getFmPresets() {
        return fmPresets;
    }

    public List<DRPresetCodec.DRPreset> getDrPresets() {
        return drPresets;
    }

    @Override
    public String toString() {
        return "STunerPIPresetListIndication [funcId=" + Integer.toHexString(getFunctionId())
                + ", amPresets=" + amPresets + ", fmPresets=" + fmPresets
                + ", drPresets=" + drPresets + "]";
    }
}
