/*
 * Command built from codes 526 and 8 whose payload is one int packing ringing volume,
 * communication volume and ringtone location. readPayload splits the int with masks and shifts,
 * and writePayload rebuilds it in the same byte order, coding VEHICLE as 0 and PHONE as 1.
 */
package com.pelderio.roadcompanion.a.command;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.api.amplifier.facade.RingtonePlayLocation;

import java.io.DataOutputStream;
import java.io.IOException;

public class MPhoneSettingSet extends AbstractCommand {
    private int ringingVolume = 0;
    private int communicationVolume = 0;
    private RingtonePlayLocation ringtonePlayLocation;

    public MPhoneSettingSet() {
        super(526, 8);
        this.ringtonePlayLocation = RingtonePlayLocation.NOT_DEFINED;
    }

    @Override
    public void readPayload(MessageReader in) {
        // старший байт — громкость звонка, следующий — громкость разговора, младший — место воспроизведения мелодии
        int value = in.readInt();
        // The arithmetic shift sign-extends the top byte, so 0xC8 there yields -56, not 200.
        this.ringingVolume = (value & -16777216) >> 24;
        // This mask leaves the sign bit clear, so the result is 0..255; 0x0A320001 gives 50 here,
        // with ringing 10 and location PHONE.
        this.communicationVolume = (value & 16711680) >> 16;
        byte locationValue = (byte)(value & 255);
        switch (locationValue) {
            case 0:
                this.ringtonePlayLocation = RingtonePlayLocation.VEHICLE;
                break;
            case 1:
                this.ringtonePlayLocation = RingtonePlayLocation.PHONE;
                break;
            // Any other location byte, 0xFF included, becomes NOT_DEFINED rather than failing.
            default:
                this.ringtonePlayLocation = RingtonePlayLocation.NOT_DEFINED;
        }

    }

    @Override
    protected void writePayload(DataOutputStream stream) throws IOException {
        // Ringing 10 and communication 50 give 0x0A32, and the shift below lifts them into the top
        // two bytes.
        int value = this.ringingVolume << 8 | this.communicationVolume;
        value <<= 16;
        byte locationValue;
        switch (this.ringtonePlayLocation) {
            case VEHICLE:
                locationValue = 0;
                break;
            case PHONE:
                locationValue = 1;
                break;
            default:
                // NOT_DEFINED goes out as 0xFF, which readPayload maps back to NOT_DEFINED.
                locationValue = -1;
        }

        // Masking keeps -1 from sign-extending over the volume bytes: 0x0A320000 becomes
        // 0x0A3200FF.
        value |= locationValue & 255;
        stream.writeInt(value);
    }

    public void setRingingVolume(int ringingVolume) {
        this.ringingVolume = ringingVolume;
    }

    public void setCommunicationVolume(int communicationVolume) {
        this.communicationVolume = communicationVolume;
    }

    public void setRingtonePlayLocation(RingtonePlayLocation ringtonePlayLocation) {
        this.ringtonePlayLocation = ringtonePlayLocation;
    }

    @Override
    public String toString() {
        return this.getName() + " [funcId=" + Integer.toHexString(this.getFunctionId()) + ", ringingVolume=" + this.ringingVolume + ", communicationVolume=" + this.communicationVolume + ", ringtonePlayLocation=" + this.ringtonePlayLocation.name() + "]";
    }
}
