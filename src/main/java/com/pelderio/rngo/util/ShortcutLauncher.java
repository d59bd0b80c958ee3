/*
 * Validates and launches home-screen shortcuts on behalf of a SectionFragment. launchShortcut
 * first tracks the shortcut and then runs checkShortcutLaunch. That check covers promoted-app
 * availability or package installation, and whether a contact's number or address still exists.
 * Only after the check passes does launchShortcut dispatch by shortcut subtype to a phone call, a
 * navigation screen, a built-in function, a radio preset or an app launch. Built-in functions are
 * routed again by category to handlers that switch audio sources or open screens and dialogs
 * through the fragment. isShortcutAvailable combines the same precondition check with the feature
 * lock state, without tracking or launching anything.
 */
package com.pelderio.rngo.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import com.pelderio.rngo.section.MasterActivity;
import com.pelderio.rngo.section.SectionFragment;
import com.pelderio.rngo.section.dialer.ContactUtils;
import com.pelderio.rngo.section.home.shortcuts.Shortcut;
import com.pelderio.rngo.section.home.shortcuts.ShortcutCategory;
import com.pelderio.rngo.section.home.shortcuts.ShortcutContact;
import com.pelderio.rngo.section.home.shortcuts.ShortcutLaunchApp;
import com.pelderio.rngo.section.home.shortcuts.ShortcutNavigateTo;
import com.pelderio.rngo.section.home.shortcuts.ShortcutPhoneCall;
import com.pelderio.rngo.section.home.shortcuts.ShortcutRadioStation;
import com.pelderio.rngo.section.home.shortcuts.ShortcutRadioStationAMFM;
import com.pelderio.rngo.section.home.shortcuts.ShortcutRadioStationDR;
import com.pelderio.rngo.section.home.shortcuts.ShortcutRnGOFunction;
import com.pelderio.rngo.section.navigation.NavigationFindMyCarFragment;
import com.pelderio.rngo.section.phone.contacts.ContactAddressFragment;
import com.pelderio.rngo.section.phone.contacts.ContactsListFragment;
import com.pelderio.rngo.section.phone.contacts.ContactsProvider;
import com.pelderio.rngo.section.phone.contacts.PhoneAddressItem;
import com.pelderio.rngo.section.phone.contacts.PhoneNumberItem;
import com.pelderio.rngo.section.phone.calendar.CalendarFragment;
import com.pelderio.rngo.section.calllog.CallLogFragment;
import com.pelderio.rngo.section.dialer.MessageListFragment;
import com.pelderio.rngo.section.dialer.PhoneKeypadFragment;
import com.pelderio.rngo.section.media.AmpliSettingsFragment;
import com.pelderio.rngo.section.media.ExternalSourcesFragment;
import com.pelderio.rngo.section.media.MediaSourceHelper;
import com.pelderio.rngo.section.media.fragment.CurrentSourceFragment;
import com.pelderio.rngo.section.media.sourceselection.MediaBrowsingFragment;
import com.pelderio.rngo.section.vehicle.DrivingEcoMainFragment;
import com.pelderio.rngo.section.vehicle.VehicleDashboardFragment;
import com.pelderio.rngo.section.vehicle.VehicleFuelFragment;
import com.pelderio.rngo.analytics.ShortcutTracker;
import com.pelderio.roadcompanion.api.audiosource.facade.AudioSourceFacade;
import com.pelderio.roadcompanion.api.audiosource.facade.SourceType;
import com.pelderio.roadcompanion.api.tuner.facade.TunerFacade;
import com.pelderio.roadcompanion.api.tuner.facade.WavebandPresetBank;
import com.pelderio.roadcompanion.service.android.RCLog;

import java.util.List;

// Result codes: -1 means the shortcut can be launched / was launched, any other value is an error code
public final class ShortcutLauncher {

    private static final String LOG_TAG = ShortcutLauncher.class.getSimpleName();

