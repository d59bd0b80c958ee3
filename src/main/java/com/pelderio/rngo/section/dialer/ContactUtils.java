/*
 * Static helpers for calling, contact lookup and reading the SMS inbox. Contact lookups by number
 * go through lookupNumber, which returns null when there is no number or READ_CONTACTS is missing,
 * and callers treat that like "no match". Read helpers check their permission first and answer
 * null or an empty list instead of letting the provider throw. Every cursor is closed in a finally
 * block before any further query runs.
 */
package com.pelderio.rngo.section.dialer;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.Telephony;
import android.telephony.TelephonyManager;

import com.pelderio.rngo.RoadCompanionApplication;
import com.pelderio.rngo.section.messaging.SmsMessage2;
import com.pelderio.rngo.util.PermissionHelper;
import com.pelderio.rngo.util.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Phone, contact and SMS helpers.
 */
public final class ContactUtils {

    /**
     * Private so the class cannot be instantiated.
     */
    private ContactUtils() {
    }

    /**
     * True when the device has a phone radio, so it can place calls.
     */
    public static boolean isPhoneCapable() {
        // Uses the application context, so callers need not pass one; a missing service counts as
        // not phone-capable.
        TelephonyManager telephonyManager = (TelephonyManager) RoadCompanionApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager != null && telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
    }

    /**
     * Calls the number at once (ACTION_CALL, needs CALL_PHONE). Without a number nothing happens.
     */
    public static void dialNumber(Context context, String number) {
        if (StringUtils.isNullOrEmpty(number)) {
            return;
        }
        // Uri.fromParts encodes the number, so characters such as '#' are escaped instead of being
        // read as a fragment.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", number, null));
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK,
        // otherwise startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // ACTION_CALL without CALL_PHONE makes the platform throw SecurityException here, and it
        // is not caught.
        context.startActivity(intent);
    }

    /**
     * Opens the phone's dialer, which shows the ongoing call.
     */
    public static void openDialer(Activity activity) {
        // ACTION_DIAL only opens the dialer and needs no permission.
        activity.startActivity(new Intent(Intent.ACTION_DIAL));
    }

    /**
     * The contact's photo, or null when it has none or contacts cannot be read.
     */
    public static Drawable getContactPhotoById(Context context, long contactId, boolean preferHighres) {
        if (!PermissionHelper.hasPermission(Manifest.permission.READ_CONTACTS)) {
            return null;
        }
        Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
        // Returns null when the contact has no photo; preferHighres asks for the full-size photo
        // before the thumbnail.
        InputStream stream = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(), contactUri, preferHighres);
        if (stream == null) {
            return null;
        }
        try {
            // createFromStream gives null when the data cannot be decoded; the stream is closed
            // either way.
            return Drawable.createFromStream(stream, null);
        } finally {
            try {
                stream.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * The photo of the contact the number belongs to, or null.
     */
    public static Drawable getContactPhotoByNumber(Context context, String number, boolean preferHighres) {
        // Asks only for _ID; when several contacts share the number, the first row wins.
        Cursor cursor = lookupNumber(context, number, ContactsContract.PhoneLookup._ID);
        if (cursor == null) {
            return null;
        }
        long contactId;
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            // Index 0 because the projection has a single column.
            contactId = cursor.getLong(0);
        } finally {
            cursor.close();
        }
        // Runs after the cursor is closed, so only one cursor is open at a time.
        return getContactPhotoById(context, contactId, preferHighres);
    }

    /**
     * The display name of the contact the number belongs to, or null.
     */
    public static String getContactName(Context context, String number) {
        Cursor cursor = lookupNumber(context, number, ContactsContract.PhoneLookup.DISPLAY_NAME);
        if (cursor == null) {
            return null;
        }
        try {
            // Only the first matching contact's name is returned.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * PhoneLookup matches phone numbers loosely, so formatting differences such as spaces or a
     * country prefix can still find the contact.
     */
    private static Cursor lookupNumber(Context context, String number, String column) {
        if (StringUtils.isNullOrEmpty(number) || !PermissionHelper.hasPermission(Manifest.permission.READ_CONTACTS)) {
            return null;
        }
        // Uri.encode escapes characters such as '+' or spaces that would break the path segment.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        return context.getContentResolver().query(uri, new String[]{column}, null, null, null);
    }

    /**
     * The SMS inbox, newest first, each with the sender's contact name where one is found.
     */
    public static List<SmsMessage2> getSmsInbox(Context context) {
        List<SmsMessage2> messages = new ArrayList<>();
        // Without READ_SMS the result is an empty list, never null.
        if (!PermissionHelper.hasPermission(Manifest.permission.READ_SMS)) {
            return messages;
        }
        // Projection order ADDRESS, BODY, DATE gives the column indexes 0, 1 and 2 read below.
        Cursor cursor = context.getContentResolver().query(Telephony.Sms.Inbox.CONTENT_URI,
                new String[]{Telephony.Sms.ADDRESS, Telephony.Sms.BODY, Telephony.Sms.DATE},
                null, null, Telephony.Sms.DATE + " DESC");
        if (cursor == null) {
            return messages;
        }
        try {
            while (cursor.moveToNext()) {
                String address = cursor.getString(0);
                // One contact query per message, so a long inbox means as many lookups; the name
                // is null when no contact matches.
                messages.add(new SmsMessage2(getContactName(context, address), address, cursor.getString(1), cursor.getLong(2)));
            }
        } finally {
            cursor.close();
        }
        return messages;
    }
}
