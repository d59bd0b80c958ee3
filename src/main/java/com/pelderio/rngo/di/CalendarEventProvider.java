/*
 * Supplies today's calendar events for a context, declared to return a non-null list.
 */
package com.pelderio.rngo.di;

import android.content.Context;

import androidx.annotation.NonNull;

import com.pelderio.rngo.section.phone.calendar.CalendarEvent;

import java.util.List;

public interface CalendarEventProvider {

    @NonNull
    List<CalendarEvent> getTodayEvents(Context context);
}
