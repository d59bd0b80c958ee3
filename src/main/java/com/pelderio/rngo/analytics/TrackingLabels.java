/*
 * Turns app objects into the fixed strings that analytics hits use as screen names and labels.
 * Fragment screens are labelled by their exact runtime class, through a map filled once in a
 * static block. MediaBrowsingFragment is the exception and is labelled from its arguments. The
 * other helpers map resource IDs, selection events, flow states, shortcut types, widget types,
 * audio sources and session configuration values through switch or instanceof chains. Most helpers
 * return null for anything they do not list, while licenseLabel and vehicleCanLabel fall back to
 * an "Undefined" string. All members are static, and the map is written only during class
 * initialization.
 */
package com.pelderio.rngo.analytics;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pelderio.rngo.section.FlowController;
import com.pelderio.rngo.section.common.warning.WarningDialogFragment;
import com.pelderio.rngo.section.common.settings.AppSettingsFragment;
import com.pelderio.rngo.section.common.settings.AutoAppLaunchFragment;
import com.pelderio.rngo.section.common.settings.BluetoothVolumeFragment;
import com.pelderio.rngo.section.common.settings.EulaWebFragment;
import com.pelderio.rngo.section.common.settings.OverlayPermissionFragment;
import com.pelderio.rngo.section.common.settings.SelectionEvent;
import com.pelderio.rngo.section.common.settings.UserSupportFragment;
import com.pelderio.rngo.section.common.audio.BalanceFaderFragment;
import com.pelderio.rngo.section.common.audio.BassTrebleFragment;
import com.pelderio.rngo.section.common.audio.NavigationInstructionsFragment;
import com.pelderio.rngo.section.common.audio.RingtoneSourceFragment;
import com.pelderio.rngo.section.common.audio.RingtoneVolumeFragment;
import com.pelderio.rngo.section.common.audio.TunerAnnouncementsFragment;
import com.pelderio.rngo.section.home.shortcuts.Shortcut;
import com.pelderio.rngo.section.home.shortcuts.ShortcutLaunchApp;
import com.pelderio.rngo.section.home.shortcuts.ShortcutNavigateTo;
import com.pelderio.rngo.section.home.shortcuts.ShortcutOptionsFragment;
import com.pelderio.rngo.section.home.shortcuts.ShortcutPhoneCall;
import com.pelderio.rngo.section.home.shortcuts.ShortcutRadioStationAMFM;
import com.pelderio.rngo.section.home.shortcuts.ShortcutRadioStationDR;
import com.pelderio.rngo.section.home.shortcuts.ShortcutRnGOFunction;
import com.pelderio.rngo.section.home.viewmodel.WidgetViewModel;
import com.pelderio.rngo.section.media.sourceselection.FileSystemBrowserFragment;
import com.pelderio.rngo.section.media.sourceselection.MediaBrowsingFragment;
import com.pelderio.rngo.section.media.sourceselection.MediaCategoryBrowsingFragment;
import com.pelderio.rngo.section.media.ExternalSourcesFragment;
import com.pelderio.rngo.section.media.MediaSourceHelper;
import com.pelderio.rngo.section.navigation.NavigationFindMyCarFragment;
import com.pelderio.rngo.section.navigation.NavigationProviderFragment;
import com.pelderio.rngo.section.navigation.NavigationWorldMenuFragment;
import com.pelderio.rngo.section.phone.calendar.CalendarFragment;
import com.pelderio.rngo.section.dialer.MessageListFragment;
import com.pelderio.rngo.section.dialer.PhoneKeypadFragment;
import com.pelderio.rngo.section.dialer.WorldMenuFragment;
import com.pelderio.rngo.section.calllog.CallLogFragment;
import com.pelderio.rngo.section.phone.contacts.ContactAddressFragment;
import com.pelderio.rngo.section.phone.contacts.ContactDetailFragment;
import com.pelderio.rngo.section.phone.contacts.ContactsListFragment;
import com.pelderio.rngo.section.vehicle.DrivingEcoFreeDistanceFragment;
import com.pelderio.rngo.section.vehicle.DrivingEcoMainFragment;
import com.pelderio.rngo.section.vehicle.ScoreTypeFragment;
import com.pelderio.rngo.section.vehicle.TotalScoreDetailsFragment;
import com.pelderio.rngo.section.vehicle.VehicleDrivingEcoMapFragment;
import com.pelderio.rngo.section.vehicle.VehicleEGuideFragment;
import com.pelderio.rngo.section.vehicle.VehicleFragment;
import com.pelderio.rngo.section.vehicle.VehicleDashboardFragment;
import com.pelderio.rngo.section.vehicle.VehicleFuelFragment;
import com.pelderio.rngo.section.vehicle.VehicleSectionFragment;
import com.pelderio.rngo.section.vehicle.WarningLightDescriptionFragment;
import com.pelderio.rngo.section.vehicle.WarningLightsFragment;
import com.pelderio.rngo.section.vehicle.WheelStatusDialog;
import com.pelderio.rngo.section.vehicle.WheelStatusFragment;
import com.pelderio.rngo.section.vehicle.ParkAssistFragment;
import com.pelderio.rngo.section.vehicle.drivingeco2.TripReportFragment;
import com.pelderio.rngo.section.editor.ShortcutsEditFragment;
import com.pelderio.rngo.section.editor.ShortcutsFragment;
import com.pelderio.rngo.section.editor.WidgetsEditFragment;
import com.pelderio.rngo.section.editor.WidgetsFragment;
import com.pelderio.rngo.section.editor.WorldMainMenuFragment;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.api.audiosource.facade.SourceType;
import com.pelderio.roadcompanion.api.mediastorage.model.IpodItemType;
import com.pelderio.roadcompanion.api.session.model.SessionConfiguration;

