/*
 * Encodes and decodes a fixed-layout vehicle configuration message. readPayload fills the fields
 * from a MessageReader, and writePayload emits them to a DataOutputStream in the same order, so
 * the two methods must change together. The layout is a parameter status, two 16-bit versions, an
 * audio-feature bit byte, an engine bit byte, a 32-bit version and a brand code. Then come three
 * 3-byte frequency pairs built by packPair and split by unpackPair, and one byte each for region,
 * CAN configuration and license. Decoding collects every bad value into one
 * ParameterOutOfBoundsException and throws it only after the whole payload is consumed, and the
 * constructor's defaults are what writePayload sends for any field nothing has replaced.
 */
package com.pelderio.roadcompanion.link.messages;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;
import com.pelderio.roadcompanion.command.ParameterStatus;
import com.pelderio.roadcompanion.api.session.model.SessionConfiguration.AudioEquipmentLevel;
import com.pelderio.roadcompanion.api.session.model.SessionConfiguration.DriverPosition;
import com.pelderio.roadcompanion.api.session.model.SessionConfiguration.GearBoxTypeConfig;
import com.pelderio.roadcompanion.api.session.model.SessionConfiguration.LicenseConfiguration;
import com.pelderio.roadcompanion.api.session.model.SessionConfiguration.PropulsionType;
import com.pelderio.roadcompanion.api.session.model.SessionConfiguration.RadioCountry;
import com.pelderio.roadcompanion.api.session.model.SessionConfiguration.VehicleBrand;
import com.pelderio.roadcompanion.api.session.model.SessionConfiguration.VehicleCANConfiguration;
import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.api.tuner.facade.Frequency;
import com.pelderio.roadcompanion.api.tuner.facade.WavebandType;
import com.pelderio.roadcompanion.tuner.FrequencyCodec;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * Implementation of SFullConfigurationStatus.
 * 
 */
public class FullConfigurationStatus extends AbstractCommand {
    /**
     * The six band limits travel as 12-bit FrequencyCodec codes, grouped per band with the max
     * code first and the min code second in each three-byte pair.
     */
    private Frequency amMediumWaveMax;
    private Frequency amMediumWaveMin;
    private Frequency amLongWaveMin;
    private Frequency amLongWaveMax;
    private Frequency fmMax;
    private Frequency fmMin;
    private Version apiVersion;
    private AudioEquipmentLevel audioEquipmentLevel;
    private DriverPosition driverPosition;
    private GearBoxTypeConfig gearBoxTypeConfig;
    private LicenseConfiguration licenseConfiguration;
    private RadioCountry radioCountry;
    private VehicleBrand vehicleBrand;
    private VehicleCANConfiguration vehicleCanConfiguration;
    /**
     * Packed as a 32-bit int with VersionCodec argument 3, unlike the two 16-bit versions, which
     * use packVersion and unpackVersion.
     */
    private Version vehicleMmSoftwareVersion;

    private Version vehicleParametersListVersion;

    /**
     * These flags are single bits of the audio equipment byte: 1 CD, 2 DAB, 16 SPVR button, 32
     * AVRCP, 64 journey recording, 0x80 map profile; bit value 4 carries audioEquipmentLevel and
     * bit value 8 is neither read nor written.
     */
    private boolean avrcpControlSupported;
    private boolean cdFitted;
    private boolean dabFitted;
    private boolean journeyRecordingSupported;
    private boolean mapProfileSupported;
    /**
     * Declared among the audio flags but carried in the engine byte at bit value 1, where a set
     * bit means COMBUSTION.
     */
    private PropulsionType propulsionType;
    private boolean spvrButtonSupported;

    /**
     * Read first and written first; a failure while reading it is recorded rather than thrown, so
     * the rest of the payload is still consumed.
     */
    private ParameterStatus invalidParameter = ParameterStatus.NORMAL;

