/*
 * Runs widget edit mode: a child WidgetsFragment shows the selected widget page, a widget list
 * starts a system drag on long press, and four buttons switch between pages. onCreateView turns
 * edit mode on in HomeViewModel and reads the page from saved state or arguments. onResume
 * replaces the child fragment and attaches the list and driving listeners, and onPause detaches
 * them. Back, the binding's config action, a page tap or long press while moving, and driving
 * becoming active all leave through exitEditMode, which the exiting flag lets run once per
 * onCreateView. Drag start and end are reported to the guided flow.
 */
package com.pelderio.rngo.section.editor;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.pelderio.rngo.di.ServiceLocator;
import com.pelderio.rngo.section.FlowController;
import com.pelderio.rngo.section.FlowFragment;
import com.pelderio.rngo.section.ScreenNavigator;
import com.pelderio.rngo.section.common.warning.SpeedWarningDialog;
import com.pelderio.rngo.section.home.viewmodel.HomeViewModel;
import com.pelderio.rngo.section.home.viewmodel.WidgetViewModel;
import com.pelderio.rngo.section.home.viewmodel.WidgetsPageViewModel;
import com.pelderio.rngo.section.home.widget.WidgetItem;
import com.pelderio.rngo.section.home.widget.WidgetList;
import com.pelderio.rngo.util.DrivingStateListener;
import com.pelderio.rngo.util.DrivingStateMonitor;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.databinding.FragmentWidgetsEditBinding;
import com.pelderio.roadcompanion.service.android.RCLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Allows the user to drag/drop widgets to rearrange them
 * and to switch between the widget pages.
 */
public class WidgetsEditFragment extends FlowFragment {
    @NonNull
    private static final String TAG = WidgetsEditFragment.class.getSimpleName();
    private static final String ARG_WIDGET_PAGE = "args_widget_page";
    private static final String ARG_SCROLL_TO_DRIVING_STYLE = "args_scroll_to_driving_style";
    /**
     * The page shown: read in onCreateView only while null, changed by the page buttons, saved in
     * onSaveInstanceState, and written to HomeViewModel as the current page id on exit.
     */
    @Nullable
    private WidgetsPageViewModel.WidgetPage page;
    @Nullable
    private HomeViewModel homeViewModel;
    /**
     * The child fragment in the container; it is replaced on each page tap and on each onResume.
     */
    @Nullable
    private WidgetsFragment widgetFragment;
    /**
     * Rebuilt in every onCreateView; button i gets label i and page i as its tag.
     */
    @NonNull
    private List<Button> pageButtons = new ArrayList<>();
    /**
     * Added to DrivingStateMonitor in onResume and removed in onPause.
     */
    @NonNull
    private WidgetEditCallback editModeListener = new WidgetEditCallback();
    private FragmentWidgetsEditBinding binding;
    private boolean scrollToDrivingStyle = false;
    /**
     * Set by the first exit, so that exit requests already queued behind it (a tap, repeated
     * driving callbacks) do nothing. onCreateView clears it when edit mode is entered again.
     */
    @NonNull
    private AtomicBoolean exiting = new AtomicBoolean(false);
    @NonNull
    private WidgetList.OnItemClickListener widgetDragListener = new WidgetList.OnItemClickListener() {
        @Override
        public void onItemLongClick(View view, WidgetItem widgetItem) {
            Activity activity = getActivity();
            if (null == activity) {
                return;
            }
            // While the vehicle moves, a long press ends edit mode with a warning instead of
            // starting a drag.
            if (DrivingStateMonitor.isVehicleMoving()) {
                exitEditMode(true);
            } else {
                Vibrator vibrator = (Vibrator) activity.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
                if (null != vibrator) {
                    vibrator.vibrate(100);
                }
                // The clip carries the widget item as an intent and is labelled with the widget
                // type name, with an empty MIME type list.
                ClipData.Item item = new ClipData.Item(widgetItem.toIntent());
                ClipData dragData = new ClipData(widgetItem.getWidgetType().name(), new String[0], item);
                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
                // Reports drag start and end to the flow through postToMain, not from inside drag
                // dispatch. It returns true for every event so the pressed view keeps receiving
                // events until ACTION_DRAG_ENDED.
                view.setOnDragListener(new View.OnDragListener() {
                    @Override
                    public boolean onDrag(View v, DragEvent event) {
                        switch (event.getAction()) {
                            case DragEvent.ACTION_DRAG_STARTED:
                                postToMain(new Runnable() {
                                    @Override
                                    public void run() {
                                        advance(FlowController.FlowState.WIDGET_DRAG_START);
                                    }
                                });
                                break;
                            case DragEvent.ACTION_DRAG_ENDED:
                                postToMain(new Runnable() {
                                    @Override
                                    public void run() {
                                        goBackTo(FlowController.FlowState.WIDGET_DRAG, true);
                                    }
                                });
                                break;
                            default:
                                break;
                        }
                        return true;
                    }
                });
                //noinspection deprecation
                view.startDrag(dragData, shadowBuilder, null, 0);
            }
        }
    };

