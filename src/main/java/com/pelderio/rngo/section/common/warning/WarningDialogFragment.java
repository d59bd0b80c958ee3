/*
 * Builds a full-screen warning dialog with a title, a message, an optional image and either two
 * buttons or one centered button, and reports which button was pressed to the host activity.
 * Static factories pack the texts and a dialog id into the fragment arguments; some also attach a
 * result Bundle (package name, app name, location) that is handed back with the result.
 * onCreateView reads those arguments to choose the button layout and id-specific extras: a
 * don't-remind-me checkbox or a call button. onResume reads the message aloud once through the
 * speech service and starts watching driving state. A click goes through ButtonClickListener,
 * which dismisses the dialog and calls ResultListener.onDialogResult on an activity that
 * implements it; for confirm and cancel it also calls onActivityResult on a target fragment.
 */
package com.pelderio.rngo.section.common.warning;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pelderio.rngo.di.ServiceController;
import com.pelderio.rngo.di.ServiceLocator;
import com.pelderio.rngo.section.common.ui.RCGridLayout;
import com.pelderio.rngo.section.dialer.ContactUtils;
import com.pelderio.rngo.util.DeviceUtils;
import com.pelderio.rngo.util.DrivingStateListener;
import com.pelderio.rngo.util.DrivingStateMonitor;
import com.pelderio.rngo.util.NavigationAppManager;
import com.pelderio.rngo.util.StringUtils;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.service.android.RCLog;

public class WarningDialogFragment extends ScreenDialogFragment {

    /**
     * Tag for every RCLog call in this class.
     */
    private static final String LOG_TAG = WarningDialogFragment.class.getSimpleName();

    // Argument keys
    private static final String DIALOG_ID = "DIALOG_ID";
    /**
     * newInstance writes these keys as string literals and onCreateView reads them through these
     * constants, so a renamed value must change in both places.
     */
    private static final String DIALOG_TITLE = "DIALOG_TITLE";
    private static final String DIALOG_CONTENT = "DIALOG_CONTENT";
    private static final String DIALOG_CONTENTIMAGE = "DIALOG_CONTENTIMAGE";
    private static final String DIALOG_CONFIRMBUTTON_TEXT = "DIALOG_CONFIRMBUTTON_TEXT";
    private static final String DIALOG_CANCELBUTTON = "DIALOG_CANCELBUTTON";
    private static final String DIALOG_DATA = "DIALOG_DATA";

    // Bundle keys
    private static final String KEY_APP_PACKAGE_NAME = "KEY_APP_PACKAGE_NAME";
    private static final String KEY_APP_NAME = "KEY_APP_NAME";
    private static final String KEY_APP_NAVIGATION_LOCATION = "KEY_APP_NAVIGATION_LOCATION";

    /**
     * Key of the boolean in the result Bundle that tells whether the checkbox was ticked. It is
     * written only for dialogs that show the checkbox (ids 29 and 51).
     */
    public static final String RESULT_KEY_DONTREMINDME_CHECKBOX = "RESULT_KEY_DONTREMINDME_CHECKBOX";

    // The result code reported when the centered button is pressed, -1 if there is none
    private int centeredResultCode = -1;

    /**
     * Keys for onSaveInstanceState; onCreateView reads them back when the fragment is recreated.
     */
    private static final String SAVEDINSTANCESTATE_KEY_RESULT_ARGS_BUNDLE = "SAVEDINSTANCESTATE_KEY_RESULT_ARGS_BUNDLE";
    private static final String SAVEDINSTANCESTATE_KEY_TTS_SPOKEN = "SAVEDINSTANCESTATE_KEY_TTS_SPOKEN";

    /**
     * Set only by setupDontRemindMeCheckBox; setDontRemindMe dereferences it, so it must run after
     * that setup.
     */
    private ImageButton dontRemindMeCheckBox;
    private boolean dontRemindMe = false;
    /**
     * Set directly on the instance by some factories rather than stored in the arguments, so it
     * survives recreation only through onSaveInstanceState. It is passed unchanged to
     * onDialogResult and may be null.
     */
    private Bundle resultArguments;

    private ImageButton ttsButton;
    private TextView messageView;
    /**
     * Registered with the service controller in onResume and removed in onPause; it keeps the TTS
     * button's enabled state in step with speech.
     */
    private ServiceController.ServiceListener speechCallback = new SpeechStateListener();
    /**
     * Non-null only between onResume and onPause, while it is registered with DrivingStateMonitor.
     */
    private DrivingStateListener ttsListener;

