/*
 * Speed warning dialog that closes itself when driving becomes inactive. While the vehicle is
 * moving, dismissing it closes a configurable number of screens at once. The factory stores the
 * count in the arguments and onCreateView copies it into screensToDismiss. dismiss checks
 * DrivingStateMonitor at call time to choose between closing one dialog and several. A listener
 * registered while resumed posts dismiss to the main thread.
 */
package com.pelderio.rngo.section.common.warning;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelderio.rngo.section.ScreenNavigator;
import com.pelderio.rngo.util.DrivingStateListener;
import com.pelderio.rngo.util.DrivingStateMonitor;
import com.pelderio.roadcompanion.R;

public class SpeedWarningDialog extends WarningDialogFragment {

    /**
     * Used when the argument is missing; onCreateView overwrites it.
     */
    private int screensToDismiss = 1;

    /**
     * Ignores driving becoming active; only driving becoming inactive triggers dismissal.
     */
    private class DismissCallback implements DrivingStateListener {

        @Override
        public void onDrivingActive() {
        }

        @Override
        public void onDrivingInactive() {
            // dismiss on the main thread once the vehicle is parked
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            });
        }
    }

    /**
     * Non-null exactly while registered with DrivingStateMonitor.
     */
    private DrivingStateListener callback;

    @NonNull
    public static SpeedWarningDialog newInstanceForId(@NonNull Context context, int screensToDismiss) {

        SpeedWarningDialog result = new SpeedWarningDialog();
        Bundle arguments = new Bundle();

        arguments.putString("DIALOG_TITLE", context.getString(R.string.warning_dialog_title));
        arguments.putString("DIALOG_CONTENT", context.getString(R.string.vehicle_drivingeco2_speed_warning_overlay));

        arguments.putString("DIALOG_CONFIRMBUTTON_TEXT", null);
        arguments.putString("DIALOG_CANCELBUTTON", null);
        arguments.putInt("DIALOG_ID", 54);

        arguments.putInt("DIALOG_AMOUNT_OF_SCREENS_TO_DISMISS", screensToDismiss);

        result.setArguments(arguments);

        result.setLayoutResource(R.layout.dialog_warning);

        result.setBackButton(R.id.common_btn_back);

        return result;
    }

    /**
     * Overrides the base dismissal. Without a navigator it returns silently and logs nothing.
     */
    @Override
    public void dismiss() {
        ScreenNavigator screenStack = getScreenNavigator();
        if (screenStack == null) {
            return;
        }
        // while moving, the screens below this dialog are closed as well
        if (DrivingStateMonitor.isVehicleMoving()) {
            screenStack.closeDialogs(this, screensToDismiss);
        } else {
            // Not moving: only this dialog closes, whatever screensToDismiss holds.
            screenStack.closeDialog(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Read after the base view is built; the default of 1 matches the field's own default.
            screensToDismiss = arguments.getInt("DIALOG_AMOUNT_OF_SCREENS_TO_DISMISS", 1);
        }
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (callback != null) {
            DrivingStateMonitor.removeListener(callback);
            callback = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check prevents registering a second listener if onResume runs again without
        // onPause in between.
        if (callback == null) {
            callback = new DismissCallback();
            DrivingStateMonitor.addListener(callback);
        }
    }
}