    /**
     * Sets the values writePayload sends when neither a setter nor readPayload has replaced them;
     * the long wave limits start null, so their getters return null until decoding assigns them.
     */
    public FullConfigurationStatus() {
        super(5, 96);

        invalidParameter = ParameterStatus.NORMAL;

        // Default value
        apiVersion = new Version(0, 0, 0, 0);
        vehicleParametersListVersion = new Version(0, 0, 0, 0);

        cdFitted = false;
        dabFitted = false;
        audioEquipmentLevel = AudioEquipmentLevel.CLASSIC;
        spvrButtonSupported = false;
        avrcpControlSupported = false;
        journeyRecordingSupported = false;
        mapProfileSupported = false;
        propulsionType = PropulsionType.COMBUSTION;
        driverPosition = DriverPosition.LEFT;
        gearBoxTypeConfig = GearBoxTypeConfig.AUTOMATIC;
        vehicleMmSoftwareVersion = new Version(0, 0, 0, 0);
        vehicleBrand = VehicleBrand.RENAULT;
        // Default band limits are medium wave 144 to 1710 and FM 76000 to 108000, as passed to the
        // Frequency constructor.
        amMediumWaveMax = new Frequency(WavebandType.AM, 1710);
        amMediumWaveMin = new Frequency(WavebandType.AM, 144);
        amLongWaveMin = null;
        amLongWaveMax = null;
        fmMax = new Frequency(WavebandType.FM, 108000);
        fmMin = new Frequency(WavebandType.FM, 76000);
        radioCountry = RadioCountry.EUROPE;
        vehicleCanConfiguration = VehicleCANConfiguration.M0;
        licenseConfiguration = LicenseConfiguration.RADIO_FIRST_GENERATION;
    }

    /**
     * Packs two 12-bit values into three bytes, parM in the top 12 bits and parN in the low 12.
     * Example: parM 0xABC and parN 0x123 give 0xAB (parM masked with 0xFF0 and shifted down 4),
     * 0xC1 (low nibble of parM shifted up, OR parN masked with 0xF00 and shifted down 8) and 0x23.
     * Values over 4096 throw IllegalArgumentException before any byte is built.
     */
    private byte[] packPair(int parM, int parN) {
        if (parM > 4096 || parN > 4096) {
            throw new IllegalArgumentException("Bit pattern for min or max has a length greater then 12 bits!");
        }

        byte result[] = {
            (byte) ((parM & 4080) >> 4),
            (byte) ((parM & 15) << 4 | (parN & 3840) >> 8),
            (byte) (parN & 255)
        };
        return result;
    }

    /**
     * Reverses packPair on a three-byte array: 0xAB, 0xC1, 0x23 yield 0xABC (byte 0 shifted up 4,
     * plus the high nibble of byte 1) and 0x123 (low nibble of byte 1 shifted up 8, plus byte 2).
     * The & 255 masks stop sign extension of negative bytes, and the array must hold at least
     * three bytes.
     */
    private int[] unpackPair(byte parReceivedBytes[]) {
        // First 12 bit member
        int firstValue = (parReceivedBytes[0] & 255) << 4 | (parReceivedBytes[1] & 240) >>> 4;
        // Second 12 bit member
        int secondValue = (parReceivedBytes[1] & 15) << 8 | (parReceivedBytes[2] & 255);
        return new int[] {
            firstValue, secondValue
        };
    }

