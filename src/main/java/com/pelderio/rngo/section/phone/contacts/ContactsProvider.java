/*
 * Static queries against the Android contacts provider that turn rows into Contact,
 * PhoneAddressItem and PhoneNumberItem objects. getContacts calls getAddresses once per contact,
 * both to filter contacts and to use the first address as a fallback name. getContacts also
 * queries phone rows when a contact has no display name. Each method closes its cursor in a
 * finally block. A null context or a null cursor yields a new empty list, while a null id makes
 * getAddresses and getPhones throw.
 */
package com.pelderio.rngo.section.phone.contacts;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.Contacts;

import com.pelderio.rngo.util.StringUtils;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Provides contact information from the phone's contacts provider.
 */
public class ContactsProvider {

    private static final String[] CONTACT_PROJECTION = new String[] {
            Contacts._ID,
            Contacts.DISPLAY_NAME,
            Contacts.HAS_PHONE_NUMBER
    };

    private static final String[] PHONE_PROJECTION = new String[] {
            Phone.DATA,
            Phone.TYPE
    };

    private static final String[] ADDRESS_PROJECTION = new String[] {
            StructuredPostal.DATA
    };

    /**
     * Retrieves all contacts by querying the phone's contacts provider.
     * A contact is only listed if it has a phone number or an address.
     * @return A list of contacts sorted by display name.
     */
    public static List<Contact> getContacts(Context context) {
        // Runs one contacts query plus one address query for every contact, and one more phone
        // query for each unnamed contact.
        if (context == null) return new ArrayList<>(0);

        Cursor cursor = context.getContentResolver().query(
                ContactsContract.Contacts.CONTENT_URI,
                CONTACT_PROJECTION, null, null,
                Contacts.DISPLAY_NAME + " ASC");

        if (cursor == null) return  new ArrayList<>(0);

        try {
            List<Contact> items = new ArrayList<Contact>(cursor.getCount());
            Contact item;
            while (cursor.moveToNext()) {

                String name = cursor.getString(cursor.getColumnIndex(Contacts.DISPLAY_NAME));
                String id = cursor.getString(cursor.getColumnIndex(Contacts._ID));
                boolean hasPhoneNumber = cursor.getInt(cursor.getColumnIndex(Contacts.HAS_PHONE_NUMBER)) == 1;
                List<PhoneAddressItem> addresses = getAddresses(id, context);
                boolean hasAddress = addresses.size() > 0;

                // Drops contacts that have neither a phone number flag of 1 nor any postal
                // address.
                if (!hasPhoneNumber && !hasAddress) continue;
                // The display name falls back first to the first non-empty phone number, with
                // primary numbers ordered first.
                if (name == null) {
                    Cursor cursorPhones = context.getContentResolver().query(
                            Phone.CONTENT_URI, new String[] { Phone.DATA },
                            Phone.CONTACT_ID + " = ?", new String[] { id },
                            Phone.IS_PRIMARY + " desc");
                    if (cursorPhones != null) {
                        try {
                            while (cursorPhones.moveToNext()) {
                                String number = cursorPhones.getString(cursorPhones.getColumnIndex(Phone.DATA));
                                if (StringUtils.isNullOrEmpty(number)) continue;

                                name = number;
                                break;
                            }
                        } finally {
                            cursorPhones.close();
                        }
                    }
                }

                // If the name is still null, the first address is used; a contact that has a phone
                // flag but no non-empty number and no address is dropped.
                if (name != null) {
                    item = new Contact(id, name);
                    items.add(item);
                } else if (hasAddress) {
                    // Fall back to the first address as display name
                    item = new Contact(id, addresses.get(0).getText());
                    items.add(item);
                }
            }

            // The provider's ASC order is replaced by a collator sort in the default locale.
            // SECONDARY strength ignores case differences but keeps accent differences, so "anna"
            // and "Anna" compare equal, while "Ana" and "Ána" differ.
            final Collator collator = Collator.getInstance(Locale.getDefault());
            collator.setStrength(Collator.SECONDARY);
            Collections.sort(items, new Comparator<Contact>() {
                @Override
                public int compare(Contact lhs, Contact rhs) {
                    return collator.compare(lhs.getDisplayName(), rhs.getDisplayName());
                }
            });
            return items;
        } finally {
            cursor.close();
        }
    }

    public static List<PhoneAddressItem> getAddresses(String id, Context context) {
        // The id is checked before the context, so a null id throws even when the context is null.
        if (id == null) throw new IllegalArgumentException("_id not available");
        if (context == null) return new ArrayList<>(0);

        Cursor cursor = context.getContentResolver().query(
                StructuredPostal.CONTENT_URI,
                ADDRESS_PROJECTION,
                StructuredPostal.CONTACT_ID + " = ?",
                new String[] { id },
                null);

        if (cursor == null) return  new ArrayList<>(0);

        try {
            List<PhoneAddressItem> items = new ArrayList<PhoneAddressItem>(cursor.getCount());
            PhoneAddressItem item;
            while (cursor.moveToNext()) {
                String address = cursor.getString(cursor.getColumnIndex(StructuredPostal.DATA));
                // One item per postal row, in the provider's default order since no sort order is
                // passed; a row's address text may be null.
                item = new PhoneAddressItem(address);
                items.add(item);
            }
            return items;
        } finally {
            cursor.close();
        }
    }

    public static List<PhoneNumberItem> getPhones(String id, Context context) {
        if (id == null) throw new IllegalArgumentException("_id not available");
        if (context == null) return new ArrayList<>(0);

        Cursor cursor = context.getContentResolver().query(
                Phone.CONTENT_URI,
                PHONE_PROJECTION,
                Phone.CONTACT_ID + " = ?",
                new String[] { id },
                null);

        if (cursor == null) return  new ArrayList<>(0);

        try {
            List<PhoneNumberItem> items = new ArrayList<PhoneNumberItem>(cursor.getCount());
            PhoneNumberItem item;
            while (cursor.moveToNext()) {
                String data = cursor.getString(cursor.getColumnIndex(Phone.DATA));
                // The provider type code is kept so PhoneNumberItem can choose an icon from it.
                int type = cursor.getInt(cursor.getColumnIndex(Phone.TYPE));

                item = new PhoneNumberItem(data, type);
                items.add(item);
            }
            return items;
        } finally {
            cursor.close();
        }
    }

}
