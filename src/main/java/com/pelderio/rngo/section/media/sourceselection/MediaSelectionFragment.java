/*
 * Shows a three-tab source screen (radio bands, media sources, search), where each tab button maps
 * to one content container inside binding.tabContent. Selecting a tab marks that button, shows
 * only its container, and sends a screen view when a container goes from hidden to shown. The
 * radio and media lists are child fragments attached in onCreateView. The search tab hosts browser
 * fragments pushed through a MediaSearchNavigator, picked by a SourceMode that comes from an
 * argument override or from the current audio source. While resumed, the fragment listens for
 * audio source events: a source change leaves the screen, and an availability change re-applies
 * the tab choice and refreshes both lists.
 */
package com.pelderio.rngo.section.media.sourceselection;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.pelderio.rngo.analytics.AnalyticsManager;
import com.pelderio.rngo.analytics.TrackingLabels;
import com.pelderio.rngo.di.ServiceLocator;
import com.pelderio.rngo.section.ScreenNavigator;
import com.pelderio.rngo.section.SectionFragment;
import com.pelderio.rngo.section.media.MediaSourceHelper;
import com.pelderio.rngo.section.common.ItemState;
import com.pelderio.rngo.section.common.ui.list.GridAdapter;
import com.pelderio.rngo.section.common.ui.list.ListAdapter;
import com.pelderio.rngo.section.media.sourceselection.m.SourceSelectionViewModel;
import com.pelderio.rngo.util.StringUtils;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.api.audiosource.event.AudioSourceEvent;
import com.pelderio.roadcompanion.api.audiosource.event.AudioSourceEventListener;
import com.pelderio.roadcompanion.api.audiosource.facade.AudioSourceFacade;
import com.pelderio.roadcompanion.api.audiosource.facade.SourceType;
import com.pelderio.roadcompanion.api.audiosource.model.AudioSourceModel;
import com.pelderio.roadcompanion.api.audiosource.model.USBDeviceType;
import com.pelderio.roadcompanion.databinding.FragmentMediaSelectionBinding;
import com.pelderio.roadcompanion.service.android.RCLog;

import java.util.ArrayList;
import java.util.List;

public class MediaSelectionFragment extends SectionFragment implements AudioSourceEventListener {

    private static final String TAG = MediaSelectionFragment.class.getSimpleName();
    /**
     * Saved-state key for selectedButtonId; ARGUMENT_SEARCH_TYPE is used both as an argument key
     * and as the saved-state key for searchType.
     */
    private static final String ON_STATE_SELECTED_BUTTON_ID = "MediaSelectionFragment.selectedButtonId";
    private static final String ARGUMENT_TAG_TO_POP_TO_ON_BACK = "ARGUMENT_TAG_TO_POP_TO_ON_BACK";
    private static final String ARGUMENT_SEARCH_TYPE = "ARGUMENT_SEARCH_TYPE";
    private static final String ARGUMENT_START_SEARCH = "ARGUMENT_START_SEARCH";

    /**
     * A null tagToPopTo or modeOverride leaves its key out of the bundle; showFragmentForMode
     * checks containsKey, so without an override the mode is resolved from the current source.
     */
    public static MediaSelectionFragment create(@Nullable SourceMode modeOverride, boolean isOpenedForSearch, String tagToPopTo) {
        MediaSelectionFragment searchFragment = new MediaSelectionFragment();
        Bundle args = new Bundle();
        if (tagToPopTo != null) {
            args.putString(ARGUMENT_TAG_TO_POP_TO_ON_BACK, tagToPopTo);
        }
        if (modeOverride != null) {
            args.putSerializable(ARGUMENT_SEARCH_TYPE, modeOverride);
        }
        args.putBoolean(ARGUMENT_START_SEARCH, isOpenedForSearch);
        searchFragment.setArguments(args);
        return searchFragment;
    }

    /**
     * No override, no search start and no tag, so back calls popCurrentScreen instead of
     * popToScreen.
     */
    public static MediaSelectionFragment newInstance() {
        return create(null, false, null);
    }

