/*
 * Builds the tree of ShortcutOption nodes offered when choosing a shortcut: a root holding an Apps
 * node, a Contacts node, the built-in functions grouped by category, and the presets of the active
 * tuner band. Function and preset nodes are built at once. The app list, the contact list and each
 * contact's numbers and addresses are produced later by ChildProvider callbacks that receive their
 * parent node. Each builder creates a node from its finished child list and only then points every
 * child back at it with setParent. Apps appear only if their package name is in a JSON whitelist
 * asset and they have a launch intent.
 */
package com.pelderio.rngo.section.home.shortcuts;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.provider.ContactsContract.CommonDataKinds;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.pelderio.rngo.section.dialer.ContactUtils;
import com.pelderio.rngo.section.media.MediaSourceHelper;
import com.pelderio.rngo.section.phone.contacts.Contact;
import com.pelderio.rngo.section.phone.contacts.ContactsProvider;
import com.pelderio.rngo.section.phone.contacts.PhoneAddressItem;
import com.pelderio.rngo.section.phone.contacts.PhoneNumberItem;
import com.pelderio.rngo.util.AssetJson;
import com.pelderio.rngo.util.FrequencyFormatter;
import com.pelderio.rngo.util.NavigationAppManager;
import com.pelderio.rngo.util.PermissionHelper;
import com.pelderio.rngo.util.StringUtils;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.api.audiosource.facade.AudioSourceFacade;
import com.pelderio.roadcompanion.api.session.facade.SessionFacade;
import com.pelderio.roadcompanion.api.tuner.facade.TunerFacade;
import com.pelderio.roadcompanion.api.tuner.facade.WavebandPresetBank;
import com.pelderio.roadcompanion.api.tuner.facade.WavebandType;
import com.pelderio.roadcompanion.api.tuner.model.TunerModel;
import com.pelderio.roadcompanion.api.tuner.model.TunerStation;
import com.pelderio.roadcompanion.service.android.RCLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ShortcutTreeBuilder {
    private static final String LOG_TAG = "RC-" + ShortcutTreeBuilder.class.getSimpleName();

    /**
     * Only static builders; no instances.
     */
    private ShortcutTreeBuilder() { }

    /**
     * A null context yields an empty, untitled node rather than null. The four category nodes
     * follow in the order Music, Navi, Phone, Vehicle, even when a category has no functions.
     */
    protected static ShortcutOption buildRnGoRoot(Context context) {
        if (context == null) {
            return new ShortcutOption("", Collections.<ShortcutOption>emptyList());
        }

        ShortcutOption musicEntry = buildCategory(context, context.getResources().getString(R.string.shortcut_menu_music), ShortcutCategory.Music);
        ShortcutOption navEntry = buildCategory(context, context.getResources().getString(R.string.shortcut_menu_navigation), ShortcutCategory.Navi);
        ShortcutOption phoneEntry = buildCategory(context, context.getResources().getString(R.string.shortcut_menu_phone), ShortcutCategory.Phone);
        ShortcutOption vehicleEntry = buildCategory(context, context.getResources().getString(R.string.shortcut_menu_vehicle), ShortcutCategory.Vehicle);

        List<ShortcutOption> categories = new ArrayList<>();
        categories.add(musicEntry);
        categories.add(navEntry);
        categories.add(phoneEntry);
        categories.add(vehicleEntry);

        // Children must exist before the parent is created, so parent links are set in a second
        // pass.
        ShortcutOption root = new ShortcutOption(ShortcutOptionType.RnGOFunctions, context.getString(R.string.shortcut_menu_rngofunctions), categories);
        for (ShortcutOption entry : categories) {
            entry.setParent(root);
        }

        return root;
    }

    private static ShortcutOption buildCategory(@NonNull Context context, String name, ShortcutCategory category) {
        if (context == null) { return null; }

        List<ShortcutOption> items = new ArrayList<>();

        // getFunctionsForCategory applies its feature and readiness checks on each call, so the
        // menu reflects their state when the tree is built.
        for (ShortcutFunction rnGOFunction : ShortcutFunction.getFunctionsForCategory(category)) {
            String title = context.getResources().getString(rnGOFunction.getLabelResId());
            // The function object gets an empty display label; the visible title sits on the
            // wrapping option.
            ShortcutRnGOFunction opt = new ShortcutRnGOFunction("", rnGOFunction);
            items.add(new ShortcutOption(title, opt));
        }

        ShortcutOption parent = new ShortcutOption(name, items);
        for (ShortcutOption item : items) {
            item.setParent(parent);
        }

        return parent;
    }

    /**
     * Returns null for a null context, unlike the node builders, which return an empty node.
     */
    protected static List<ShortcutOption> buildAppList(Context context, ShortcutOption parent) {
        if (context == null) {
            return null;
        }

        PackageManager pm = context.getPackageManager();
        // Every installed package is listed first and then narrowed to whitelisted apps with a
        // launch intent.
        List<ApplicationInfo> packages = filterWhitelistedApps(context, pm.getInstalledApplications(PackageManager.GET_META_DATA));

        List<ShortcutOption> items = new ArrayList<>();

        for (ApplicationInfo packageInfo : packages) {

            String pkgName = packageInfo.packageName;
            // The label becomes the title used both for display and for sorting below.
            String title = pm.getApplicationLabel(packageInfo).toString();
            ShortcutOption entry = new ShortcutOption(title,
                    new ShortcutLaunchApp(null, title, pkgName));
            // Each child is linked to the parent passed in, which is the node whose provider was
            // called.
            entry.setParent(parent);
            items.add(entry);
        }

        // String.compareTo is case-sensitive and compares UTF-16 units, so titles sort as "Maps",
        // "Zoom", "maps".
        Collections.sort(items, new Comparator<ShortcutOption>() {     // Sort elements by name asc
            @Override
            public int compare(ShortcutOption t0, ShortcutOption t1) {
                return t0.getTitle().compareTo(t1.getTitle());
            }
        });

        return items;
    }

    /**
     * contact must be non-null. Numbers come first in provider order, then addresses, and all of
     * them are attached to parent.
     */
    protected static List<ShortcutOption> buildPhoneEntries(Context context, ShortcutOption parent, Contact contact) {
        if (context == null) { return null; }

        List<ShortcutOption> result = new ArrayList<>();

        List<PhoneNumberItem> phones = ContactsProvider.getPhones(contact.getContactId(), context);
        for (PhoneNumberItem phone : phones) {
            PhoneType phoneType = PhoneType.OTHER;

            // Only home, mobile and work map to their own PhoneType; any other type, such as
            // TYPE_FAX_WORK, stays OTHER.
            switch (phone.getType()) {
                case CommonDataKinds.Phone.TYPE_HOME:
                    phoneType = PhoneType.HOME;
                    break;

                case CommonDataKinds.Phone.TYPE_MOBILE:
                    phoneType = PhoneType.MOBILE;
                    break;

                case CommonDataKinds.Phone.TYPE_WORK:
                    phoneType = PhoneType.WORK;
                    break;
            }

            ShortcutPhoneCall phoneCall = new ShortcutPhoneCall(StringUtils.wrapWithDirectionMark(contact.getDisplayName(), true), contact.getContactId(), phoneType, phone.getNumber());
            ShortcutOption entry = new ShortcutIconOption(StringUtils.wrapWithDirectionMark(phoneCall.getPhoneNumber(), true), phoneCall);

            entry.setParent(parent);
            result.add(entry);
        }

        List<PhoneAddressItem> addresses = ContactsProvider.getAddresses(contact.getContactId(), context);
        for (PhoneAddressItem address : addresses) {
            // Unlike the phone entries, the display name is passed without wrapWithDirectionMark.
            ShortcutNavigateTo navigateTo = new ShortcutNavigateTo(contact.getDisplayName(), contact.getContactId(), address.getText(), null);
            ShortcutOption entry = new ShortcutIconOption(address.getText(), navigateTo);

            entry.setParent(parent);
            result.add(entry);
        }
        return result;
    }

    /**
     * Keeps the PackageManager order. The whitelist is reloaded from the asset on each call and
     * searched linearly for every app.
     */
    private static List<ApplicationInfo> filterWhitelistedApps(Context context, List<ApplicationInfo> apps) {
        List<ApplicationInfo> result = new ArrayList<>();
        ArrayList<String> appWhitelist = loadAppWhitelist(context);

        for (ApplicationInfo app : apps) {
            if (!appWhitelist.contains(app.packageName)) {
                continue;
            }

            // Whitelisted packages are still dropped when NavigationAppManager finds no launch
            // intent for them.
            if (!NavigationAppManager.hasLaunchIntent(context, app.packageName)) {
                continue;
            }

            result.add(app);
        }

        return result;
    }

    private static boolean isTunerSourceActive() {
        // True only for the five tuner bands; any other current source means no presets are
        // listed.
        switch (AudioSourceFacade.getAudioSourceModel().currentSource()) {
            case FM1:
            case FM2:
            case DR1:
            case DR2:
            case AM:
                return true;

            default:
                return false;
        }
    }

    /**
     * Always returns a node: without an initialised session or an active tuner source, it has no
     * children and the generic title.
     */
    protected static ShortcutOption buildRadioPresets(Context context) {
        if (context == null) {
            return new ShortcutOption("", Collections.<ShortcutOption>emptyList());
        }

        // Six is only a capacity hint; every preset in the current list is examined.
        List<ShortcutOption> stations = new ArrayList<>(6);
        String sourceName = null;

        // The session check runs first, so the tuner model is read only after the session is
        // initialised.
        if (SessionFacade.getSessionModel().isSessionInitialized() && isTunerSourceActive()) {
            TunerModel tunerModel = TunerFacade.getInstance().getTunerModel();
            WavebandType wavebandType = tunerModel.currentWaveband();
            List<TunerStation> presets = tunerModel.currentPresetList();
            WavebandPresetBank presetBank = tunerModel.currentPresetBank();
            sourceName = MediaSourceHelper.getTunerBandName(context);

            // i + 1 is the preset number in the title, so the first preset reads as number 1.
            for (int i = 0; i < presets.size(); i++) {

                TunerStation station = presets.get(i);
                String shortcutName;
                // An unnamed station is labelled by its formatted frequency instead.
                if (StringUtils.isNullOrEmpty(station.getStationName())) {
                    shortcutName = FrequencyFormatter.formatFrequency(context.getApplicationContext(), station.getFrequency(), true);
                } else {
                    shortcutName = station.getStationName();
                }

                String shortcutTitle = StringUtils.formatLocalized(
                        context.getString(R.string.shortcut_menu_radio_preset_format),
                        sourceName, i + 1, shortcutName);

                ShortcutRadioStation shortcutStation = null;
                // A station is kept only for a matching waveband and bank: AM needs the AM bank,
                // while FM and DR need BANK1 or BANK2. Skipped presets still use up their number,
                // so titles can run 1, 3, 4.
                switch (wavebandType) {

                    case AM:
                        switch (presetBank) {
                            case AM:
                                shortcutStation = new ShortcutRadioStationAMFM(shortcutName, shortcutTitle, station.getFrequency(), presetBank);
                                break;
                        }
                        break;

                    case FM:
                        switch (presetBank) {
                            case BANK1:
                            case BANK2:
                                shortcutStation = new ShortcutRadioStationAMFM(shortcutName, shortcutTitle, station.getFrequency(), presetBank);
                                break;
                        }
                        break;

                    case DR:
                        switch (presetBank) {
                            case BANK1:
                            case BANK2:
                                // DR presets also need a component service id whose service id is
                                // not -1.
                                if (station.getCsid() != null && station.getCsid().getServiceId() != -1) {
                                    shortcutStation = new ShortcutRadioStationDR(shortcutName, shortcutTitle, station.getCsid(), presetBank);
                                }
                                break;
                        }
                        break;
                }

                if (shortcutStation != null) {
                    ShortcutOption preset = new ShortcutOption(shortcutTitle, shortcutStation);
                    stations.add(preset);
                }
            }
        }

        // sourceName stays null unless presets were read, and a null or empty value selects the
        // plain title.
        String title = StringUtils.isNullOrEmpty(sourceName)
                ? context.getString(R.string.shortcut_menu_tuner_presets)
                : context.getString(R.string.shortcut_menu_tuner_presets_with_source, sourceName);

        // Typed RadioPresets, unlike the plain category nodes.
        ShortcutOption presetsNode = new ShortcutOption(ShortcutOptionType.RadioPresets, title, stations);
        for (ShortcutOption preset : stations) {
            preset.setParent(presetsNode);
        }

        return presetsNode;
    }

    /**
     * Returns null for a null context. Each contact gets its own ChildProvider, so its numbers and
     * addresses are queried through loadChildren rather than here.
     */
    protected static List<ShortcutOption> buildContactList(Context context, ShortcutOption parent) {
        if (context == null) { return null; }

        List<ShortcutOption> result = new ArrayList<>();

        List<Contact> contacts = ContactsProvider.getContacts(context);
        // contact is final so the anonymous classes below can capture it.
        for (final Contact contact : contacts) {
            ChildProvider contactPhoneChildProvider = new ChildProvider() {
                @Override
                public List<ShortcutOption> loadChildren(Context context, ShortcutOption parent) {
                    return buildPhoneEntries(context, parent, contact);
                }
            };

            ShortcutOption entry = new ShortcutOption(StringUtils.wrapWithDirectionMark(contact.getDisplayName(), true), contactPhoneChildProvider, true) {
                @Override
                public Drawable getDrawable(Context context) {
                    // The contact id must parse as a long, or Long.parseLong throws
                    // NumberFormatException; without a photo, the silhouette icon is used.
                    Drawable photo = ContactUtils.getContactPhotoById(context, Long.parseLong(contact.getContactId()), false);
                    if (photo != null) { return photo; }
                    return ContextCompat.getDrawable(context, R.drawable.icon_phone_submenu_silhouette);
                }
            };
            entry.setParent(parent);

            result.add(entry);
        }
        return result;
    }

    /**
     * Creates a ShortcutOption for the app-list.
     * @param context the context.
     * @return the new node that represents the installed apps.
     */
    protected static ShortcutOption buildAppsShortcut(Context context) {
        // The package scan is deferred to loadChildren instead of running while the tree is built.
        ChildProvider appListChildProvider = new ChildProvider() {
            @Override
            public List<ShortcutOption> loadChildren(Context context, ShortcutOption parent) {
                return buildAppList(context, parent);
            }
        };
        // Passes true where the contacts node passes its READ_CONTACTS result.
        return new ShortcutOption(ShortcutOptionType.Apps, context.getString(R.string.shortcut_menu_apps), appListChildProvider, true);
    }

    /**
     * Creates a ShortcutOption for the list of the contacts.
     * @param context the context.
     * @return the new node that represents the list of the contacts.
     */
    protected static ShortcutOption buildContactsShortcut(Context context) {
        ChildProvider contactListChildProvider = new ChildProvider() {
            @Override
            public List<ShortcutOption> loadChildren(Context context, ShortcutOption parent) {
                return buildContactList(context, parent);
            }
        };
        // The permission state is captured once, when this node is built.
        boolean contactsGranted = PermissionHelper.hasPermission(Manifest.permission.READ_CONTACTS);
        return new ShortcutOption(ShortcutOptionType.Contacts, context.getString(R.string.shortcut_menu_contacts), contactListChildProvider, contactsGranted);
    }

    /**
     * buildAppsShortcut and buildContactsShortcut do not check context, so the null check here
     * guards them. Children are ordered Apps, Contacts, functions, presets.
     */
    public static ShortcutOption buildShortcutTree(Context context) {
        if (context == null) {
            return new ShortcutOption("", Collections.<ShortcutOption>emptyList());
        }

        List<ShortcutOption> items = new ArrayList<>();

        items.add(buildAppsShortcut(context));
        items.add(buildContactsShortcut(context));

        items.add(buildRnGoRoot(context));
        items.add(buildRadioPresets(context));

        // The top node carries no ShortcutOptionType, like the category nodes.
        ShortcutOption tree = new ShortcutOption(context.getString(R.string.shortcut_option_config_title), items);
        for (ShortcutOption item : items) {
            item.setParent(tree);
        }

        return tree;
    }

    /**
     * A null array gives an empty list, which makes filterWhitelistedApps drop every app. An entry
     * that getString rejects is logged and skipped, while the rest still load.
     */
    static ArrayList<String> loadAppWhitelist(Context context) {
        JSONArray appWhiteListArr = AssetJson.loadJsonArray(context, "app_whitelist/app_whitelist.json");
        ArrayList<String> result = new ArrayList<>();

        if (appWhiteListArr != null) {
            for (int i = 0; i < appWhiteListArr.length(); ++i) {
                try {
                    String packageName = appWhiteListArr.getString(i);
                    result.add(packageName);
                } catch (JSONException e) {
                    RCLog.e(LOG_TAG, e.getMessage(), e);
                }
            }
        }

        return result;
    }
}