    public static WidgetsEditFragment newInstance(WidgetsPageViewModel.WidgetPage page, boolean scrollToDrivingStyle) {
        WidgetsEditFragment fragment = new WidgetsEditFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_WIDGET_PAGE, page);
        args.putBoolean(ARG_SCROLL_TO_DRIVING_STYLE, scrollToDrivingStyle);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Tags are compared by identity with the enum page, so only the button tagged with
     * selectedPage is selected. Clearing the pressed state removes what the tap left behind.
     */
    private void selectPageButton(WidgetsPageViewModel.WidgetPage selectedPage) {
        for (int i = 0; i < pageButtons.size(); i++) {
            Button button = pageButtons.get(i);
            button.setSelected(button.getTag() == selectedPage);
            button.setPressed(false);
        }
    }

    private void exitEditMode(boolean showWarning) {
        // getAndSet lets only the first of several queued exit requests through.
        if (exiting.getAndSet(true)) {
            return;
        }
        if (null != homeViewModel) {
            if (null != page) {
                // Storing the edited page as the current page id comes before edit mode is turned
                // off.
                homeViewModel.setCurrentPageId(HomeViewModel.getPageId(page));
            }
            homeViewModel.setWidgetEditModeActive(false);
        }
        boolean flowStarted = isFlowActive();
        // During a flow it advances to WIDGET_EDIT_EXIT, then rewinds through the drag states to
        // WIDGET_REMOVE.
        if (flowStarted) {
            advance(FlowController.FlowState.WIDGET_EDIT_EXIT);
            goBackTo(FlowController.FlowState.WIDGET_DRAG, false);
            goBackTo(FlowController.FlowState.WIDGET_DRAG_START, false);
            goBackTo(FlowController.FlowState.WIDGET_REMOVE, true);
        }
        ScreenNavigator host = getScreenNavigator();
        if (null != host) {
            // Example: driving becomes active outside a flow, so exitEditMode(true) opens speed
            // warning 1 and does not pop the screen. A back press passes false and pops the screen
            // even while moving.
            if (DrivingStateMonitor.isVehicleMoving() && showWarning && !flowStarted) {
                host.openDialog(SpeedWarningDialog.newInstanceForId(getContext(), 1));
            } else {
                host.popCurrentScreen();
            }
        }
        // Runs on every exit that gets past the exiting guard, whichever navigation happened.
        ServiceLocator.getAppComponents(getContext()).release();
    }

    @Override
    public boolean onBackPressed() {
        // Back leaves edit mode and counts as handled.
        exitEditMode(false);
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Saved state is preferred over the arguments, under the same keys, so after recreation
        // the page picked with the buttons wins over the one passed to newInstance.
        Bundle source = savedInstanceState;
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_widgets_edit, container, false);
        if (null == page) {
            if (null == source) {
                source = getArguments();
            }
            page = (WidgetsPageViewModel.WidgetPage) source.getSerializable(ARG_WIDGET_PAGE);
            scrollToDrivingStyle = source.getBoolean(ARG_SCROLL_TO_DRIVING_STYLE);
        }
        homeViewModel = ServiceLocator.getAppComponents(getContext()).getHomeViewModel();
        homeViewModel.setWidgetEditModeActive(true); // prepare widget edit mode
        // Edit mode is entered (again), so a later exit request runs again.
        exiting.set(false);
        // After recreation the child fragment manager already holds the restored child, which is
        // reused instead of adding a second one.
        if (getChildFragmentManager().getFragments().size() == 0) {
            widgetFragment = WidgetsFragment.newInstance(page);
            FrameLayout fragmentContainer = binding.widgetFragmentContainer;
            getChildFragmentManager()
                    .beginTransaction()
                    .add(fragmentContainer.getId(), widgetFragment)
                    .commit();
        } else {
            widgetFragment = (WidgetsFragment) getChildFragmentManager().getFragments().get(0);
        }
        binding.setConfigCallbacks(new HomeViewModel.ActionListener() {
            @Override
            public void onAction() {
                exitEditMode(false);
            }
        });

