/*
 * Runs the home screen's ViewPager of main-menu and widget pages and keeps it in step with a
 * shared HomeViewModel taken from ServiceLocator. onCreate picks the starting page id and builds
 * the adapter once. onResume attaches three things: the adapter; a page listener that writes the
 * selected page id back into the view model and sends screen-view analytics; and a property
 * callback that opens the shortcut or widget editor when one of the view model's edit-mode flags
 * turns on. onPause detaches all three. While the vehicle is moving, edit mode is refused: the
 * flag is reset and a speed warning dialog is shown. Guided-flow states show or hide the tutorial
 * overlay and enable or disable the page indicator.
 */
package com.pelderio.rngo.section.editor;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.pelderio.rngo.analytics.AnalyticsManager;
import com.pelderio.rngo.analytics.TrackingLabels;
import com.pelderio.rngo.analytics.WidgetTracker;
import com.pelderio.rngo.di.ServiceLocator;
import com.pelderio.rngo.section.FlowController.FlowState;
import com.pelderio.rngo.section.FlowFragment;
import com.pelderio.rngo.section.ScreenNavigator;
import com.pelderio.rngo.section.common.warning.SpeedWarningDialog;
import com.pelderio.rngo.section.common.warning.WarningDialogFragment;
import com.pelderio.rngo.section.home.pager.HomePagerAdapter;
import com.pelderio.rngo.section.home.viewmodel.HomeViewModel;
import com.pelderio.rngo.section.home.viewmodel.ShortcutsPageViewModel;
import com.pelderio.rngo.section.home.viewmodel.WidgetsPageViewModel;
import com.pelderio.rngo.util.DrivingStateMonitor;
import com.pelderio.roadcompanion.BR;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.api.session.facade.SessionFacade;
import com.pelderio.roadcompanion.databinding.FragmentHomeBinding;

import hotchemi.android.rate.AppRate;

public class HomeFragment extends FlowFragment {

    /**
     * Created in onResume and removed and cleared in onPause, so it is registered on the view
     * model only while the fragment is resumed.
     */
    private Observable.OnPropertyChangedCallback propertyCallback;
    /**
     * Has the same lifecycle as propertyCallback, but is attached to binding.pager instead of the
     * view model.
     */
    private ViewPager.OnPageChangeListener pageListener;

    /**
     * Built once in onCreate and reused by every view this fragment creates; onDestroy unregisters
     * its callback.
     */
    private HomePagerAdapter pagerAdapter;
    private FragmentHomeBinding binding;
    private HomeViewModel viewModel;

    /**
     * Return the ViewPager index associated to a given widget index. If the widget index is not below the number of visible widget pages then
     * the index of the page right after the main menu is returned
     *
     * @param widgetIndex position of the widget in widgetViewModel list
     * @return position of the widget in the ViewPager
     */
    private int getPagerIndex(int widgetIndex) {

        //Widget pages come after the main menu
        int pagerIndex = viewModel.getMainMenuPosition() + 1;

        //Out-of-range indexes fall back to the first page after the main menu
        if (widgetIndex < viewModel.getVisibleWidgetsPages().size()) {
            // Example: with the main menu at position 0 and three visible widget pages, widget
            // index 2 gives 1 + 2 = 3, while widget index 5 is out of range and gives 1.
            pagerIndex += widgetIndex;
        }

        return pagerIndex;
    }

    private void setPagerPosition(int pagerPosition, boolean smoothScroll) {
        // Every page change made by this class goes through this wrapper, except the one in
        // resetPagerPosition.
        binding.pager.setCurrentItemForced(pagerPosition, smoothScroll, true);
    }

    /**
     * Runs when the shortcut edit flag turns on. If the vehicle is moving, it clears the flag
     * again, shows the warning and returns false. Otherwise it opens the editor for the shortcut
     * page mapped from the current page id and returns true. The flow is advanced only when a
     * navigator is available, yet the method returns true even when there is none.
     */
    private boolean handleShortcutEditMode() {

        //If the vehicle is moving, leave edit mode
        if (DrivingStateMonitor.isVehicleMoving()) {
            viewModel.setShortcutEditModeActive(false);
            showExitConfirmation();
            return false;
        }

        ScreenNavigator host = getScreenNavigator();
        ShortcutsPageViewModel.PageIndex shortcutPage = HomeViewModel.getShortcutPage(viewModel.getCurrentPageId());
        if (host != null) {
            host.openScreen(ShortcutsEditFragment.newInstance(shortcutPage));
            advance(FlowState.SHORTCUT_EDIT_ENTER);
        }
        return true;
    }