import java.util.HashMap;
import java.util.Map;

/**
 * String constants and label generation for metrics
 */
@SuppressWarnings("SpellCheckingInspection")
public class TrackingLabels {
    /**
     * A requested capacity of 100 with load factor 0.7 makes HashMap use 128 slots and resize only
     * beyond 89 entries. The 56 classes registered below fit without a resize.
     */
    private static final Map<Class, String> screenNames = new HashMap<>(
        100, 0.7f
    );

    static {
        // World ("Main") menu
        screenNames.put(WorldMainMenuFragment.class, "SCR_MENU_001");
        // Widgets
        screenNames.put(WidgetsFragment.class, "SCR_HOMEPAGE_001");
        // Keys are exact classes, and HashMap.put replaces any earlier value, so registering the
        // same class twice keeps only the later label.
        screenNames.put(WidgetsEditFragment.class, "SCR_HOMEPAGE_CONFIGURATION_001");
        // Shortcuts
        screenNames.put(ShortcutsFragment.class, "SCR_SHORTCUT_001");
        screenNames.put(ShortcutsEditFragment.class, "SCR_SHORTCUT_CONFIGURATION_001");
        screenNames.put(ShortcutOptionsFragment.class, "SCR_SHORTCUT_OPTIONS");
        // Navigation
        screenNames.put(NavigationWorldMenuFragment.class, "SCR_NAV_001_CoPilot");
        screenNames.put(NavigationFindMyCarFragment.class, "SCR_FINDMYCAR_001");
        screenNames.put(NavigationProviderFragment.class, "SCR_NAV_SETTINGS_001");
        // Phone
        screenNames.put(WorldMenuFragment.class, "SCR_PHONE_001");
        screenNames.put(ContactsListFragment.class, "SCR_PHONE_003");
        screenNames.put(CallLogFragment.class, "SCR_PHONE_007");
        screenNames.put(ContactAddressFragment.class, "SCR_PHONE_006");
        screenNames.put(PhoneKeypadFragment.class, "SCR_PHONE_002");
        screenNames.put(MessageListFragment.class, "SCR_PHONE_011");
        screenNames.put(CalendarFragment.class, "SCR_PHONE_005");
        // Vehicle
        screenNames.put(VehicleFragment.class, "SCR_VEHICLE_001");
        screenNames.put(DrivingEcoMainFragment.class, "SCR_DRIVINGECO2_001");
        screenNames.put(
            VehicleDrivingEcoMapFragment.class,
            "SCR_DRIVINGECO2_010"
        );
        screenNames.put(
            ScoreTypeFragment.class,
            "SCR_DRIVINGECO2_007"
        );
        screenNames.put(
            DrivingEcoFreeDistanceFragment.class,
            "SCR_DRIVINGECO2_002"
        );
        screenNames.put(
            TotalScoreDetailsFragment.class,
            "SCR_DRIVINGECO2_005"
        );
        screenNames.put(VehicleFuelFragment.class, "SCR_DASHBOARD_001");
        screenNames.put(
            VehicleDashboardFragment.class,
            "SCR_TRIP_COMPUTER"
        );
        // MediaBrowsingFragment has no entry. screenNameFor labels it from its arguments and
        // returns before reaching this map, so an entry for it would never be read.
        screenNames.put(
            ExternalSourcesFragment.class,
            "SCR_MULTIMEDIA_003"
        );
        screenNames.put(
            MediaCategoryBrowsingFragment.class,
            "SCR_MEDIA_SEARCH_001"
        );
        // Sound
        screenNames.put(
            com.pelderio.rngo.section.common.audio.AuxInputLevelFragment.class,
            "SCR_SOUND_SETTINGS_005_AUXINPUT"
        );
        screenNames.put(
            BalanceFaderFragment.class,
            "SCR_SOUND_SETTINGS_002"
        );
        screenNames.put(
            BassTrebleFragment.class,
            "SCR_SOUND_SETTINGS_003_BASSTREBLE"
        );
        screenNames.put(
            TunerAnnouncementsFragment.class,
            "SCR_SOUND_SETTINGS_006_DIGITAL_ANNOUNCEMENT"
        );
        screenNames.put(
            NavigationInstructionsFragment.class,
            "SCR_SOUND_SETTINGS_004"
        );
        screenNames.put(
            RingtoneVolumeFragment.class,
            "SCR_SOUND_SETTINGS_003_PHONE_VOLUME"
        );
        screenNames.put(
            RingtoneSourceFragment.class,
            "SCR_SOUND_SETTINGS_005_RINGTONE"
        );
        //App settings
        screenNames.put(AppSettingsFragment.class, "SCR_APP_SETTINGS_001_APP");
        screenNames.put(AutoAppLaunchFragment.class, "SCR_APP_SETTINGS_004_AUTOSTART");
        screenNames.put(BluetoothVolumeFragment.class, "SCR_APP_SETTINGS_004_BLUETOOTH_VOLUME");
        screenNames.put(OverlayPermissionFragment.class, "SCR_APP_SETTINGS_004_BACKTORNGO");
        // Classes that are not imported are written fully qualified; the key is the same Class
        // object either way.
        screenNames.put(
            com.pelderio.rngo.section.vehicle.settings.VehiclePage.class,
            "SCR_APP_SETTINGS_001_VEHICLE"
        );
        screenNames.put(
            com.pelderio.rngo.section.common.settings.ConnectionFragment.class,
            "SCR_APP_SETTINGS_001_CONNECTION"
        );
        screenNames.put(
            com.pelderio.rngo.section.media.AmpliSettingsFragment.class,
            "SCR_SOUND_SETTINGS_001"
        );
        screenNames.put(
            com.pelderio.rngo.section.vehicle.settings.VehicleDrivingEcoPage.class,
            "SCR_DRIVINGECO2_003"
        );
        screenNames.put(
            com.pelderio.rngo.section.vehicle.settings.AutoDisplayOnStopPage.class,
            "SCR_APP_SETTINGS_004_DISPLAY_ON_ENGINE_STOP"
        );
        screenNames.put(
            VehicleSectionFragment.class,
            "SCR_DRIVINGECO2_006"
        );
        screenNames.put(
            com.pelderio.rngo.section.vehicle.settings.AlertsPage.class,
            "SCR_VEHICLE_SETTINGS_ALERTDISPLAY"
        );
        screenNames.put(
            EulaWebFragment.class,
            "SCR_EULA"
        );
        // The map keeps no order, so where an entry sits in this block has no effect on lookups.
        screenNames.put(ContactDetailFragment.class, "SCR_PHONE_004");
        screenNames.put(FileSystemBrowserFragment.class, "SCR_MEDIA_SEARCH_013");
        screenNames.put(VehicleEGuideFragment.class, "SCR_VEHICLE_EGUIDE");
        screenNames.put(UserSupportFragment.class, "SCR_USER_SUPPORT");
        screenNames.put(WarningDialogFragment.class, "SCR_WARNING_DIALOG");
        screenNames.put(ParkAssistFragment.class, "SCR_PARKASSIST_001");
        screenNames.put(TripReportFragment.class, "SCR_TRIPREPORT_001");
        screenNames.put(WheelStatusFragment.class, "SCR_WHEEL_PRESSURE_ALERT_001");
        screenNames.put(WheelStatusDialog.class, "SCR_WHEEL_PRESSURE_ALERT_002");
        screenNames.put(WarningLightsFragment.class, "SCR_VEHICLE_WARNINGLIGHTS");
        screenNames.put(
            WarningLightDescriptionFragment.class,
            "SCR_VEHICLE_WARNINGLIGHTS_DESCRIPTION"
        );
    }