    /**
     * Read from the arguments in onCreateView; -1 means a dialog without a preset id, such as
     * newNoAlternativesInstance.
     */
    private int dialogId = -1;

    /**
     * Optional string from newInstanceWithData; it is the number dialed by the call button and the
     * DIALOG_DATA extra sent to a target fragment.
     */
    private String dialogData = null;

    /**
     * Interface between this fragment and the Activity.
     * <p>
     * Implemented by a host activity that wants to receive the results of its dialogs.
     */
    public interface ResultListener {

        /**
         * The result of a dialog with id dialogId is return by this function
         *
         * @param dialogId id of the dialog that finished
         * @param resultCode returned resultCode, 1 for the confirm button, 2 for the cancel button
         * @param resultValues the potentially null Bundle with information set, see
         *                     RESULT_KEY_DONTREMINDME_CHECKBOX
         * @see #RESULT_KEY_DONTREMINDME_CHECKBOX
         */
        void onDialogResult(int dialogId, int resultCode, @Nullable Bundle resultValues);
    }

    /**
     * Null button texts hide those buttons; see the layout rules in onCreateView. The returned
     * fragment uses the dialog_warning layout with common_btn_back as its back button.
     */
    public static WarningDialogFragment newInstance(int dialogId, String title, String content,
                                                    String confButton, String cancelButton) {

        // Accepts -1 or any positive id, so 0 and every other negative value are rejected.
        if (dialogId != -1 && dialogId <= 0) {
            throw new IllegalArgumentException("dialogId must be a positive integer or -1!");
        }
        WarningDialogFragment frag = new WarningDialogFragment();

        // Pack the string to the dialog using the arguments Bundle
        Bundle args = new Bundle();
        // Null values are stored as-is; a null title or content gives an empty text view.
        args.putString("DIALOG_TITLE", title);
        args.putString("DIALOG_CONTENT", content);
        args.putString("DIALOG_CONFIRMBUTTON_TEXT", confButton);
        args.putString("DIALOG_CANCELBUTTON", cancelButton);
        args.putInt("DIALOG_ID", dialogId);
        frag.setArguments(args);
        // The layout and back button are set on the parent class before the view is created, which
        // happens in super.onCreateView.
        frag.setLayoutResource(R.layout.dialog_warning);
        frag.setBackButton(R.id.common_btn_back);
        return frag;
    }

    /**
     * Same as newInstance, but adds a data string, for example the number dialed by the call
     * button of dialog 43.
     */
    public static WarningDialogFragment newInstanceWithData(int dialogId, String title, String content,
                                                            String confButton, String cancelButton, String data) {
        WarningDialogFragment frag = newInstance(dialogId, title, content, confButton, cancelButton);
        Bundle arguments = frag.getArguments();
        // getArguments returns the Bundle newInstance just set, so adding to it is enough; calling
        // setArguments again replaces it with itself.
        arguments.putString("DIALOG_DATA", data);
        frag.setArguments(arguments);
        return frag;
    }

    /**
     * Creates a new feature restricted warning dialog telling that there are no alternatives.
     */
    public static WarningDialogFragment newNoAlternativesInstance(Context context) {
        // Uses id -1, which newInstance allows, and has no buttons, so the message holder grows by
        // two rows.
        return newInstance(-1,
                context.getString(R.string.main_home_widget_feature_restricted),
                context.getString(R.string.tutorial_message_navigation_provider_list_no_alternatives),
                null, null);
    }

