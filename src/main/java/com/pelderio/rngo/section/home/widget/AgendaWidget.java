/*
 * Shows today's date and one event from today's calendar in a home widget, and lets the user go to
 * that event's geocoded location. On resume it redraws the date and event, then registers a
 * content observer on the calendar instances URI so that calendar changes run the same refresh
 * again; on pause the observer is removed. Each refresh disables the goto button and drops the old
 * geocoding helper. A new helper is made only for an event with a location, and its callbacks
 * enable the button on success or disable it on error. Tapping the widget either requests calendar
 * access or opens a details screen for the chosen event.
 */
package com.pelderio.rngo.section.home.widget;

import android.Manifest;
import android.database.ContentObserver;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.pelderio.rngo.di.ServiceLocator;
import com.pelderio.rngo.section.MasterActivity;
import com.pelderio.rngo.section.common.GeocodingHelper;
import com.pelderio.rngo.section.phone.contacts.ContactAddressFragment;
import com.pelderio.rngo.section.home.viewmodel.WidgetViewModel;
import com.pelderio.rngo.section.phone.calendar.CalendarEvent;
import com.pelderio.rngo.section.phone.calendar.CalendarProvider;
import com.pelderio.rngo.util.PermissionHelper;
import com.pelderio.rngo.util.TimeFormatUtils;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.databinding.FragmentAgendaWidgetBinding;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Represents a widget that displays information on the next event in the
 * agenda.
 * 
 */
public class AgendaWidget extends WidgetFragment implements GeocodingHelper.GeocodeCallback {
    /**
     * Handles click events.
     * 
     */
    public class ClickHandler {
        /**
         * Hands the geocoded event location over to the current screen.
         */
        public void onGotoClick() {
            // Nothing is done until a helper exists for the current event and a screen is shown
            // that can receive the location.
            if (eventLink == null || getSectionContainer() == null || getSectionContainer().getCurrentScreen() == null) {
                return;
            }

            // The cast requires the hosting activity to be a MasterActivity.
            eventLink.fetchLocation((MasterActivity) getActivity(), getSectionContainer().getCurrentScreen());
        }
    }

