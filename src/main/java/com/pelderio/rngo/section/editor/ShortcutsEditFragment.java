/*
 * Edit screen for home shortcuts. It hosts a ShortcutsFragment for one shortcut page plus a row of
 * three page buttons: a tap switches the edited page, and a dragged shortcut tile dropped on a
 * button moves into the first free slot of that page, if the page is not full and is not the one
 * being edited. While the screen is shown, the shared HomeViewModel's shortcut edit flag stays on.
 * It is left through exitEditMode, which acts at most once per entry: it writes the edited page
 * back as the home page, rewinds the guided flow if it is active, and either pops the screen or
 * shows a speed warning. A DrivingStateListener, registered from onResume to onPause, triggers
 * that exit as soon as driving starts.
 */
package com.pelderio.rngo.section.editor;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.pelderio.rngo.section.FlowController.FlowState;
import com.pelderio.rngo.section.FlowFragment;
import com.pelderio.rngo.section.ScreenNavigator;
import com.pelderio.rngo.section.common.warning.SpeedWarningDialog;
import com.pelderio.rngo.section.common.warning.WarningDialogFragment;
import com.pelderio.rngo.section.home.viewmodel.HomeViewModel;
import com.pelderio.rngo.section.home.viewmodel.ShortcutViewModel;
import com.pelderio.rngo.section.home.viewmodel.ShortcutViewModel.ShortcutPosition;
import com.pelderio.rngo.section.home.viewmodel.ShortcutsPageViewModel;
import com.pelderio.rngo.section.home.viewmodel.ShortcutsPageViewModel.PageIndex;
import com.pelderio.rngo.util.DrivingStateListener;
import com.pelderio.rngo.util.DrivingStateMonitor;
import com.pelderio.rngo.view.RCShortcutTile;
import com.pelderio.rngo.view.TintableButton;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.databinding.FragmentShortcutsEditBinding;
import com.pelderio.roadcompanion.service.android.RCLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class ShortcutsEditFragment extends FlowFragment implements View.OnDragListener {

    @NonNull
    private static final String logTag = ShortcutsEditFragment.class.getSimpleName();
    @NonNull
    private static final long vibrationPattern[] = {0, 50, 200, 50};

    @Nullable
    private ShortcutsPageViewModel.PageIndex shortcutPage;
    @Nullable
    private ShortcutsFragment shortcutFragment;
    @Nullable
    private HomeViewModel homeViewModel;

    @NonNull
    private List<Button> pageButtons = new ArrayList<>();
    @NonNull
    private EditModeCallback editModeCallback = new EditModeCallback();
    @NonNull
    private final HashMap<ShortcutsPageViewModel.PageIndex, Drawable> pageBackgrounds = new HashMap<>();
    /**
     * Set by the first exit, so that exit requests already queued behind it (a tap, repeated
     * driving callbacks) do nothing. onCreateView clears it when edit mode is entered again.
     */
    @NonNull
    private AtomicBoolean exiting = new AtomicBoolean(false);

    private FragmentShortcutsEditBinding binding;

    /**
     * The page is stored under "args_shortcut_page", the same key onSaveInstanceState writes, so
     * onCreateView can read it from either source the same way.
     */
    public static ShortcutsEditFragment newInstance(PageIndex page) {

        ShortcutsEditFragment fragment = new ShortcutsEditFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("args_shortcut_page", page);
        fragment.setArguments(arguments);
        return fragment;
    }

    private void updateSelectedButton(ShortcutsPageViewModel.PageIndex shortcutPage) {
        // A button is selected only when its PageIndex tag is the same object as the given page,
        // and its pressed state is cleared so no button is left looking pressed after a tap or
        // drag.
        for (int i = 0; i < pageButtons.size(); i++) {
            Button button = pageButtons.get(i);
            button.setSelected(shortcutPage == button.getTag());
            button.setPressed(false);
        }
    }

    /**
     * Leaves edit mode; displaySpeedWarning asks for the warning dialog when the vehicle is
     * moving. Back presses and the config action pass false; driving callbacks and taps while
     * moving pass true.
     */
    private void exitEditMode(boolean displaySpeedWarning) {

        //Exit once
        if (exiting.getAndSet(true)) {
            return;
        }

        if (homeViewModel != null) {
            if (this.shortcutPage != null) {
                // Makes the home pager return to the page that was being edited.
                homeViewModel.setCurrentPageId(HomeViewModel.getPageId(shortcutPage));
            }
            homeViewModel.setShortcutEditModeActive(false);
        }

        boolean flowIsActive = isFlowActive();
        if (flowIsActive) {
            // In the guided flow the exit advances to SHORTCUT_EDIT_EXIT and then steps back to
            // the add and remove states, and the speed warning is never shown.
            advance(FlowState.SHORTCUT_EDIT_EXIT);
            goBackTo(FlowState.SHORTCUT_ADD, false);
            goBackTo(FlowState.SHORTCUT_REMOVE, true);
        }

        ScreenNavigator host = getScreenNavigator();
        if (host != null) {
            //If the vehicle is moving we prompt the user for confirmation
            if (DrivingStateMonitor.isVehicleMoving() && displaySpeedWarning && !flowIsActive) {
                // In this branch the dialog is opened and popCurrentScreen is not called, so the
                // edit screen stays under the dialog.
                final WarningDialogFragment dialog = SpeedWarningDialog.newInstanceForId(getContext(), 1);
                host.openDialog(dialog);
            } else { //Just exit
                host.popCurrentScreen();
            }
        }
    }

    @Override
    public boolean onBackPressed() {

        // Back always exits without the speed warning and consumes the event.
        this.exitEditMode(false);
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_shortcuts_edit, container, false);

        // Read only when the page is not already set, so a view recreated in the same instance
        // keeps the page chosen by earlier taps.
        if (shortcutPage == null) {
            shortcutPage = (ShortcutsPageViewModel.PageIndex) (savedInstanceState != null ?
                    savedInstanceState.getSerializable("args_shortcut_page") : getArguments().getSerializable("args_shortcut_page"));
        }

        homeViewModel = ServiceLocator.getAppComponents(getContext()).getHomeViewModel();
        // The flag is turned on each time the view is created and is turned off by exitEditMode
        // and onDestroyView.
        homeViewModel.setShortcutEditModeActive(true);
        // Edit mode is entered (again), so a later exit request runs again.
        exiting.set(false);
        // After recreation the child manager already holds the earlier ShortcutsFragment, so that
        // one is reused instead of adding a second.
        if (getChildFragmentManager().getFragments().size() == 0) {
            shortcutFragment = ShortcutsFragment.newInstance(shortcutPage);
            FrameLayout fragmentRoot = binding.shortcutFragmentContainer;
            getChildFragmentManager()
                    .beginTransaction()
                    .add(fragmentRoot.getId(), shortcutFragment)
                    .commit();
        } else {
            shortcutFragment = (ShortcutsFragment) getChildFragmentManager().getFragments().get(0);
        }

        // The config action exits without the speed warning, like back.
        binding.setConfigCallbacks(new HomeViewModel.ActionListener() {
            @Override
            public void onAction() {
                exitEditMode(false);
            }
        });

        pageButtons.clear();
        pageButtons.add(binding.pageButtons.page3);
        pageButtons.add(binding.pageButtons.page2);
        pageButtons.add(binding.pageButtons.page1);

        // Labels and tags are assigned by list index. Example: index 0 is page3, so it gets
        // home_page_1 and tag FIRST, while page1 gets home_page_3 and THIRD.
        final int labelIds[] = new int[]{R.string.home_page_1, R.string.home_page_2, R.string.home_page_3};
        final PageIndex[] pageIndex = new PageIndex[]{
                PageIndex.FIRST,
                PageIndex.SECOND,
                PageIndex.THIRD
        };

        for (int i = 0; i < pageButtons.size(); i++) {
            Button button = pageButtons.get(i);
            // Guards against having more buttons than labels; such a button gets no tag and is
            // only logged.
            if (i < labelIds.length) {
                button.setText(labelIds[i]);
                button.setTag(pageIndex[i]);
            } else {
                RCLog.e(logTag, "No button label available for position " + i);
            }
            button.setOnDragListener(this);

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored during the guided flow. While the vehicle is moving, a tap
                    // exits with the warning instead of switching the page.
                    if (isFlowActive()) {
                        return;
                    }

                    if (DrivingStateMonitor.isVehicleMoving()) {
                        exitEditMode(true); //Exit
                    } else {
                        shortcutPage = (PageIndex) v.getTag();

                        updateSelectedButton(shortcutPage);
                        // Update shortcut fragment
                        shortcutFragment = ShortcutsFragment.newInstance(shortcutPage);

                        FrameLayout fragmentRoot = binding.shortcutFragmentContainer;
                        getChildFragmentManager()
                                .beginTransaction()
                                .replace(fragmentRoot.getId(), shortcutFragment)
                                .commit();
                    }
                }
            });
        }

        updateSelectedButton(shortcutPage);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
        // Clears the edit flag even when exitEditMode never ran, for example if the screen is
        // removed another way.
        if (this.homeViewModel != null) {
            this.homeViewModel.setShortcutEditModeActive(false);
        }
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {

        // Only drags carrying an RCShortcutTile as local state are handled. Android stops
        // delivering a drag's events to a view that returns false for ACTION_DRAG_STARTED.
        if (event == null || !(event.getLocalState() instanceof RCShortcutTile)) {
            return false;
        }

        if (!(v instanceof TintableButton)) {
            return true;
        }

        // The button's tag is the PageIndex set in onCreateView; a button without a tag refuses
        // the drag.
        final PageIndex pageOnWhichTileWasDropped = (PageIndex) v.getTag();

        if (pageOnWhichTileWasDropped == null || this.homeViewModel == null) {
            return false;
        }

        // Save original background so we can restore it later
        if (!pageBackgrounds.containsKey(pageOnWhichTileWasDropped)) {
            pageBackgrounds.put(pageOnWhichTileWasDropped, v.getBackground());
        }
        final Drawable originalBackgroundDrawable = pageBackgrounds.get(pageOnWhichTileWasDropped);

        // Example: while FIRST is being edited, dragging over the SECOND button gives true if that
        // page has room, but dragging over FIRST itself, or over a full page, gives false.
        boolean targetPageIsNotCurrentlyInFocus = pageOnWhichTileWasDropped != this.shortcutPage;
        boolean targetPageCanBeDroppedOn = !homeViewModel.getShortcutsPageViewModelForShortcutPage(pageOnWhichTileWasDropped).isPageFull() && targetPageIsNotCurrentlyInFocus;

        int action = event.getAction();
        switch (action) {
            case DragEvent.ACTION_DRAG_ENTERED:
                // Marking is done on enter only; DRAG_EXITED and DROP put the saved background
                // back.
                if (!targetPageCanBeDroppedOn) {
                    // The tile cannot be dropped on this button, so mark it
                    v.setSelected(false);
                    v.setBackgroundResource(R.color.shortcut_page_full_indicator);
                }
                return true;
            case DragEvent.ACTION_DRAG_EXITED:
                // Leaving the button of the page being edited restores its selected state, which
                // DRAG_ENTERED clears.
                if (pageOnWhichTileWasDropped == shortcutPage) {
                    v.setSelected(true); // Select bcs of leaving the original screen
                }
                v.setBackground(originalBackgroundDrawable);
                return true;
            case DragEvent.ACTION_DRAG_ENDED:
                // Do nothing
                return true;
            case DragEvent.ACTION_DRAG_LOCATION:
                // Do nothing
                return true;
            case DragEvent.ACTION_DRAG_STARTED:
                // Do nothing
                return true;
            case DragEvent.ACTION_DROP:
                v.setBackground(originalBackgroundDrawable); // Restore original background. Do it here so it is always reverted even when drop cancelled

                // Only drops whose clip description label is "DRAG_AND_DROP_EVENT_ID" are acted
                // on; the background has already been restored above, either way.
                if (event.getClipData() == null || event.getClipData().getDescription() == null || !event.getClipData().getDescription().getLabel().equals("DRAG_AND_DROP_EVENT_ID")) {
                    return false; // Throw away event due to clipdata problems
                }

                // The first clip item's intent carries the tile's source position and source page
                // as serializable extras.
                Intent intent = event.getClipData().getItemAt(0).getIntent(); // Retrieve position and page of tile being dragged
                ShortcutPosition positionOfTileBeingDropped = (ShortcutPosition) intent.getSerializableExtra("DRAG_AND_DROP_EVENT_DATA_POSITION");
                PageIndex pageOfTileBeingDropped = (PageIndex) intent.getSerializableExtra("DRAG_AND_DROP_EVENT_DATA_PAGE");

                if (targetPageCanBeDroppedOn) {
                    ShortcutsPageViewModel targetPageViewModel = this.homeViewModel.getShortcutsPageViewModelForShortcutPage(pageOnWhichTileWasDropped); // Get page where tile was dropped
                    ShortcutsPageViewModel sourcePageViewModel = this.homeViewModel.getShortcutsPageViewModelForShortcutPage(pageOfTileBeingDropped);
                    ShortcutPosition positionWhereTileWasDropped = targetPageViewModel.firstFreePosition(); // Find first free slot to move the tile into

                    // INVALID means the target page has no free slot; the drop is then ignored
                    // without feedback.
                    if (positionWhereTileWasDropped != ShortcutPosition.INVALID) {
                        ShortcutViewModel shortcutViewModelBeingDropped = sourcePageViewModel.findShortcutAtPosition(positionOfTileBeingDropped); // Find viewmodel associated to position where drop was initiated

                        // The shortcut is removed from the source page before it is placed on the
                        // target, with true passed to both calls.
                        sourcePageViewModel.removeShortcutAtPosition(positionOfTileBeingDropped, true);

                        targetPageViewModel.placeShortcutViewModelAtPosition(shortcutViewModelBeingDropped, positionWhereTileWasDropped, true);
                    }
                } else { // Provide feedback that the tile could not be placed on the button
                    // A refused drop vibrates, if the device has a vibrator, and reselects the
                    // button of the page being edited.
                    Context applicationContext = getActivity().getApplicationContext();
                    Vibrator vibrator = (Vibrator) applicationContext.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
                    if (vibrator != null) {
                        if (vibrator.hasVibrator()) {
                            vibrator.vibrate(vibrationPattern, -1); // -1 means no repeat
                        }
                    }
                    updateSelectedButton(shortcutPage);
                }
                return true;
        }
        return true;
    }

    @Override
    public void onPause() {

        super.onPause();
        // Removing the listener here means driving can trigger an exit only while this screen is
        // resumed.
        DrivingStateMonitor.removeListener(editModeCallback);
    }

    @Override
    public void onResume() {

        super.onResume();

        // A fresh ShortcutsFragment replaces the child on every resume, for the page currently
        // being edited.
        shortcutFragment = ShortcutsFragment.newInstance(shortcutPage);
        FrameLayout fragmentRoot = binding.shortcutFragmentContainer;
        getChildFragmentManager()
                .beginTransaction()
                .replace(fragmentRoot.getId(), shortcutFragment)
                .commit();

        DrivingStateMonitor.addListener(editModeCallback);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("args_shortcut_page", shortcutPage);
    }

    /**
     * Turns the start of driving into an exit with the speed warning, posted to the main thread;
     * the exiting flag keeps repeated callbacks from exiting twice.
     */
    private class EditModeCallback implements DrivingStateListener {

        @Override
        public void onDrivingActive() {

            postToMain(new Runnable() {
                @Override
                public void run() {
                    exitEditMode(true); //Exit and warn the user
                }
            });
        }

        @Override
        public void onDrivingInactive() {

            //Nothing to do
        }
    }
}