    /**
     * Creates a new warning dialog for the given dialog id.
     *
     * @return a new warning dialog with a preset configuration for the provided dialog id or null
     * if the id is not supported.
     */
    public static WarningDialogFragment newInstanceForId(Context context, int dialogId) {

        // Maps each supported id to fixed string resources. Ids 29, 51 and 53 return null because
        // they need extra data and have their own factories, and any id not listed also returns
        // null, so callers must check for null.
        switch (dialogId) {
            case 1:
                return newInstance(dialogId, context.getString(R.string.warning_dialog_nosession_title),
                        context.getString(R.string.warning_dialog_nosession_text),
                        context.getString(R.string.warning_dialog_nosession_button_confirm), null);
            case 2:
                return newInstance(dialogId, context.getString(R.string.warning_dialog_featureunavailableoncar_title),
                        context.getString(R.string.warning_dialog_featureunavailableoncar_text),
                        null, null);
            case 12:
                return newInstance(dialogId, context.getString(R.string.warning_dialog_nosession_title),
                        context.getString(R.string.common_norenaultcar),
                        context.getString(R.string.warning_dialog_nosession_button_confirm), null);
            case 15:
                return newInstance(dialogId, context.getString(R.string.tutorial_quit_title),
                        context.getString(R.string.tutorial_quit_message),
                        context.getString(R.string.tutorial_quit_button_confirm), null);
            case 17:
                return newInstance(dialogId, context.getString(R.string.settings_app_userassistance_title),
                        context.getString(R.string.settings_app_userassistance_dialog_text),
                        context.getString(R.string.settings_app_userassistance_dialog_button_next), null);
            case 20:
                return newInstance(dialogId, null,
                        context.getString(R.string.warning_dialog_navi_not_available),
                        null, null);
            case 22:
            // Ids 22, 40 and 47 share one title and message but keep their own id, so a listener
            // can still tell them apart.
            case 40:
            case 47:
                return newInstance(dialogId, context.getString(R.string.warning_dialog_title),
                        context.getString(R.string.vehicle_drivingeco2_speed_warning_overlay),
                        null, null);
            case 23:
                return newInstance(dialogId, context.getString(R.string.warning_shortcut_missing_contact_alert_title),
                        context.getString(R.string.warning_shortcut_missing_contact),
                        null, null);
            case 24:
                return newInstance(dialogId, context.getString(R.string.warning_shortcut_check_contact_info_alert_title),
                        context.getString(R.string.warning_shortcut_check_contact_info),
                        null, null);
            case 25:
                return newInstance(dialogId, context.getString(R.string.warning_shortcut_missing_app_alert_title),
                        context.getString(R.string.warning_shortcut_missing_app),
                        null, null);
            case 26:
                return newInstance(dialogId, context.getString(R.string.warning_shortcut_emptyitem_alert_title),
                        context.getString(R.string.warning_shortcut_emptyitem),
                        null, null);
            case 27:
                return newInstance(dialogId, context.getString(R.string.warning_shortcut_emptyitem_alert_title),
                        context.getString(R.string.warning_shortcut_nofav_webradios),
                        null, null);
            case 28:
                return newInstance(dialogId, context.getString(R.string.warning_shortcut_start_generic_title),
                        context.getString(R.string.warning_shortcut_start_generic),
                        null, null);
            case 29:
                // The log refers to newAppNotCheckedInstance and newAppNotCheckedWithLocation,
                // which add the package name and app name this dialog needs.
                RCLog.d(LOG_TAG, "use another newAppNotCheckedInstance method to create warning dialogs for dialogId: " + dialogId);
                return null;
            case 30:
                return newInstance(dialogId, context.getString(R.string.warning_dialog_nosession_title),
                        context.getString(R.string.warning_common_appnotconnected),
                        null, null);
            case 38:
                return newInstance(dialogId, context.getString(R.string.warning_shortcut_emptyitem_alert_title),
                        context.getString(R.string.phone_contacts_noitems),
                        null, null);
            case 39:
                return newInstance(dialogId, context.getString(R.string.warning_shortcut_emptyitem_alert_title),
                        context.getString(R.string.main_home_widget_feature_unavailable),
                        null, null);
            case 41:
                return newInstance(dialogId, context.getString(R.string.warning_dialog_no_phone_functions_title),
                        context.getString(R.string.warning_dialog_no_phone_functions),
                        null, null);
            case 42:
                return newInstance(dialogId, context.getString(R.string.warning_dialog_find_my_car_title),
                        context.getString(R.string.warning_dialog_find_my_car),
                        null, null);
            case 43:
                return newInstance(dialogId, context.getString(R.string.common_emptystring),
                        context.getString(R.string.common_emptystring),
                        null, null);
            case 44:
                return newInstance(dialogId, context.getString(R.string.warning_shortcut_start_generic_title),
                        context.getString(R.string.no_unread_sms),
                        null, null);
            case 45:
                return newInstance(dialogId, context.getString(R.string.warning_shortcut_start_generic_title),
                        context.getString(R.string.no_sms_access),
                        null, null);
            case 46:
                return newInstance(dialogId, context.getString(R.string.warning_shortcut_start_generic_title),
                        context.getString(R.string.no_tts_functionality),
                        null, null);
            case 48:
                return newInstance(dialogId, context.getString(R.string.warning_dialog_featureunavailableoncar_title),
                        context.getString(R.string.warning_dialog_featureunavailableoncar_text),
                        null, null);
            case 49:
                return newInstance(
                        dialogId,
                        context.getString(R.string.missing_permission_dialog_title),
                        context.getString(R.string.sms_notification_permission_dialog_text),
                        context.getString(R.string.missing_permission_dialog_button),
                        null
                );
            case 51:
                RCLog.d(LOG_TAG, "use setNewNaviAsPreferredInstance method to create warning dialogs for dialogId: " + dialogId);
                return null;
            case 53:
                RCLog.d(LOG_TAG, "use newInstallPromotedAppDialogInstance method to create warning dialogs for dialogId: " + dialogId);
                return null;
            // Includes ids handled only by other factories, such as 50 in
            // newPermissionDeniedInstance and 13, which onCreateView treats as a call dialog.
            default: {
                RCLog.d(LOG_TAG, "not creating a warning dialog fragment for dialogId: " + dialogId);
                return null;
            }
        }
    }

