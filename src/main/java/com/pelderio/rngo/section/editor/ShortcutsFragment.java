/*
 * Shows one page of six shortcut tiles bound to a ShortcutsPageViewModel taken from the shared
 * HomeViewModel, and turns taps, long clicks and drags into launches, edit-mode switches, deletes
 * and swaps. onCreateView reads the page index from the arguments, bindPage attaches the page
 * model and the callbacks, and refreshTiles copies each position's ShortcutViewModel into its
 * tile. Later changes to the page's shortcutViewModels property reach refreshTiles through
 * pageChangeCallback. Session, driving-state and vehicle-parameter listeners are registered only
 * while the fragment is both resumed and visible to the user, and they redraw the tiles through
 * refreshLater. Guided-flow states reported to onStateEnter limit which taps are handled and
 * whether dragging is allowed, and a moving vehicle ends edit mode.
 */
package com.pelderio.rngo.section.editor;

import android.os.Bundle;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.fragment.app.FragmentActivity;

import com.pelderio.rngo.di.ServiceLocator;
import com.pelderio.rngo.section.FlowController;
import com.pelderio.rngo.section.FlowFragment;
import com.pelderio.rngo.section.MasterActivity;
import com.pelderio.rngo.section.ScreenNavigator;
import com.pelderio.rngo.section.common.warning.SpeedWarningDialog;
import com.pelderio.rngo.section.common.warning.WarningDialogFragment;
import com.pelderio.rngo.section.home.shortcuts.Shortcut;
import com.pelderio.rngo.section.home.shortcuts.ShortcutEmpty;
import com.pelderio.rngo.section.home.shortcuts.ShortcutLaunchApp;
import com.pelderio.rngo.section.home.shortcuts.ShortcutOptionsFragment;
import com.pelderio.rngo.section.home.viewmodel.HomeViewModel;
import com.pelderio.rngo.section.home.viewmodel.ShortcutViewModel;
import com.pelderio.rngo.section.home.viewmodel.ShortcutsPageViewModel;
import com.pelderio.rngo.util.DrivingStateListener;
import com.pelderio.rngo.util.DrivingStateMonitor;
import com.pelderio.rngo.util.FeatureLockChecker;
import com.pelderio.rngo.util.ShortcutLauncher;
import com.pelderio.rngo.view.RCShortcutTile;
import com.pelderio.roadcompanion.BR;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.api.session.event.SessionEvent;
import com.pelderio.roadcompanion.api.session.event.SessionEventListener;
import com.pelderio.roadcompanion.api.session.facade.SessionFacade;
import com.pelderio.roadcompanion.api.session.model.SessionConfiguration;
import com.pelderio.roadcompanion.api.session.model.SessionControl;
import com.pelderio.roadcompanion.api.session.model.SessionModel;
import com.pelderio.roadcompanion.api.vehicledata.event.VehicleParameterStatusListener;
import com.pelderio.roadcompanion.api.vehicledata.facade.VehicleDataFacade;
import com.pelderio.roadcompanion.api.vehicledata.model.VehicleDataModel;
import com.pelderio.roadcompanion.api.vehicledata.model.VehicleParameterStatus;
import com.pelderio.roadcompanion.databinding.FragmentShortcutsBinding;
import com.pelderio.roadcompanion.service.android.RCLog;

/**
 * Allows user to drag and drop shortcuts in order to change their order.
 * Tapping an empty position in edit mode opens the shortcut options.
 */
public class ShortcutsFragment extends FlowFragment implements SessionEventListener, DrivingStateListener, VehicleParameterStatusListener, View.OnDragListener {
    private static final String TAG = ShortcutsFragment.class.getSimpleName();
    private static final String ARG_SHORTCUT_PAGE = "args_shortcut_page";
    /**
     * Read by onDrag: while false, onDrag returns false for every event, so the tiles reject the
     * drag. It is changed only through setDragEnabled, which keeps HomeViewModel's flag in step.
     */
    private boolean dragEnabled = true;

