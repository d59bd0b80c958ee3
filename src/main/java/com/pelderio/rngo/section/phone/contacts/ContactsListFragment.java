/*
 * Lists all device contacts from a cursor that is kept open while the fragment is resumed.
 * onResume queries the contacts sorted by localized name and wraps the cursor in ContactsAdapter.
 * onPause closes the cursor, and the adapter then reports zero rows. The adapter builds a Contact
 * lazily per position: it falls back from display name to the first non-empty phone number, then
 * to the first address. Rows with neither a phone number nor an address are given a hidden,
 * zero-content view type. A tap passes the contact's id and name to ContactDetailFragment.
 */
package com.pelderio.rngo.section.phone.contacts;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.pelderio.rngo.section.common.ui.list.ListAdapter;
import com.pelderio.rngo.section.common.ui.list.ListFragment;
import com.pelderio.rngo.section.dialer.ContactUtils;
import com.pelderio.rngo.util.StringUtils;
import com.pelderio.roadcompanion.R;

import java.util.Collections;
import java.util.List;

public class ContactsListFragment extends ListFragment<Contact> {

    /**
     * Owned by this fragment; it is opened in onResume and closed in onPause, and the adapter
     * reads it directly without copying.
     */
    private Cursor cursor;

    private static final String[] CONTACT_PROJECTION = new String[]{
            Contacts._ID,
            Contacts.DISPLAY_NAME,
            Contacts.HAS_PHONE_NUMBER
    };

    @Override
    protected void onItemClicked(@NonNull Contact selected, Bundle source) {
        // The id and name are written into the incoming bundle, or into a new one when it is null,
        // and that bundle becomes the detail fragment's arguments.
        if (source == null) {
            source = new Bundle();
        }
        String id = selected.getContactId();
        String name = selected.getDisplayName();
        source.putString(Contacts._ID, id);
        source.putString(Contacts.DISPLAY_NAME, name);

        ContactDetailFragment fragment = new ContactDetailFragment();
        fragment.setArguments(source);
        openDialog(fragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.createListViewWithMode(inflater, container, savedInstanceState, ListFragment.ScrollMode.FAST_SCROLLER);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A fresh cursor and adapter are created on every resume because onPause closed the
        // previous cursor.
        cursor = getActivity().getContentResolver().query(
                ContactsContract.Contacts.CONTENT_URI,
                CONTACT_PROJECTION, null, null,
                Contacts.DISPLAY_NAME + " COLLATE LOCALIZED ASC");

        setAdapter(new ContactsAdapter(getContext(), cursor));
    }

    @Override
    protected String getEmptyText() {
        return getActivity().getString(R.string.phone_contacts_noitems);
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.common_list_contacts);
    }

    /**
     * Reads rows straight from the cursor instead of from a list. The superclass therefore gets an
     * empty list, and getItem and getItemCount are overridden to use the cursor.
     */
    private static class ContactsAdapter extends ListAdapter<Contact> {

        private final Cursor cursor;
        private final int nameIndex;
        private final int idIndex;
        private final int hasPhoneIndex;

        public ContactsAdapter(Context context, Cursor cursor) {
            super(Collections.<Contact>emptyList(), context);
            this.cursor = cursor;
            // Column indexes are looked up once here; they stay valid because the cursor's
            // projection does not change.
            this.nameIndex = cursor.getColumnIndex(Contacts.DISPLAY_NAME);
            this.idIndex = cursor.getColumnIndex(Contacts._ID);
            this.hasPhoneIndex = cursor.getColumnIndex(Contacts.HAS_PHONE_NUMBER);
        }

        @Override
        protected String getItemText(Contact contact) {
            return contact.getDisplayName();
        }

        @Override
        public void onBindViewHolder(ViewHolder<Contact> holder, int position) {
            // Hidden rows created for view type 123 carry a plain GONE view, so normal binding is
            // skipped for them.
            if (holder.itemView.getVisibility() == View.GONE) {
                return;
            }
            super.onBindViewHolder(holder, position);
        }