    private FragmentAgendaWidgetBinding binding;
    /**
     * Null when there is no event, no location or no calendar access; replaced on every refresh.
     */
    private GeocodingHelper eventLink;
    /**
     * Event chosen by the last refresh, read by onWidgetRefresh to fill the details screen.
     */
    private CalendarEvent currentEvent;
    /**
     * The Handler binds to the looper of the thread that builds the widget, and onChange runs on
     * that thread.
     */
    private ContentObserver calendarObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            refreshEvent();
        }
    };

    /**
     * Picks the first event that is not all-day, or the first event if all
     * events are all-day.
     */
    @Nullable
    private CalendarEvent pickNextEvent(List<CalendarEvent> calendarEvents) {
        // An empty list yields null, which refreshEvent shows as the no-items text.
        if (calendarEvents.size() == 0) {
            return null;
        }

        CalendarEvent first = calendarEvents.get(0);
        // Trace: for [all-day A, timed B, timed C] the loop stops at B. For [all-day A, all-day D]
        // it never breaks, so A stays as the fallback.
        for (CalendarEvent event : calendarEvents) {
            if (!event.isAllDay()) {
                // Found an event that is not all-day, return it.
                first = event;
                break;
            }
        }

        return first;
    }

    private String getEventTitle(CalendarEvent event) {
        return event.getTitle();
    }

    private String formatEventTime(CalendarEvent event) {
        return TimeFormatUtils.formatTimeRange(event.getBegin(), event.getEnd());
    }

    /**
     * Updates the current date.
     */
    private void updateDate() {
        // Full weekday name and two-digit day in the device locale, for example "Friday 07" for
        // the 7th in English.
        String dateFormat = "EEEE dd";
        Date now = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.getDefault());
        String date = sdf.format(now);
        binding.widgetTitle.setText(date);
    }

    /**
     * Obtains the next event in the agenda and displays it.
     */
    private void refreshEvent() {
        // The choice depends on the order the provider returns, because pickNextEvent takes the
        // first timed event.
        List<CalendarEvent> calendarEvents = ServiceLocator.getCalendarProvider().getTodayEvents(getActivity());
        currentEvent = pickNextEvent(calendarEvents);
        // Resetting before the branches keeps the previous event's location from being used. Only
        // a new successful geocode enables the button again.
        binding.gotoButton.setEnabled(false);
        eventLink = null;
        // Permission is checked on each refresh, so access granted later shows on the next resume
        // or calendar change.
        if (!PermissionHelper.hasAllPermissions(new String[]{Manifest.permission.READ_CALENDAR})) {
            binding.eventTitle.setText(R.string.no_agenda_access);
        } else if (currentEvent != null){
            binding.eventTitle.setText(getEventTitle(currentEvent));
            if (currentEvent.isAllDay()) {
                binding.widgetDetailsText.setText(R.string.agenda_widget_allday_event_text);
            } else {
                binding.widgetDetailsText.setText(formatEventTime(currentEvent));
            }

            String location = currentEvent.getLocation();
            if (location != null && !location.isEmpty()) {
                // Results come back through onLocationFound or onError on this widget.
                eventLink = new GeocodingHelper(getActivity(), this, currentEvent.getLocation());
            }
        } else {
            binding.eventTitle.setText(R.string.phone_calendar_noitems);
        }
    }

    @Override
    public void onLocationFound(@NonNull Location location) {
        binding.gotoButton.setEnabled(true);

    }

    @Override
    protected void onSizeChanged(WidgetViewModel.WidgetSize newSize) {
        // The small size hides the details line (time range or all-day text) and keeps only the
        // title.
        if (newSize.equals(WidgetViewModel.WidgetSize.SMALL)) {
            binding.widgetDetails.setVisibility(View.GONE);
        } else {
            binding.widgetDetails.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onWidgetRefresh() {
        // Without calendar access, a tap requests READ_CALENDAR instead of opening a screen.
        if (!PermissionHelper.hasAllPermissions(new String[]{Manifest.permission.READ_CALENDAR})) {
            PermissionHelper.requestPermissions(getActivity(), PermissionHelper.PermissionRequestTarget.SHOW_DIALOG_IF_PERMISSION_IS_ALWAYS_DENIED, Manifest.permission.READ_CALENDAR);
        } else if (currentEvent != null) {
            // With no event chosen, a tap does nothing.
            getSectionContainer().openScreen(
                    ContactAddressFragment.newInstance(
                            currentEvent.getTitle(),
                            currentEvent.getLocation(),
                            currentEvent.getDescription(),
                            currentEvent.getTimeText(getContext())));
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_agenda_widget, container, false);
        binding.gotoButton.setEnabled(false); // Enabled once the event location was found.
        // The layout calls onGotoClick through this data-bound handler.
        binding.setClickHandler(new ClickHandler());
        return binding.getRoot();
    }

    @Override
    public void onError(@Nullable String errorMessage) {
        binding.gotoButton.setEnabled(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // This pairs with the registration in onResume, so a paused widget gets no calendar
        // callbacks and a later resume does not register a second observer.
        getActivity().getContentResolver().unregisterContentObserver(calendarObserver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The date is rebuilt on each resume so that a change of day shows up.
        updateDate();
        refreshEvent();
        Uri.Builder builder = CalendarEvent.getInstancesUri();
        // Without an instances URI no observer is registered, and the event refreshes only on
        // resume.
        if (builder != null) {
            Uri uri = CalendarProvider.buildUri(builder);
            // True makes changes to URIs below this one trigger a refresh as well.
            getActivity().getContentResolver().registerContentObserver(uri, true, calendarObserver);
        }
    }
}
