/*
 * Shows one page of the home widget grid, with four slots (top-left, bottom-left, top-right,
 * bottom-right). Each slot holds a child WidgetFragment tagged with its position name. Children
 * are rebuilt from the page view model on resume and whenever its widgetViewModels property
 * changes. Transparent overlays act as drop targets that add a dragged widget to a free slot, and
 * a drop callback removes a widget unless the vehicle is moving. Flow state changes from
 * FlowFragment turn tapping and left-slot dropping on or off. onCreateView must run first, since
 * it sets the binding and pageViewModel that later callbacks use.
 */
package com.pelderio.rngo.section.editor;

import android.content.ClipData;
import android.content.Intent;
import android.os.Bundle;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.pelderio.rngo.di.ServiceLocator;
import com.pelderio.rngo.section.FlowController;
import com.pelderio.rngo.section.FlowFragment;
import com.pelderio.rngo.section.ScreenNavigator;
import com.pelderio.rngo.section.common.warning.SpeedWarningDialog;
import com.pelderio.rngo.section.home.viewmodel.HomeViewModel;
import com.pelderio.rngo.section.home.viewmodel.WidgetViewModel;
import com.pelderio.rngo.section.home.viewmodel.WidgetsPageViewModel;
import com.pelderio.rngo.section.home.widget.WidgetFragment;
import com.pelderio.rngo.section.home.widget.WidgetItem;
import com.pelderio.rngo.util.DrivingStateMonitor;
import com.pelderio.roadcompanion.BR;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.databinding.FragmentWidgetsBinding;

public class WidgetsFragment extends FlowFragment {

    private HomeViewModel homeViewModel;

    private WidgetsPageViewModel pageViewModel;

    private FragmentWidgetsBinding binding;

    private WidgetsPageViewModel.WidgetPage page;

    /**
     * Cleared on WIDGET_EDIT_ENTER and restored on FINISHED; while false, slot taps do nothing.
     */
    private boolean widgetTapEnabled = true;

    /**
     * Set on WIDGET_DRAG and cleared on FINISHED; while true, the two left-hand overlays reject
     * drag events.
     */
    private boolean dragInProgress = false;

    /**
     * canDrop accepts every drop and switches edit mode on as a side effect. While the vehicle is
     * moving, onDrop removes nothing and calls toggleEditMode, which leaves edit mode.
     */
    private WidgetsPageViewModel.WidgetDragCallback configCallbacks = new WidgetsPageViewModel.WidgetDragCallback() {
        @Override
        public boolean canDrop(WidgetsPageViewModel model, WidgetViewModel.WidgetPosition dropPosition) {
            homeViewModel.setWidgetEditModeActive(true);
            return true;
        }

        @Override
        public void onDrop(WidgetsPageViewModel model, WidgetViewModel.WidgetPosition dropPosition) {
            if (DrivingStateMonitor.isVehicleMoving()) {
                toggleEditMode();
            } else {
                model.removeWidgetAtPosition(dropPosition, true);
            }
        }
    };

    /**
     * A tap on a real widget refreshes the child fragment found by that position's tag. A tap on
     * an empty or placeholder slot starts editing. Taps are ignored while disabled or while
     * editing is already on.
     */
    private final WidgetsPageViewModel.PositionListener widgetCallbacks = new WidgetsPageViewModel.PositionListener() {
        @Override
        public void onPosition(WidgetViewModel.WidgetPosition position) {
            if (widgetTapEnabled && !pageViewModel.isCurrentlyEditing()) {
                WidgetViewModel widgetViewModel = pageViewModel.findWidgetAtPosition(position);
                if (widgetViewModel != null && !widgetViewModel.getWidgetType().equals(WidgetViewModel.WidgetType.PLACEHOLDER)) {

                    Fragment list = getChildFragmentManager().findFragmentByTag(position.name());
                    if (list instanceof WidgetFragment) ((WidgetFragment) list).onWidgetRefresh();
                } else {
                    pageViewModel.setCurrentlyEditing(true);
                }
            }
        }
    };

