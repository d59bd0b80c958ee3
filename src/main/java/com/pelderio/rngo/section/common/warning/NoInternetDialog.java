/*
 * Warning dialog for a missing internet connection. It closes itself once connectivity returns and
 * can then open another warning dialog chosen by id. The factory picks the message by airplane
 * mode and stores everything in arguments. A ConnectivityReceiver created in onCreateView reports
 * changes to a listener that is attached only while the dialog is resumed, and that listener posts
 * the dismissal to the main thread.
 */
package com.pelderio.rngo.section.common.warning;

import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.pelderio.rngo.section.media.ConnectivityReceiver;
import com.pelderio.roadcompanion.R;

public class NoInternetDialog extends WarningDialogFragment {

    private ConnectivityReceiver.ConnectivityListener networkListener;

    private ConnectivityReceiver networkMonitor;

    /**
     * Acts only when the network becomes available; losing the network does nothing.
     */
    private class NetworkStateListener implements ConnectivityReceiver.ConnectivityListener {

        @Override
        public void onConnectivityChanged(final boolean hasNetwork) {
            if (hasNetwork) {
                postToMain(new Runnable() {
                    @Override
                    public void run() {
                        dismissIfTtsFinished();
                    }
                });
            }
        }
    }

    public static NoInternetDialog newInstanceForId(Context context, int followingDialogId) {
        NoInternetDialog result = new NoInternetDialog();

        // Accepts -1 (no follow-up) or a positive id. Both 0 and -5 throw before any arguments are
        // built.
        if ((followingDialogId != -1) && (followingDialogId <= 0)) {
            throw new IllegalArgumentException("dialogId must be a positive integer or -1!");
        }

        // check if in airplane mode to choose right String ressource to display
        boolean isInAirplaneMode = Settings.System.getInt(context.getContentResolver(),
                Settings.Global.AIRPLANE_MODE_ON, 0) == 1;

        // A setting value of 1 selects the airplane-mode text. Anything else, including the
        // default 0 when the setting is absent, selects the no-network text.
        int contentText = isInAirplaneMode ? R.string.media_webradio_planemode : R.string.media_webradio_nonetwork;

        Bundle arguments = new Bundle();
        arguments.putString("DIALOG_TITLE", context.getString(R.string.media_webradio_nointernet));
        arguments.putString("DIALOG_CONTENT", context.getString(contentText));

        arguments.putString("DIALOG_CONFIRMBUTTON_TEXT", null);
        arguments.putString("DIALOG_CANCELBUTTON", null);
        arguments.putInt("DIALOG_ID", 10);

        // Read back by dismissIfTtsFinished to decide which dialog, if any, opens after this one
        // closes.
        arguments.putInt("FOLLOWING_DIALOG_ONDISMISS_ID_KEY", followingDialogId);

        result.setArguments(arguments);

        result.setLayoutResource(R.layout.dialog_warning);
        result.setBackButton(R.id.common_btn_back);

        return result;
    }

    /**
     * Dismisses first, then opens the follow-up dialog only when all three hold: an id other than
     * -1 was stored, the fragment still has an activity, and the factory returns a dialog for that
     * id.
     */
    private void dismissIfTtsFinished() {
        dismiss();
        Bundle arguments = getArguments();
        if (arguments != null) {
            int followingDialogId = arguments.getInt("FOLLOWING_DIALOG_ONDISMISS_ID_KEY", -1);
            if (followingDialogId == -1) {
                return;
            }
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            WarningDialogFragment dialog = WarningDialogFragment.newInstanceForId(activity, followingDialogId);
            if (dialog != null) {
                openDialog(dialog);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Created here so it already exists when onResume and onPause use it.
        networkMonitor = new ConnectivityReceiver(getActivity().getApplicationContext());
        networkListener = new NetworkStateListener();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onPause() {
        // Paired with onResume. While paused, connectivity changes do not reach this dialog.
        networkMonitor.setListener(null);
        super.onPause();
    }

    @Override
    public void onResume() {
        networkMonitor.setListener(networkListener);
        super.onResume();
    }
}