    /**
     * Returns an error code if the promoted app is not installed, -1 otherwise
     */
    public static int checkAppAvailability(PromotedApp app) {
        // An installed promoted app always passes. A missing one gives 47 while isVehicleMoving is
        // true and 53 otherwise.
        if (!app.isInstalled()) {
            if (DrivingStateMonitor.isVehicleMoving()) {
                return 47;
            }

            return 53;
        }

        return -1;
    }

    /**
     * Sends the shortcut for tracking and launching actions/activities
     *
     * @param sectionFragment - we need this sectionFragment instance to be able to invoke the launch actions
     */
    public static int launchShortcut(SectionFragment sectionFragment, Shortcut shortcut) {
        if (shortcut != null) {
            // Tracking runs before validation, so shortcuts that later fail the check or have an
            // unknown type are still tracked.
            ShortcutTracker.getInstance().trackShortcut(shortcut);

            int checkResult = checkShortcutLaunch(sectionFragment.getContext(), shortcut);

            // A failed precondition code is returned unchanged, and no launch is attempted.
            if (checkResult != -1) {
                return checkResult;
            }

            // The first matching instanceof branch wins, so a subclass is handled by the earliest
            // type in this chain that it extends.
            if (shortcut instanceof ShortcutPhoneCall) {
                return startPhoneCall(sectionFragment, (ShortcutPhoneCall) shortcut);
            } else if (shortcut instanceof ShortcutNavigateTo) {
                return startNavigation(sectionFragment, (ShortcutNavigateTo) shortcut);
            } else if (shortcut instanceof ShortcutRnGOFunction) {
                return startRnGoFunction(sectionFragment, (ShortcutRnGOFunction) shortcut);
            } else if (shortcut instanceof ShortcutRadioStation) {
                return startRadioPreset(sectionFragment, (ShortcutRadioStation) shortcut);
            } else if (shortcut instanceof ShortcutLaunchApp) {
                return launchAppShortcut(sectionFragment, (ShortcutLaunchApp) shortcut);
            } else {
                // An unknown type falls through to 28 below, just like a null shortcut.
                RCLog.e(LOG_TAG, "Can't launch shortcut! Unknown shortcut type!");
            }
        }

        return 28;
    }

    /**
     * Launches an application via shortcut, and tracks the action using the default shortcut tracker
     */
    public static int launchAppShortcut(SectionFragment sectionFragment, ShortcutLaunchApp shortcut) {
        RCLog.d(LOG_TAG, "launching shortcut of type: " + shortcut.getClass().getSimpleName());
        // When reached through launchShortcut, this adds a third-party app tracking call on top of
        // the trackShortcut call already made there.
        ShortcutTracker.getInstance().trackThirdPartyApp(shortcut);

        int launchResult = -1;
        // A non-null result means the package belongs to a promoted app, whose install state then
        // decides availability.
        final PromotedApp promotedApp = NavigationAppManager.getAppTypeForPackage(shortcut.getAppPackageName());

        if (promotedApp != null) {
            launchResult = checkAppAvailability(promotedApp);
        }

        // checkAppAvailability returns -1 as its only negative value. So the launch proceeds when
        // the package is not promoted, or when the promoted app is installed; for example, 47 or
        // 53 is returned directly.
        if (launchResult < 0) {
            launchResult = resolveAppLaunch(sectionFragment.getContext(), shortcut);
        }

        return launchResult;
    }

    /**
     * Launches the navigation, by opening the address detail screen
     */
    protected static int startNavigation(@NonNull SectionFragment sectionFragment, @NonNull ShortcutNavigateTo navigateTo) {
        // Either null argument gives 28 and opens nothing.
        if (sectionFragment == null || navigateTo == null) {
            RCLog.d(LOG_TAG, "startNavigation NOOP - a required parameter was null");
            return 28;
        }

        // The address detail for this label and address opens.
        sectionFragment.getScreenNavigator().openScreen(ContactAddressFragment.newInstance(navigateTo.getLabel(), navigateTo.getAddress()));
        return -1;
    }