    /**
     * Maps tab button id to content container id; filled with three entries in onCreateView and
     * iterated in ascending key order, as SparseIntArray keeps keys sorted.
     */
    private SparseIntArray tabIdMap = new SparseIntArray();
    /**
     * 0 means no tab chosen yet; selectDefaultTab then picks radio or media from the current
     * source.
     */
    private int selectedButtonId = 0;
    private List<View> tabViews = new ArrayList<>();
    private MediaSearchNavigator sourceStack;
    private FragmentMediaSelectionBinding binding;
    private SourceSelectionViewModel viewModel;
    private SourceSelectionFragment mediaSourcesFragment;
    private SourceListFragment radioFragment;
    /**
     * Mode whose browser is currently shown; showFragmentForMode compares against it to avoid
     * showing a new browser for the same mode.
     */
    private SourceMode searchType;
    private String popToTag;

    /**
     * Runs over every button so at most one ends up selected; an id that matches no button
     * deselects all of them and leaves content visibility unchanged.
     */
    private void selectTab(int resId) {
        for (View s : tabViews) {
            applyTabSelection(resId, s);
        }
    }

    private void applyTabSelection(int targetId, View button) {
        button.setSelected(targetId == button.getId());
        // The selected button is made non-clickable, so tapping the current tab does nothing.
        button.setClickable(targetId != button.getId());
        if (targetId == button.getId()) {
            selectedButtonId = targetId;
            binding.tabContent.setTargetView(button);
            // A button id missing from tabIdMap still gets selected, but no container is switched.
            if (tabIdMap.indexOfKey(targetId) >= 0) {
                int targetContentId = tabIdMap.get(targetId);
                for (int i = 0; i < binding.tabContent.getChildCount(); i++) {
                    View v = binding.tabContent.getChildAt(i);
                    // Every child of tabContent other than the mapped container is hidden; for
                    // example, R.id.media shows mediaSources and hides radioSources and
                    // mediaSearchContainer.
                    int visibility = targetContentId == v.getId() ? View.VISIBLE : View.GONE;
                    // report a screen view only when the content becomes visible
                    if (visibility == View.VISIBLE && v.getVisibility() == View.GONE) {
                        String screenName = TrackingLabels.screenNameForId(targetContentId);
                        AnalyticsManager.getInstance().sendScreenView(screenName);
                    }
                    // Set after the check so the comparison above sees the previous visibility.
                    v.setVisibility(visibility);
                }
            }
        }
    }

    private void showFragmentForMode(SourceMode searchMode) {
        if (!isAdded()) {
            return;
        }
        selectTab(R.id.searchButton);
        // An argument override beats the passed mode, so a screen opened for a fixed mode keeps
        // that mode on every refresh.
        if (getArguments() != null && getArguments().containsKey(ARGUMENT_SEARCH_TYPE)) {
            searchMode = (SourceMode) getArguments().getSerializable(ARGUMENT_SEARCH_TYPE);
        }
        // Returns when the same mode is already shown, so repeated refreshes do not show a fresh
        // browser instance.
        if (searchType != null && searchType == searchMode) {
            return;
        }
        searchType = searchMode;
        // Fallback so the switch below never sees null.
        if (searchType == null) {
            searchType = resolveSearchType();
        }
        // IPOD and EMBEDDED use the category browser; CD and USB use the file-system browser.
        switch (searchType) {
            case IPOD:
            case EMBEDDED:
                sourceStack.popAndShow(MediaCategoryBrowsingFragment.newInstance());
                break;
            case CD:
            case USB:
                sourceStack.popAndShow(FileSystemBrowserFragment.newInstance());
                break;
        }
    }

    private void attachMediaSourcesFragment() {
        // Looks the child up by tag first so that after recreation the existing instance is reused
        // instead of a second one being added; the commit runs asynchronously.
        mediaSourcesFragment = (SourceSelectionFragment) getChildFragmentManager().findFragmentByTag(SourceSelectionFragment.class.getName());
        if (mediaSourcesFragment == null) {
            mediaSourcesFragment = new SourceSelectionFragment();
        }
        getChildFragmentManager().beginTransaction().replace(R.id.mediaSources, mediaSourcesFragment, SourceSelectionFragment.class.getName()).commit();
    }

    private void attachRadioFragment() {
        radioFragment = (SourceListFragment) getChildFragmentManager().findFragmentByTag(SourceListFragment.class.getName());
        if (radioFragment == null) {
            radioFragment = new SourceListFragment();
        }
        getChildFragmentManager().beginTransaction().replace(R.id.radioSources, radioFragment, SourceListFragment.class.getName()).commit();
    }

