/*
 * Maps each message UID to the AbstractCommand subclass that handles it. A UID is a 16-bit
 * function ID shifted left by eight and joined with a control byte, as in
 * MessageHeader.combineIds. The static block below fills one shared map through register when the
 * class is first initialized. register refuses any UID that is already taken, so a duplicate entry
 * stops initialization with an AssertionError. After that the map is only read, through
 * getCommandClass, for example with the UID that MessageHeader.getUid computes from a header's
 * bytes.
 */
package com.pelderio.roadcompanion.command;

import com.pelderio.roadcompanion.a.command.AvrcpSettingIndication;
import com.pelderio.roadcompanion.a.command.AvrcpSettingSet;
import com.pelderio.roadcompanion.a.command.AvrcpSettingStatus;
import com.pelderio.roadcompanion.a.command.BalanceIndication;
import com.pelderio.roadcompanion.a.command.BalanceStatus;
import com.pelderio.roadcompanion.a.command.BassIndication;
import com.pelderio.roadcompanion.a.command.BassStatus;
import com.pelderio.roadcompanion.a.command.FaderIndication;
import com.pelderio.roadcompanion.a.command.FaderStatus;
import com.pelderio.roadcompanion.a.command.InterruptModeIndication;
import com.pelderio.roadcompanion.a.command.InterruptModeStatus;
import com.pelderio.roadcompanion.a.command.MBalanceGet;
import com.pelderio.roadcompanion.a.command.MBalanceSet;
import com.pelderio.roadcompanion.a.command.MBalanceStepSet;
import com.pelderio.roadcompanion.a.command.MBassGet;
import com.pelderio.roadcompanion.a.command.MBassSet;
import com.pelderio.roadcompanion.a.command.MBassStepSet;
import com.pelderio.roadcompanion.a.command.MFaderGet;
import com.pelderio.roadcompanion.a.command.MFaderSet;
import com.pelderio.roadcompanion.a.command.MFaderStepSet;
import com.pelderio.roadcompanion.a.command.MInterruptModeSet;
import com.pelderio.roadcompanion.a.command.MMuteSet;
import com.pelderio.roadcompanion.a.command.MPhoneSettingGet;
import com.pelderio.roadcompanion.a.command.MPhoneSettingSet;
import com.pelderio.roadcompanion.a.command.MSourceSettingGet;
import com.pelderio.roadcompanion.a.command.MSourceSettingSet;
import com.pelderio.roadcompanion.a.command.MTrebleGet;
import com.pelderio.roadcompanion.a.command.MTrebleSet;
import com.pelderio.roadcompanion.a.command.MTrebleStepSet;
import com.pelderio.roadcompanion.a.command.MVolumeGen2Get;
import com.pelderio.roadcompanion.a.command.MVolumeGen2Set;
import com.pelderio.roadcompanion.a.command.MuteIndication;
import com.pelderio.roadcompanion.a.command.MuteStatus;
import com.pelderio.roadcompanion.a.command.RingtoneSettingIndication;
import com.pelderio.roadcompanion.a.command.RingtoneSettingStatus;
import com.pelderio.roadcompanion.a.command.SourceSettingIndication;
import com.pelderio.roadcompanion.a.command.SourceSettingStatus;
import com.pelderio.roadcompanion.a.command.SwrcMuteIndication;
import com.pelderio.roadcompanion.a.command.TrebleSettingIndication;
import com.pelderio.roadcompanion.a.command.TrebleSettingStatus;
import com.pelderio.roadcompanion.a.command.VolumeGen2Indication;
import com.pelderio.roadcompanion.a.command.VolumeGen2Status;
import com.pelderio.roadcompanion.a.command.VolumeIndication;
import com.pelderio.roadcompanion.messages.media.SourceInterruptIndication;
import com.pelderio.roadcompanion.messages.media.SourcesSelectGetMessage;
import com.pelderio.roadcompanion.messages.media.SourcesSelectIndication;
import com.pelderio.roadcompanion.messages.media.SourcesSelectSetMessage;
import com.pelderio.roadcompanion.messages.media.SourcesSelectStatus;
import com.pelderio.roadcompanion.messages.media.TextInfoGetMessage;
import com.pelderio.roadcompanion.messages.media.TextInfoIndication;
import com.pelderio.roadcompanion.messages.media.TextInfoStatus;
import com.pelderio.roadcompanion.media.messages.ContentInformationGet;
import com.pelderio.roadcompanion.media.messages.ContentInformationStatus;
import com.pelderio.roadcompanion.media.messages.EmptyRequest;
import com.pelderio.roadcompanion.media.messages.EmptyStatus;
import com.pelderio.roadcompanion.media.messages.FileInformationGet;
import com.pelderio.roadcompanion.media.messages.FileInformationStatus;
import com.pelderio.roadcompanion.media.messages.FolderInformationGet;
import com.pelderio.roadcompanion.media.messages.FolderInformationStatus;
import com.pelderio.roadcompanion.media.messages.MediaInformationGet;
import com.pelderio.roadcompanion.media.messages.MediaInformationIndication;
import com.pelderio.roadcompanion.media.messages.MediaInformationStatus;
import com.pelderio.roadcompanion.media.messages.MediaTextInfoGet;
import com.pelderio.roadcompanion.media.messages.MediaTextInfoIndication;
import com.pelderio.roadcompanion.media.messages.MediaTextInfoStatus;
import com.pelderio.roadcompanion.media.messages.PauseIndication;
import com.pelderio.roadcompanion.media.messages.PauseSet;
import com.pelderio.roadcompanion.media.messages.PauseStatus;
import com.pelderio.roadcompanion.media.messages.PlayModeIndication;
import com.pelderio.roadcompanion.media.messages.PlayModeStatus;
import com.pelderio.roadcompanion.media.messages.PlayTimeStatus;
import com.pelderio.roadcompanion.media.messages.PlaylistIndication;
import com.pelderio.roadcompanion.media.messages.PlaylistSet;
import com.pelderio.roadcompanion.media.messages.PlaylistStatus;
import com.pelderio.roadcompanion.media.messages.PlaylistsInformationGet;
import com.pelderio.roadcompanion.media.messages.PlaylistsInformationStatus;
import com.pelderio.roadcompanion.media.messages.SWRCTrackStatus;
import com.pelderio.roadcompanion.media.messages.SetPlayModeGet;
import com.pelderio.roadcompanion.media.messages.SetPlayModeSet;
import com.pelderio.roadcompanion.media.messages.SetPlayTimeSet;
import com.pelderio.roadcompanion.media.messages.SmartphoneInformationIndication;
import com.pelderio.roadcompanion.media.messages.SmartphoneTextInfoIndication;
import com.pelderio.roadcompanion.media.messages.TrackDecrement;
import com.pelderio.roadcompanion.media.messages.TrackDecrementMessage;
import com.pelderio.roadcompanion.media.messages.TrackIncrement;
import com.pelderio.roadcompanion.media.messages.TrackIncrementMessage;
import com.pelderio.roadcompanion.media.messages.TrackSetMessage;
import com.pelderio.roadcompanion.media.messages.TrackStatus;
import com.pelderio.roadcompanion.link.messages.ApplyControlIndication;
import com.pelderio.roadcompanion.link.messages.ApplyControlSet;
import com.pelderio.roadcompanion.link.messages.ApplyControlStatus;
import com.pelderio.roadcompanion.link.messages.FullConfigurationGet;
import com.pelderio.roadcompanion.link.messages.FullConfigurationStatus;
import com.pelderio.roadcompanion.link.messages.PingGet;
import com.pelderio.roadcompanion.link.messages.PingStatus;
import com.pelderio.roadcompanion.link.messages.RadioConfigStatus;
import com.pelderio.roadcompanion.link.messages.RadioConfigurationGet;
import com.pelderio.roadcompanion.link.messages.VinCodeGet;
import com.pelderio.roadcompanion.link.messages.VinCodeStatus;
import com.pelderio.roadcompanion.failure.FailureIndication;
import com.pelderio.roadcompanion.ipod.IpodBrowseGetRecordsCmd;
import com.pelderio.roadcompanion.ipod.IpodBrowseGetRecordsStatus;
import com.pelderio.roadcompanion.ipod.IpodBrowseSetCriteriaCmd;
import com.pelderio.roadcompanion.ipod.IpodBrowseSetCriteriaStatus;
import com.pelderio.roadcompanion.ipod.IpodPlaySetCriteriaCmd;
import com.pelderio.roadcompanion.ipod.IpodPlaySetCriteriaCmdStatus;
import com.pelderio.roadcompanion.ipod.IpodPlaySetCriteriaStatusNoParam;
import com.pelderio.roadcompanion.ipod.IpodPlaySetPosCmd;
import com.pelderio.roadcompanion.ipod.IpodPlaySetPosCmdStatus;
import com.pelderio.roadcompanion.tuner.PresetCallStatus;
import com.pelderio.roadcompanion.tuner.PresetListIndication;
import com.pelderio.roadcompanion.tuner.PresetListStatus;
import com.pelderio.roadcompanion.tuner.PresetSetRequest;
import com.pelderio.roadcompanion.tuner.PresetStoreStatus;
import com.pelderio.roadcompanion.tuner.RadioSettingIndication;
import com.pelderio.roadcompanion.tuner.RadioSettingStatus;
import com.pelderio.roadcompanion.tuner.StationListUpdateRequest;
import com.pelderio.roadcompanion.tuner.StorePresetSet;
import com.pelderio.roadcompanion.tuner.TuneIncrementRequest;
import com.pelderio.roadcompanion.tuner.TunePISetRequest;
import com.pelderio.roadcompanion.tuner.TuneSetRequest;
import com.pelderio.roadcompanion.tuner.TunerInformationGet;
import com.pelderio.roadcompanion.tuner.TunerInformationIndication;
import com.pelderio.roadcompanion.tuner.TunerInformationStatus;
import com.pelderio.roadcompanion.tuner.TunerPIPresetListGet;
import com.pelderio.roadcompanion.tuner.TunerRadioSettingGet;
import com.pelderio.roadcompanion.tuner.TunerRadioSettingSet;
import com.pelderio.roadcompanion.tuner.TunerSeekScanSet;
import com.pelderio.roadcompanion.tuner.TunerSeekScanStatus;
import com.pelderio.roadcompanion.tuner.TunerStationListGet;
import com.pelderio.roadcompanion.tuner.TunerStationListStatus;
import com.pelderio.roadcompanion.tuner.TunerTuneDRSet;
import com.pelderio.roadcompanion.tuner.TunerTuneDRStatus;
import com.pelderio.roadcompanion.tuner.TunerTuneDecrement;
import com.pelderio.roadcompanion.tuner.TunerTunePIStatus;
import com.pelderio.roadcompanion.tuner.TunerTuneStationListUpdateIndication;
import com.pelderio.roadcompanion.tuner.TunerTuneStationListUpdateStatus;
import com.pelderio.roadcompanion.tuner.TunerTuneStatus;
import com.pelderio.roadcompanion.vehicle.parameter.StopAllVehicleParameterIndication;
import com.pelderio.roadcompanion.vehicle.parameter.StopAllVehicleParameterSet;
import com.pelderio.roadcompanion.vehicle.parameter.StopAllVehicleParameterStatus;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterConfigEventSet;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterConfigEventStatus;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterConfigPeriodSet;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterConfigPeriodStatus;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterGet;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterOnEventIndication;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterOnPeriodIndication;
import com.pelderio.roadcompanion.command.vehicledata.VehicleParameterStatusMessage;
import com.pelderio.roadcompanion.telephony.CallHistoryGetRequest;
import com.pelderio.roadcompanion.telephony.CallHistoryIndication;
import com.pelderio.roadcompanion.telephony.CallHistoryStatus;
import com.pelderio.roadcompanion.telephony.EndPhoneCallRequest;
import com.pelderio.roadcompanion.telephony.EndPhoneCallStatus;
import com.pelderio.roadcompanion.telephony.SmsHistoryIndication;
import com.pelderio.roadcompanion.cpucharge.CpuChargeOnPeriodIndication;
import com.pelderio.roadcompanion.cpucharge.CpuChargePeriodSet;
import com.pelderio.roadcompanion.cpucharge.CpuChargeTrackingStatus;
import com.pelderio.roadcompanion.cpucharge.StopCpuChargeTrackingSet;
import com.pelderio.roadcompanion.cpucharge.StopCpuChargeTrackingStatus;
import com.pelderio.roadcompanion.journey.DefineDateTimeStatus;
import com.pelderio.roadcompanion.journey.JourneyParameterStatus;
import com.pelderio.roadcompanion.journey.MDefineDateTimeGet;
import com.pelderio.roadcompanion.journey.MDefineDateTimeSet;
import com.pelderio.roadcompanion.journey.MJourneyParametersGet;
import com.pelderio.roadcompanion.journey.MJourneyParametersSet;
import com.pelderio.roadcompanion.journey.MManageRecordedJourneySet;
import com.pelderio.roadcompanion.journey.MVehicleParametersDuringJourneyOnDemandGet;
import com.pelderio.roadcompanion.journey.MVehicleParametersOfRecordedJourneyGet;
import com.pelderio.roadcompanion.journey.ManageRecordedJourneyStatus;
import com.pelderio.roadcompanion.journey.VehicleParametersDuringJourneyOnDemandStatus;
import com.pelderio.roadcompanion.journey.VehicleParametersOfRecordedJourneyStatus;

