/*
 * Command built from codes 525 and 8 with a two-byte payload: a settings byte packed by
 * SourceSettingCodec, then a zero byte. The defaults MID, OFF and KEEP_CURRENT_SETTING encode to
 * 0x40.
 */
package com.pelderio.roadcompanion.a.command;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.api.amplifier.facade.AuxInputLevel;
import com.pelderio.roadcompanion.api.amplifier.facade.VolumeAdaptation;

import java.io.DataOutputStream;
import java.io.IOException;

public class MSourceSettingSet extends AbstractCommand {
    private AuxInputLevel auxInputLevel;
    private VolumeAdaptation volumeAdapt;
    private SourceSettingCodec.DefaultSetting defaultSetting;

    public MSourceSettingSet() {
        super(525, 8);
        this.auxInputLevel = AuxInputLevel.MID;
        this.volumeAdapt = VolumeAdaptation.OFF;
        this.defaultSetting = SourceSettingCodec.DefaultSetting.KEEP_CURRENT_SETTING;
    }

    public void setDefaultSetting(SourceSettingCodec.DefaultSetting defaultSetting) {
        this.defaultSetting = defaultSetting;
    }

    @Override
    public void readPayload(MessageReader in) {
        byte setting = in.readByte();
        // Fields are decoded one by one from the same byte; if one decoder throws, the later
        // fields keep their previous values.
        this.auxInputLevel = SourceSettingCodec.decodeAuxInputLevel(setting);
        this.volumeAdapt = SourceSettingCodec.decodeVolumeAdapt(setting);
        this.defaultSetting = SourceSettingCodec.decodeDefaultSetting(setting);
        // The second byte is read and discarded so the whole two-byte payload is consumed,
        // matching the zero writePayload sends.
        in.readByte();
    }

    public void setVolumeAdapt(VolumeAdaptation volumeAdapt) {
        this.volumeAdapt = volumeAdapt;
    }

    @Override
    protected void writePayload(DataOutputStream stream) throws IOException {
        // HIGH, MID and APPLY_DEFAULT_SETTINGS give 0x80 | 0x18 | 0x02 = 0x9A.
        stream.writeByte(SourceSettingCodec.encode(this.auxInputLevel, this.volumeAdapt, this.defaultSetting));
        stream.writeByte(0);
    }

    public void setAuxInputLevel(AuxInputLevel auxInputLevel) {
        this.auxInputLevel = auxInputLevel;
    }

    @Override
    public String toString() {
        return "MSourceSettingSet [funcId=" + Integer.toHexString(this.getFunctionId()) + ", auxInputLevel=" + this.auxInputLevel.name() + ", volumeAdapt=" + this.volumeAdapt.name() + ", defaultSetting=" + this.defaultSetting.name() + "]";
    }
}