    /**
     * Labels two screens identified by view resource ID rather than by fragment class; any other
     * ID gives null.
     */
    public static String screenNameForId(int id) {
        if (id == R.id.mediaSources) {
            return "SCR_MULTIMEDIA_008";
        } else if (id == R.id.radioSources) {
            return "SCR_RAD_005";
        }
        return null;
    }

    /**
     * For MediaBrowsingFragment the label depends on the IpodItemType stored under "itemType"; for
     * example, ITEM_TYPE_ALBUMS gives "SCR_MEDIA_SEARCH_003". Every other fragment is looked up by
     * its exact runtime class. A subclass of a registered fragment therefore gets null unless it
     * has its own entry.
     */
    public static String screenNameFor(Fragment fragment, Bundle args) {
        if (fragment instanceof MediaBrowsingFragment) {
            // Without a bundle the item type cannot be read, so the screen goes unlabelled.
            if (args == null) {
                return null; // Unknown
            }
            // The cast throws ClassCastException if some other Serializable type is stored under
            // "itemType".
            IpodItemType itemType = (IpodItemType) args.getSerializable("itemType");
            if (itemType == null) {
                return null; // Unknown
            }
            switch (itemType) {
                // The now-playing list and the song list share one label.
                case ITEM_TYPE_NOWPLAYING:
                case ITEM_TYPE_SONGS:
                    return "SCR_MEDIA_SEARCH_004";
                case ITEM_TYPE_PLAYLISTS:
                    return "SCR_MEDIA_SEARCH_006";
                case ITEM_TYPE_ALBUMS:
                    return "SCR_MEDIA_SEARCH_003";
                case ITEM_TYPE_ARTISTS:
                    return "SCR_MEDIA_SEARCH_002";
                case ITEM_TYPE_COMPOSERS:
                    return "SCR_MEDIA_SEARCH_008";
                case ITEM_TYPE_GENRES:
                    return "SCR_MEDIA_SEARCH_007";
                case ITEM_TYPE_PODCASTS:
                    return "SCR_MEDIA_SEARCH_005";
                // Any item type not listed above gives null.
                default:
                    return null; // Unknown
            }
        }
        return screenNames.get(fragment.getClass());
    }