import java.util.HashMap;
import java.util.Map;

public final class CommandRegistry
{
    /**
     * Keyed by the combined UID and written only by register during static initialization. It
     * holds classes rather than instances, so looking up a UID yields a type, not a ready command
     * object.
     */
    private static final Map<Integer, Class<? extends AbstractCommand>> commandClassesById = new HashMap<>();

    /**
     * Uses the value returned by HashMap.put to detect a collision: a non-null previous class
     * means the UID was already registered. By the time the error is thrown the new class has
     * already replaced the old one in the map. The AssertionError escapes the static block, so the
     * first use of CommandRegistry fails with ExceptionInInitializerError and any later use fails
     * with NoClassDefFoundError.
     */
    private static void register(int uniqueId, Class<? extends AbstractCommand> commandClass)
    {
        Class previous = commandClassesById.put(uniqueId, commandClass);
        if (previous != null)
        {
            // %X prints the UID in hex without a prefix, so a clash on 0x20500 reports it as 20500
            // together with both class names.
            throw new AssertionError(String.format("the specified uniqueID '%X' for command class '%s' has already been used for class '%s'",
                                                   uniqueId, commandClass, previous));
        }
    }

    /**
     * Returns null for any UID that has no registered class. That includes an unknown function ID
     * and also a known function ID with an unused control byte, such as 0x20501. The int key is
     * autoboxed to Integer for the HashMap lookup.
     */
    public static Class<? extends AbstractCommand> getCommandClass(int uniqueID)
    {
        return commandClassesById.get(uniqueID);
    }