    /**
     * Creates a new dialog that prompts the user to install a promoted app.
     *
     * @param context       context to get strings from
     * @param appName       application name used by the dialog to be displayed
     * @param appPackage    package name of above app
     * @return  a new WarningDialogFragment
     */
    public static WarningDialogFragment newInstallPromotedAppInstance(Context context,
                                                                      String appName,
                                                                      String appPackage) {

        // Pack the app package name to the dialog using the result arguments Bundle
        Bundle resultArgs = new Bundle(1);
        // The package name goes back to the listener in the result Bundle and is not shown in the
        // dialog; the visible text uses appName.
        resultArgs.putString(KEY_APP_PACKAGE_NAME, appPackage);

        WarningDialogFragment dialogFragment =
                newInstance(53,
                        appName,
                        StringUtils.formatLocalized(context.getString(R.string.warning_shortcut_install_promoted_app_message), appName),
                        context.getString(R.string.warning_shortcut_install_promoted_app_confirm), null);
        // Setting the field directly works because onCreateView has not run yet; the field does
        // not go into the arguments Bundle.
        dialogFragment.resultArguments = resultArgs;

        return dialogFragment;
    }

    /**
     * Creates a new dialog to ask whether a new Navigation App should be set as the preferred one.
     *
     * @param context use to get resources to build the warning.
     * @param newNaviPackageName the package name of the alternative new Navi Application.
     * @param newNaviName the name of the alternative new Navi Application.
     * @return  a new WarningDialogFragment that prompts the user to set a new preferred Navi App.
     */
    public static WarningDialogFragment newConfirmInstance(Context context,
                                                           String newNaviPackageName,
                                                           String newNaviName) {

        // Pack the app package name to the dialog using the result arguments Bundle
        Bundle resultArgs = new Bundle(1);
        // The listener reads this package name from the result Bundle to know which navigation app
        // to make preferred.
        resultArgs.putString(KEY_APP_PACKAGE_NAME, newNaviPackageName);

        // Yes and No give a two-button dialog; id 51 also makes onCreateView add the
        // don't-remind-me checkbox.
        WarningDialogFragment dialogFragment =
                newInstance(51,
                        newNaviName,
                        context.getString(NavigationAppManager.getWarningResId()),
                        context.getString(R.string.common_yes),
                        context.getString(R.string.common_no));
        // This bundle also receives the checkbox value, because setupDontRemindMeCheckBox writes
        // into the existing bundle.
        dialogFragment.resultArguments = resultArgs;

        return dialogFragment;
    }