    /**
     * Launches the phonecall, if the device is able to place calls
     */
    protected static int startPhoneCall(SectionFragment sectionFragment, ShortcutPhoneCall phoneCall) {
        if (sectionFragment == null || phoneCall == null) {
            RCLog.d(LOG_TAG, "startPhoneCall NOOP - a required parameter was null");
            return 28;
        } else if (!ContactUtils.isPhoneCapable()) {
            RCLog.d(LOG_TAG, "startPhoneCall cannot place calls");
            return 28;
        }

        // The number is dialed exactly as stored. When launched through launchShortcut with
        // contacts permission granted, checkContactShortcut has already confirmed that the number
        // still belongs to the contact.
        ContactUtils.dialNumber(sectionFragment.getContext(), phoneCall.getPhoneNumber());
        return -1;
    }

    /**
     * Launches the radio preset, by bringing the shortcut's radio preset to the car audio
     */
    protected static int startRadioPreset(@NonNull SectionFragment sectionFragment, @NonNull ShortcutRadioStation stationShortcut) {
        // Stays -1 for the AM/FM and DR station types, and becomes 28 only for any other station
        // subtype.
        int result = -1;

        if (sectionFragment == null || stationShortcut == null) {
            RCLog.d(LOG_TAG, "startRadioPreset NOOP - a required parameter was null");
            return 28;
        } else if (stationShortcut instanceof ShortcutRadioStationAMFM) {
            final ShortcutRadioStationAMFM radioAmfm = (ShortcutRadioStationAMFM) stationShortcut;
            // Both handled station types first select the waveband and preset bank, then tune:
            // AM/FM by frequency, DR by component service id.
            TunerFacade.getInstance().selectWavebandAndBank(radioAmfm.getWavebandType(), getPresetBankIndex(radioAmfm.getWavebandPresetBank()));
            TunerFacade.getInstance().changeFrequency(radioAmfm.getFrequency());

        } else if (stationShortcut instanceof ShortcutRadioStationDR) {
            final ShortcutRadioStationDR radioDr = (ShortcutRadioStationDR) stationShortcut;
            TunerFacade.getInstance().selectWavebandAndBank(radioDr.getWavebandType(), getPresetBankIndex(radioDr.getWavebandPresetBank()));
            TunerFacade.getInstance().selectStationByCSID(radioDr.getComponentServiceId());
        } else {
            RCLog.d(LOG_TAG, "not handling shortcut: " + stationShortcut);
            result = 28;
        }

        // The current source screen is shown even for an unhandled station type, in which case 28
        // is returned.
        sectionFragment.getScreenNavigator().openScreen(CurrentSourceFragment.newInstance());
        return result;

    }

    /**
     * Converts the bank enum to the tuner's bank number: BANK2 gives 2, and every other bank value
     * gives 1. A null bank throws NullPointerException from the switch.
     */
    private static final int getPresetBankIndex(WavebandPresetBank wavebandPresetBank) {
        switch (wavebandPresetBank) {
            case BANK2:
                return 2;
            default:
                return 1;
        }
    }

    /**
     * Launches the RnGo function, if the rnGoShortcut is an rngo function shortcut
     */
    protected static int startRnGoFunction(SectionFragment sectionFragment, ShortcutRnGOFunction rnGoShortcut) {
        if (sectionFragment == null || rnGoShortcut == null) {
            RCLog.d(LOG_TAG, "startRnGoFunction NOOP - a required parameter was null");
            return 28;
        } else {
            // Each category handler checks the category again and returns 28 on a mismatch, so it
            // can also be called directly. Categories without a handler fall to the default and
            // return 28.
            switch (rnGoShortcut.getFunction().getCategory()) {
                case Music:
                    return startMusicFunction(sectionFragment, rnGoShortcut);
                case Navi:
                    return startNaviFunction(sectionFragment, rnGoShortcut);
                case Phone:
                    return startPhoneFunction(sectionFragment, rnGoShortcut);
                case Vehicle:
                    return startVehicleFunction(sectionFragment, rnGoShortcut);
                default:
                    RCLog.d(LOG_TAG, "launching rngo function of type " + rnGoShortcut.getFunction().getCategory().toString() + " has not yet been implemented");
                    return 28;
            }
        }
    }