    private FragmentShortcutsBinding binding;
    private HomeViewModel homeViewModel;
    private ShortcutsPageViewModel pageViewModel;
    /**
     * Filled from the arguments in onCreateView only while still null, so a fragment whose view is
     * recreated keeps the page it already shows.
     */
    private ShortcutsPageViewModel.PageIndex page;
    /**
     * Restricts tap handling during a guided flow. null handles taps on any tile, a tile position
     * handles taps only on that tile, and INVALID (which positionOf gives to no tile) blocks taps.
     * Set in onStateEnter and reset to null on FINISHED.
     */
    private ShortcutViewModel.ShortcutPosition editPosition = null;
    /**
     * Set on the binding as the config callbacks; handles the delete button and long clicks on
     * tiles.
     */
    private ShortcutsPageViewModel.ShortcutDragListener pageActionCallback = new ShortcutsPageViewModel.ShortcutDragListener() {
        @Override
        public void onDeleteClick(ShortcutsPageViewModel page, ShortcutViewModel.ShortcutPosition position) {
            // Deleting is not allowed while the vehicle moves; edit mode ends instead, through a
            // speed warning or by leaving the flow.
            if (DrivingStateMonitor.isVehicleMoving()) {
                exitEditMode();
            } else {
                RCLog.d(TAG, "onDeleteShortcutAtPosition: page: " + page.getPage() + " at position: " + position);
                // Passes true here, as the last placement of the drop swap in onDrag does, while
                // the intermediate calls there pass false.
                page.removeShortcutAtPosition(position, true);
            }
        }

        @Override
        public boolean onShortcutLongClick(View view, ShortcutsPageViewModel page, ShortcutViewModel.ShortcutPosition position) {
            // Only tile views are handed on to HomeViewModel; the return value tells the caller
            // whether that happened.
            if (view instanceof RCShortcutTile) {
                homeViewModel.shortcutLongClicked((RCShortcutTile) view, page, position);
                return true;
            }
            return false;
        }
    };
    /**
     * Set on the binding as the shortcut callbacks; receives plain taps on the tiles by position.
     */
    private ShortcutsPageViewModel.PositionListener shortcutCallback = new ShortcutsPageViewModel.PositionListener() {
        @Override
        public void onShortcutClick(ShortcutViewModel.ShortcutPosition position) {
            // Example: after SHORTCUT_ADD sets editPosition to TOP_RIGHT, a tap at TOP_LEFT is
            // silently dropped and a tap at TOP_RIGHT goes on. The enum is compared by identity.
            if (editPosition == null || editPosition == position) {
                ShortcutViewModel shortcutViewModel = pageViewModel.findShortcutAtPosition(position);
                RCLog.d(TAG, "onShortcutClicked: position: " + position + ", shortcut: " + shortcutViewModel.getShortcut());
                // Outcomes: in edit mode a moving vehicle exits edit mode and an empty tile opens
                // the shortcut options; outside edit mode an empty tile enters edit mode and a
                // filled tile is launched or handled as locked.
                if (pageViewModel.isCurrentlyEditing()) {
                    if (DrivingStateMonitor.isVehicleMoving()) {
                        exitEditMode();
                    } else {
                        if (shortcutViewModel.isEmpty()) {
                            openDialog(ShortcutOptionsFragment.newInstance(page, position));
                        } else {
                            RCLog.d(TAG, "short tap on non-empty shortcuts does nothing of consequence in edit mode");
                        }
                    }
                } else if (shortcutViewModel.isEmpty()) {
                    pageViewModel.setCurrentlyEditing(true); // switch to edit mode
                    RCLog.d(TAG, "switching to edit mode");
                } else {
                    // The lock state is checked before launching. Any reason other than NONE goes
                    // to FeatureLockChecker, and only when the host is a MasterActivity; with any
                    // other host the tap does nothing.
                    FeatureLockChecker.LockReason lockReason = ShortcutLauncher.getFeatureLockState(getActivity(), shortcutViewModel.getShortcut());

                    if (lockReason == FeatureLockChecker.LockReason.NONE) { // launch shortcut if enabled
                        launchShortcut(shortcutViewModel.getShortcut());
                    } else {
                        FragmentActivity activity = getActivity();
                        if (activity instanceof MasterActivity) {
                            FeatureLockChecker.handleLockReason((MasterActivity) activity, lockReason);
                        }
                    }
                }
            }
        }
    };
    /**
     * Redraws only for the shortcutViewModels property; other property changes of the page model
     * are ignored. Added in bindPage and in registerListeners, removed in bindPage and in
     * unregisterListeners.
     */
    private final Observable.OnPropertyChangedCallback pageChangeCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            if (propertyId == BR.shortcutViewModels) {
                refreshTiles();
            }
        }
    };

    @NonNull
    public static ShortcutsFragment newInstance(ShortcutsPageViewModel.PageIndex page) {
        ShortcutsFragment fragment = new ShortcutsFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_SHORTCUT_PAGE, page);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    public ShortcutsPageViewModel.PageIndex getPage() {
        return page;
    }

    /**
     * Tries to map a given shortcut tile view instance to a shortcut position.
     *
     * @param tile Shortcut tile whose position is meant to be returned.
     * @return Mapped shortcut position, may be invalid.
     */
    private ShortcutViewModel.ShortcutPosition positionOf(RCShortcutTile tile) {
        // Compares by identity against the six bound tiles, in row order: tiles 1 to 3 are the top
        // row from left to right and tiles 4 to 6 the bottom row. Any other view maps to INVALID.
        if (binding.shortcutTile1 == tile) {
            return ShortcutViewModel.ShortcutPosition.TOP_LEFT;
        }
        if (binding.shortcutTile2 == tile) {
            return ShortcutViewModel.ShortcutPosition.TOP_MIDDLE;
        }
        if (binding.shortcutTile3 == tile) {
            return ShortcutViewModel.ShortcutPosition.TOP_RIGHT;
        }
        if (binding.shortcutTile4 == tile) {
            return ShortcutViewModel.ShortcutPosition.BOTTOM_LEFT;
        }
        if (binding.shortcutTile5 == tile) {
            return ShortcutViewModel.ShortcutPosition.BOTTOM_MIDDLE;
        }
        if (binding.shortcutTile6 == tile) {
            return ShortcutViewModel.ShortcutPosition.BOTTOM_RIGHT;
        }
        return ShortcutViewModel.ShortcutPosition.INVALID;
    }

    /**
     * Builds the warning dialog for a dialog id from ShortcutLauncher. Ids 29, 51 and 53 build app
     * dialogs from the ShortcutLaunchApp's package and app name, and id 29 returns without a
     * dialog when the shortcut is not a ShortcutLaunchApp. Every other id goes to
     * newInstanceForId.
     */
    private void showDialog(int warningDialogId, Shortcut shortcut) {
        // -1 means no dialog
        if (-1 == warningDialogId) {
            RCLog.d(TAG, "not showing warning dialog for dialogId: " + warningDialogId);
            return;
        }
        WarningDialogFragment warningDialogFragment = null;

        if (warningDialogId == 29) {
            if (shortcut == null || !(shortcut instanceof ShortcutLaunchApp)) {
                RCLog.d(TAG, "required parameter was null or wrong type");
                return;
            }
            ShortcutLaunchApp shortcutLaunchApp = (ShortcutLaunchApp) shortcut;
            warningDialogFragment = WarningDialogFragment.newAppNotCheckedInstance(getActivity(),
                    shortcutLaunchApp.getAppPackageName(),
                    shortcutLaunchApp.getAppName());
        } else if (warningDialogId == 51) {
            ShortcutLaunchApp shortcutLaunchApp = (ShortcutLaunchApp) shortcut;
            warningDialogFragment = WarningDialogFragment.newConfirmInstance(getContext(),
                    shortcutLaunchApp.getAppPackageName(),
                    shortcutLaunchApp.getAppName());
        } else if (warningDialogId == 53) {
            ShortcutLaunchApp shortcutLaunchApp = (ShortcutLaunchApp) shortcut;
            warningDialogFragment = WarningDialogFragment.newInstallPromotedAppInstance(getContext(),
                    shortcutLaunchApp.getAppName(),
                    shortcutLaunchApp.getAppPackageName());
        } else {
            warningDialogFragment = WarningDialogFragment.newInstanceForId(getActivity(), warningDialogId);
        }

        ScreenNavigator host = getScreenNavigator();
        // The dialog opens under a fixed tag only when a dialog was built and a ScreenNavigator is
        // available.
        if (warningDialogFragment != null && host != null) {
            host.openDialogWithTag(warningDialogFragment, "TAG_WARNINGDIALOG_SHORTCUT_CONFIG");
        }
    }

    private void launchShortcut(@NonNull Shortcut shortcut) {
        RCLog.d(TAG, "launching shortcut of type: " + shortcut.getClass().getSimpleName());
        // ShortcutLauncher both performs the launch and returns the warning dialog id that should
        // follow, with -1 meaning none.
        int dialogId = ShortcutLauncher.launchShortcut(this, shortcut);
        if (-1 != dialogId) {
            showDialog(dialogId, shortcut);
        }
    }

    /**
     * The old page model loses pageChangeCallback before the new one is looked up, so it can no
     * longer redraw these tiles. With a null index the previous page model is kept, and with none
     * at all ViewModelNullException is thrown. executePendingBindings applies the new bindings at
     * once, not on the next frame.
     */
    private void bindPage(@Nullable ShortcutsPageViewModel.PageIndex pageIndex) {
        page = pageIndex;
        if (pageViewModel != null) {
            pageViewModel.removeOnPropertyChangedCallback(pageChangeCallback);
        }
        if (page != null) {
            pageViewModel = homeViewModel.getShortcutsPageViewModelForShortcutPage(page);
        }

        if (pageViewModel == null) {
            throw new ViewModelNullException("ShortcutsPageViewModel is null for #Page: " + page);
        }
        pageViewModel.addOnPropertyChangedCallback(pageChangeCallback);
        binding.setShortcutsPageViewModel(pageViewModel);
        binding.setConfigCallbacks(pageActionCallback);
        binding.setShortcutCallbacks(shortcutCallback);
        refreshTiles();
        binding.executePendingBindings();
    }

    /**
     * Keeps the flag checked in onDrag and the one in HomeViewModel the same.
     */
    private void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
        homeViewModel.setShortcutDragEnabled(enabled);
    }

    /**
     * Runs only for the page visible to the user. When the TOP_RIGHT tile, the position
     * SHORTCUT_ADD allows taps on, holds a ShortcutEmpty, it asks the flow to advance to
     * SHORTCUT_REMOVE. It is called after every refreshTiles and on entering SHORTCUT_REMOVE.
     */
    private void showRemoveWarningIfEmpty() {
        if (getUserVisibleHint()) {
            ShortcutViewModel model = pageViewModel.findShortcutAtPosition(ShortcutViewModel.ShortcutPosition.TOP_RIGHT);
            Shortcut shortcut = model.getShortcut();

            if (shortcut instanceof ShortcutEmpty) {
                advance(FlowController.FlowState.SHORTCUT_REMOVE);
            }
        }
    }

    /**
     * Turns edit mode off in HomeViewModel first. During a flow it rewinds to SHORTCUT_ADD and
     * then to SHORTCUT_REMOVE, and pops the current screen; outside a flow it opens speed warning
     * 1. Without a ScreenNavigator only the model and the flow are updated.
     */
    private void exitEditMode() {
        homeViewModel.setShortcutEditModeActive(false);
        boolean flowStarted = isFlowActive();
        if (flowStarted) {
            goBackTo(FlowController.FlowState.SHORTCUT_ADD, false);
            goBackTo(FlowController.FlowState.SHORTCUT_REMOVE, true);
        }
        ScreenNavigator host = getScreenNavigator();
        if (host == null) {
            return;
        }
        if (flowStarted) {
            host.popCurrentScreen();
        } else {
            host.openDialog(SpeedWarningDialog.newInstanceForId(getContext(), 1));
        }
    }

    /**
     * Used by every listener callback: refreshTiles runs inside the runnable given to postToMain
     * instead of inside the callback itself.
     */
    private void refreshLater() {
        postToMain(new Runnable() {
            @Override
            public void run() {
                refreshTiles();
            }
        });
    }

    /**
     * Updates all tiles with the shortcuts of the current page and checks whether the remove step applies.
     */
    private void refreshTiles() {
        // The tile order here must match positionOf, or drops would swap the wrong positions.
        binding.shortcutTile1.setShortcutViewModel(pageViewModel.findShortcutAtPosition(ShortcutViewModel.ShortcutPosition.TOP_LEFT));
        binding.shortcutTile2.setShortcutViewModel(pageViewModel.findShortcutAtPosition(ShortcutViewModel.ShortcutPosition.TOP_MIDDLE));
        binding.shortcutTile3.setShortcutViewModel(pageViewModel.findShortcutAtPosition(ShortcutViewModel.ShortcutPosition.TOP_RIGHT));
        binding.shortcutTile4.setShortcutViewModel(pageViewModel.findShortcutAtPosition(ShortcutViewModel.ShortcutPosition.BOTTOM_LEFT));
        binding.shortcutTile5.setShortcutViewModel(pageViewModel.findShortcutAtPosition(ShortcutViewModel.ShortcutPosition.BOTTOM_MIDDLE));
        binding.shortcutTile6.setShortcutViewModel(pageViewModel.findShortcutAtPosition(ShortcutViewModel.ShortcutPosition.BOTTOM_RIGHT));
        showRemoveWarningIfEmpty();
    }

    /**
     * Redraws first, so the tiles pick up changes made while nothing was registered, then
     * subscribes to the page model, the session, the driving state and vehicle data. Called from
     * onResume when visible and from setUserVisibleHint(true) when resumed.
     */
    private void registerListeners() {
        refreshTiles();
        pageViewModel.addOnPropertyChangedCallback(pageChangeCallback);
        SessionFacade.getSessionModel().registerSessionEventListener(this);
        DrivingStateMonitor.addListener(this);
        VehicleDataFacade.getVehicleDataModel().registerStatusListener(this);
    }

    /**
     * Removes the four subscriptions made in registerListeners. onPause calls it whether or not
     * the fragment was visible.
     */
    private void unregisterListeners() {
        pageViewModel.removeOnPropertyChangedCallback(pageChangeCallback);
        SessionFacade.getSessionModel().unregisterSessionEventListener(this);
        DrivingStateMonitor.removeListener(this);
        VehicleDataFacade.getVehicleDataModel().unregisterStatusListener(this);
    }

    @Override
    public void onDrivingActive() {
        refreshLater();
    }

    @Override
    public void onStateEnter(FlowController.FlowState state) {
        // SHORTCUT_ADD and SHORTCUT_REMOVE disable dragging and restrict taps; SHORTCUT_EDIT_ENTER
        // blocks taps but leaves dragging unchanged; SHORTCUT_EDIT_EXIT only disables dragging;
        // FINISHED restores the defaults. All other states leave the tiles as they are.
        switch (state) {
            case SHORTCUT_ADD:
                setDragEnabled(false);
                // Only taps on this position are handled.
                editPosition = ShortcutViewModel.ShortcutPosition.TOP_RIGHT;
                break;
            case SHORTCUT_REMOVE:
                setDragEnabled(false);
                editPosition = ShortcutViewModel.ShortcutPosition.INVALID;
                showRemoveWarningIfEmpty();
                break;
            case SHORTCUT_EDIT_ENTER:
                editPosition = ShortcutViewModel.ShortcutPosition.INVALID;
                break;
            case SHORTCUT_EDIT_EXIT:
                setDragEnabled(false);
                break;
            case FINISHED:
                editPosition = null;
                setDragEnabled(true);
                break;
            case WIDGET_EDIT_ENTER:
                setSwipingAllowed(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDrivingInactive() {
        refreshLater();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // homeViewModel must be set before bindPage, which looks up the page model through it. All
        // six tiles then route drag events to onDrag.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_shortcuts, container, false);
        homeViewModel = ServiceLocator.getAppComponents(getContext()).getHomeViewModel();

        if (page == null) {
            Bundle args = getArguments();
            page = (ShortcutsPageViewModel.PageIndex) args.getSerializable(ARG_SHORTCUT_PAGE);
        }
        bindPage(page);

        binding.shortcutTile1.setOnDragListener(this);
        binding.shortcutTile2.setOnDragListener(this);
        binding.shortcutTile3.setOnDragListener(this);
        binding.shortcutTile4.setOnDragListener(this);
        binding.shortcutTile5.setOnDragListener(this);
        binding.shortcutTile6.setOnDragListener(this);

        return binding.getRoot();
    }

    @Override
    public boolean onDrag(View view, DragEvent event) {
        // Only drags whose local state is an RCShortcutTile are handled, and only while
        // dragEnabled is set; otherwise false is returned. Each of the six tiles receives
        // DRAG_STARTED and DRAG_ENDED, so the dragging flag is set once per tile with the same
        // value.
        boolean continueDragging = true;
        if (dragEnabled && event != null && event.getLocalState() instanceof RCShortcutTile) {
            if (view instanceof RCShortcutTile) {
                RCShortcutTile draggedTile = (RCShortcutTile) event.getLocalState();
                switch (event.getAction()) {
                    case DragEvent.ACTION_DRAG_STARTED:
                        pageViewModel.setCurrentlyDragging(true);
                        break;
                    case DragEvent.ACTION_DROP:
                        RCShortcutTile dropTile = (RCShortcutTile) view;
                        // Dropping a tile onto itself leaves the page unchanged.
                        if (!draggedTile.equals(dropTile)) {
                            // Swap: example, dragging A from TOP_LEFT onto B at BOTTOM_RIGHT
                            // clears both positions, puts A at BOTTOM_RIGHT and B at TOP_LEFT.
                            // Only the last placement passes true.
                            ShortcutViewModel.ShortcutPosition srcPos = positionOf(draggedTile);
                            ShortcutViewModel.ShortcutPosition dstPos = positionOf(dropTile);
                            ShortcutViewModel srcVm = pageViewModel.findShortcutAtPosition(srcPos);
                            ShortcutViewModel dstVm = pageViewModel.findShortcutAtPosition(dstPos);
                            pageViewModel.removeShortcutAtPosition(srcPos, false);
                            pageViewModel.removeShortcutAtPosition(dstPos, false);
                            pageViewModel.placeShortcutViewModelAtPosition(srcVm, dstPos, false);
                            pageViewModel.placeShortcutViewModelAtPosition(dstVm, srcPos, true);
                        }
                        break;
                    case DragEvent.ACTION_DRAG_ENDED:
                        pageViewModel.setCurrentlyDragging(false);
                        // The source tile is shown again whether or not the drop landed on a tile,
                        // once the parent has told each tile that the drag ended.
                        draggedTile.post(() -> draggedTile.setVisibility(View.VISIBLE));
                        break;
                    default:
                        break;
                }
            }
        } else {
            continueDragging = false;
        }
        return continueDragging;
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A resumed fragment that is not visible to the user registers nothing until
        // setUserVisibleHint(true).
        if (getUserVisibleHint()) {
            registerListeners();
        }
    }

    @Override
    public void onSessionEvent(SessionEvent event, SessionModel dataModel) {
        // These four session statuses redraw the tiles; every other status is ignored.
        switch (event.getSessionStatus()) {
            case SESSION_INITIALIZED:
            case SESSION_CLOSED:
            case SESSION_TIMEOUT:
            case SESSION_ERROR:
                refreshLater();
                break;
            default:
                // No action needed
        }
    }

    @Override
    public void onSessionConfigurationChanged(SessionConfiguration configuration) {
        // Nothing to do here
    }

    @Override
    public void onSessionControlChanged(SessionControl control) {
        // Nothing to do here
    }

    @Override
    public void onVehicleParameterStatusUpdate(VehicleParameterStatus status, int parameterId, VehicleDataModel dataModel) {
        // Refresh the tiles on updates of these parameters
        if (parameterId == 81 ||
                parameterId == 77 ||
                parameterId == 55 ||
                parameterId == 85 ||
                parameterId == 28) {
            refreshLater();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            if (isVisibleToUser) {
                registerListeners();
            } else {
                unregisterListeners();
            }
        }
    }

    /**
     * Thrown by bindPage when no page model can be found; being unchecked, it propagates out of
     * onCreateView.
     */
    private static class ViewModelNullException extends RuntimeException {

        public ViewModelNullException(String message) {
            super(message);
        }

    }
}