        @Override
        protected void bindLeftImage(Contact item, Context context, ImageView target) {
            // The contact id is the provider _ID string, parsed to a long for the photo lookup;
            // the silhouette icon is used when no photo exists.
            Drawable photo = ContactUtils.getContactPhotoById(context, Long.parseLong(item.getContactId()), false);
            if (photo != null) {
                target.setImageDrawable(photo);
            } else {
                target.setImageResource(R.drawable.icon_phone_submenu_silhouette);
            }
        }

        @Override
        protected void bindRightImage(Contact item, Context context, ImageView target) {
            Drawable icon = ContextCompat.getDrawable(context, R.drawable.icon_common_list_gointo);
            DrawableCompat.setAutoMirrored(icon, true);
            target.setImageDrawable(icon);
        }

        @Override
        public Contact getItem(int position) {
            if (cursor == null || cursor.isClosed()) return null;

            // Each call moves the shared cursor and may run extra provider queries, so the cost
            // per row grows for contacts without a display name.
            cursor.moveToPosition(position);
            Contact item;
            String displayName = cursor.getString(nameIndex);
            String contactId = cursor.getString(idIndex);
            if (displayName == null) {
                // Primary numbers sort first through IS_PRIMARY desc, so the first non-empty
                // number, preferring the primary one, becomes the name.
                Cursor cursorPhones = getContext().getContentResolver().query(
                        Phone.CONTENT_URI, new String[] { Phone.DATA },
                        Phone.CONTACT_ID + " = ?", new String[] { contactId },
                        Phone.IS_PRIMARY + " desc");
                if (cursorPhones != null) {
                    try {
                        int column = cursorPhones.getColumnIndex(Phone.DATA);
                        while (cursorPhones.moveToNext()) {
                            String number = cursorPhones.getString(column);
                            if (StringUtils.isNullOrEmpty(number)) continue;

                            displayName = number;
                            break;
                        }
                    } finally {
                        cursorPhones.close();
                    }
                }
            }
            if (displayName == null) {
                // Fall back to the first address as display name
                List<PhoneAddressItem> addresses = ContactsProvider.getAddresses(contactId, getContext());
                if (!addresses.isEmpty()) {
                    displayName = addresses.get(0).getText();
                }
            }
            // Both real names and fallback texts are wrapped the same way for display direction.
            displayName = StringUtils.wrapWithDirectionMark(displayName, true);
            item = new Contact(contactId, displayName);
            return item;
        }

        @Override
        public int getItemCount() {
            return (cursor == null ||cursor.isClosed()) ? 0 : cursor.getCount();
        }

        @Override
        public int getItemViewType(int i) {
            // Returns the hidden type 123 when no name could be derived. Otherwise it hides
            // contacts with HAS_PHONE_NUMBER not equal to 1 and no postal rows; for example, a
            // contact with flag 0 and zero addresses gets type 123.
            Contact item = getItem(i);
            if (item.getDisplayName() == null) {
                return 123;
            }

            // getItem already moved the cursor, but it is positioned again here so the id and flag
            // come from row i.
            cursor.moveToPosition(i);
            String id = cursor.getString(idIndex);
            boolean hasPhoneNumber = cursor.getInt(hasPhoneIndex) == 1;
            List<PhoneAddressItem> addresses = ContactsProvider.getAddresses(id, getContext());
            boolean hasNoAddresses = addresses.isEmpty();
            boolean hide = hasNoAddresses && !hasPhoneNumber;

            return hide ? 123 : super.getItemViewType(i);
        }

        @Override
        public ViewHolder<Contact> onCreateViewHolder(ViewGroup parent, int viewType) {
            // Builds an empty GONE view for hidden rows, so they take no space in the list while
            // the cursor count stays unchanged.
            if (viewType == 123) {
                View v = new View(parent.getContext());
                v.setVisibility(View.GONE);

                ViewHolder<Contact> holder = new ViewHolder<>(
                        ContactsAdapter.this,
                        v);
                return holder;
            } else {
                return super.onCreateViewHolder(parent, viewType);
            }
        }

    }

}