    /**
     * A null shortcut, a shortcut that opts out of the lock check, and one without a lockable
     * feature all report NONE.
     */
    public static FeatureLockChecker.LockReason getFeatureLockState(Context context, Shortcut shortcut) {
        if (shortcut != null && shortcut.shouldCheckFeatureLock()) {
            final FeatureLockChecker.LockableFeature lockableFeature = shortcut.lockableFeature();

            if (lockableFeature != null) {
                return FeatureLockChecker.getFeatureLockReason(lockableFeature);
            }
        }

        return FeatureLockChecker.LockReason.NONE;
    }

    /**
     * This method returns if the given application, represented by the shortcut, is installed on the current device
     * To validate the installation state the PackageManager is consulted
     */
    private static boolean isAppInstalled(Context context, ShortcutLaunchApp shortcut) {
        try {
            // Flags 0 requests only the basic application info. A package that is not installed is
            // reported through NameNotFoundException rather than a null return.
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(shortcut.getAppPackageName(), 0);

            if (applicationInfo != null) {
                // A package that is installed but has no launch intent still counts as not
                // installed here.
                return NavigationAppManager.hasLaunchIntent(context, applicationInfo.packageName);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is logged and falls through to false.
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Checks if the shortcut can be launched, which could produce an error code that reflects a pre-condition not being met (App not installed, contact number/address no longer found, etc)
     */
    public static int checkShortcutLaunch(final Context context, Shortcut shortcut) {
        // check if the app is installed
        if (shortcut instanceof ShortcutLaunchApp) {
            final ShortcutLaunchApp appShortcut = (ShortcutLaunchApp) shortcut;
            PromotedApp promotedApp = NavigationAppManager.getAppTypeForPackage(appShortcut.getAppPackageName());

            // if the app is promoted, check if its available
            if (promotedApp != null) {
                // Promoted apps skip the package manager lookup entirely, and their own
                // availability check decides the result.
                return checkAppAvailability(promotedApp);
            }

            // if the app is not installed, return the matching error code
            if (!isAppInstalled(context, appShortcut)) {
                // One specific package gets 53, the same code checkAppAvailability uses for an
                // uninstalled promoted app while stationary. Every other missing app gets 25.
                if (appShortcut instanceof ShortcutLaunchApp && appShortcut.getAppPackageName().equals("com.alk.copilot.mapviewer")) {
                    return 53;
                } else {
                    return 25;
                }
            }
        }

        // check contacts
        if (shortcut instanceof ShortcutContact) {
            // Contact shortcuts are checked against the contacts provider. Any other shortcut type
            // that reaches here passes with -1.
            return checkContactShortcut(context, (ShortcutContact) shortcut);
        }

        return -1;
    }

    private static int checkContactShortcut(Context context, ShortcutContact shortcut) {
        // make sure we have permission to access the contacts list
        if (!PermissionHelper.hasPermission("android.permission.READ_CONTACTS")) {
            RCLog.w(LOG_TAG, "Could not validate contact shortcut because of missing permission!");
            return -1;
        }

        boolean isNavShortcut = shortcut instanceof ShortcutNavigateTo;
        String contactID = shortcut.getContactID();

        // A navigation shortcut is compared against the contact's addresses, and any other contact
        // shortcut against the contact's phone numbers.
        List<?> itemList = isNavShortcut
                ? ContactsProvider.getAddresses(contactID, context)
                : ContactsProvider.getPhones(contactID, context);

        // 23 means the contact has no entries of the looked-up kind, or the lookup returned null.
        if (itemList == null || itemList.isEmpty()) {
            return 23;
        }

        // check if the number/address is still valid
        if (isNavShortcut) {
            ShortcutNavigateTo shortcutAddress = (ShortcutNavigateTo) shortcut;
            for (PhoneAddressItem phoneAddress : (List<PhoneAddressItem>) itemList) {
                // Matching uses exact String.equals, so an address or number that differs in any
                // character, such as spacing, does not match.
                if (phoneAddress.getText().equals(shortcutAddress.getAddress())) {
                    return -1;
                }
            }

        } else if (shortcut instanceof ShortcutPhoneCall) {
            ShortcutPhoneCall shortcutPhoneCall = (ShortcutPhoneCall) shortcut;
            for (PhoneNumberItem contactPhone : (List<PhoneNumberItem>) itemList) {
                if (contactPhone.getNumber().equals(shortcutPhoneCall.getPhoneNumber())) {
                    return -1;
                }
            }
        }

        // 24 means entries exist but none of them equals the stored address or number.
        return 24;
    }

    private static int resolveAppLaunch(Context context, ShortcutLaunchApp shortcut) {
        // check for any warning that prevents the launch
        int result = NavigationAppManager.checkShortcutWarning(context, shortcut.getAppPackageName());

        // Only positive warning codes stop the launch. A zero or negative result lets the launch
        // continue.
        if (result > 0) {
            return result;
        }

        // evaluate if this is a promoted navi app or not
        boolean isARandomNaviApp = true;

        // A package that matches any promoted app is not treated as an arbitrary navigation app.
        for (PromotedApp promotedApp : PromotedApp.getPromotedApps()) {
            if (promotedApp.getPackageName().equals(shortcut.getAppPackageName())) {
                isARandomNaviApp = false;
                break;
            }
        }

        // The flag ends up true only for a package that is neither promoted nor a known navigation
        // package. For example, a promoted package gives false whatever isKnownNavigationPackage
        // says.
        isARandomNaviApp = isARandomNaviApp && !NavigationAppManager.isKnownNavigationPackage(shortcut.getAppPackageName());

        // launchApp's result is returned as this method's code.
        return NavigationAppManager.launchApp(context, shortcut.getAppPackageName(), isARandomNaviApp, null);
    }

    /* rngo function launch handling */

    private static int startMusicFunction(SectionFragment sectionFragment, ShortcutRnGOFunction rnGoShortcut) {
        // The category guard means a function from another category returns 28 here instead of
        // reaching the default branch of the switch.
        if (sectionFragment == null || rnGoShortcut == null || !ShortcutCategory.Music.equals(rnGoShortcut.getFunction().getCategory())) {
            RCLog.d(LOG_TAG, "startRnGoFunctionMusic - a required parameter was null or wrong group");
            return 28;
        }

        switch (rnGoShortcut.getFunction()) {
            case RNGO_FUNC_MUSIC_RADIO:
                // Switches to whichever tuner band is current rather than a fixed band, then shows
                // the current source screen.
                MediaSourceHelper.switchToCurrentTunerBand();
                sectionFragment.getScreenNavigator().openScreen(CurrentSourceFragment.newInstance());
                break;
            case RNGO_FUNC_MUSIC_FM1:
                AudioSourceFacade.getInstance().switchToAudioSource(SourceType.FM1);
                sectionFragment.getScreenNavigator().openScreen(CurrentSourceFragment.newInstance());
                break;
            case RNGO_FUNC_MUSIC_FM2:
                AudioSourceFacade.getInstance().switchToAudioSource(SourceType.FM2);
                sectionFragment.getScreenNavigator().openScreen(CurrentSourceFragment.newInstance());
                break;
            case RNGO_FUNC_MUSIC_DR1:
                AudioSourceFacade.getInstance().switchToAudioSource(SourceType.DR1);
                sectionFragment.getScreenNavigator().openScreen(CurrentSourceFragment.newInstance());
                break;
            case RNGO_FUNC_MUSIC_DR2:
                AudioSourceFacade.getInstance().switchToAudioSource(SourceType.DR2);
                sectionFragment.getScreenNavigator().openScreen(CurrentSourceFragment.newInstance());
                break;
            case RNGO_FUNC_MUSIC_AM:
                AudioSourceFacade.getInstance().switchToAudioSource(SourceType.AM);
                sectionFragment.getScreenNavigator().openScreen(CurrentSourceFragment.newInstance());
                break;
            case RNGO_FUNC_MUSIC_USB1:
                // For USB, AUX and CD, a failed source switch opens the external sources screen
                // instead. The method still returns -1 in that case.
                if (MediaSourceHelper.switchToUsb1()) {
                    sectionFragment.getScreenNavigator().openScreen(CurrentSourceFragment.newInstance());
                } else {
                    sectionFragment.getScreenNavigator().openScreen(new ExternalSourcesFragment());
                }
                break;
            case RNGO_FUNC_MUSIC_USB2:
                if (MediaSourceHelper.switchToUsb2()) {
                    sectionFragment.getScreenNavigator().openScreen(CurrentSourceFragment.newInstance());
                } else {
                    sectionFragment.getScreenNavigator().openScreen(new ExternalSourcesFragment());
                }
                break;
            case RNGO_FUNC_MUSIC_AUX:
                if (MediaSourceHelper.switchToAuxIn()) {
                    sectionFragment.getScreenNavigator().openScreen(CurrentSourceFragment.newInstance());
                } else {
                    sectionFragment.getScreenNavigator().openScreen(new ExternalSourcesFragment());
                }
                break;
            case RNGO_FUNC_MUSIC_CD:
                if (MediaSourceHelper.switchToCd()) {
                    sectionFragment.getScreenNavigator().openScreen(CurrentSourceFragment.newInstance());
                } else {
                    sectionFragment.getScreenNavigator().openScreen(new ExternalSourcesFragment());
                }
                break;
            case RNGO_FUNC_MUSIC_SMARTPHONE:
                MediaSourceHelper.activateBluetoothPlayer(false);
                sectionFragment.getScreenNavigator().openScreen(CurrentSourceFragment.newInstance());
                break;
            case RNGO_FUNC_MUSIC_R_N_GO_PLAYLIST:
                // Opens the local playlist browser without changing the audio source.
                sectionFragment.getScreenNavigator().openScreen(MediaBrowsingFragment.newLocalPlaylistInstance());
                break;
            case RNGO_FUNC_MUSIC_AUDIO_SETTINGS:
                sectionFragment.getScreenNavigator().openScreen(new AmpliSettingsFragment());
                break;
            default:
                RCLog.d(LOG_TAG, "not expecting to land here with rngo function shortcut: " + rnGoShortcut.getFunction());
                return 28;
        }

        return -1;
    }

    private static int startNaviFunction(SectionFragment sectionFragment, ShortcutRnGOFunction rnGoShortcut) {
        if (sectionFragment == null || rnGoShortcut == null || !ShortcutCategory.Navi.equals(rnGoShortcut.getFunction().getCategory())) {
            RCLog.d(LOG_TAG, "startRnGoFunctionNavi - a required parameter was null or wrong group");
            return 28;
        }

        switch (rnGoShortcut.getFunction()) {
            case RNGO_FUNC_NAV_CARFINDER:
                // The find-my-car dialog opens only when the fragment is hosted by MasterActivity.
                // Otherwise nothing opens, but -1 is still returned.
                if (sectionFragment.getActivity() instanceof MasterActivity) {
                    sectionFragment.openDialog(new NavigationFindMyCarFragment());
                }
                break;
            default:
                RCLog.d(LOG_TAG, "not expecting to land here with rngo function shortcut: " + rnGoShortcut.getFunction());
                return 28;
        }

        return -1;
    }

    private static int startPhoneFunction(SectionFragment sectionFragment, ShortcutRnGOFunction rnGoShortcut) {
        if (sectionFragment == null || rnGoShortcut == null || !ShortcutCategory.Phone.equals(rnGoShortcut.getFunction().getCategory())) {
            RCLog.d(LOG_TAG, "startRnGoFunctionPhone - a required parameter was null or wrong group");
            return 28;
        }

        switch (rnGoShortcut.getFunction()) {
            // Each phone function simply opens its screen; no call or message is started here.
            case RNGO_FUNC_PHONE_CALENDAR:
                sectionFragment.getScreenNavigator().openScreen(new CalendarFragment());
                break;
            case RNGO_FUNC_PHONE_CALL_LIST:
                sectionFragment.getScreenNavigator().openScreen(new CallLogFragment());
                break;
            case RNGO_FUNC_PHONE_CONTACT_LIST:
                sectionFragment.getScreenNavigator().openScreen(new ContactsListFragment());
                break;
            case RNGO_FUNC_PHONE_DIAL:
                sectionFragment.getScreenNavigator().openScreen(new PhoneKeypadFragment());
                break;
            case RNGO_FUNC_PHONE_SMS:
                sectionFragment.getScreenNavigator().openScreen(new MessageListFragment());
                break;
            default:
                RCLog.d(LOG_TAG, "not expecting to land here with rngo function shortcut: " + rnGoShortcut.getFunction());
                return 28;
        }

        return -1;
    }

    private static int startVehicleFunction(SectionFragment sectionFragment, ShortcutRnGOFunction rnGoShortcut) {
        if (sectionFragment == null || rnGoShortcut == null || !ShortcutCategory.Vehicle.equals(rnGoShortcut.getFunction().getCategory())) {
            RCLog.d(LOG_TAG, "startRnGoFunctionVehicle NOOP - a required parameter was null or wrong group");
            return 28;
        }

        switch (rnGoShortcut.getFunction()) {
            case RNGO_FUNC_VEHICLE_DRIVING_ECO:
                // Vehicle functions open dialogs through the fragment rather than pushing screens
                // onto the screen navigator.
                sectionFragment.openDialog(new DrivingEcoMainFragment());
                break;
            case RNGO_FUNC_VEHICLE_DRIVING_FUEL:
                sectionFragment.openDialog(new VehicleFuelFragment());
                break;
            case RNGO_FUNC_VEHICLE_DRIVING_RPM_GAUGE:
                sectionFragment.openDialog(new VehicleFuelFragment());
                break;
            case RNGO_FUNC_VEHICLE_DRIVING_RPM_FUEL:
                sectionFragment.openDialog(new VehicleFuelFragment());
                break;
            case RNGO_FUNC_VEHICLE_DRIVING_DASHBOARD:
                sectionFragment.openDialog(VehicleDashboardFragment.newInstance(true));
                break;
            default:
                RCLog.d(LOG_TAG, "launching rngo function of type " + rnGoShortcut.getFunction().toString() + " has not yet been implemented");
                return 28;
        }

        return -1;
    }

    public static boolean isShortcutAvailable(Context context, Shortcut shortcut) {
        // Both checks always run, even when the feature is already locked.
        FeatureLockChecker.LockReason lockReason = getFeatureLockState(context, shortcut);
        boolean isLocked = lockReason != FeatureLockChecker.LockReason.NONE;

        int validationResult = checkShortcutLaunch(context, shortcut);
        boolean isValid = validationResult == -1;

        // The shortcut is available only when it is unlocked and the precondition check returned
        // exactly -1. Unlike launchShortcut, nothing is tracked or launched here.
        return !isLocked && isValid;
    }
}