    @Override
    public void readPayload(MessageReader reader) {
        // Shared by all checks below and created lazily by whichever fails first, so decoding
        // continues to the end of the payload and the reader is left past every field even when
        // some are invalid.
        ParameterOutOfBoundsException error = null;
        // Read invalid parameter field
        try {
            invalidParameter = ParameterStatus.read(reader);
        } catch (ParameterOutOfBoundsException ex) {
            // A fresh exception absorbs the one thrown, so later checks can keep adding parameters
            // to the same object.
            error = new ParameterOutOfBoundsException();
            error.mergeFrom(ex);
        }

        // Read ApiVersion
        int apiVersionToRead = reader.readShort() & 0xFFFF;
        // The 16-bit field is masked to unsigned and cast back to short for VersionCodec; the
        // argument 2 here and 1 for the list version must match what writePayload passes to
        // packVersion.
        apiVersion = VersionCodec.unpackVersion((short) apiVersionToRead, 2);

        int vehicleParametersLstVersionRead = reader.readShort() & 0xFFFF;
        vehicleParametersListVersion = VersionCodec.unpackVersion((short) vehicleParametersLstVersionRead, 1);

        // Read audio equipment byte
        byte audioEquipmentByte = reader.readByte();

        // Example: a byte of 0x35 sets bit values 1, 4, 16 and 32, so cdFitted, AUDITORIUM,
        // spvrButtonSupported and avrcpControlSupported come out set and every other flag false.
        cdFitted = (audioEquipmentByte & 1) != 0;
        dabFitted = (audioEquipmentByte & 2) != 0;
        audioEquipmentLevel = (audioEquipmentByte & 4) != 0 ? AudioEquipmentLevel.AUDITORIUM : AudioEquipmentLevel.CLASSIC;
        spvrButtonSupported = (audioEquipmentByte & 16) != 0;
        avrcpControlSupported = (audioEquipmentByte & 32) != 0;
        journeyRecordingSupported = (audioEquipmentByte & 64) != 0;
        // -128 is 0x80 as a byte, the sign bit, so this tests bit 7.
        mapProfileSupported = (audioEquipmentByte & -128) != 0;

        // Read Engine info byte
        byte engineInfoByte = reader.readByte();
        // A clear bit 1 means ELECTRICAL; example: 0x05 decodes as COMBUSTION, LEFT, MANUAL.
        propulsionType = (engineInfoByte & 1) != 0 ? PropulsionType.COMBUSTION : PropulsionType.ELECTRICAL;
        driverPosition = (engineInfoByte & 2) != 0 ? DriverPosition.RIGHT : DriverPosition.LEFT;
        gearBoxTypeConfig = (engineInfoByte & 4) != 0 ? GearBoxTypeConfig.MANUAL : GearBoxTypeConfig.AUTOMATIC;

        // Read vehicle MM software version
        int readInt = reader.readInt();
        vehicleMmSoftwareVersion = VersionCodec.unpackVersionInt(readInt, 3);

        // Retrieve brand label
        byte brand = (byte) (reader.readByte() & 0xFF);
        // Codes 0 to 7 select a brand. Masking with 0xFF and casting back to byte leaves the value
        // unchanged, so raw bytes from 0x80 up arrive negative and fall to default with every
        // other unknown code, where they are reported as two hex digits and vehicleBrand keeps its
        // previous value.
        switch (brand) {
            case 0:
                vehicleBrand = VehicleBrand.RENAULT;
                break;
            case 1:
                vehicleBrand = VehicleBrand.DAIMLER;
                break;
            case 2:
                vehicleBrand = VehicleBrand.RSM;
                break;
            case 3:
                vehicleBrand = VehicleBrand.DACIA;
                break;
            case 4:
                vehicleBrand = VehicleBrand.OTHER;
                break;
            case 5:
                vehicleBrand = VehicleBrand.RENAULT_TRUCKS;
                break;
            case 6:
                vehicleBrand = VehicleBrand.GM;
                break;
            case 7:
                vehicleBrand = VehicleBrand.NISSAN;
                break;
            default:
                if (error == null) {
                    error = new ParameterOutOfBoundsException();
                }
                error.addParameter("vehicleBrand", String.format(Locale.US, "%02X", brand));
                break;
        }

        // Read AM medium wave max / min
        byte mediumWaveBytes[] = {
                0, 0, 0
            };
        byte longWaveBytes[] = {
                0, 0, 0
            };
        byte fmBytes[] = {
                0, 0, 0
            };

        // Each band takes exactly three bytes; readFully fills the whole array before unpackPair
        // splits it into the max code at index 0 and the min code at index 1.
        reader.readFully(mediumWaveBytes);

        int parsedRawFrequencyPair[] = unpackPair(mediumWaveBytes);

        try {
            // A code FrequencyCodec rejects throws and is merged in the catch; a code that parses
            // to zero kHz is also reported here, a check applied to both medium wave limits but
            // not to the long wave or FM limits.
            amMediumWaveMax = FrequencyCodec.parseFrequency((short) parsedRawFrequencyPair[0],
                                                            WavebandType.AM);
            int frequency = amMediumWaveMax.getFrequencyInKHz();
            if (frequency == 0) {
                if (error == null) {
                    error = new ParameterOutOfBoundsException();
                }

                error.addParameter("AM medium wave max frequency",
                                   String.format("frequency & waveband",
                                                 String.format(
                                                     Locale.US,
                                                     "%d %s",
                                                     frequency,
                                                     WavebandType.AM
                                                         .name())));
            }
        } catch (ParameterOutOfBoundsException ex) {
            if (error == null) {
                error = new ParameterOutOfBoundsException();
            }
            // mergeFrom copies the codec's reported parameters into the shared exception, so
            // several bad frequencies are reported together.
            error.mergeFrom(ex);
        }

        try {
            amMediumWaveMin = FrequencyCodec.parseFrequency((short) parsedRawFrequencyPair[1],
                                                            WavebandType.AM);
            int frequency = amMediumWaveMin.getFrequencyInKHz();
            if (frequency == 0) {
                if (error == null) {
                    error = new ParameterOutOfBoundsException();
                }

                error.addParameter("AM medium wave min frequency",
                                   String.format("frequency & waveband",
                                                 String.format(
                                                     Locale.US,
                                                     "%d %s",
                                                     frequency,
                                                     WavebandType.AM
                                                         .name())));
            }
        } catch (ParameterOutOfBoundsException ex) {
            if (error == null) {
                error = new ParameterOutOfBoundsException();
            }
            error.mergeFrom(ex);
        }

        // Read AM long wave max / min
        reader.readFully(longWaveBytes);

        // Reuses the pair variable; the medium wave results are already stored in their fields.
        parsedRawFrequencyPair = unpackPair(longWaveBytes);

        try {
            amLongWaveMax = FrequencyCodec
                .parseFrequency((short) parsedRawFrequencyPair[0], WavebandType.AM);
        } catch (ParameterOutOfBoundsException ex) {
            if (error == null) {
                error = new ParameterOutOfBoundsException();
            }
            error.mergeFrom(ex);
        }

        try {
            amLongWaveMin = FrequencyCodec
                .parseFrequency((short) parsedRawFrequencyPair[1], WavebandType.AM);
        } catch (ParameterOutOfBoundsException ex) {
            if (error == null) {
                error = new ParameterOutOfBoundsException();
            }
            error.mergeFrom(ex);
        }

        // Long wave limits must be both present or both absent. The XOR is true when exactly one
        // is null, for example when the max parses but the min's parse throws and the min keeps
        // the null set by the constructor.
        if ((amLongWaveMin == null) ^ (amLongWaveMax == null)) {
            if (error == null) {
                error = new ParameterOutOfBoundsException();
            }
            error.addParameter("minAmFrequencyLongWave & maxAmFrequencyLongWave", amLongWaveMin
                + " " + amLongWaveMax);
        }

        // Read FM max / min
        reader.readFully(fmBytes);

        // FM pair, decoded with no zero check and no null pairing check.
        parsedRawFrequencyPair = unpackPair(fmBytes);

        try {
            fmMax = FrequencyCodec.parseFrequency((short) parsedRawFrequencyPair[0],
                                                  WavebandType.FM);
        } catch (ParameterOutOfBoundsException ex) {
            if (error == null) {
                error = new ParameterOutOfBoundsException();
            }
            error.mergeFrom(ex);
        }

        try {
            fmMin = FrequencyCodec.parseFrequency((short) parsedRawFrequencyPair[1],
                                                  WavebandType.FM);
        } catch (ParameterOutOfBoundsException ex) {
            if (error == null) {
                error = new ParameterOutOfBoundsException();
            }
            error.mergeFrom(ex);
        }

        byte region = (byte) (reader.readByte() & 0xFF);
        // Unknown region codes leave radioCountry at its previous value and are reported under the
        // name region.
        switch (region) {
            case 0:
                radioCountry = RadioCountry.EUROPE;
                break;
            case 1:
                radioCountry = RadioCountry.ASIA;
                break;
            case 2:
                radioCountry = RadioCountry.AFRICA;
                break;
            case 3:
                radioCountry = RadioCountry.JAPAN;
                break;
            case 4:
                radioCountry = RadioCountry.LATIN_AMERICA;
                break;
            case 5:
                radioCountry = RadioCountry.NORTH_AMERICA;
                break;
            case 6:
                radioCountry = RadioCountry.SOUTH_KOREA;
                break;
            case 7:
                radioCountry = RadioCountry.AUSTRALIA;
                break;
            default:
                if (error == null) {
                    error = new ParameterOutOfBoundsException();
                }
                error.addParameter("region", String.format(Locale.US, "%02X", region));
                break;
        }

        byte vehicleEnv = (byte) (reader.readByte() & 0xFF);
        // Codes 0 to 40 each select one CAN configuration. This table and the one in writePayload
        // must stay in step: a constant added to only one side would be rejected on read or sent
        // as 0 on write.
        switch (vehicleEnv) {
            case 0:
                vehicleCanConfiguration = VehicleCANConfiguration.M0;
                break;
            case 1:
                vehicleCanConfiguration = VehicleCANConfiguration.X62;
                break;
            case 2:
                vehicleCanConfiguration = VehicleCANConfiguration.X82;
                break;
            case 3:
                vehicleCanConfiguration = VehicleCANConfiguration.X07_CAN_M;
                break;
            case 4:
                vehicleCanConfiguration = VehicleCANConfiguration.X07_CAN_V;
                break;
            case 5:
                vehicleCanConfiguration = VehicleCANConfiguration.HFE;
                break;
            case 6:
                vehicleCanConfiguration = VehicleCANConfiguration.X61;
                break;
            case 7:
                vehicleCanConfiguration = VehicleCANConfiguration.HZH;
                break;
            case 8:
                vehicleCanConfiguration = VehicleCANConfiguration.X98_CAN_V;
                break;
            case 9:
                vehicleCanConfiguration = VehicleCANConfiguration.X98_CAN_M;
                break;
            case 10:
                vehicleCanConfiguration = VehicleCANConfiguration.X87_CAN_V;
                break;
            case 11:
                vehicleCanConfiguration = VehicleCANConfiguration.X87_CAN_M;
                break;
            case 12:
                vehicleCanConfiguration = VehicleCANConfiguration.X52;
                break;
            case 13:
                vehicleCanConfiguration = VehicleCANConfiguration.X52_PH2;
                break;
            case 14:
                vehicleCanConfiguration = VehicleCANConfiguration.X67;
                break;
            case 15:
                vehicleCanConfiguration = VehicleCANConfiguration.X67_PH2;
                break;
            case 16:
                vehicleCanConfiguration = VehicleCANConfiguration.X92;
                break;
            case 17:
                vehicleCanConfiguration = VehicleCANConfiguration.X92_PH2;
                break;
            case 18:
                vehicleCanConfiguration = VehicleCANConfiguration.X79_PH2;
                break;
            case 19:
                vehicleCanConfiguration = VehicleCANConfiguration.HJD;
                break;
            case 20:
                vehicleCanConfiguration = VehicleCANConfiguration.X79;
                break;
            case 21:
                vehicleCanConfiguration = VehicleCANConfiguration.X98_RS_CAN_V;
                break;
            case 22:
                vehicleCanConfiguration = VehicleCANConfiguration.X98_RS_CAN_M;
                break;
            case 23:
                vehicleCanConfiguration = VehicleCANConfiguration.X07_RS_CAN_V;
                break;
            case 24:
                vehicleCanConfiguration = VehicleCANConfiguration.X07_RS_CAN_M;
                break;
            case 25:
                vehicleCanConfiguration = VehicleCANConfiguration.BJA;
                break;
            case 26:
                vehicleCanConfiguration = VehicleCANConfiguration.HJB;
                break;
            case 27:
                vehicleCanConfiguration = VehicleCANConfiguration.HJE;
                break;
            case 28:
                vehicleCanConfiguration = VehicleCANConfiguration.LJC;
                break;
            case 29:
                vehicleCanConfiguration = VehicleCANConfiguration.LJL;
                break;
            case 30:
                vehicleCanConfiguration = VehicleCANConfiguration.LJH;
                break;
            case 31:
                vehicleCanConfiguration = VehicleCANConfiguration.HHA;
                break;
            case 32:
                vehicleCanConfiguration = VehicleCANConfiguration.XJK;
                break;
            case 33:
                vehicleCanConfiguration = VehicleCANConfiguration.RBC;
                break;
            case 34:
                vehicleCanConfiguration = VehicleCANConfiguration.HBC;
                break;
            case 35:
                vehicleCanConfiguration = VehicleCANConfiguration.XFK;
                break;
            case 36:
                vehicleCanConfiguration = VehicleCANConfiguration.XJI;
                break;
            case 37:
                vehicleCanConfiguration = VehicleCANConfiguration.XJF;
                break;
            case 38:
                vehicleCanConfiguration = VehicleCANConfiguration.B10;
                break;
            case 39:
                vehicleCanConfiguration = VehicleCANConfiguration.BBG;
                break;
            case 40:
                vehicleCanConfiguration = VehicleCANConfiguration.X82_PH2;
                break;
            default:
                if (error == null) {
                    error = new ParameterOutOfBoundsException();
                }
                error.addParameter("vehicleEnv", String.format(Locale.US, "%02X", vehicleEnv));
                break;
        }

        // Only 0, 1 and 2 are accepted; any other value leaves licenseConfiguration unchanged and
        // is reported as cnfRc.
        byte cnfRc = (byte) (reader.readByte() & 0xFF);
        if (cnfRc == 0) {
            licenseConfiguration = LicenseConfiguration.RADIO_FIRST_GENERATION;
        } else if (cnfRc == 1) {
            licenseConfiguration = LicenseConfiguration.RADIO_SECOND_GENERATION;
        } else if (cnfRc == 2) {
            licenseConfiguration = LicenseConfiguration.DONGLE_SECOND_GENERATION;
        } else {
            if (error == null) {
                error = new ParameterOutOfBoundsException();
            }
            error.addParameter("cnfRc", String.format(Locale.US, "%02X", cnfRc));
        }

        // Thrown only after every field is read, and only if some check added a parameter, so a
        // merged exception that carried none does not abort decoding.
        if (error != null && error.hasParameters()) {
            throw error;
        }
    }

