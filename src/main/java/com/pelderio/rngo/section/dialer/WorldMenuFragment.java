/*
 * Builds the phone section's world menu screen: onCreateView inflates a shared menu layout through
 * data binding and attaches an inner view model to it. The view model fills an observable list
 * with six tile styles. Its refresh method turns a tile's list position into an action: going
 * back, or opening the matching sub-screen as a dialog. Because refresh dispatches purely by
 * index, the order of adds in populate and the branches in refresh must change together.
 */
package com.pelderio.rngo.section.dialer;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableArrayList;

import com.pelderio.rngo.section.SectionFragment;
import com.pelderio.rngo.section.calllog.CallLogFragment;
import com.pelderio.rngo.section.common.ScreenStyle;
import com.pelderio.rngo.section.common.items.ItemListModel;
import com.pelderio.rngo.section.common.ui.CalendarIconFactory;
import com.pelderio.rngo.section.phone.calendar.CalendarFragment;
import com.pelderio.rngo.section.phone.contacts.ContactsListFragment;
import com.pelderio.rngo.util.FeatureLockChecker;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.databinding.CommonWorldMenuBinding;

/**
 * Phone world menu: a back tile followed by keypad, contacts, call log, calendar and settings.
 */
public class WorldMenuFragment extends SectionFragment {

    private class WorldMenuViewModel extends ItemListModel {

        /**
         * Tile order here defines the positions handled in refresh(): 0 back, 1 keypad, 2
         * contacts, 3 call log, 4 calendar, 5 settings.
         */
        @Override
        public void populate(ObservableArrayList<ScreenStyle> items) {
            // Each tile starts from a fresh builder, so its settings begin from the builder's
            // defaults rather than from the previous tile.
            ScreenStyle.ScreenStyleBuilder builder = new ScreenStyle.ScreenStyleBuilder();
            builder.withBackgroundRes(R.drawable.icon_common_back_normal);
            builder.withShowTitle(true);
            // Only the back tile gets a shown title and a solid background color; the other tiles
            // are styled by their icons.
            builder.withBackgroundColor(getContext().getResources().getColor(R.color.worldMenuBackColor));
            items.add(builder.build());

            builder = new ScreenStyle.ScreenStyleBuilder();
            builder.withBackgroundRes(R.drawable.icon_phone_submenu_keyboard);
            // The keypad, contacts, call log and calendar tiles each carry a lockable feature,
            // while the back and settings tiles carry none.
            builder.withLockFeature(FeatureLockChecker.LockableFeature.RCLockableFeaturePhone);
            items.add(builder.build());

            builder = new ScreenStyle.ScreenStyleBuilder();
            builder.withBackgroundRes(R.drawable.icon_phone_submenu_contacts);
            builder.withLockFeature(FeatureLockChecker.LockableFeature.RCLockableFeatureContacts);
            items.add(builder.build());

            builder = new ScreenStyle.ScreenStyleBuilder();
            builder.withBackgroundRes(R.drawable.icon_phone_submenu_headset);
            builder.withLockFeature(FeatureLockChecker.LockableFeature.RCLockableFeaturePhoneCallLogs);
            items.add(builder.build());

            builder = new ScreenStyle.ScreenStyleBuilder();
            // The calendar icon is produced at runtime from the context rather than taken from a
            // drawable resource, so a new one is created on every populate call.
            builder.withBackgroundDrawable(CalendarIconFactory.createCalendarIcon(getContext()));
            builder.withLockFeature(FeatureLockChecker.LockableFeature.RCLockableFeatureCalendar);
            items.add(builder.build());

            builder = new ScreenStyle.ScreenStyleBuilder();
            builder.withBackgroundRes(R.drawable.icon_nav_submenu_settings);
            items.add(builder.build());
        }

        /**
         * Positions below 0 or above 5 match no branch and do nothing.
         */
        @Override
        public void refresh(Context context, int position) {
            if (position == 0) {
                goBack();
            } else if (position == 1) {
                openDialog(new PhoneKeypadFragment());
            } else if (position == 2) {
                openDialog(new ContactsListFragment());
            } else if (position == 3) {
                openDialog(new CallLogFragment());
            } else if (position == 4) {
                openDialog(new CalendarFragment());
            } else if (position == 5) {
                openDialog(new PhoneSettingsFragment());
            }
        }
    }

    /**
     * Set in onCreateView; holds the inflated layout and the view model bound to it.
     */
    private CommonWorldMenuBinding binding;

    public static WorldMenuFragment newInstance() {
        return new WorldMenuFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the root view for the framework to
        // attach, rather than adding it to the container during inflation.
        binding = DataBindingUtil.inflate(inflater, R.layout.common_world_menu, container, false);
        // A new view model instance is created each time the view is created.
        binding.setWorldMenuViewModel(new WorldMenuViewModel());
        return binding.getRoot();
    }
}