    /**
     * Runs once, during class initialization. Entries can be listed in any order because the map
     * is keyed by UID, but each UID must appear only once. Any new entry must use a function ID
     * and control byte pair not already in this list, or initialization fails.
     */
    static
    {
        // unique ID = (function ID << 8) | control byte
        register(0x20500, MBalanceGet.class);
        // 0x20518 splits into function ID 0x205 and control byte 0x18. MBalanceGet, MBalanceSet
        // and MBalanceStepSet all share function 0x205 and differ only in their control bytes,
        // 0x00, 0x10 and 0x18.
        register(0x20518, MBalanceStepSet.class);
        register(0x20510, MBalanceSet.class);
        // The bass entries use function 0x202 with the same three control bytes as balance, 0x18,
        // 0x00 and 0x10, so only the function ID tells them apart.
        register(0x20218, MBassStepSet.class);
        register(0x20200, MBassGet.class);
        register(0x20210, MBassSet.class);
        // The fader entries repeat the same pattern on function 0x206: 0x20618, 0x20600 and
        // 0x20610.
        register(0x20618, MFaderStepSet.class);
        register(0x20600, MFaderGet.class);
        register(0x20610, MFaderSet.class);
        // MTrebleSet is function 0x204 with control byte 0x10. Its siblings with the same function
        // ID are registered a few lines further down, at 0x20418 and 0x20400.
        register(0x20410, MTrebleSet.class);
        // 0x20708 is function 0x207 with control byte 0x08. Its indication (0x20768) and status
        // (0x20760) are registered further down.
        register(0x20708, MInterruptModeSet.class);
        register(0x20C08, MMuteSet.class);
        // Function 0x20E is shared by the Get (0x00), Set (0x08) and Indication (0x68) entries
        // here. Its status entry, 0x20E60, appears later in the audio block.
        register(0x20E00, MPhoneSettingGet.class);
        register(0x20E08, MPhoneSettingSet.class);
        register(0x20E68, RingtoneSettingIndication.class);
        // Function 0x20D follows the same layout, with 0x00, 0x08 and 0x68 here and 0x60
        // registered further down.
        register(0x20D00, MSourceSettingGet.class);
        register(0x20D08, MSourceSettingSet.class);
        register(0x20D68, SourceSettingIndication.class);
        register(0x20418, MTrebleStepSet.class);
        register(0x20400, MTrebleGet.class);
        // Status and Indication classes reuse the function IDs of the requests above and differ
        // only in the control byte. For example, 0x20560 is function 0x205 with control byte 0x60,
        // and 0x20568 is the same function with 0x68.
        register(0x20568, BalanceIndication.class);
        register(0x20560, BalanceStatus.class);
        register(0x20268, BassIndication.class);
        register(0x20260, BassStatus.class);
        register(0x20668, FaderIndication.class);
        register(0x20660, FaderStatus.class);
        register(0x20768, InterruptModeIndication.class);
        register(0x20760, InterruptModeStatus.class);
        register(0x20C68, MuteIndication.class);
        register(0x20C60, MuteStatus.class);
        register(0x20E60, RingtoneSettingStatus.class);
        register(0x20D60, SourceSettingStatus.class);
        // 0x20B68 is function 0x20B. It is distinct from the 0x20C function used by MuteIndication
        // and MuteStatus.
        register(0x20B68, SwrcMuteIndication.class);
        register(0x20468, TrebleSettingIndication.class);
        register(0x20460, TrebleSettingStatus.class);
        // 0x20168 is the only registration in this table that uses function 0x201.
        register(0x20168, VolumeIndication.class);
        // Function 0x208 carries four entries, with control bytes 0x08, 0x00, 0x60 and 0x68.
        register(0x20808, MVolumeGen2Set.class);
        register(0x20800, MVolumeGen2Get.class);
        register(0x20860, VolumeGen2Status.class);
        register(0x20868, VolumeGen2Indication.class);

        // This group uses function IDs 0x302, 0x304 and 0x308. 0x30208 is function 0x302 with
        // control byte 0x08, and function 0x304 has only the indication at 0x30468.
        register(0x30208, SourcesSelectSetMessage.class);
        register(0x30200, SourcesSelectGetMessage.class);
        register(0x30800, TextInfoGetMessage.class);
        register(0x30468, SourceInterruptIndication.class);
        register(0x30268, SourcesSelectIndication.class);
        register(0x30260, SourcesSelectStatus.class);
        register(0x30868, TextInfoIndication.class);
        register(0x30860, TextInfoStatus.class);
        // The media entries from here on use function IDs 0x501 to 0x513. 0x50500 splits into
        // function 0x505 and control byte 0x00, and its status follows at 0x50560.
        register(0x50500, ContentInformationGet.class);
        register(0x50D00, FileInformationGet.class);
        register(0x50C00, FolderInformationGet.class);
        register(0x50708, PauseSet.class);
        register(0x51108, PlaylistSet.class);
        register(0x51000, PlaylistsInformationGet.class);
        register(0x51308, SetPlayTimeSet.class);
        // 0x50E20 uses control byte 0x20, which appears elsewhere in this table only at 0x00420.
        // It shares function 0x50E with the entries at 0x50E50 and 0x50E58 registered below.
        register(0x50E20, SWRCTrackStatus.class);
        // The three track entries share function 0x502 with control bytes 0x18, 0x10 and 0x08.
        // This repeats the 0x18 and 0x10 step control bytes used by the audio functions.
        // TrackStatus completes the set at 0x50260.
        register(0x50218, TrackDecrementMessage.class);
        register(0x50210, TrackIncrementMessage.class);
        register(0x50208, TrackSetMessage.class);
        register(0x50560, ContentInformationStatus.class);
        register(0x50D60, FileInformationStatus.class);
        register(0x50C60, FolderInformationStatus.class);
        register(0x50168, MediaInformationIndication.class);
        register(0x50100, MediaInformationGet.class);
        register(0x50160, MediaInformationStatus.class);
        register(0x50B00, MediaTextInfoGet.class);
        register(0x50B60, MediaTextInfoStatus.class);
        register(0x50B68, MediaTextInfoIndication.class);
        register(0x50760, PauseStatus.class);
        register(0x51060, PlaylistsInformationStatus.class);
        register(0x51160, PlaylistStatus.class);
        register(0x51360, PlayTimeStatus.class);
        // Control byte 0x28 is used here for functions 0x503 and 0x504, and elsewhere only at
        // 0x51628.
        register(0x50328, SmartphoneTextInfoIndication.class);
        register(0x50428, SmartphoneInformationIndication.class);
        register(0x51168, PlaylistIndication.class);
        register(0x50F68, PauseIndication.class);
        register(0x50E58, TrackDecrement.class);
        register(0x50E50, TrackIncrement.class);
        register(0x50260, TrackStatus.class);

        // The link entries have a zero leading digit: 0x00108 is function 0x001 with control byte
        // 0x08. Function IDs in this group run from 0x001 to 0x013, so 0x01200 is function 0x012.
        register(0x00108, ApplyControlSet.class);
        register(0x00500, FullConfigurationGet.class);
        // Function 0x004 is registered twice, with control bytes 0x20 (0x00420) and 0x40
        // (0x00440).
        register(0x00420, PingStatus.class);
        register(0x01200, VinCodeGet.class);
        register(0x00160, ApplyControlStatus.class);
        register(0x00168, ApplyControlIndication.class);
        register(0x00560, FullConfigurationStatus.class);
        register(0x00440, PingGet.class);
        register(0x01260, VinCodeStatus.class);
        register(0x01300, RadioConfigurationGet.class);
        register(0x01360, RadioConfigStatus.class);

        // 0x51468 is function 0x514 with control byte 0x68. It is the only entry for that
        // function.
        register(0x51468, FailureIndication.class);

        //iPod
        register(0x60100, IpodBrowseSetCriteriaCmd.class);
        // The iPod entries use function IDs 0x601 to 0x604. Here control byte 0x00 is paired with
        // 0x60, for example 0x60100 and 0x60160.
        register(0x60160, IpodBrowseSetCriteriaStatus.class);
        register(0x60200, IpodBrowseGetRecordsCmd.class);
        register(0x60408, IpodPlaySetPosCmd.class);
        register(0x60308, IpodPlaySetCriteriaCmd.class);
        // 0x60368 and 0x60360 share function 0x603, so these two status classes are told apart
        // only by control byte 0x68 versus 0x60.
        register(0x60368, IpodPlaySetCriteriaStatusNoParam.class);
        register(0x60360, IpodPlaySetCriteriaCmdStatus.class);
        register(0x60260, IpodBrowseGetRecordsStatus.class);
        register(0x60460, IpodPlaySetPosCmdStatus.class);

        // The tuner entries use function IDs 0x401 to 0x412. 0x40C08 splits into function 0x40C
        // and control byte 0x08, and its status is at 0x40C60.
        register(0x40C08, PresetSetRequest.class);
        register(0x40B08, StorePresetSet.class);
        register(0x40968, PresetListIndication.class);
        register(0x40960, PresetListStatus.class);
        register(0x40500, TunerRadioSettingGet.class);
        register(0x40508, TunerRadioSettingSet.class);
        register(0x40560, RadioSettingStatus.class);
        register(0x40568, RadioSettingIndication.class);
        register(0x40108, TunerSeekScanSet.class);
        register(0x40700, TunerStationListGet.class);
        register(0x40218, TunerTuneDecrement.class);
        // 0x41208 is function 0x412, the highest tuner function here, and its status is registered
        // at 0x41260.
        register(0x41208, TunerTuneDRSet.class);
        register(0x40210, TuneIncrementRequest.class);
        register(0x40308, TunePISetRequest.class);
        register(0x40208, TuneSetRequest.class);
        register(0x40608, StationListUpdateRequest.class);
        register(0x40C60, PresetCallStatus.class);
        register(0x40B60, PresetStoreStatus.class);
        register(0x40400, TunerInformationGet.class);
        register(0x40468, TunerInformationIndication.class);
        register(0x40460, TunerInformationStatus.class);
        register(0x40900, TunerPIPresetListGet.class);
        register(0x40160, TunerSeekScanStatus.class);
        register(0x40760, TunerStationListStatus.class);
        register(0x41260, TunerTuneDRStatus.class);
        register(0x40360, TunerTunePIStatus.class);
        register(0x40668, TunerTuneStationListUpdateIndication.class);
        register(0x40660, TunerTuneStationListUpdateStatus.class);
        register(0x40260, TunerTuneStatus.class);

        // The vehicle parameter entries span function IDs 0x102 to 0x107. For example, 0x10708 and
        // 0x10760 both belong to function 0x107.
        register(0x10708, StopAllVehicleParameterSet.class);
        register(0x10508, VehicleParameterConfigEventSet.class);
        register(0x10308, VehicleParameterConfigPeriodSet.class);
        register(0x10200, VehicleParameterGet.class);
        register(0x10768, StopAllVehicleParameterIndication.class);
        register(0x10760, StopAllVehicleParameterStatus.class);
        register(0x10560, VehicleParameterConfigEventStatus.class);
        register(0x10468, VehicleParameterOnPeriodIndication.class);
        // This class comes from the command.vehicledata package, while its neighbours come from
        // vehicle.parameter. It still occupies UID 0x10260 like any other entry.
        register(0x10260, VehicleParameterStatusMessage.class);
        register(0x10360, VehicleParameterConfigPeriodStatus.class);
        register(0x10668, VehicleParameterOnEventIndication.class);

        // Function 0x515 takes control bytes 0x00, 0x08, 0x60 and 0x68. The next two lines use
        // functions 0x516 and 0x517, each with a single entry.
        register(0x51500, SetPlayModeGet.class);
        register(0x51508, SetPlayModeSet.class);
        register(0x51560, PlayModeStatus.class);
        register(0x51568, PlayModeIndication.class);
        register(0x51628, EmptyRequest.class);
        register(0x51768, EmptyStatus.class);

        // The telephony entries use functions 0x700 to 0x702. 0x70008 is function 0x700 with
        // control byte 0x08, so a function ID whose low byte is zero is registered like any other.
        register(0x70100, CallHistoryGetRequest.class);
        register(0x70160, CallHistoryStatus.class);
        register(0x70168, CallHistoryIndication.class);
        register(0x70008, EndPhoneCallRequest.class);
        register(0x70060, EndPhoneCallStatus.class);

        // The CPU charge entries use functions 0x130 to 0x132. For example, 0x13208 is function
        // 0x132 with control byte 0x08.
        register(0x13008, CpuChargePeriodSet.class);
        register(0x13060, CpuChargeTrackingStatus.class);
        register(0x13168, CpuChargeOnPeriodIndication.class);
        register(0x13208, StopCpuChargeTrackingSet.class);
        register(0x13260, StopCpuChargeTrackingStatus.class);

        // Function 0x203 lies inside the 0x201 to 0x20E audio range even though it is listed
        // separately. Those UIDs must not be reused by audio entries.
        register(0x20308, AvrcpSettingSet.class);
        register(0x20360, AvrcpSettingStatus.class);
        register(0x20368, AvrcpSettingIndication.class);

        // 0x70268 is function 0x702, the only entry for that function.
        register(0x70268, SmsHistoryIndication.class);

        // The journey entries use functions 0x120 to 0x124. Each has control byte 0x00 and/or 0x08
        // for requests and 0x60 for its status.
        register(0x12000, MDefineDateTimeGet.class);
        register(0x12008, MDefineDateTimeSet.class);
        register(0x12100, MJourneyParametersGet.class);
        register(0x12108, MJourneyParametersSet.class);
        register(0x12200, MVehicleParametersDuringJourneyOnDemandGet.class);
        register(0x12300, MVehicleParametersOfRecordedJourneyGet.class);
        register(0x12408, MManageRecordedJourneySet.class);
        register(0x12060, DefineDateTimeStatus.class);
        register(0x12260, VehicleParametersDuringJourneyOnDemandStatus.class);
        register(0x12360, VehicleParametersOfRecordedJourneyStatus.class);
        register(0x12160, JourneyParameterStatus.class);
        register(0x12460, ManageRecordedJourneyStatus.class);
    }
}
