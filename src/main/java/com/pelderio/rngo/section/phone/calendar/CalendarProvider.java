package com.pelderio.rngo.section.phone.calendar;

import android.content.ContentUris;
import android.net.Uri;

import java.util.Date;

/**
 * Builds the calendar instances URI for today's remaining events, from now up to 23:59:59.
 */
public class CalendarProvider {

    /**
     * Appends begin (now), then end (today 23:59:59), as path segments and builds the URI.
     */
    public static Uri buildUri(Uri.Builder builder) {
        Date beginTime = new Date();
        Date endTime = new Date();
        endTime.setHours(23);
        endTime.setMinutes(59);
        endTime.setSeconds(59);
        ContentUris.appendId(builder, beginTime.getTime());
        ContentUris.appendId(builder, endTime.getTime());
        return builder.build();
    }
}