    /**
     * Creates a new dialog to ask the user to launch an app that has not been checked.
     *
     * @param context use to get resources to build the warning.
     * @param naviPackageName the package name of the app.
     * @param naviName the display name of the app.
     * @param naviLocation optional location for navigation
     * @return a new WarningDialogFragment, or null if a required parameter is null.
     */
    public static WarningDialogFragment newAppNotCheckedWithLocation(Context context,
            String naviPackageName, String naviName, Location naviLocation) {

        // Returns null rather than throwing, so callers must check the result.
        if (context == null || naviPackageName == null || naviName == null) {
            RCLog.d(LOG_TAG, "required parameter is null");
            return null;
        }

        // Pack the app name and package name to the dialog using the result arguments Bundle
        Bundle resultArgs = new Bundle(3);
        resultArgs.putString(KEY_APP_PACKAGE_NAME, naviPackageName);
        resultArgs.putString(KEY_APP_NAME, naviName);
        // The location is optional; without it the bundle holds only the package name and app
        // name.
        if (naviLocation != null) {
            resultArgs.putParcelable(KEY_APP_NAVIGATION_LOCATION, naviLocation);
        }

        // No title and a single Launch button, which onCreateView shows as the centered button
        // with result code 1; id 29 adds the don't-remind-me checkbox.
        WarningDialogFragment dialogFragment = newInstance(29, null,
                StringUtils.wrapInBidiMarks(context.getString(R.string.warning_shortcut_app_notchecked)),
                context.getString(R.string.warning_common_launch), null);
        dialogFragment.resultArguments = resultArgs;

        return dialogFragment;
    }

    /**
     * Creates a new dialog to ask the user to launch an app that has not been checked.
     *
     * @param context use to get resources to build the warning.
     * @param naviPackageName the package name of the app.
     * @param naviName the display name of the app.
     * @return a new WarningDialogFragment, or null if a required parameter is null.
     */
    public static WarningDialogFragment newAppNotCheckedInstance(Context context, String naviPackageName, String naviName) {
        // Same dialog without a navigation location.
        return newAppNotCheckedWithLocation(context, naviPackageName, naviName, null);
    }

    /**
     * Creates a new dialog telling the user that permissions have been denied.
     *
     * @param context use to get resources to build the warning.
     * @param permissions one or more permissions that were denied
     * @return a new WarningDialogFragment listing the denied permissions.
     */
    public static WarningDialogFragment newPermissionDeniedInstance(Context context, String... permissions) {

        // A permission whose label lookup fails leaves its slot null; it is still formatted into
        // the list below.
        String[] names = new String[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            try {
                // Looks up the human-readable label of each permission through the PackageManager;
                // unknown permission names throw NameNotFoundException.
                names[i] = context.getPackageManager().getPermissionInfo(permissions[i], PackageManager.GET_META_DATA).loadLabel(context.getPackageManager()).toString();
            } catch (PackageManager.NameNotFoundException|NullPointerException e) {
                RCLog.e(LOG_TAG, "Could not load name for permission: " + permissions[i]);
            }
        }

        StringBuilder builder = new StringBuilder();
        // Each name is formatted with the enumeration resource and appended with no extra
        // separator, so the resource decides how entries are spaced. For two permissions the
        // result is enumeration(label1) followed by enumeration(label2).
        for (String name : names) {
            String enumeration = context.getString(R.string.permission_always_denied_dialog_enumeration, name);
            builder.append(enumeration);
        }

        // Id 50 is not handled by newInstanceForId, so this factory is the only one that builds
        // it; it has a single centered button.
        return newInstance(50,
                context.getString(R.string.missing_permission_dialog_title),
                context.getString(R.string.permission_always_denied_dialog_text, builder.toString()),
                context.getString(R.string.missing_permission_dialog_button),
                null);
    }