    /**
     * Only INITIAL_SELECTION and CHANGED yield a label; any other SelectionEvent gives null, which
     * CountrySelectionTracker treats as nothing to send. A null event throws NullPointerException
     * at the switch.
     */
    @Nullable
    public static String selectionLabel(SelectionEvent event) {
        switch (event) {
            case INITIAL_SELECTION:
                return "Selected";
            case CHANGED:
                return "Changed";
            default:
                return null;
        }
    }

    /**
     * Maps a flow state to a tutorial step name; several states can share one name.
     */
    static String tutorialStepName(FlowController.FlowState flowState) {
        //noinspection SwitchIntDef
        switch (flowState) {
            case WIDGET_EDIT_EXIT:
                return "TUTORIAL_CLOSE_WIDGET";
            // Starting a drag and continuing it both report the add step.
            case WIDGET_DRAG:
            case WIDGET_DRAG_START:
                return "TUTORIAL_ADD_WIDGET";
            case WIDGET_EDIT_ENTER:
                return "TUTORIAL_PRESS_WIDGET";
            case WIDGET_REMOVE:
                return "TUTORIAL_DELETE_WIDGET";
            // Shortcut steps mirror the widget steps: entering, adding, removing and exiting each
            // map to their own name.
            case SHORTCUT_EDIT_EXIT:
                return "TUTORIAL_EXIT_SHORTCUT";
            case SHORTCUT_ADD:
                return "TUTORIAL_ADD_SHORTCUT";
            case SHORTCUT_REMOVE:
                return "TUTORIAL_DELETE_SHORTCUT";
            case SHORTCUT_EDIT_ENTER:
                return "TUTORIAL_PRESS_SHORTCUT";
            // The unavailable and available provider states report the same selection step.
            case NAV_PROVIDER_NOT_AVAILABLE:
            case NAV_PROVIDER:
                return "TUTORIAL_SELECT_NAV_PROVIDER";
            case NAV_SETTINGS:
                return "TUTORIAL_PRESS_NAV_SETTINGS";
            case NAV_MENU_BACK:
                return "TUTORIAL_PRESS_NAV_BACK";
            // WELCOME maps to the navigation-menu step name, not to a name of its own.
            case WELCOME:
                return "TUTORIAL_PRESS_NAV_MENU";
            // Any state not listed gives null.
            default:
                return null;
        }
    }

