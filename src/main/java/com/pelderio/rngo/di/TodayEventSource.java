/*
 * Reads today's remaining calendar event instances through the content resolver and turns each row
 * into a CalendarEvent. Without READ_CALENDAR it returns an immutable empty list. A null URI
 * builder or a null cursor gives a new empty ArrayList instead.
 */
package com.pelderio.rngo.di;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.pelderio.rngo.section.phone.calendar.CalendarEvent;
import com.pelderio.rngo.util.PermissionHelper;
import com.pelderio.roadcompanion.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class TodayEventSource implements CalendarEventProvider {

    @Override
    public List<CalendarEvent> getTodayEvents(Context context) {

        if (!PermissionHelper.hasPermission("android.permission.READ_CALENDAR")) {
            return Collections.emptyList();
        }

        Uri.Builder builder = CalendarEvent.getInstancesUri();

        if (builder != null) {
            // The window runs from now until 23:59:59 local time today; milliseconds are not
            // reset, so at 14:30:00.250 the end is 23:59:59.250.
            Date beginTime = new Date();
            Date endTime = new Date();
            endTime.setHours(23);
            endTime.setMinutes(59);
            endTime.setSeconds(59);
            // Begin and end are appended as two path segments of the instances URI, in that order.
            ContentUris.appendId(builder, beginTime.getTime());
            ContentUris.appendId(builder, endTime.getTime());

            // Sorting descending on the all-day column puts all-day rows first; within each group,
            // rows follow begin time.
            Cursor data = context.getContentResolver().query(
                    builder.build(),
                    CalendarEvent.getProjection(),
                    null,
                    null,
                    CalendarEvent.getAllDayColumnName() + " DESC, " +
                            CalendarEvent.getBeginColumnName() + " ASC");

            if (data == null) {
                return new ArrayList<>(0);
            }

            try {
                List<CalendarEvent> events = new ArrayList<>(data.getCount());

                while (data.moveToNext()) {
                    CalendarEvent event = CalendarEvent.fromCursor(
                            data,
                            context.getResources().getString(R.string.common_emptystring_long)
                    );

                    events.add(event);
                }

                return events;
            } finally {
                // Closing in finally releases the cursor even if fromCursor throws.
                data.close();
            }
        }

        return new ArrayList<>(0);
    }

}
