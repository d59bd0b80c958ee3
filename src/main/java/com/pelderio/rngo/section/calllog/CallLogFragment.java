package com.pelderio.rngo.section.calllog;

import android.Manifest;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CallLog;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.pelderio.rngo.section.common.ui.list.ListAdapter;
import com.pelderio.rngo.section.common.ui.list.ListFragment;
import com.pelderio.rngo.section.dialer.ContactUtils;
import com.pelderio.rngo.util.PermissionHelper;
import com.pelderio.rngo.util.StringUtils;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.service.android.RCLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the call log newest first. Calls with the same displayed name on the same calendar day
 * fold into one counted row.
 */
public class CallLogFragment extends ListFragment<CallLogFragment.CallLogEntry> {
    private static final String logTag = CallLogFragment.class.getSimpleName();

    // Columns read from the call log
    private static final String[] projection = new String[]{
            CallLog.Calls.NUMBER,
            CallLog.Calls.DATE,
            CallLog.Calls.CACHED_NAME,
            CallLog.Calls.TYPE
    };

    @Override
    protected String getEmptyText() {
        return getActivity().getString(R.string.phone_calllog_noitems);
    }

    /**
     * Grouping key for a call: the cached contact name, or the raw number when no name is cached.
     * Special numbers such as "-2" therefore group by their raw value.
     */
    private String getContactName(Cursor cursor) {
        String name = cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NAME));
        if (StringUtils.isNullOrEmpty(name)) {
            name = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
        }
        return name;
    }

    /**
     * Compares two dates and returns true if both are on the same day, else false.
     */
    private static boolean isSameDay(Calendar c1, Calendar c2) {
        // Year is compared too, since day-of-year alone repeats every year.
        return c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR)
                && c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR);
    }

    /**
     * Builds the row for the first call of a group. The name ends up as the cached name, a label
     * for unknown, private or payphone callers, or null. Labelled rows keep no number, so they
     * cannot be dialled.
     */
    private CallLogEntry createEntry(Cursor cursor) {
        String name = cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NAME));
        String number = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
        int type = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE));

        if (StringUtils.isNullOrEmpty(name)) {
            // name is null -> try resolving phone number
            int resId = 0;
            if (StringUtils.isNullOrEmpty(number) || number.equals("-1")) {
                // number is also null or empty -> unknown number
                resId = R.string.phone_calllog_unknownnumber;
            } else if (number.equals("-2")) {
                // private number
                resId = R.string.phone_calllog_privatenumber;
            } else if (number.equals("-3")) {
                // payphone
                resId = R.string.phone_calllog_payphonenumber;
            }

            // use resolved resource id and drop the special number, else keep the number without a name
            if (resId != 0) {
                name = getString(resId);
                number = null;
            } else {
                // An empty cached name becomes null so the adapter falls back to the number.
                name = null;
            }
        }

        return new CallLogEntry(name, number, type);
    }

    private static class CallLogAdapter extends ListAdapter<CallLogEntry> {

        private boolean canCall;

        public CallLogAdapter(Context context, List<CallLogEntry> items) {
            super(items, context);
            canCall = ContactUtils.isPhoneCapable();
        }

        @Override
        protected String getItemText(CallLogEntry item) {
            // getNumber returns the name and getType the number. The text is the name or else the
            // number, with the count added when above one, e.g. three calls give "name (3)".
            String number = item.getName();
            if (StringUtils.isNullOrEmpty(number)) {
                number = item.getNumber();
            }
            if (item.getCount() > 1) {
                number += " (" + item.getCount() + ")";
            }
            return StringUtils.wrapWithDirectionMark(number, true);
        }

        @Override
        protected void bindLeftImage(CallLogEntry item, Context ctx, ImageView imageView) {
            super.bindLeftImage(item, ctx, imageView);

            // getCount holds the call type. Every type other than incoming or outgoing gets the
            // missed icon.
            int resId = item.getType() == CallLog.Calls.INCOMING_TYPE ? R.drawable.icon_phone_incoming :
                    item.getType() == CallLog.Calls.OUTGOING_TYPE ? R.drawable.icon_phone_outgoing :
                            R.drawable.icon_phone_missed;
            imageView.setImageResource(resId);
        }

        @Override
        public boolean isItemEnabled(CallLogEntry item) {
            // Rows are disabled when they have no number or the device cannot place calls.
            return canCall && item.hasNumber();
        }
    }

    @Override
    protected void onItemClicked(@NonNull CallLogEntry item, Bundle args) {
        // getType returns the stored number, and isItemEnabled only enables rows whose number is
        // non-null.
        ContactUtils.dialNumber(getActivity(), item.getNumber());
    }

    @Override
    public void onResume() {
        super.onResume();
        // We only allow showing the call log if the READ_CALL_LOG and CALL_PHONE permission is granted.
        if (PermissionHelper.hasPermission(Manifest.permission.READ_CALL_LOG) && PermissionHelper.hasPermission(Manifest.permission.CALL_PHONE)) {
            Cursor cursor = null;
            // check parameterization of fragment
            if (getArguments() != null && getArguments().containsKey("CALL_TYPE_BUNDLE_KEY")) {
                // arguments given - check which calls to show
                int showCallType = getArguments().getInt("CALL_TYPE_BUNDLE_KEY");
                // Any other requested type throws instead of falling back to an unfiltered log.
                if (showCallType == CallLog.Calls.INCOMING_TYPE
                        || showCallType == CallLog.Calls.OUTGOING_TYPE
                        || showCallType == CallLog.Calls.MISSED_TYPE) {
                    // filter by requested call type
                    cursor = getActivity().getContentResolver().query(CallLog.Calls.CONTENT_URI, projection, CallLog.Calls.TYPE + "=?", new String[]{Integer.toString(showCallType)}, CallLog.Calls.DATE + " DESC");
                } else {
                    // filter for wrong value - do not show a log at all
                    throw new IllegalArgumentException("CallLogFragment can only show log for type CallLog.Calls.INCOMING_TYPE(1), CallLog.Calls.OUTGOING_TYPE(1) or CallLog.Calls.MISSED_TYPE(3). Current selection is: " + showCallType);
                }
            } else {
                // show all calls
                String[] phoneProjection = {Integer.toString(CallLog.Calls.OUTGOING_TYPE), Integer.toString(CallLog.Calls.INCOMING_TYPE), Integer.toString(CallLog.Calls.MISSED_TYPE)};
                // With no filter, only these three call types are queried; other types never
                // appear.
                cursor = getActivity().getContentResolver().query(CallLog.Calls.CONTENT_URI, projection, CallLog.Calls.TYPE + "=? OR " + CallLog.Calls.TYPE + "=? OR " + CallLog.Calls.TYPE + "=?", phoneProjection, CallLog.Calls.DATE + " DESC");
            }
            List<CallLogEntry> entries;
            if (cursor == null) {
                // no phone call log available - show empty list
                entries = new ArrayList<CallLogEntry>(0);
            } else {
                try {
                    entries = new ArrayList<CallLogEntry>(cursor.getCount());

                    // Maps grouping key to this day's row. It is cleared on each day change, so
                    // one name on two days gives two rows.
                    Map<String, CallLogEntry> tmpEntries = new HashMap<String, CallLogEntry>(cursor.getCount());
                    CallLogEntry entry;

                    // compare days
                    Calendar currentDay = Calendar.getInstance();
                    // A time far before any real call, so the first row always starts a new day.
                    currentDay.setTimeInMillis(Long.MIN_VALUE);
                    Calendar otherDay = Calendar.getInstance();
                    String name;
                    // Rows arrive in descending date order, so the calls of one day are contiguous
                    // and clearing the map on a change never splits a day.
                    while (cursor.moveToNext()) {
                        otherDay.setTimeInMillis(cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DATE)));
                        if (!isSameDay(currentDay, otherDay)) {
                            // day change
                            tmpEntries.clear();
                            currentDay.setTimeInMillis(otherDay.getTimeInMillis());
                        }
                        name = getContactName(cursor);
                        // HashMap accepts a null key, so calls with neither name nor number still
                        // merge per day.
                        entry = tmpEntries.get(name);
                        if (entry == null) {
                            // A group keeps the type and number of its newest call, since rows
                            // come newest first.
                            entry = createEntry(cursor);
                            entries.add(entry);
                            tmpEntries.put(name, entry);
                        }
                        // New entries start at zero, so the first call of a group counts as 1.
                        entry.increment();
                    }
                } finally {
                    // Closed even when building an entry throws.
                    cursor.close();
                }
            }
            setAdapter(new CallLogAdapter(getActivity(), entries));
        } else {
            // No adapter is set when a permission is missing.
            RCLog.d(logTag, "Cannot show call log because of missing permission!");
        }
    }

    @Override
    protected boolean usesScrollIndicator() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.phone_calllog_listtitle);
    }

    static class CallLogEntry {
        private int count;
        private String name;
        private String number;
        private int type;

        CallLogEntry(String name, String number, int type) {
            this.name = name;
            this.number = number;
            this.type = type;
        }

        /**
         * Get how often this call was found.
         *
         * @return call count
         */
        public int getCount() {
            return count;
        }

        /**
         * Get name of this log entry.
         *
         * @return the name, or <code>null</code> if none was resolved
         */
        public String getName() {
            return name;
        }

        /**
         * Get number of this log entry.
         *
         * @return the number, or <code>null</code> if no number is available
         */
        public String getNumber() {
            return number;
        }

        /**
         * Get the call type of this log entry.
         *
         * @return the call type
         */
        public int getType() {
            return type;
        }

        /**
         * Increment the call counter. Effectively tracks how often a specific call was found.
         */
        public void increment() {
            count++;
        }

        /**
         * Check if this entry was called from a resolved phone number.
         *
         * @return <code>true</code> if the call was from a known number and thus can be restarted
         */
        public boolean hasNumber() {
            return number != null;
        }
    }

}