    /**
     * Widget counterpart of handleShortcutEditMode: it opens WidgetsEditFragment with false as the
     * second argument, then advances the flow through SHORTCUT_EDIT_ENTER and WIDGET_EDIT_ENTER in
     * that order.
     */
    private boolean handleWidgetEditMode() {

        //If the vehicle is moving, leave edit mode
        if (DrivingStateMonitor.isVehicleMoving()) {
            viewModel.setWidgetEditModeActive(false);
            showExitConfirmation();
            return false;
        }

        ScreenNavigator host = getScreenNavigator();
        WidgetsPageViewModel.WidgetPage widgetPage = HomeViewModel.getWidgetPage(viewModel.getCurrentPageId());
        if (host != null) {
            advance(FlowState.SHORTCUT_EDIT_ENTER);
            host.openScreen(WidgetsEditFragment.newInstance(widgetPage, false));
            advance(FlowState.WIDGET_EDIT_ENTER);
        }
        return true;
    }

    public static HomeFragment newInstance() {

        // The arguments bundle is left empty; nothing in this class reads arguments.
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs when widget edit mode turns off. If at least one widget page changed since editing
     * began, the configured widgets are reported to WidgetTracker; the break ensures that happens
     * once, however many pages changed.
     */
    private void promptIfWidgetsChanged() {
        for (WidgetsPageViewModel widgetsPageViewModel : viewModel.getWidgetsPageViewModels()) {
            if (widgetsPageViewModel.hasChangedSinceStartEditing()) {
                WidgetTracker.getInstance().trackConfiguredWidgets(getContext());
                break;
            }
        }
    }

    private void showExitConfirmation() {

        final Context context = getContext();
        final FragmentActivity activity = getActivity();
        // Returns quietly when the fragment is detached or its activity is finishing, so no dialog
        // is built for a screen that is going away.
        if (context == null || activity == null || getActivity().isFinishing()) {
            return;
        }

        final WarningDialogFragment dialog = SpeedWarningDialog.newInstanceForId(context, 0);
        // The dialog is opened later on the main thread, so the navigator and activity are checked
        // again inside the runnable, because the fragment may have been detached in the meantime.
        runOnMain(new Runnable() {
            @Override
            public void run() {

                ScreenNavigator host = getScreenNavigator();
                Activity activity = getActivity();
                if (host == null || activity == null || activity.isFinishing()) {
                    return;
                }

                host.openDialog(dialog);
            }
        });
    }

    private int getMainMenuPosition() {
        return viewModel.getMainMenuPosition();
    }

    @Override
    public void onStateEnter(FlowState state) {

        // END shows the tutorial end overlay. FINISHED hides it, re-enables the page indicator and
        // returns early. Any other state hides the overlay. Every state except FINISHED then falls
        // through to disable indicator clicks and apply the disabled style.
        switch (state) {
            case END:
                binding.tutorialEnd.setVisibility(View.VISIBLE);
                binding.tutorialEnd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click listener removes itself after the first tap, so END is
                        // advanced only once from the overlay.
                        advance(FlowState.END);
                        binding.tutorialEnd.setOnClickListener(null);
                    }
                });
                break;
            case FINISHED:
                binding.tutorialEnd.setVisibility(View.GONE);
                enableIndicatorClicks();
                applyEnabledStyle(binding.mainPagerIndicator, binding.pagerWrapper);
                return;
            default:
                binding.tutorialEnd.setVisibility(View.GONE);
                break;
        }
        disableIndicatorClicks();
        applyDisabledStyle(binding.mainPagerIndicator, binding.pagerWrapper);
    }

    @Override
    public boolean onBackPressed() {
        // Back moves one page toward the first widget page instead of leaving the screen. Example:
        // with the main menu at 0 the target is 1, so back goes from page 3 to 2 and from page 0
        // to 1; only at page 1 does back reach super.onBackPressed.
        if (binding != null && binding.pager.getCurrentItem() != getPagerIndex(0)) {
            if (binding.pager.getCurrentItem() > getPagerIndex(0)) {
                setPagerPosition(binding.pager.getCurrentItem() - 1, true);
            } else if (binding.pager.getCurrentItem() < getPagerIndex(0)) {
                setPagerPosition(binding.pager.getCurrentItem() + 1, true);
            } else {
                return true;
            }
            return true;
        }
        return super.onBackPressed();
    }

    public void disableIndicatorClicks() {

        // Assumes the indicator's first child is a LinearLayout holding one view per page, and
        // needs the binding from onCreateView.
        LinearLayout pageIndicator = (LinearLayout) binding.mainPagerIndicator.getChildAt(0);
        for (int i = 0; i < pageIndicator.getChildCount(); i++) {
            pageIndicator.getChildAt(i).setClickable(false);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The view model comes from the shared app components, so the page id and edit flags that
        // the editor screens set are seen here too.
        viewModel = ServiceLocator.getAppComponents(getContext()).getHomeViewModel();
        //On first create, select the first widget page, or the main menu while the flow is active
        if (savedInstanceState == null) {
            int positionPageId = (!isFlowActive()) ? HomeViewModel.getPageId(WidgetsPageViewModel.WidgetPage.FIRST) : HomeViewModel.getPageIdForMainMenu();
            viewModel.setCurrentPageId(positionPageId);
        }
        // The adapter uses the child fragment manager, so its page fragments belong to this
        // fragment.
        pagerAdapter = new HomePagerAdapter(viewModel, getContext(), getChildFragmentManager());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false);
        // The adapter is also set again in onResume, because onPause clears it.
        binding.pager.setAdapter(pagerAdapter);

        binding.mainPagerIndicator.setupWithViewPager(binding.pager, true);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        pagerAdapter.unregisterCallback();
    }

    @Override
    public void onPause() {

        super.onPause();
        // Everything attached in onResume is detached here. The adapter is cleared so the pager
        // drops its pages while the fragment is paused, and the app components are released
        // afterwards.
        viewModel.removeOnPropertyChangedCallback(propertyCallback);
        propertyCallback = null;
        binding.pager.removeOnPageChangeListener(pageListener);
        pageListener = null;
        binding.pager.setAdapter(null);
        ServiceLocator.getAppComponents(getContext()).release();
    }

    @Override
    public void onResume() {

        super.onResume();

        binding.pager.setVisibility(View.VISIBLE);

        propertyCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // When widgetEditModeActive changes, widget edit mode is opened, or tracked changes
                // are reported once it has turned off. shortcutEditModeActive only opens the
                // shortcut editor.
                if (propertyId == BR.widgetEditModeActive) {
                    if (viewModel.isWidgetEditModeActive()) {
                        handleWidgetEditMode();
                    } else {
                        promptIfWidgetsChanged();
                    }
                } else if (propertyId == BR.shortcutEditModeActive) {
                    if (viewModel.isShortcutEditModeActive()) {
                        handleShortcutEditMode();
                    }
                }
            }
        };
        viewModel.addOnPropertyChangedCallback(propertyCallback);

        pageListener = new ViewPager.OnPageChangeListener() {

            // Holds the class of the last reported page, so a screen view is sent only when the
            // page's fragment class changes, not on every swipe between pages of the same class.
            private Class lastPageClass = null;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The page id is stored first and then mapped back to a position to fetch the
                // fragment, so the view model's current page id decides which fragment is
                // reported.
                viewModel.setCurrentPageId(pagerAdapter.getItemId(position));
                Fragment fragment = pagerAdapter.getItem(pagerAdapter.getPositionForPageId(viewModel.getCurrentPageId()));
                if (fragment != null) {
                    if (lastPageClass == null || !lastPageClass.equals(fragment.getClass())) {
                        String name = TrackingLabels.screenNameFor(fragment, null);
                        AnalyticsManager.getInstance().sendScreenView(name);
                        lastPageClass = fragment.getClass();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        binding.pager.addOnPageChangeListener(pageListener);

        binding.pager.setAdapter(pagerAdapter);

        // The pager opens at the page id held by the view model, for example the first widget page
        // chosen in onCreate.
        int pagerPosition = pagerAdapter.getPositionForPageId(viewModel.getCurrentPageId());
        setPagerPosition(pagerPosition, false);
        // At position 0 the listener is called by hand, and a screen view for that same page is
        // then sent again here.
        if (pagerPosition == 0) {
            pageListener.onPageSelected(0);

            Fragment fragment = pagerAdapter.getItem(pagerAdapter.getPositionForPageId(viewModel.getCurrentPageId()));
            String name = TrackingLabels.screenNameFor(fragment, null);
            AnalyticsManager.getInstance().sendScreenView(name);
        }

        // The app-rating prompt is considered only while the session is not yet initialised.
        if (!SessionFacade.getSessionModel().isSessionInitialized()) {
            AppRate.showRateDialogIfMeetsConditions(getActivity());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        // Page fragments are removed before super saves state, so they are gone when the fragment
        // state is written.
        pagerAdapter.removeAllPageFragments();
        super.onSaveInstanceState(outState);
    }

    public void enableIndicatorClicks() {

        //Enable click on all pages to navigate
        LinearLayout pageIndicator = (LinearLayout) binding.mainPagerIndicator.getChildAt(0);
        for (int i = 0; i < pageIndicator.getChildCount(); i++) {
            pageIndicator.getChildAt(i).setClickable(true);
        }
    }

    /**
     * Go back to main menu if not already
     */
    public void resetPagerPosition() {

        // May be called before onCreate has set the view model, or before onCreateView has set the
        // binding, so both are checked.
        if (viewModel == null) {
            return;
        }

        if (binding != null && binding.pager.getCurrentItem() != getMainMenuPosition()) {
            binding.pager.setCurrentItem(getMainMenuPosition());
        }
    }
}
