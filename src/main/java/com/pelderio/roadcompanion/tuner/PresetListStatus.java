/*
 * Same preset layout as the indication form, preceded by a parameter status: status, six AM codes,
 * the FM block, then the DR block. readPayload and writePayload follow this order exactly. Each
 * part is decoded in its own try block. Failures are merged into one ParameterOutOfBoundsException
 * thrown after the DR block, and any part that failed keeps its earlier or default value.
 */
package com.pelderio.roadcompanion.tuner;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;
import com.pelderio.roadcompanion.command.ParameterStatus;
import com.pelderio.roadcompanion.api.tuner.facade.Frequency;
import com.pelderio.roadcompanion.api.tuner.facade.WavebandType;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PresetListStatus extends AbstractCommand {

    /**
     * Remains NORMAL if the status cannot be decoded.
     */
    private ParameterStatus invalidParameter = ParameterStatus.NORMAL;
    private List<Frequency> amPresets;
    private List<FMPresetCodec.FMPreset> fmPresets;
    private List<DRPresetCodec.DRPreset> drPresets;

    public PresetListStatus() {
        super(1033, 96);
        // Defaults let writePayload and toString run before any read: six AM entries, and twelve
        // FM and twelve DR entries, all immutable.
        amPresets = Collections.nCopies(6, new Frequency(WavebandType.AM, 144));
        fmPresets = Collections.nCopies(12, new FMPresetCodec.FMPreset());
        drPresets = Collections.nCopies(12, new DRPresetCodec.DRPreset());
    }

    @Override
    public void readPayload(MessageReader message) {
        ParameterOutOfBoundsException ex = null;

        // Read first, because the status precedes the preset data on the wire.
        try {
            invalidParameter = ParameterStatus.read(message);
        } catch (ParameterOutOfBoundsException ex2) {
            ex = new ParameterOutOfBoundsException();
            ex.mergeFrom(ex2);
        }

        // Rebuilt on each read. Failed AM entries are skipped, so the list holds six minus the
        // number of rejected codes.
        amPresets = new ArrayList<>();

        for (int i = 0; i < 6; i++) {
            try {
                // The two bytes are consumed even when parsing throws, which keeps the following
                // FM and DR reads aligned.
                amPresets.add(FrequencyCodec.parseFrequency(message.readShort(), WavebandType.AM));
            } catch (ParameterOutOfBoundsException ex2) {
                if (ex == null) {
                    ex = new ParameterOutOfBoundsException();
                }

                ex.mergeFrom(ex2);
            }
        }

        try {
            // On failure the FM list from before this call is kept.
            fmPresets = FMPresetCodec.readPresets(message);
        } catch (ParameterOutOfBoundsException ex2) {
            if (ex == null) {
                ex = new ParameterOutOfBoundsException();
            }

            ex.mergeFrom(ex2);
        }

        try {
            // On failure the DR list from before this call is kept.
            drPresets = DRPresetCodec.readPresets(message);
        } catch (ParameterOutOfBoundsException ex2) {
            if (ex == null) {
                ex = new ParameterOutOfBoundsException();
            }

            ex.mergeFrom(ex2);
        }

        // A single exception lists every bad parameter, and it is thrown only once nothing is left
        // to read.
        if (ex != null && ex.hasParameters()) {
            throw ex;
        }
    }

    @Override
    protected void writePayload(DataOutputStream out) throws IOException {
        // The status goes first, matching the read order.
        ParameterStatus.write(out, invalidParameter);

        // Requires six AM entries; a list shortened by failed parses makes get(i) throw.
        for (int i = 0; i < 6; i++) {
            out.writeShort(FrequencyCodec.toCode(amPresets.get(i)));
        }

        FMPresetCodec.writePresets(out, fmPresets);
        DRPresetCodec.writePresets(out, drPresets);
    }

    /**
     * The getters return the stored lists directly, not copies.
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
        return "STunerPIPresetListStatus [funcId=" + Integer.toHexString(getFunctionId())
                + ", invalidParameter=" + invalidParameter.name()
                + ", amPresets=" + amPresets + ", fmPresets=" + fmPresets
                + ", drPresets=" + drPresets + "]";
    }
}