    /**
     * Controls bit value 1 of the engine byte on the next writePayload.
     */
    public void setPropulsionType(PropulsionType propulsionType) {
        this.propulsionType = propulsionType;
    }

    @Override
    protected void writePayload(DataOutputStream parDataOutputStream) throws IOException {
        // The field order must mirror readPayload exactly, since the layout carries no lengths or
        // tags to realign on.
        ParameterStatus.write(parDataOutputStream, invalidParameter);
        // Send ApiVersion
        int apiVersionToSend = VersionCodec.packVersion(apiVersion, 2);
        parDataOutputStream.writeShort(apiVersionToSend);

        // Write vehicleParameterVersion
        int vehicleParametersListVersionToSend = VersionCodec
            .packVersion(vehicleParametersListVersion, 1);
        parDataOutputStream.writeShort(vehicleParametersListVersionToSend);

        // Example: cdFitted and AUDITORIUM with the rest false give 1 | 4 = 5; mapProfileSupported
        // adds -128, whose low byte 0x80 is all that write keeps.
        int audioEquipmentByte = (cdFitted ? 1 : 0) | (dabFitted ? 2 : 0)
            | (audioEquipmentLevel == AudioEquipmentLevel.AUDITORIUM ? 4 : 0)
            | (spvrButtonSupported ? 16 : 0) | (avrcpControlSupported ? 32 : 0)
            | (journeyRecordingSupported ? 64 : 0) | (mapProfileSupported ? -128 : 0);
        parDataOutputStream.write(audioEquipmentByte);

        // The constructor defaults COMBUSTION, LEFT and AUTOMATIC encode as 0x01.
        int engineInfoByte = (propulsionType == PropulsionType.COMBUSTION ? 1 : 0)
            | (driverPosition == DriverPosition.RIGHT ? 2 : 0)
            | (gearBoxTypeConfig == GearBoxTypeConfig.MANUAL ? 4 : 0);

        parDataOutputStream.write(engineInfoByte);
        // Uses the same argument 3 that readPayload passes to unpackVersionInt.
        int vehicleMmSoftwareVersionToSend = VersionCodec.packVersionAsInt(vehicleMmSoftwareVersion, 3);
        parDataOutputStream.writeInt(vehicleMmSoftwareVersionToSend);
        // The code of readPayload's table: OTHER is 4, and the brands declared after DACIA come
        // after it. radioCountry below is written as its ordinal, which matches its read table.
        parDataOutputStream.write(vehicleBrand == VehicleBrand.OTHER ? 4 : vehicleBrand.ordinal() + (vehicleBrand.ordinal() > 3 ? 1 : 0));

        // Encode frequency ranges
        int usBandMax = 0xFFFF & FrequencyCodec.toCode(amMediumWaveMax);
        // Each code is masked to 16 bits, but packPair accepts at most 4096, so a code larger than
        // that makes writePayload throw IllegalArgumentException.
        int usBandMin = 0xFFFF & FrequencyCodec.toCode(amMediumWaveMin);
        int longWaveMax = 0xFFFF & FrequencyCodec.toCode(amLongWaveMax);
        int longWaveMin = 0xFFFF & FrequencyCodec.toCode(amLongWaveMin);
        int fmMaxToSend = 0xFFFF & FrequencyCodec.toCode(fmMax);
        int fmMinToSend = 0xFFFF & FrequencyCodec.toCode(fmMin);

        // Write AM medium wave max and min
        parDataOutputStream.write(packPair(usBandMax, usBandMin));
        // Write long wave
        parDataOutputStream.write(packPair(longWaveMax, longWaveMin));
        // Write FM
        parDataOutputStream.write(packPair(fmMaxToSend, fmMinToSend));
        parDataOutputStream.write(radioCountry.ordinal());

        // Write CAN configuration
        byte canValue = 0;
        // Any constant not listed below leaves canValue at 0, the same code as M0.
        switch (vehicleCanConfiguration) {
            case M0:
                canValue = 0;
                break;
            case X62:
                canValue = 1;
                break;
            case X82:
                canValue = 2;
                break;
            case X07_CAN_M:
                canValue = 3;
                break;
            case X07_CAN_V:
                canValue = 4;
                break;
            case HFE:
                canValue = 5;
                break;
            case X61:
                canValue = 6;
                break;
            case HZH:
                canValue = 7;
                break;
            case X98_CAN_V:
                canValue = 8;
                break;
            case X98_CAN_M:
                canValue = 9;
                break;
            case X87_CAN_V:
                canValue = 10;
                break;
            case X87_CAN_M:
                canValue = 11;
                break;
            case X52:
                canValue = 12;
                break;
            case X52_PH2:
                canValue = 13;
                break;
            case X67:
                canValue = 14;
                break;
            case X67_PH2:
                canValue = 15;
                break;
            case X92:
                canValue = 16;
                break;
            case X92_PH2:
                canValue = 17;
                break;
            case X79_PH2:
                canValue = 18;
                break;
            case HJD:
                canValue = 19;
                break;
            case X79:
                canValue = 20;
                break;
            case X98_RS_CAN_V:
                canValue = 21;
                break;
            case X98_RS_CAN_M:
                canValue = 22;
                break;
            case X07_RS_CAN_V:
                canValue = 23;
                break;
            case X07_RS_CAN_M:
                canValue = 24;
                break;
            case BJA:
                canValue = 25;
                break;
            case HJB:
                canValue = 26;
                break;
            case HJE:
                canValue = 27;
                break;
            case LJC:
                canValue = 28;
                break;
            case LJL:
                canValue = 29;
                break;
            case LJH:
                canValue = 30;
                break;
            case HHA:
                canValue = 31;
                break;
            case XJK:
                canValue = 32;
                break;
            case RBC:
                canValue = 33;
                break;
            case HBC:
                canValue = 34;
                break;
            case XFK:
                canValue = 35;
                break;
            case XJI:
                canValue = 36;
                break;
            case XJF:
                canValue = 37;
                break;
            case B10:
                canValue = 38;
                break;
            case BBG:
                canValue = 39;
                break;
            case X82_PH2:
                canValue = 40;
                break;
            default:
                break;
        }
        parDataOutputStream.write(canValue);

        // Writes the same 0, 1 and 2 codes that readPayload accepts for licenseConfiguration.
        switch (licenseConfiguration) {
            case RADIO_FIRST_GENERATION:
                parDataOutputStream.writeByte(0);
                break;
            case RADIO_SECOND_GENERATION:
                parDataOutputStream.writeByte(1);
                break;
            case DONGLE_SECOND_GENERATION:
                parDataOutputStream.writeByte(2);
                break;
            default:
                break;
        }
    }