    /**
     * Starts at EMBEDDED. USB1 or USB2 reads that port's device type, so USB2 with an IPOD device
     * gives IPOD and any other type gives USB. CD gives CD, and BTAS or any other source keeps
     * EMBEDDED.
     */
    public static SourceMode resolveSearchType() {
        SourceMode result = SourceMode.EMBEDDED;
        final SourceType currentSource = AudioSourceFacade.getAudioSourceModel().currentSource();
        if (currentSource == SourceType.BTAS) {
            MediaSourceHelper.getPlayerLocation().ordinal();
        } else if (currentSource == SourceType.USB1 || currentSource == SourceType.USB2) {
            USBDeviceType type = currentSource == SourceType.USB1 ?
                    AudioSourceFacade.getAudioSourceModel().usbDeviceTypePortOne()
                    : AudioSourceFacade.getAudioSourceModel().usbDeviceTypePortTwo();

            if (type == USBDeviceType.IPOD) {
                result = SourceMode.IPOD;
            } else {
                result = SourceMode.USB;
            }
        } else if (currentSource == SourceType.CD) {
            result = SourceMode.CD;
        }
        return result;
    }

    /**
     * With a non-empty popToTag, returns to that screen; otherwise pops only this one. With no
     * navigator, it only logs.
     */
    private void popToOpenedByFragment() {
        ScreenNavigator screenNavigator = getScreenNavigator();
        if (screenNavigator == null) {
            RCLog.d(TAG, "popToOpenedByFragment: screenStack is not available - doing nothing!");
            return;
        }
        if (!StringUtils.isNullOrEmpty(popToTag)) {
            RCLog.d(TAG, "popping back to: " + popToTag);
            screenNavigator.popToScreen(popToTag);
        } else {
            screenNavigator.popCurrentScreen();
        }
    }

    private void selectDefaultTab() {
        final SourceType currentSource = AudioSourceFacade.getAudioSourceModel().currentSource();
        // A tab already chosen is kept; only the search tab re-resolves its mode, and radio or
        // media keep their current content.
        if (selectedButtonId != 0) {
            if (R.id.searchButton == selectedButtonId) {
                SourceMode searchType = resolveSearchType();
                showFragmentForMode(searchType);
            }
        } else {
            // First selection follows the current source: a tuner source opens the radio tab,
            // anything else opens the media tab.
            if (MediaSourceHelper.isTunerSource(currentSource)) {
                selectTab(androidx.appcompat.R.id.radio);
            } else {
                selectTab(R.id.media);
            }
        }
    }

    private void refreshSources() {
        // Returns when detached; the child fragments stay null until onCreateView attaches them.
        if (getContext() == null) {
            return;
        }
        selectDefaultTab();
        if (mediaSourcesFragment != null) {
            mediaSourcesFragment.refreshSources();
        }
        if (radioFragment != null) {
            radioFragment.refreshSources();
        }
    }

    /**
     * A BtasAudioSource with EMBEDDED activates the Bluetooth player, and other Btas sources only
     * pop. Any other item switches source only when it differs from the current one. The screen is
     * popped in every case.
     */
    public void handleSourceSelected(SourceItem sourceItem) {
        if (sourceItem instanceof BtasAudioSource) {
            BtasAudioSource audioSource = (BtasAudioSource) sourceItem;
            switch (audioSource.getSource()) {
            case EMBEDDED:
                MediaSourceHelper.activateBluetoothPlayer(false);
                break;
            }
        } else {
            if (AudioSourceFacade.getAudioSourceModel().currentSource() != sourceItem.getSourceType()) {
                AudioSourceFacade.getInstance().switchToAudioSource(sourceItem.getSourceType());
            }
        }
        popCurrentScreen();
    }

    /**
     * Pops before switching and switches even when the item is already the current source;
     * SourceListFragment's item clicks land here.
     */
    public void switchToSource(@NonNull SourceItem item) {
        popCurrentScreen();
        AudioSourceFacade.getInstance().switchToAudioSource(item.getSourceType());
    }

    /**
     * The search child handles back first, then the internal stack while it holds more than one
     * entry, then the screen is left. It always returns true, so back never falls through.
     */
    @Override
    public boolean onBackPressed() {
        SectionFragment searchFragment = sourceStack.getSearchFragment();
        if (null != searchFragment && searchFragment.onBackPressed()) {
            return true;
        }
        if (sourceStack.getBackStackCount() > 1) {
            sourceStack.popBackStack();
            return true;
        }
        popToOpenedByFragment();
        return true;
    }