    /**
     * Called only for ids 13 and 43. Once it has run, the call button is visible, which stops
     * onCreateView from growing the message area.
     */
    private void setupCallButton(View view) {
        ImageButton callButton = (ImageButton) view.findViewById(R.id.common_warning_dialog_call);
        callButton.setVisibility(View.VISIBLE);
        // The button is still shown when the device cannot place calls, but it is disabled.
        boolean canMakeCalls = ContactUtils.isPhoneCapable();
        callButton.setEnabled(canMakeCalls);
        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field at click time, after onCreateView has loaded it from the
                // arguments.
                String dialogData = WarningDialogFragment.this.dialogData;
                ContactUtils.dialNumber(getActivity(), dialogData);
            }
        });
    }

    /**
     * Called only for ids 29 and 51. It must run after any saved state is restored, because it
     * shows the value already in dontRemindMe.
     */
    private void setupDontRemindMeCheckBox(View view) {
        dontRemindMeCheckBox = (ImageButton) view.findViewById(R.id.common_dialog_stoptoremindme_checkbox);

        // Makes sure a result bundle exists, because setDontRemindMe writes into it.
        if (null == resultArguments) {
            resultArguments = new Bundle();
        }

        // Sets the initial image and stores the value in the result bundle, so the key is present
        // even if the user never taps the checkbox.
        setDontRemindMe(dontRemindMe);
        RelativeLayout holder = (RelativeLayout) view.findViewById(R.id.common_dialog_stoptoremindme_holder);
        holder.setVisibility(View.VISIBLE);

        dontRemindMeCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDontRemindMe(!dontRemindMe);
            }
        });
    }

    /**
     * Keeps the field, the checkbox image and the result bundle entry in step; resultArguments and
     * dontRemindMeCheckBox must already be set.
     */
    private void setDontRemindMe(boolean checked) {
        dontRemindMe = checked;
        if (dontRemindMe) {
            dontRemindMeCheckBox.setImageDrawable(getResources().getDrawable(R.drawable.checkbox_common_checked_trimmed));
        } else {
            dontRemindMeCheckBox.setImageDrawable(getResources().getDrawable(R.drawable.checkbox_common_unchecked_trimmed));
        }
        resultArguments.putBoolean(RESULT_KEY_DONTREMINDME_CHECKBOX, dontRemindMe);
    }

    /**
     * Handles all four buttons; only the confirm, cancel, centered and TTS ids get this listener.
     */
    private class ButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            FragmentActivity activity = getActivity();
            // An activity that does not implement ResultListener receives no result, and neither
            // does the target fragment.
            ResultListener resultListener = (activity instanceof ResultListener) ? (ResultListener) activity : null;
            Intent outIntent = null;
            // The extra is added only when data exists, so a target fragment can receive a null
            // Intent.
            if (dialogData != null) {
                outIntent = new Intent();
                outIntent.putExtra(WarningDialogFragment.DIALOG_DATA, dialogData);
            }
            switch (view.getId()) {
                case R.id.common_warning_dialog_confirm:
                    // Dismisses first, then reports the result; the target fragment is told only
                    // from inside the activity branch.
                    dismiss();
                    if (resultListener != null) {
                        resultListener.onDialogResult(dialogId, 1, resultArguments);
                        // For confirm and cancel the activity gets codes 1 and 2, and the target
                        // fragment gets RESULT_OK or RESULT_CANCELED with its own request code.
                        Fragment targetFrag = getTargetFragment();
                        if (targetFrag != null) {
                            targetFrag.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, outIntent);
                        }
                    }
                    break;
                case R.id.common_warning_dialog_cancel:
                    dismiss();
                    if (resultListener != null) {
                        resultListener.onDialogResult(dialogId, 2, resultArguments);
                        Fragment targetFrag = getTargetFragment();
                        if (targetFrag != null) {
                            targetFrag.onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED, outIntent);
                        }
                    }
                    break;
                case R.id.common_warning_dialog_centered:
                    dismiss();
                    // Reports 1 or 2, whichever button the centered one stands in for. No target
                    // fragment is notified on this path.
                    if (resultListener != null && centeredResultCode != -1) {
                        resultListener.onDialogResult(dialogId, centeredResultCode, resultArguments);
                    }
                    break;
                case R.id.common_warning_dialog_tts_button:
                    // Reads out the current message and leaves the dialog open; the true flag
                    // differs from the false used for the automatic reading in onResume.
                    String textToSpeak = messageView.getText().toString();
                    ServiceLocator.getServiceController().speak(textToSpeak, true);
                default:
                    break;
            }
        }
    }

    /**
     * Stops any ongoing speech before the parent class reports the result.
     */
    @Override
    public void reportResultToTarget() {
        // The speech is stopped first, so the message is not still being read after the dialog has
        // closed.
        ServiceLocator.getServiceController().stop();

        super.reportResultToTarget();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The parent inflates the layout given by setLayoutResource; every findViewById below
        // relies on that layout.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Restores state before the views are set up, so the checkbox setup shows the restored
        // value.
        if (savedInstanceState != null) {
            resultArguments = savedInstanceState.getBundle(SAVEDINSTANCESTATE_KEY_RESULT_ARGS_BUNDLE);
            ttsSpoken = savedInstanceState.getBoolean(SAVEDINSTANCESTATE_KEY_TTS_SPOKEN);
            if (resultArguments != null) {
                // The checkbox state is kept only inside the result bundle, so it is read back
                // from there.
                dontRemindMe = resultArguments.getBoolean(RESULT_KEY_DONTREMINDME_CHECKBOX, false);
            }
        }

        ButtonClickListener dialogButtonListener = new ButtonClickListener();

        TextView title = (TextView) view.findViewById(R.id.common_warning_dialog_title);
        Button confirmButton = (Button) view.findViewById(R.id.common_warning_dialog_confirm);
        Button cancelButton = (Button) view.findViewById(R.id.common_warning_dialog_cancel);
        Button centeredButton = (Button) view.findViewById(R.id.common_warning_dialog_centered);
        ImageView contentImage = (ImageView) view.findViewById(R.id.common_warning_dialog_image);

        // Listeners are registered in onResume, so the enabled state set here is refreshed there.
        ttsButton = (ImageButton) view.findViewById(R.id.common_warning_dialog_tts_button);
        ttsButton.setOnClickListener(dialogButtonListener);
        ttsButton.setEnabled(ServiceLocator.getServiceController().isRunning());

        Bundle args = getArguments();
        if (args != null) {
            // Missing keys give -1 for the id and null for the data, as for dialogs made by
            // newInstance.
            this.dialogId = args.getInt(WarningDialogFragment.DIALOG_ID, -1);
            this.dialogData = args.getString(WarningDialogFragment.DIALOG_DATA);
            title.setText(args.getString(WarningDialogFragment.DIALOG_TITLE));
            messageView = (TextView) view.findViewById(R.id.common_warning_dialog_message);
            // No factory shown stores an image id, so it is -1 and the image stays as the layout
            // defines it. If an image is set, the TTS button is hidden in its place.
            int imageId = args.getInt(WarningDialogFragment.DIALOG_CONTENTIMAGE, -1);
            if (imageId != -1) {
                contentImage.setImageResource(imageId);
                contentImage.setVisibility(View.VISIBLE);
                // show image and hide tts button
                ttsButton.setVisibility(View.GONE);
            }

            // Null texts mean the button is not shown. With one null text, the other text moves to
            // the centered button. Example: confirm "Launch" and cancel null hide both side
            // buttons, show "Launch" centered and set centeredResultCode to 1.
            String confButText = args.getString(WarningDialogFragment.DIALOG_CONFIRMBUTTON_TEXT);
            String cancButText = args.getString(WarningDialogFragment.DIALOG_CANCELBUTTON);
            // if only one button is going to be displayed,
            // show it as the centered button.
            if (confButText == null) {
                // Confirm is absent, so only cancel may be shown, as the centered button reporting
                // 2.
                confirmButton.setVisibility(View.GONE);
                if (cancButText != null) {
                    cancelButton.setVisibility(View.GONE);
                    centeredButton.setVisibility(View.VISIBLE);
                    centeredButton.setText(cancButText);
                    centeredButton.setOnClickListener(dialogButtonListener);
                    centeredResultCode = 2;
                }
            } else {
                confirmButton.setText(confButText);
                confirmButton.setOnClickListener(dialogButtonListener);
            }
            // This second check handles a missing cancel button. When both texts are null, all
            // three buttons stay hidden and centeredResultCode stays -1.
            if (cancButText == null) {
                cancelButton.setVisibility(View.GONE);
                if (confButText != null) {
                    confirmButton.setVisibility(View.GONE);
                    centeredButton.setVisibility(View.VISIBLE);
                    centeredButton.setText(confButText);
                    centeredButton.setOnClickListener(dialogButtonListener);
                    centeredResultCode = 1;
                }
            } else {
                cancelButton.setText(cancButText);
                cancelButton.setOnClickListener(dialogButtonListener);
            }

            // Id-specific extras: 29 and 51 get the don't-remind-me checkbox, and 13 and 43 get
            // the call button. Other ids get neither.
            switch (this.dialogId) {
                case 29:
                case 51:
                    setupDontRemindMeCheckBox(view);
                    break;
                case 13:
                case 43:
                    setupCallButton(view);
                    break;
            }

            // Only a dialog with no text buttons and no call button grows the message holder.
            // Dialog 43 has no buttons, but its visible call button keeps the message size
            // unchanged.
            if (confButText == null && cancButText == null
                    && view.findViewById(R.id.common_warning_dialog_call).getVisibility() == View.GONE) {
                LinearLayout messageHolder = (LinearLayout) view.findViewById(R.id.common_warning_dialog_message_holder);
                // no button is shown, so extend the message view by two rows
                RCGridLayout.GridLayoutParams params = (RCGridLayout.GridLayoutParams)messageHolder.getLayoutParams();
                // The grid has separate row ranges for each orientation, so only the one in use
                // now is extended by two rows.
                if (DeviceUtils.isLandscape(getContext())) {
                    params.landscapeRowEnd = params.landscapeRowEnd + 2;
                } else {
                    params.portraitRowEnd = params.portraitRowEnd + 2;
                }
            }

            // The message text is set last, after all layout changes; onResume later reads it back
            // for speech.
            messageView.setText(args.getString(WarningDialogFragment.DIALOG_CONTENT));

        }


        return view;
    }

    /**
     * Undoes the registrations made in onResume, so no callbacks reach the fragment while it is
     * paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Clearing the field lets onResume register a new listener next time.
        if (ttsListener != null) {
            DrivingStateMonitor.removeListener(ttsListener);
            ttsListener = null;
        }
        ServiceLocator.getServiceController().removeListener(speechCallback);
    }

    /**
     * Each time driving starts, it checks whether the dialog should close.
     */
    private class TtsPromptListener implements DrivingStateListener {
        @Override
        public void onDrivingActive() {
            dismissIfTtsFinished();
        }

        @Override
        public void onDrivingInactive() { }
    }

    /**
     * Speech callbacks are posted to the main thread before they touch the button. The isAdded
     * check skips updates once the fragment is detached.
     */
    private class SpeechStateListener implements ServiceController.ServiceListener {
        @Override
        public void onSpeechFinished() {
            // Enables the button again only if the speech service is still running.
            postToMain(new Runnable() {
                @Override
                public void run() {
                    if (isAdded() && ttsButton != null) {
                        ttsButton.setEnabled(ServiceLocator.getServiceController().isRunning());
                    }
                }
            });
        }

        @Override
        public void onSessionChanged() {
            // The end of speech and a session change both refresh the TTS button from isRunning().
            onSpeechFinished();
        }

        @Override
        public void onSpeechStarted() {
            // Speech disables the TTS button until it has finished or the session changes, or
            // until onResume sets it again.
            postToMain(new Runnable() {
                @Override
                public void run() {
                    if (isAdded() && ttsButton != null) {
                        ttsButton.setEnabled(false);
                    }
                }
            });
        }
    }

    /**
     * Set after the first automatic reading in onResume and restored from saved state, so the
     * message is read aloud at most once per fragment.
     */
    private boolean ttsSpoken = false;

    /**
     * Closes only dialog 17, and only while the vehicle is moving. It runs on each onResume and
     * each time driving starts.
     */
    private void dismissIfTtsFinished() {
        // Other dialog ids stay open while driving; only 17 is closed automatically.
        if (DrivingStateMonitor.isVehicleMoving() && dialogId == 17) {
            postToMain(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Checks before registering the listener, so a dialog 17 resumed while the car is already
        // moving closes at once.
        dismissIfTtsFinished();

        // listen for driving state changes
        if (ttsListener == null) {
            // The null check prevents a second registration if onResume runs without onPause in
            // between.
            ttsListener = new TtsPromptListener();
            DrivingStateMonitor.addListener(ttsListener);
        }
        if (ttsButton != null) {
            // Enabled only when the service runs and is not already speaking, which matches what
            // SpeechStateListener sets later.
            ttsButton.setEnabled(ServiceLocator.getServiceController().isRunning() && !ServiceLocator.getServiceController().isSpeaking());
        }
        // Added after the button state is set, so later speech events override that state.
        ServiceLocator.getServiceController().addListener(speechCallback);
        // read the message aloud once
        if (!ttsSpoken && ServiceLocator.getServiceController().isRunning()) {
            // Uses the text already set in onCreateView; messageView is null if the fragment had
            // no arguments.
            ServiceLocator.getServiceController().speak(messageView.getText().toString(), false);
            // Marked as spoken only when the service was running; otherwise a later onResume tries
            // again.
            ttsSpoken = true;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // May store null; onCreateView checks for that on restore.
        outState.putBundle(SAVEDINSTANCESTATE_KEY_RESULT_ARGS_BUNDLE, resultArguments);
        // Always stores true, so a recreated dialog never reads its message aloud on its own, even
        // if the first reading never happened.
        outState.putBoolean(SAVEDINSTANCESTATE_KEY_TTS_SPOKEN, true);
    }
}