    public PropulsionType getPropulsionType() {
        return propulsionType;
    }

    public Frequency getAmMediumWaveMax() {
        return amMediumWaveMax;
    }

    public Frequency getAmMediumWaveMin() {
        return amMediumWaveMin;
    }

    /**
     * Null after construction, and after a decode that never assigned it.
     */
    public Frequency getAmLongWaveMin() {
        return amLongWaveMin;
    }

    public Frequency getAmLongWaveMax() {
        return amLongWaveMax;
    }

    public Frequency getFmMax() {
        return fmMax;
    }

    public Frequency getFmMin() {
        return fmMin;
    }

    public Version getApiVersion() {
        return apiVersion;
    }

    public AudioEquipmentLevel getAudioEquipmentLevel() {
        return audioEquipmentLevel;
    }

    public DriverPosition getDriverPosition() {
        return driverPosition;
    }

    public GearBoxTypeConfig getGearBoxTypeConfig() {
        return gearBoxTypeConfig;
    }

    public LicenseConfiguration getLicenseConfiguration() {
        return licenseConfiguration;
    }

    public RadioCountry getRadioCountry() {
        return radioCountry;
    }

    public VehicleBrand getVehicleBrand() {
        return vehicleBrand;
    }

    public VehicleCANConfiguration getVehicleCANConfiguration() {
        return vehicleCanConfiguration;
    }

