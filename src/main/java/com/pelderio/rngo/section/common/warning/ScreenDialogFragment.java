/*
 * Base for full-screen dialogs shown inside a section through the ScreenNavigator. Subclasses
 * store a layout resource and an optional back-button id in the fragment arguments with
 * setLayoutResource and setBackButton. onCreateView reads both, inflates the layout into a
 * full-size FrameLayout, wires the back button and handles the hardware back key. Both the button
 * and the key call dismiss, which asks the navigator to close this dialog.
 */
package com.pelderio.rngo.section.common.warning;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pelderio.rngo.section.ScreenNavigator;
import com.pelderio.rngo.section.SectionFragment;
import com.pelderio.roadcompanion.service.android.RCLog;

public class ScreenDialogFragment extends SectionFragment {

    private static final String TAG = ScreenDialogFragment.class.getSimpleName();

    private class BackButtonListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            dismiss();
        }
    }

    /**
     * Merges the id into any existing arguments instead of replacing them, so factories can call
     * it after setArguments. Because it calls setArguments again, it has to run before the
     * fragment's state is saved.
     */
    protected void setBackButton(int buttonId) {
        Bundle arguments = getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }
        arguments.putInt("ARGS_KEY_BACKBUTTON", buttonId);
        setArguments(arguments);
    }

    protected void setLayoutResource(int resId) {
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
        }
        args.putInt("ARGS_KEY_LAYOUTRESOURCE", resId);
        setArguments(args);
    }

    /**
     * Works only while the fragment is hosted by a ScreenNavigator; otherwise nothing closes and
     * an error is logged.
     */
    public void dismiss() {
        ScreenNavigator host = getScreenNavigator();
        if (host != null) {
            host.closeDialog(ScreenDialogFragment.this);
        } else {
            RCLog.e(TAG, "dismiss: failed to retrieve screenStack - you cannot dismiss dialogs which are not currently shown!");
        }
    }

    /**
     * Sends result code 42 with no data to the target fragment under its request code. Without a
     * target, nothing happens.
     */
    public void reportResultToTarget() {
        Fragment caller = getTargetFragment();
        if (caller != null) {
            caller.onActivityResult(getTargetRequestCode(), 42, null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // A missing bundle or a layout id of 0, the getInt default, throws, so setLayoutResource
        // must have run before the view is created.
        if (arguments==null || arguments.getInt("ARGS_KEY_LAYOUTRESOURCE",0)==0) {
            throw new IllegalStateException("You must provide the fragment with at least one argument for the layout resource id to use!");
        }

        FrameLayout result = new FrameLayout(getActivity());
        result.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        // Inflated without a parent, so no parent supplies layout params for the layout's root.
        View layout = inflater.inflate(arguments.getInt("ARGS_KEY_LAYOUTRESOURCE"), null);

        setButtons(layout);
        result.addView(layout);

        // dismiss on the back key
        result.setFocusableInTouchMode(true);
        result.requestFocus();
        result.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Any back key event, down or up, dismisses and is consumed; other keys pass
                // through.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });

        return result;
    }

    private void setButtons(View view) {
        Bundle arguments = getArguments();
        if (arguments==null){
            return;
        }

        // set back button listener
        int backButtonId = arguments.getInt("ARGS_KEY_BACKBUTTON");
        // 0 means no back button was set. An id that is not found in the layout is ignored.
        if (backButtonId!=0) {
            ImageButton backButton = (ImageButton) view.findViewById(backButtonId);
            if (backButton!=null) {
                backButton.setOnClickListener(new BackButtonListener());
            }
        }
    }
}
