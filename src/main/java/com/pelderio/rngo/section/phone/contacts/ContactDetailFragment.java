/*
 * Lists one contact's phone numbers, followed by its postal addresses, using arguments set by
 * ContactsListFragment. Tapping a number dials it once CALL_PHONE is granted; without that
 * permission the tap only requests it. Tapping an address opens ContactAddressFragment with the
 * contact name as title. The item list is re-queried on every resume.
 */
package com.pelderio.rngo.section.phone.contacts;

import android.Manifest;
import android.os.Bundle;
import android.provider.ContactsContract.Contacts;

import androidx.annotation.NonNull;

import com.pelderio.rngo.section.common.ui.list.ListFragment;
import com.pelderio.rngo.section.dialer.ContactUtils;
import com.pelderio.rngo.util.PermissionHelper;
import com.pelderio.roadcompanion.R;

import java.util.ArrayList;
import java.util.List;

public class ContactDetailFragment extends ListFragment<PhoneItem> {

    @Override
    protected void onItemClicked(@NonNull PhoneItem item, Bundle source) {
        // Exact class comparison, so only PhoneNumberItem and PhoneAddressItem themselves are
        // handled; any other PhoneItem type does nothing.
        if (item.getClass().equals(PhoneNumberItem.class)) {
            if (!PermissionHelper.hasPermission(Manifest.permission.CALL_PHONE)) {
                // Without CALL_PHONE the tap only asks for the permission; the user must tap again
                // after granting it for the number to be dialed.
                PermissionHelper.requestPermissions(getActivity(), PermissionHelper.PermissionRequestTarget.SHOW_DIALOG_IF_PERMISSION_IS_ALWAYS_DENIED, Manifest.permission.CALL_PHONE);
            } else {
                // Dials the raw number, not the direction-marked text shown in the list.
                ContactUtils.dialNumber(getActivity(), ((PhoneNumberItem) item).getNumber());
            }
        } else if (item.getClass().equals(PhoneAddressItem.class)) {
            String text = item.getText();
            ContactAddressFragment fragment = ContactAddressFragment.newInstance(getTitleText(), text);
            openDialog(fragment);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Arguments are set by ContactsListFragment.onItemClicked. A missing _ID throws.
        String id = getArguments().getString(Contacts._ID);

        if (id == null) throw new IllegalArgumentException("_id not available");

        // Numbers are added before addresses, which fixes their order on screen.
        List<PhoneItem> items = new ArrayList<>();
        items.addAll(ContactsProvider.getPhones(id, getActivity()));
        items.addAll(ContactsProvider.getAddresses(id, getActivity()));
        setAdapter(new ContactItemAdapter(getActivity(), items));
        getAdapter().notifyDataSetChanged();
    }

    @Override
    protected String getEmptyText() {
        return getActivity().getString(R.string.phone_contacts_details_noitems);
    }

    @Override
    protected String getTitleText() {
        // The same name is also passed to ContactAddressFragment as its title.
        String displayname = getArguments().getString(Contacts.DISPLAY_NAME);
        return displayname;
    }

    @Override
    protected boolean usesScrollIndicator() {
        return false;
    }

}