    public Version getVehicleMmSoftwareVersion() {
        return vehicleMmSoftwareVersion;
    }

    public Version getVehicleParametersListVersion() {
        return vehicleParametersListVersion;
    }

    public boolean isAvrcpControlSupported() {
        return avrcpControlSupported;
    }

    public boolean isCdFitted() {
        return cdFitted;
    }

    public boolean isDabFitted() {
        return dabFitted;
    }

    public boolean isJourneyRecordingSupported() {
        return journeyRecordingSupported;
    }

    public boolean isMapProfileSupported() {
        return mapProfileSupported;
    }

    public boolean isSpvrButtonSupported() {
        return spvrButtonSupported;
    }

    /**
     * Sent through VersionCodec.packVersion with argument 2 on the next writePayload.
     */
    public void setApiVersion(Version apiVersion) {
        this.apiVersion = apiVersion;
    }

    public void setCdFitted(boolean cdFitted) {
        this.cdFitted = cdFitted;
    }

    public void setDabFitted(boolean dabFitted) {
        this.dabFitted = dabFitted;
    }

    public void setGearBoxTypeConfig(GearBoxTypeConfig gearBoxTypeConfig) {
        this.gearBoxTypeConfig = gearBoxTypeConfig;
    }

    /**
     * On write, the brand conversion in writePayload maps OTHER to 4 and shifts brands declared
     * after DACIA up by one.
     */
    public void setVehicleBrand(VehicleBrand vehicleBrand) {
        this.vehicleBrand = vehicleBrand;
    }