    @Override
    public void onAudioSourceEvent(final AudioSourceEvent event, final AudioSourceModel model) {
        // Handled on the main thread through postToMain; events other than the two below are
        // ignored. Events arrive only between onResume and onPause, where the listener is
        // registered.
        postToMain(new Runnable() {
            @Override
            public void run() {
                switch (event) {
                case SOURCE_CHANGED:
                    popToOpenedByFragment();
                    break;
                case SOURCE_AVAILABILITY_CHANGED:
                    refreshSources();
                    break;
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewModel = ServiceLocator.getAppComponents(getActivity()).getSourceSelectionViewModel();
        sourceStack = new MediaSearchNavigator(getChildFragmentManager());
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_media_selection, container, false);
        binding.setModel(viewModel);
        binding.setClickHandler(new ClickHandler());
        // Children are attached before tabIdMap is filled, so the containers exist in the binding
        // before any tab switch.
        attachRadioFragment();
        attachMediaSourcesFragment();
        tabIdMap.put(androidx.appcompat.R.id.radio, R.id.radioSources);
        tabIdMap.put(R.id.media, R.id.mediaSources);
        tabIdMap.put(R.id.searchButton, R.id.mediaSearchContainer);
        // Buttons missing from this layout are skipped, so selectTab only touches views that
        // exist.
        for (int i = 0; i < tabIdMap.size(); i++) {
            View v = binding.getRoot().findViewById(tabIdMap.keyAt(i));
            if (v != null) {
                tabViews.add(v);
            }
        }
        if (getArguments() != null) {
            popToTag = getArguments().getString(ARGUMENT_TAG_TO_POP_TO_ON_BACK);
            // Only selects the search tab, which also sets selectedButtonId; the browser is shown
            // later when onResume calls refreshSources and selectDefaultTab reaches
            // showFragmentForMode.
            if (getArguments().getBoolean(ARGUMENT_START_SEARCH, false)) {
                selectTab(R.id.searchButton);
            }
        }
        // Applied after the arguments, so a restored tab overrides the start-search flag.
        if (savedInstanceState != null) {
            selectedButtonId = savedInstanceState.getInt(ON_STATE_SELECTED_BUTTON_ID, 0);
            selectTab(selectedButtonId);
            // The restored mode lets showFragmentForMode skip re-showing the same browser after
            // recreation.
            searchType = (SourceMode) savedInstanceState.getSerializable(ARGUMENT_SEARCH_TYPE);
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        viewModel.setIconOverride(0);
    }

    @Override
    public void onPause() {
        super.onPause();
        viewModel.stopSessionListening();
        AudioSourceFacade.getAudioSourceModel().unregisterEventListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        viewModel.startSessionListening();
        // Registered on resume and removed in onPause, then refreshSources picks up any
        // availability changes missed while paused.
        AudioSourceFacade.getAudioSourceModel().registerEventListener(this);
        refreshSources();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(ON_STATE_SELECTED_BUTTON_ID, selectedButtonId);
        // searchType may be null here and is stored as is.
        outState.putSerializable(ARGUMENT_SEARCH_TYPE, searchType);
    }

    public class ClickHandler {

        public void onBackClick() {
            popToOpenedByFragment();
        }

        public void onTabClick(View v) {
            selectTab(v.getId());
        }

        /**
         * Selects the search tab before resolving the mode; an argument override in
         * showFragmentForMode still takes precedence.
         */
        public void onSearchClick() {
            selectTab(binding.searchButton.getId());
            showFragmentForMode(resolveSearchType());
        }
    }

    /**
     * Disabled items show a disabled icon; the icon comes from the item's index.
     */
    public static class SourceListAdapter extends GridAdapter<SourceItem> {

        public SourceListAdapter(List<SourceItem> items, Context context) {
            super(items, context);
        }

        @Override
        public void onBindViewHolder(ListAdapter.ViewHolder<SourceItem> holder, int position) {
            super.onBindViewHolder(holder, position);
            // The cast requires the holders created by GridAdapter to be GridViewHolder instances.
            final GridAdapter.GridViewHolder<SourceItem> viewHolder = (GridAdapter.GridViewHolder<SourceItem>) holder;
            ItemState item = getItem(position);
            viewHolder.setIconEnabled(item.isEnabled());
            viewHolder.setIconResource(item.getIndex());
        }
    }

    public enum SourceMode {
        EMBEDDED,
        USB,
        IPOD,
        CD
    }
}
