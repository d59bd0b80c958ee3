/*
 * Holds one row of Android's CalendarContract.Instances table: title, description, location, begin
 * and end times and the all-day flag. Static helpers give the column names, the query projection
 * and the Instances URI builder, so a query and fromCursor use the same columns. fromCursor builds
 * an event from the cursor's current row, and getTimeText turns the begin/end pair into display
 * text, blank for all-day events.
 */
package com.pelderio.rngo.section.phone.calendar;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.pelderio.rngo.util.StringUtils;
import com.pelderio.rngo.util.TimeFormatUtils;

public class CalendarEvent {
    /**
     * Each column name is read once at class initialization from the static getters, which return
     * CalendarContract constants.
     */
    private static final String ALL_DAY_COLUMN = CalendarEvent.getAllDayColumnName();
    private static final String BEGIN_COLUMN = CalendarEvent.getBeginColumnName();
    private static final String DESCRIPTION_COLUMN = CalendarEvent.getDescriptionColumnName();
    private static final String END_COLUMN = CalendarEvent.getEndColumnName();
    private static final String LOCATION_COLUMN = CalendarEvent.getLocationColumnName();
    private static final String TITLE_COLUMN = CalendarEvent.getTitleColumnName();
    private String description;
    private String title;
    private String location;
    /**
     * Boxed, but fromCursor always supplies non-null values because Cursor.getLong returns a
     * primitive.
     */
    private Long begin;
    private Long end;
    private boolean allDay;

    public CalendarEvent(String title, String description, String location, Long begin, Long end, boolean allDay) {
        this.title = title;
        this.description = description;
        this.location = location;
        this.begin = begin;
        this.end = end;
        this.allDay = allDay;
    }

    public Long getBegin() {
        return begin;
    }

    public String getTimeText(Context context) {
        String timeText=TimeFormatUtils.formatTimeRange(getBegin(), getEnd());
        // All-day events and a null or empty formatted range both give "", so callers show no time
        // for them.
        return   StringUtils.isNullOrEmpty(timeText) || isAllDay()?"":timeText;
    }


    public String getDescription() {
        return description;
    }

    public Long getEnd() {
        return end;
    }

    public String getLocation() {
        return location;
    }

    public String getTitle() {
        return title;
    }

    public boolean isAllDay() {
        return allDay;
    }

    /**
     * The cursor must sit on a row and its query must include the columns from getProjection,
     * since each value is looked up by column name.
     */
    public static CalendarEvent fromCursor(Cursor cursor, String dummyTitle) {
        String title = cursor.getString(cursor.getColumnIndex(TITLE_COLUMN));
        // A null or empty title is replaced by dummyTitle, so list rows never show a blank title.
        if (title == null || title.isEmpty()) {
            title = dummyTitle;
        }
        String description = cursor.getString(cursor.getColumnIndex(DESCRIPTION_COLUMN));
        String location = cursor.getString(cursor.getColumnIndex(LOCATION_COLUMN));
        Long begin = cursor.getLong(cursor.getColumnIndex(BEGIN_COLUMN));
        Long end = cursor.getLong(cursor.getColumnIndex(END_COLUMN));
        // Only the stored value 1 counts as all-day; 0 or any other value gives false.
        boolean allDay = cursor.getInt(cursor.getColumnIndex(ALL_DAY_COLUMN)) == 1;
        return new CalendarEvent(title, description, location, begin, end, allDay);
    }

    public static String getAllDayColumnName() {
        return CalendarContract.Instances.ALL_DAY;
    }

    public static String getBeginColumnName() {
        return CalendarContract.Instances.BEGIN;
    }

    public static String getDescriptionColumnName() {
        return CalendarContract.Instances.DESCRIPTION;
    }

    public static String getEndColumnName() {
        return CalendarContract.Instances.END;
    }

    public static String getLocationColumnName() {
        return CalendarContract.Instances.EVENT_LOCATION;
    }

    /**
     * A new array on each call; fromCursor looks columns up by name, so this order does not matter
     * to it.
     */
    public static String[] getProjection() {
        return new String[]{
                TITLE_COLUMN,
                DESCRIPTION_COLUMN,
                BEGIN_COLUMN,
                END_COLUMN,
                LOCATION_COLUMN,
                ALL_DAY_COLUMN
        };
    }

    public static String getTitleColumnName() {
        return CalendarContract.Instances.TITLE;
    }

    /**
     * Returns a builder rather than a Uri so callers can complete it before use, as
     * CalendarFragment does through CalendarProvider.buildUri.
     */
    public static Uri.Builder getInstancesUri() {
        return CalendarContract.Instances.CONTENT_URI.buildUpon();
    }
}
