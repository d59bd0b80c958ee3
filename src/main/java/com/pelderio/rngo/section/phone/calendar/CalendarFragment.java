/*
 * Lists today's calendar events, fetched through the ServiceLocator's calendar provider, and opens
 * a detail dialog when one is tapped. onResume loads the list and then registers a ContentObserver
 * on the Instances URI; every change notification replaces the adapter with a freshly queried one
 * until onPause unregisters it. The nested adapter binds each row with a time range on the left
 * (only for timed events in landscape), the title on the right and a go-into arrow.
 */
package com.pelderio.rngo.section.phone.calendar;

import android.content.Context;
import android.database.ContentObserver;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.pelderio.rngo.di.ServiceLocator;
import com.pelderio.rngo.section.common.ui.list.ListAdapter;
import com.pelderio.rngo.section.common.ui.list.ListFragment;
import com.pelderio.rngo.section.phone.contacts.ContactAddressFragment;
import com.pelderio.rngo.util.DeviceUtils;
import com.pelderio.rngo.util.TimeFormatUtils;
import com.pelderio.roadcompanion.R;

import java.util.List;

public class CalendarFragment extends ListFragment<CalendarEvent> {
    /**
     * new Handler() binds to the looper of the thread constructing the fragment, so onChange runs
     * there; each change re-queries and replaces the whole adapter.
     */
    private ContentObserver calendarObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            setAdapter(new CalendarAdapter(ServiceLocator.getCalendarProvider().getTodayEvents(getActivity()), getActivity()));
        }
    };

    /**
     * The list title.
     */
    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.phone_calendar_listtitle);
    }

    @Override
    protected String getEmptyText() {
        return getActivity().getString(R.string.phone_calendar_noitems);
    }

    /**
     * Opens the details of the tapped calendar entry.
     */
    @Override
    protected void onItemClicked(@NonNull CalendarEvent calendarEntry, Bundle args) {
        // The detail dialog receives title, location, description and time text in that order;
        // all-day events pass "" as time text.
        openDialog(ContactAddressFragment.newInstance(calendarEntry.getTitle(), calendarEntry.getLocation(),
                calendarEntry.getDescription(), calendarEntry.getTimeText(getContext())));
    }

    @Override
    protected boolean usesScrollIndicator() {
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so calendar changes do not rebuild the list
        // while the fragment is paused.
        getActivity().getContentResolver().unregisterContentObserver(calendarObserver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads at once because changes made while paused were not observed.
        setAdapter(new CalendarAdapter(ServiceLocator.getCalendarProvider().getTodayEvents(getActivity()), getActivity()));
        Uri.Builder eventsUri = CalendarEvent.getInstancesUri();
        if (eventsUri != null) {
            Uri uri = CalendarProvider.buildUri(eventsUri);
            // notifyForDescendants is true, so changes to URIs below this one also trigger
            // onChange.
            getActivity().getContentResolver().registerContentObserver(uri, true, calendarObserver);
        }
    }

    /**
     * The view holder for list items with a left and a right text.
     */
    public static class CalendarViewHolder<T> extends ListAdapter.ViewHolder<T> {
        /**
         * Kept so onBindViewHolder can set each row's height.
         */
        private final View rootView;
        private final TextView leftText;
        private final TextView rightText;
        private final ImageView rightImage;

        /**
         * Creates the view holder for list items with two texts.
         *
         * @param adapter  The adapter this holder is associated with.
         * @param itemView The item view.
         */
        public CalendarViewHolder(ListAdapter<T> adapter, View itemView) {
            super(adapter, itemView);
            rootView = itemView;
            leftText = itemView.findViewById(R.id.common_list_left_text);
            rightText = itemView.findViewById(R.id.common_list_right_text);
            rightImage = itemView.findViewById(R.id.rightImage);
        }
    }


    /**
     * The list adapter controls the list contents.
     */
    private static class CalendarAdapter extends ListAdapter<CalendarEvent> {
        public CalendarAdapter(List<CalendarEvent> dataSource, Context context) {
            super(dataSource, context);
        }

        /**
         * Same formatting as CalendarEvent.getTimeText but without the all-day blanking;
         * onBindViewHolder hides the text for all-day events itself.
         */
        private String getTimeRange(CalendarEvent calendarEvent) {
            return TimeFormatUtils.formatTimeRange(calendarEvent.getBegin(), calendarEvent.getEnd());
        }

        @Override
        protected void bindRightImage(CalendarEvent item, Context context, ImageView imageView) {
            Drawable gointo = ContextCompat.getDrawable(context, R.drawable.icon_common_list_gointo);
            // Auto-mirroring flips the arrow in right-to-left layouts.
            DrawableCompat.setAutoMirrored(gointo, true);
            imageView.setImageDrawable(gointo);
        }

        protected String getItemText(CalendarEvent item) {
            return item.getTitle();
        }

        @Override
        public void onBindViewHolder(ViewHolder<CalendarEvent> uncastedholder, int position) {
            // The cast holds because onCreateViewHolder in this adapter only creates
            // CalendarViewHolder instances.
            CalendarViewHolder<CalendarEvent> holder = (CalendarViewHolder) uncastedholder;

            // set the height of this item
            ViewGroup.LayoutParams layoutParams = holder.rootView.getLayoutParams();
            // Every row gets the height reported by the base adapter rather than the layout's own
            // height.
            layoutParams.height = getItemHeight();
            holder.rootView.setLayoutParams(layoutParams);

            CalendarEvent item = getItem(position);
            // mark the row as selected if required
            holder.setRowSelected(selectedPosition == position);
            // set the label text
            if(item.isAllDay() || !DeviceUtils.isLandscape(getContext())) {
                holder.leftText.setVisibility(View.GONE);
            } else {
                // Visibility is set explicitly because a recycled holder may still be GONE from an
                // earlier row.
                holder.leftText.setVisibility(View.VISIBLE);
                holder.leftText.setText(getTimeRange(item));
            }
            holder.rightText.setText(getItemText(item));
            // bind the right image
            bindRightImage(item, getContext(), holder.rightImage);
        }

        @Override
        public ViewHolder<CalendarEvent> onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent for its layout params but not attached; the list
            // attaches the view itself.
            View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_list_doubletextitem, parent, false);
            return new CalendarViewHolder<>(this, layout);
        }
    }
}
