/*
 * Home screen widget that shows who is on an ongoing call and lets the user open the dialer or
 * hang up. While the widget is resumed, a PhoneStateHandler listens to call state changes from the
 * system TelephonyManager. On each change it calls updateContactInfo, which reads the current
 * number from CallStateReceiver and looks up the contact name and photo. onPause stops that
 * listener and removes the click listener, so neither works while the widget is paused.
 */
package com.pelderio.rngo.section.home.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.pelderio.rngo.section.dialer.CallStateReceiver;
import com.pelderio.rngo.section.dialer.ContactUtils;
import com.pelderio.rngo.section.home.viewmodel.WidgetViewModel;
import com.pelderio.rngo.util.StringUtils;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.api.phone.facade.PhoneFacade;
import com.pelderio.roadcompanion.databinding.FragmentPhoneWidgetBinding;

import java.lang.ref.WeakReference;

public class PhoneWidget extends WidgetFragment implements View.OnClickListener {

    private FragmentPhoneWidgetBinding binding;

    private TelephonyManager telephonyManager;

    /**
     * Holds the widget only through a WeakReference, so a registered listener does not keep the
     * fragment reachable; once the reference is cleared, call state changes are ignored.
     */
    private static class PhoneStateHandler extends PhoneStateListener {
        @NonNull
        private WeakReference<PhoneWidget> fragmentRef;

        public PhoneStateHandler(@NonNull PhoneWidget fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            super.onCallStateChanged(state, phoneNumber);
            PhoneWidget fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.updateContactInfo();
            }
        }
    }

    @Nullable
    private PhoneStateHandler phoneStateHandler;

    private void openCallScreen() {
        // Opens the dialer only while the receiver is registered and its call state is not
        // CALL_STATE_IDLE; a detached fragment (null activity) does nothing.
        if (CallStateReceiver.isRegistered() && CallStateReceiver.getInstance().getCallState() != TelephonyManager.CALL_STATE_IDLE) {
            FragmentActivity activity = this.getActivity();
            if (activity != null) {
                ContactUtils.openDialer(activity);
            }
        }
    }

    @Override
    protected void onSizeChanged(WidgetViewModel.WidgetSize size) {
        // Small widgets hide the detail area, and every other size shows it.
        if (size.equals(WidgetViewModel.WidgetSize.SMALL)) {
            binding.widgetDetails.setVisibility(View.GONE);
        } else {
            binding.widgetDetails.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onWidgetRefresh() {
        openCallScreen();
    }

    public void updateContactInfo() {
        if (getContext() == null) {
            return;
        }

        // Nothing is changed when there is no call, so the last shown name and photo remain.
        if (CallStateReceiver.isRegistered() && CallStateReceiver.getInstance().getCallState() != TelephonyManager.CALL_STATE_IDLE) {
            String number = CallStateReceiver.getInstance().getPhoneNumber();
            String name = null;
            Drawable photo = null;
            // An empty or null number skips both lookups and leaves name null, which then clears
            // the text below.
            if (!StringUtils.isNullOrEmpty(number)) {
                name = ContactUtils.getContactName(getActivity(), number);
                photo = ContactUtils.getContactPhotoByNumber(getActivity(), number, true);
            }

            binding.numberText.setText(name);
            // When no photo is found, the previous image stays instead of being cleared.
            if (photo != null) {
                binding.contactImage.setImageDrawable(photo);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // With an uninitialized session a tap opens the call screen; otherwise it hangs up, but
        // only during a call.
        if (isSessionUninitialized()) {
            openCallScreen();
        } else if (CallStateReceiver.isRegistered() && CallStateReceiver.getInstance().getCallState() != TelephonyManager.CALL_STATE_IDLE) {
            PhoneFacade.getInstance().hangUp();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_phone_widget, container, false);
        // Fetches the system service through the application context; getActivity() must be
        // non-null at this point.
        telephonyManager = (TelephonyManager) getActivity().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        return binding.getRoot();
    }

    @Override
    public void onPause() {
        // LISTEN_NONE stops call state callbacks for this handler before it is dropped, undoing
        // the LISTEN_CALL_STATE registration made in onResume.
        telephonyManager.listen(phoneStateHandler, PhoneStateListener.LISTEN_NONE);
        phoneStateHandler = null;
        binding.phone.setOnClickListener(null);
        updateContactInfo();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new handler is created on each resume, because onPause discards the old one.
        phoneStateHandler = new PhoneStateHandler(this);
        telephonyManager.listen(phoneStateHandler, PhoneStateListener.LISTEN_CALL_STATE);
        binding.phone.setOnClickListener(this);
        updateContactInfo();
    }
}
