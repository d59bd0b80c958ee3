/*
 * Shows one contact address in a dialog with a button that starts navigation to it. newInstance
 * packs the contact name, address, an optional user label and an optional time text into the
 * arguments. onResume unpacks them into the title and a multi-line body, then creates the
 * GeocodingHelper for the address. The go-to button starts disabled and is enabled or disabled
 * again through the GeocodeCallback methods onLocationFound and onError.
 */
package com.pelderio.rngo.section.phone.contacts;

import android.location.Location;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.pelderio.rngo.section.MasterActivity;
import com.pelderio.rngo.section.SectionFragment;
import com.pelderio.rngo.section.common.GeocodingHelper;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.databinding.FragmentContactAddressBinding;

import java.util.ArrayList;
import java.util.List;

public class ContactAddressFragment extends SectionFragment implements GeocodingHelper.GeocodeCallback {

    private FragmentContactAddressBinding binding;

    private GeocodingHelper navigator;
    /**
     * Argument keys; the name and address are stored under the provider column names
     * Contacts.DISPLAY_NAME and Phone.DATA, which serve here only as bundle key strings.
     */
    private static final String USER_DISPLAY_TEXT = "ADDRESSDETAIL_USER_DISPLAY_TEXT";
    private static final String TIME_TEXT = "ADDRESSDETAIL_TIME_TEXT";


    /**
     * Overloads fill the missing optional texts with null, which onResume turns into empty
     * strings.
     */
    public static ContactAddressFragment newInstance(String contactName, String address) {
        return newInstance(contactName, address, null);
    }

    public static ContactAddressFragment newInstance(String contactName, String address, String userDisplayText) {
        return newInstance(contactName, address, userDisplayText, null);
    }

    public static ContactAddressFragment newInstance(String contactName, String address, String userDisplayText, String timeText) {
        ContactAddressFragment fragment = new ContactAddressFragment();
        Bundle args = new Bundle();
        args.putString(Contacts.DISPLAY_NAME, contactName);
        args.putString(USER_DISPLAY_TEXT, userDisplayText);
        args.putString(Phone.DATA, address);
        args.putString(TIME_TEXT, timeText);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onLocationFound(@NonNull Location location) {
        // Enables the button only after a location has been found for the address; onError
        // disables it again.
        binding.gotoButton.setEnabled(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_contact_address, container, false);
        binding.setHandler(new AddressHandler());
        // Disabled until geocoding succeeds, so a tap cannot start navigation without a location.
        binding.gotoButton.setEnabled(false);
        return binding.getRoot();
    }

    @Override
    public void onError(@Nullable String message) {
        binding.gotoButton.setEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Arguments are required; a fragment created without newInstance fails here on first
        // resume.
        if (getArguments() == null) throw  new IllegalArgumentException("Fragment initialized without arguments!");

        String contact = getArguments().getString(Contacts.DISPLAY_NAME);
        String address = getArguments().getString(Phone.DATA);
        String userText = getArguments().getString(USER_DISPLAY_TEXT);
        String timeText = getArguments().getString(TIME_TEXT);

        if (contact == null) { contact = ""; }
        if (userText == null) { userText = ""; }
        if (address == null) { address = ""; }
        if (timeText == null) { timeText = ""; }
        // Builds the body in the order time, user text, address. Example: with no time, user text
        // "Home" and address "Main St", the list is ["Home"], and the address is inserted at index
        // 0, giving "Main St\nHome". With time "10:00" as well, the address is appended instead,
        // giving "10:00\nHome\nMain St".
        List<String> addressLines = new ArrayList<>();
        if (!timeText.isEmpty()) {
            addressLines.add(timeText);
        }
        if (!userText.isEmpty()) {
            addressLines.add(userText);
        }
        if (!address.isEmpty()) {
            // The address is also appended rather than put first when it equals the user text, so
            // with no time text, "Main St" and "Main St" produce two lines in that order.
            if (address.equals(userText) || !timeText.isEmpty()) {
                addressLines.add(address);
            } else {
                addressLines.add(0, address);
            }
        }

        String addressText = TextUtils.join("\n", addressLines);
        binding.title.setText(contact);
        binding.contentTextView.setText(addressText);

        // A new helper is built on every resume for the current address; startNavigation depends
        // on this having run before a click.
        navigator = new GeocodingHelper(getActivity(), this, address);
    }

    public class AddressHandler {

        public void startNavigation() {
            // The cast requires the hosting activity to be a MasterActivity; this fragment is
            // passed as the callback for the geocoding result.
            navigator.fetchLocation((MasterActivity) getActivity(), ContactAddressFragment.this);
        }

    }

}
