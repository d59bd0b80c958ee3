/*
 * Lists every country from CountryDirectory as a radio row and checks the one already saved. A tap
 * saves that country's code to AppPreferences. While the initial-selection flag is still unset,
 * the tap then starts the legal-mentions or EULA activity, finishes this activity, reports an
 * INITIAL_SELECTION event and sets the flag. Once the flag is set, a tap reports CHANGED only if a
 * different row was picked, then goes back.
 */
package com.pelderio.rngo.section.common.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.pelderio.rngo.EulaScreenActivity;
import com.pelderio.rngo.LegalMentionsScreenActivity;
import com.pelderio.rngo.RoadCompanionApplication;
import com.pelderio.rngo.analytics.CountrySelectionTracker;
import com.pelderio.rngo.util.AppPreferences;
import com.pelderio.roadcompanion.R;

import java.util.ArrayList;
import java.util.List;

import com.pelderio.rngo.section.common.list.SettingAdapter;
import com.pelderio.rngo.section.common.list.SettingItem;
import com.pelderio.rngo.section.common.list.SettingItemType;
import com.pelderio.rngo.section.common.list.SettingSelectionHandler;

public class CountryFragment extends SettingSelectionHandler<SettingItem> {

    /**
     * Row order matches directory.getNames, so a list index is also a sortedNames index.
     */
    private List<SettingItem> items = new ArrayList<>();

    /**
     * Built in onCreateView and read by populateList and onItemClicked, so it must exist before
     * either runs.
     */
    CountryDirectory directory;

    public static CountryFragment newInstance() {
        return new CountryFragment();
    }

    private void populateList() {
        for (String name : directory.getNames()) {
            SettingItem item = new SettingItem(name,
                    SettingItemType.RADIOBUTTON);
            items.add(item);
        }
        int index = directory.getSelectedIndex();
        // The bounds check skips the -1 that getSelectedIndex returns for no match, leaving every
        // row unchecked.
        if (0 <= index && index < items.size()) {
            items.get(index).setChecked(true);
        }
        setAdapter(new SettingAdapter(items, getActivity()));
    }


    @Override
    protected void onItemClicked(@NonNull SettingItem item, Bundle args) {
        super.onItemClicked(item, args);
        // Read before the new code is saved, because getSelectedIndex reads the saved preference.
        int previousIndex = directory.getSelectedIndex();
        // The title is the wrapped display name, which is exactly the key getCodeForName expects.
        AppPreferences.setCountryCode(directory.getCodeForName(item.getTitle()));

        if (!AppPreferences.isInitialCountrySelection()) {
            Intent intent;
            RoadCompanionApplication.StartupScreen nextScreen;
            // This check reads the code saved just above, so it follows the new country.
            if (directory.isLegalScreenSelected()) {
                intent = new Intent(getActivity(), LegalMentionsScreenActivity.class);
                nextScreen = RoadCompanionApplication.StartupScreen.LEGAL_MENTIONS;
            } else {
                intent = new Intent(getActivity(), EulaScreenActivity.class);
                nextScreen = RoadCompanionApplication.StartupScreen.EULA;
            }
            RoadCompanionApplication.setStartupScreen(nextScreen);
            // Starts the next screen in a task and clears any activities above it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            // The country screen leaves the back stack, so Back from the next screen does not
            // return here.
            getActivity().finish();
            CountrySelectionTracker.getInstance().trackSelection(SelectionEvent.INITIAL_SELECTION, directory.getCodeForName(item.getTitle()));
            AppPreferences.markInitialCountrySelection();
        } else {
            // Example: the saved country is at index 3 and row 3 is tapped again; the indices
            // match, so no CHANGED event is sent.
            if (previousIndex != items.indexOf(item)) {
                CountrySelectionTracker.getInstance().trackSelection(SelectionEvent.CHANGED, directory.getCodeForName(item.getTitle()));
            }
            goBack();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // The back button appears only once the initial-selection flag is set; before that, the
        // user must pick a country.
        setBackButtonVisible(AppPreferences.isInitialCountrySelection());

        // The directory must exist before populateList reads names from it.
        directory = new CountryDirectory(getContext());

        populateList();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.settings_app_country_selection);
    }
}