    /**
     * Checks run in order and the first match wins, so if one of these shortcut classes extends
     * another, the subtype must be tested first to keep its own label. A null target fails every
     * instanceof and gives null, as does any unlisted Shortcut type.
     */
    static String shortcutLabel(Shortcut target) {
        if (target instanceof ShortcutLaunchApp) {
            return "ShortcutThirdPartyApp";
        } else if (target instanceof ShortcutRnGOFunction) {
            return "ShortcutRnGoFunction";
        } else if (target instanceof ShortcutPhoneCall) {
            return "ShortcutPhoneCall";
        } else if (target instanceof ShortcutNavigateTo) {
            return "ShortcutNavigateTo";
        } else if (target instanceof ShortcutRadioStationAMFM) {
            return "ShortcutRadioStationAmFm";
        } else if (target instanceof ShortcutRadioStationDR) {
            return "ShortcutRadioStationDR";
        }
        return null;
    }

    /**
     * Maps each listed widget type to its screen label; the default case breaks out, so any other
     * type reaches the final return of null.
     */
    static String widgetLabel(WidgetViewModel.WidgetType type) {
        //noinspection SwitchIntDef
        switch (type) {
            // Labels share the SCR_WIDGET_ prefix, but not always the constant's spelling:
            // DRIVING_ECO gives DRIVINGECO2 and NAVIGATION gives NAVI.
            case AGENDA:
                return "SCR_WIDGET_AGENDA";
            case MEDIA:
                return "SCR_WIDGET_MEDIA";
            case DRIVING_ECO:
                return "SCR_WIDGET_DRIVINGECO2";
            case DRIVING_STYLE:
                return "SCR_WIDGET_DRIVING_STYLE";
            case FUEL:
                return "SCR_WIDGET_FUEL";
            case NAVIGATION:
                return "SCR_WIDGET_NAVI";
            case PHONE:
                return "SCR_WIDGET_PHONE";
            case ROUTING:
                return "SCR_WIDGET_ROUTING";
            case RPM:
                return "SCR_WIDGET_RPM";
            case SMS:
                return "SCR_WIDGET_SMS";
            case WEATHER:
                return "SCR_WIDGET_WEATHER";
            case ENGINE_TEMP:
                return "SCR_WIDGET_ENGINE_TEMPERATURE";
            case OIL_LEVEL:
                return "SCR_WIDGET_OIL_LEVEL";
            default:
                break;
        }
        return null;
    }