    /**
     * Only the widgetViewModels property triggers a rebuild; other property changes are ignored.
     */
    private final Observable.OnPropertyChangedCallback propertyCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable observable, int i) {
            if (i == BR.widgetViewModels) {
                refreshWidgetFragments();
            }
        }
    };

    /**
     * Returns null for any position not covered by the switch, and setupDragListeners skips such
     * positions.
     */
    @Nullable
    private View getOverlayView(WidgetViewModel.WidgetPosition dropPosition) {
        View view = null;

        switch (dropPosition) {
            case TOP_LEFT:
                view = binding.widget1Overlay;
                break;
            case BOTTOM_LEFT:
                view = binding.widget2Overlay;
                break;
            case TOP_RIGHT:
                view = binding.widget3Overlay;
                break;
            case BOTTOM_RIGHT:
                view = binding.widget4Overlay;
                break;
        }
        return view;
    }

    /**
     * The page goes into the arguments bundle under the key onCreateView reads, so it is restored
     * when the fragment is recreated.
     */
    @NonNull
    public static WidgetsFragment newInstance(WidgetsPageViewModel.WidgetPage page) {
        WidgetsFragment fragment = new WidgetsFragment();
        Bundle args = new Bundle();
        args.putSerializable("args_widget_page_position", page);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Ignores the drop when the slot is taken. Otherwise it builds the widget type from the clip
     * item's intent, adds it, and posts the WIDGET_DRAG flow step to the main thread.
     */
    private void addDroppedWidget(ClipData.Item item, WidgetViewModel.WidgetPosition position) {
        if (pageViewModel.isPositionAvailable(position)) {
            Intent intent = item.getIntent();

            WidgetItem widget = new WidgetItem(getContext(), intent);
            pageViewModel.addWidget(widget.getWidgetType(), position);

            runOnMain(new Runnable() {
                @Override
                public void run() {
                    advance(FlowController.FlowState.WIDGET_DRAG);
                }
            });
        }

    }

    /**
     * Returns the container whose view id refreshWidgetFragments uses as the replace target.
     */
    @Nullable
    private View getWidgetView(WidgetViewModel.WidgetPosition dropPosition) {
        switch (dropPosition) {
            case TOP_LEFT:
                return binding.widget1;
            case BOTTOM_LEFT:
                return binding.widget2;
            case TOP_RIGHT:
                return binding.widget3;
            case BOTTOM_RIGHT:
                return binding.widget4;
            default:
                return null;
        }
    }

    /**
     * Moves the property callback from the old page view model to the new one. A null page keeps
     * the previous view model. The method throws WidgetPageException when no view model results.
     */
    private void setPage(@Nullable WidgetsPageViewModel.WidgetPage position) {
        page = position;

        if (pageViewModel != null) {
            pageViewModel.removeOnPropertyChangedCallback(propertyCallback);
        }

        if (page != null) {
            pageViewModel = homeViewModel.getWidgetPageViewModelForPage(page);
        }

        if (pageViewModel != null) {
            pageViewModel.addOnPropertyChangedCallback(propertyCallback);
            binding.setWidgetsPageViewModel(pageViewModel);
            binding.executePendingBindings();
        } else {
            throw new WidgetPageException("WidgetPageViewModel is null for #Page: " + page);
        }
    }

    private static class WidgetPageException extends RuntimeException {
        public WidgetPageException(String message) {
            super(message);
        }
    }

    /**
     * Advances to WIDGET_REMOVE only when this page is visible and its bottom-right slot is empty
     * or holds a placeholder.
     */
    private void updateRemoveHint() {
        WidgetViewModel currentLast = pageViewModel.findWidgetAtPosition(WidgetViewModel.WidgetPosition.BOTTOM_RIGHT);
        if (getUserVisibleHint() && (currentLast == null || currentLast.getWidgetType() == WidgetViewModel.WidgetType.PLACEHOLDER)) {
            advance(FlowController.FlowState.WIDGET_REMOVE);
        }
    }

    /**
     * Turns edit mode off, and when a flow is active steps back through the drag and remove states
     * before leaving the screen. With no active flow, it opens the speed warning dialog instead.
     */
    private void toggleEditMode() {
        homeViewModel.setWidgetEditModeActive(false);
        boolean dragToRemoveEnabled = isFlowActive();
        if (dragToRemoveEnabled) {
            goBackTo(FlowController.FlowState.WIDGET_DRAG, false);
            goBackTo(FlowController.FlowState.WIDGET_DRAG_START, false);
            goBackTo(FlowController.FlowState.WIDGET_REMOVE, true);
        }

        ScreenNavigator screenHost = getScreenNavigator();

        // Edit mode and the flow steps are already applied before this return, so only the
        // navigation is skipped.
        if (screenHost == null) return;

        // Leave the flow screen, or show the warning dialog when no flow is active
        if (dragToRemoveEnabled) {
            screenHost.popCurrentScreen();
        } else {
            screenHost.openDialog(SpeedWarningDialog.newInstanceForId(getContext(), 1));
        }
    }

    /**
     * Overlays start fully transparent and turn opaque while a drag hovers over them, which marks
     * the slot under the finger.
     */
    private void setupDragListeners() {

        for (final WidgetViewModel.WidgetPosition position : WidgetViewModel.WidgetPosition.values()) {

            final View widgetOverlay = getOverlayView(position);
            if (widgetOverlay != null) {
                widgetOverlay.setAlpha(0f);
                widgetOverlay.setOnDragListener(new View.OnDragListener() {
                    @Override
                    public boolean onDrag(View v, DragEvent event) {

                        // Left-hand slots ignore drag events while a drag is in progress
                        if (dragInProgress && (position == WidgetViewModel.WidgetPosition.BOTTOM_LEFT
                                || position == WidgetViewModel.WidgetPosition.TOP_LEFT)) {
                            return false;
                        }

                        switch (event.getAction()) {
                            case DragEvent.ACTION_DRAG_STARTED:
                                // Returning true here registers the overlay for the rest of this
                                // drag's events; without it, no ENTERED, EXITED or DROP events
                                // would arrive.
                                return true;
                            case DragEvent.ACTION_DRAG_ENTERED:
                                v.setAlpha(1f);
                                v.invalidate();
                                return true;
                            case DragEvent.ACTION_DRAG_EXITED:
                                v.setAlpha(0f);
                                v.invalidate();
                                return true;
                            case DragEvent.ACTION_DROP:
                                // Only the first clip item is used; a drop with no items still
                                // counts as handled but adds nothing.
                                if (event.getClipData().getItemCount() > 0) {
                                    ClipData.Item item = event.getClipData().getItemAt(0);
                                    addDroppedWidget(item, position);
                                    v.setAlpha(0f);
                                    v.invalidate();
                                }
                                return true;
                            default:
                                break;
                        }

                        return false;
                    }
                });
            }
        }
    }

    /**
     * Uses commitAllowingStateLoss because it runs from onPause, which may come after the state
     * has been saved.
     */
    private void removeWidgetFragments() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (WidgetViewModel.WidgetPosition position : WidgetViewModel.WidgetPosition.values()) {
            Fragment fragmentWidget = getChildFragmentManager().findFragmentByTag(position.name());
            if (fragmentWidget != null) transaction.remove(fragmentWidget);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * For each slot, removes the child when the page has no widget there. Otherwise it replaces
     * the child with a new fragment even if the widget is unchanged, passing on this fragment's
     * visibility hint. The remove hint is checked afterwards.
     */
    private void refreshWidgetFragments() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        for (WidgetViewModel.WidgetPosition position : WidgetViewModel.WidgetPosition.values()) {
            WidgetViewModel currentWidget = pageViewModel.findWidgetAtPosition(position);

            if (currentWidget == null) {
                Fragment fragmentWidget = getChildFragmentManager().findFragmentByTag(position.name());

                if (fragmentWidget != null) transaction.remove(fragmentWidget);
            } else {
                Fragment widgetFragment = WidgetFragment.createWidget(currentWidget);
                widgetFragment.setUserVisibleHint(getUserVisibleHint());
                transaction.replace(getWidgetView(currentWidget.getPosition()).getId(), widgetFragment, position.name());
            }
        }
        transaction.commitAllowingStateLoss();

        updateRemoveHint();
    }

    /**
     * States not listed leave the flags unchanged.
     */
    @Override
    public void onStateEnter(FlowController.FlowState state) {
        switch (state) {
            case WIDGET_EDIT_ENTER:
                widgetTapEnabled = false;
                break;
            case WIDGET_REMOVE:
                updateRemoveHint();
                break;
            case WIDGET_DRAG:
                dragInProgress = true;
                break;
            case FINISHED:
                dragInProgress = false;
                widgetTapEnabled = true;
        }
    }

    @NonNull
    public WidgetsPageViewModel.WidgetPage getPage() {
        return page;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_widgets, container, false);
        homeViewModel = ServiceLocator.getAppComponents(getContext()).getHomeViewModel();

        Bundle args = getArguments();

        // getArguments is expected to hold the page that newInstance stored.
        setPage((WidgetsPageViewModel.WidgetPage) args.getSerializable("args_widget_page_position"));


        binding.setConfigCallbacks(configCallbacks);
        binding.setWidgetCallbacks(widgetCallbacks);

        // Listeners go on the binding's overlay views, so this must follow inflation.
        setupDragListeners();

        return binding.getRoot();
    }

    /**
     * The callback is detached before the children are removed, so a property change cannot
     * rebuild them while paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        pageViewModel.removeOnPropertyChangedCallback(propertyCallback);
        removeWidgetFragments();
    }

    /**
     * Reattaches the callback and rebuilds the children, which also re-checks the remove hint.
     */
    @Override
    public void onResume() {
        super.onResume();
        pageViewModel.addOnPropertyChangedCallback(propertyCallback);
        refreshWidgetFragments();
    }

    /**
     * Before resume, the hint is only stored; refreshWidgetFragments passes it to the children it
     * creates. Once resumed, it is pushed to each existing child.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (!isResumed()) {
            return;
        }

        Fragment fragmentWidget;
        for (WidgetViewModel.WidgetPosition position : WidgetViewModel.WidgetPosition.values()) {
            fragmentWidget = getChildFragmentManager().findFragmentByTag(position.name());

            if (fragmentWidget != null) {
                fragmentWidget.setUserVisibleHint(isVisibleToUser);
            }
        }
    }
}
