/*
 * Warning dialog that offers a phone call to an assistance number supplied by CountryDirectory.
 * The factory chooses between a warning wording and a contact wording, and onCreateView adds a
 * call button that dials the number. While resumed, the dialog listens to the driving state and
 * goes back as soon as driving becomes active.
 */
package com.pelderio.rngo.section.common.warning;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.Nullable;

import com.pelderio.rngo.section.common.settings.CountryDirectory;
import com.pelderio.rngo.section.dialer.ContactUtils;
import com.pelderio.rngo.util.DrivingStateListener;
import com.pelderio.rngo.util.DrivingStateMonitor;
import com.pelderio.roadcompanion.R;

public class RenaultAssistanceDialog extends WarningDialogFragment implements DrivingStateListener {

    private CountryDirectory assistanceInfo;

    public static RenaultAssistanceDialog newInstance(Context context, boolean warning) {

        final RenaultAssistanceDialog result = new RenaultAssistanceDialog();
        Bundle arguments = new Bundle();

        int content;
        int title;
        // true gives the warning title and text; false gives the contact title and text.
        if (warning) {
            content = R.string.warning_dialog_renault_assistance;
            title = R.string.warning_dialog_title;
        } else {
            content = R.string.vehicle_call_renault_assistance;
            title = R.string.vehicle_contact_renault_assistance;
        }

        arguments.putString("DIALOG_TITLE", context.getString(title));
        arguments.putString("DIALOG_CONTENT", context.getString(content));

        arguments.putString("DIALOG_CONFIRMBUTTON_TEXT", null);
        arguments.putString("DIALOG_CANCELBUTTON", null);

        result.setArguments(arguments);

        result.setLayoutResource(R.layout.dialog_warning);

        // set back button
        result.setBackButton(R.id.common_btn_back);

        return result;
    }

    /**
     * Shows the call button and enables it only on phone-capable devices. A click reads the number
     * at that moment and does nothing when CountryDirectory returns null.
     */
    private void setupCallButton(View layout) {
        ImageButton button = layout.findViewById(R.id.common_warning_dialog_call);
        button.setVisibility(View.VISIBLE);
        button.setEnabled(ContactUtils.isPhoneCapable());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String assistanceNumber = assistanceInfo.getAssistanceNumber();
                if (assistanceNumber != null) {
                    ContactUtils.dialNumber(RenaultAssistanceDialog.this.getActivity(), assistanceNumber);
                }
            }
        });
    }

    @Override
    public void onDrivingActive() {
        // Going back is posted through postToMain rather than run inside the driving-state
        // callback.
        postToMain(new Runnable() {
            @Override
            public void run() {
                goBack();
            }
        });
    }

    @Override
    public void onDrivingInactive() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = super.onCreateView(inflater, container, savedInstanceState);
        // Created after the base layout is inflated and before the button is wired, so the click
        // handler finds it set.
        assistanceInfo = new CountryDirectory(getContext());
        setupCallButton(layout);
        return layout;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Registered in onResume and removed here, so only a resumed dialog reacts when driving
        // starts.
        DrivingStateMonitor.removeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        DrivingStateMonitor.addListener(this);
    }
}