        pageButtons.clear();
        pageButtons.add(binding.pageButtons.page1);
        pageButtons.add(binding.pageButtons.page2);
        pageButtons.add(binding.pageButtons.page3);
        pageButtons.add(binding.pageButtons.page4);

        // Labels and pages line up with pageButtons by index. A fifth button would log an error
        // and get neither a label nor a tag.
        final int[] buttonLabels = {R.string.home_page_1, R.string.home_page_2, R.string.home_page_3
                , R.string.home_page_4
        };
        final WidgetsPageViewModel.WidgetPage[] pages = {WidgetsPageViewModel.WidgetPage.FIRST, WidgetsPageViewModel.WidgetPage.SECOND
                , WidgetsPageViewModel.WidgetPage.THIRD, WidgetsPageViewModel.WidgetPage.FOURTH};
        for (int i = 0; i < pageButtons.size(); i++) {
            Button button = pageButtons.get(i);
            if (i < buttonLabels.length) {
                button.setText(buttonLabels[i]);
                button.setTag(pages[i]);
            } else {
                RCLog.e(TAG, "No button label available for position " + i);
            }

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Page switching is ignored during a guided flow; while the vehicle moves it
                    // ends edit mode with a warning.
                    if (isFlowActive()) {
                        return;
                    }
                    if (DrivingStateMonitor.isVehicleMoving()) {
                        exitEditMode(true);
                        return;
                    }
                    page = (WidgetsPageViewModel.WidgetPage) view.getTag();
                    selectPageButton(page);
                    widgetFragment = WidgetsFragment.newInstance(page);
                    FrameLayout fragmentContainer = binding.widgetFragmentContainer;
                    getChildFragmentManager()
                            .beginTransaction()
                            .replace(fragmentContainer.getId(), widgetFragment)
                            .commit();
                }
            });
        }
        selectPageButton(page);
        binding.widgetListContainer.widgetList.setViewModel(homeViewModel);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != homeViewModel) {
            homeViewModel.setWidgetEditModeActive(false);
        }
    }

    @Override
    public void onPause() {
        // With the driving listener and the item listener removed, neither an exit nor a drag
        // starts while paused.
        super.onPause();
        DrivingStateMonitor.removeListener(editModeListener);
        binding.widgetListContainer.widgetList.setOnItemClickListener(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new child is put in place on every resume, even right after onCreateView added one.
        widgetFragment = WidgetsFragment.newInstance(page);
        FrameLayout fragmentContainer = binding.widgetFragmentContainer;
        getChildFragmentManager()
                .beginTransaction()
                .replace(fragmentContainer.getId(), widgetFragment)
                .commit();
        binding.widgetListContainer.widgetList.setOnItemClickListener(widgetDragListener);
        DrivingStateMonitor.addListener(editModeListener);
        // Scrolls on every resume while the flag is set, and only when the list contains a
        // DRIVING_STYLE widget (index not -1).
        if (scrollToDrivingStyle) {
            int drivingStylePosition = binding.widgetListContainer.widgetList.indexOfWidget(WidgetViewModel.WidgetType.DRIVING_STYLE);
            if (drivingStylePosition != -1) {
                binding.widgetListContainer.widgetList.scrollToPosition(drivingStylePosition);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(ARG_WIDGET_PAGE, page);
        outState.putBoolean(ARG_SCROLL_TO_DRIVING_STYLE, scrollToDrivingStyle);
    }

    /**
     * Driving becoming active posts an exit with warning to the main thread, and repeated
     * callbacks are stopped by the exiting flag. Driving becoming inactive does nothing.
     */
    private class WidgetEditCallback implements DrivingStateListener {
        @Override
        public void onDrivingActive() {
            postToMain(new Runnable() {
                @Override
                public void run() {
                    exitEditMode(true);
                }
            });
        }

        @Override
        public void onDrivingInactive() {
        }
    }

}