    public void setVehicleMmSoftwareVersion(Version vehicleMmSoftwareVersion) {
        this.vehicleMmSoftwareVersion = vehicleMmSoftwareVersion;
    }

    public void setVehicleParametersListVersion(Version vehicleParametersListVersion) {
        this.vehicleParametersListVersion = vehicleParametersListVersion;
    }

    /**
     * Region and CAN configuration appear as ordinals rather than names, and the long wave limits
     * may print as null.
     */
    @Override
    public String toString() {
        StringBuilder value = new StringBuilder();
        value.append("SFullConfigurationStatus [");
        // The function id comes from AbstractCommand and is shown in hex.
        value.append("funcId=").append(Integer.toHexString(getFunctionId()));
        value.append(", invalidParameter=").append(invalidParameter);
        value.append(", apiVersion=").append(apiVersion);
        value.append(", vehicleParametersListVersion=").append(vehicleParametersListVersion);
        value.append(", cdFitted=").append(cdFitted);
        value.append(", dabFitted=").append(dabFitted);
        value.append(", audioEquipmentLevel=").append(audioEquipmentLevel.name());
        value.append(", spvrButtonSupported=").append(spvrButtonSupported);
        value.append(", avrcpControlSupported=").append(avrcpControlSupported);
        value.append(", journeyRecordingSupported=").append(journeyRecordingSupported);
        value.append(", mapProfileSupported=").append(mapProfileSupported);
        value.append(", engineType=").append(propulsionType.name());
        value.append(", driverPosition=").append(driverPosition.name());
        value.append(", gearBoxType=").append(gearBoxTypeConfig.name());
        value.append(", vehicleMmSoftwareVersion=").append(vehicleMmSoftwareVersion);
        value.append(", vehicleBrand=").append(vehicleBrand.name());
        value.append(", amFrequencyLongWaveMin=").append(amLongWaveMin);
        value.append(", amFrequencyLongWaveMax=").append(amLongWaveMax);
        value.append(", amFrequencyMediumWaveMin=").append(amMediumWaveMin);
        value.append(", amFrequencyMediumWaveMax=").append(amMediumWaveMax);
        value.append(", fmFrequencyMax=").append(fmMax);
        value.append(", fmFrequencyMin=").append(fmMin);
        value.append(", radioCountry=").append(radioCountry.ordinal());
        value.append(", vehicleEnv=").append(vehicleCanConfiguration.ordinal());
        value.append(", cnfRc=").append(licenseConfiguration.name());
        value.append("]");

        return value.toString();
    }
}