    /**
     * Null returns null directly, avoiding the NullPointerException that a switch on a null enum
     * would throw.
     */
    @Nullable
    public static String sourceScreenName(SourceType sourceType) {
        if (sourceType == null) {
            return null;
        }
        //noinspection SwitchIntDef
        switch (sourceType) {
            // All five radio types share one label, so FM, AM and DR cannot be told apart here,
            // unlike the source names in AudioSourceTracker.
            case FM1:
            case FM2:
            case AM:
            case DR1:
            case DR2:
                return "SCR_RAD_001";
            // USB sources share their label with BTAS below.
            case USB1:
            case USB2:
                return "SCR_MULTIMEDIA_004";
            case AUXIN:
                return "SCR_MULTIMEDIA_011";
            case BTAS:
                // Every player location maps to the same screen
                //noinspection SwitchIntDef
                switch (MediaSourceHelper.getPlayerLocation()) {
                    case EMBEDDED:
                    default:
                        return "SCR_MULTIMEDIA_004";
                }
            // CD and any other type not listed land here.
            default: // Not supported
                return null;
        }
    }

    /**
     * Never returns null for a non-null config: the three listed configurations get their own
     * labels, and anything else becomes "UndefinedLicense".
     */
    static String licenseLabel(SessionConfiguration.LicenseConfiguration config) {
        switch (config) {
            case RADIO_FIRST_GENERATION:
                return "LicenseActive";
            case RADIO_SECOND_GENERATION:
                return "LicenseNotActive";
            case DONGLE_SECOND_GENERATION:
                return "RSLicense";
            // Covers every other LicenseConfiguration constant; a null config still throws at the
            // switch.
            default:
                return "UndefinedLicense";
        }
    }

    /**
     * Most labels are the constant name with underscores removed and suffix words in camel case.
     * X82_PH2 is the exception and comes out unchanged as "X82_PH2".
     */
    static String vehicleCanLabel(SessionConfiguration.VehicleCANConfiguration config) {
        switch (config) {
            case M0:
                return "M0";
            case HJD:
                return "HJD";
            case HZH:
                return "HZH";
            // CAN_M and CAN_V variants become "CanM" and "CanV" suffixes.
            case X07_CAN_M:
                return "X07CanM";
            case X07_CAN_V:
                return "X07CanV";
            case X52:
                return "X52";
            // PH2 variants become a "Ph2" suffix.
            case X52_PH2:
                return "X52Ph2";
            case X61:
                return "X61";
            case X62:
                return "X62";
            case X67:
                return "X67";
            case X67_PH2:
                return "X67Ph2";
            case X79:
                return "X79";
            case X79_PH2:
                return "X79Ph2";
            case X82:
                return "X82";
            case X87_CAN_M:
                return "X87CanM";
            case X87_CAN_V:
                return "X87CanV";
            case X92:
                return "X92";
            case X92_PH2:
                return "X92Ph2";
            case X98_CAN_M:
                return "X98CanM";
            case X98_CAN_V:
                return "X98CanV";
            // RS variants insert "Rs" before the CAN suffix; for example, X98_RS_CAN_V gives
            // "X98RsCanV".
            case X07_RS_CAN_M:
                return "X07RsCanM";
            case X07_RS_CAN_V:
                return "X07RsCanV";
            case X98_RS_CAN_M:
                return "X98RsCanM";
            case X98_RS_CAN_V:
                return "X98RsCanV";
            case HFE:
                return "HFE";
            case BJA:
                return "BJA";
            case HJB:
                return "HJB";
            case HJE:
                return "HJE";
            case LJC:
                return "LJC";
            case LJL:
                return "LJL";
            case LJH:
                return "LJH";
            case HHA:
                return "HHA";
            case XJK:
                return "XJK";
            case RBC:
                return "RBC";
            case HBC:
                return "HBC";
            case XFK:
                return "XFK";
            case XJI:
                return "XJI";
            case XJF:
                return "XJF";
            case B10:
                return "B10";
            case BBG:
                return "BBG";
            case X82_PH2:
                return "X82_PH2";
            // Fallback for every configuration not listed, so a non-null value always yields a
            // non-null label.
            default:
                return "UndefinedType";
        }
    }
}
