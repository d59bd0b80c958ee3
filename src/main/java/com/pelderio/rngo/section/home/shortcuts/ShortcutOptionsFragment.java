package com.pelderio.rngo.section.home.shortcuts;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.pelderio.rngo.di.ServiceLocator;
import com.pelderio.rngo.section.FlowController.FlowState;
import com.pelderio.rngo.section.ScreenNavigator;
import com.pelderio.rngo.section.common.ui.list.ListAdapter;
import com.pelderio.rngo.section.common.ui.list.ListFragment;
import com.pelderio.rngo.section.common.warning.SpeedWarningDialog;
import com.pelderio.rngo.section.common.warning.WarningDialogFragment;
import com.pelderio.rngo.section.home.viewmodel.ShortcutViewModel;
import com.pelderio.rngo.section.home.viewmodel.ShortcutsPageViewModel;
import com.pelderio.rngo.util.DrivingStateListener;
import com.pelderio.rngo.util.DrivingStateMonitor;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.service.android.RCLog;

import java.util.List;

/**
 * A screen where the driver is presented with a choice of shortcuts and applications, from which a shortcut can be selected.
 */
public final class ShortcutOptionsFragment extends ListFragment<ShortcutOption> {

    /**
     * Logging TAG
     */
    private static final String TAG = ShortcutOptionsFragment.class.getSimpleName();

    /**
     * Set by newInstance, not through fragment arguments. Page and position are written to the
     * saved state, parentOption is not, so a recreated fragment starts again at the root tree.
     */
    private ShortcutViewModel.ShortcutPosition position;
    private ShortcutsPageViewModel.PageIndex page;
    @Nullable
    private ShortcutOption parentOption;

    private ShortcutViewModel shortcutViewModel;
    private ShortcutsPageViewModel pageViewModel;

    private EditModeCallback editModeCallback;

    /**
     * Instantiates a new ShortcutOptionsFragment.
     *
     * @param page     The slot page.
     * @param position The desired placement in the shortcut grid.
     * @return The new fragment.
     */
    public static ShortcutOptionsFragment newInstance(ShortcutsPageViewModel.PageIndex page, ShortcutViewModel.ShortcutPosition position) {
        // A null option tree makes onCreateView build the full tree.
        return newInstance(page, position, null);
    }

    /**
     * Instantiates a new ShortcutOptionsFragment with a new optionTree.
     *
     * @param page     The slot page.
     * @param position The desired placement in the shortcut grid.
     * @param optionTree The subtree of shortcut options to display for.
     * @return The new fragment.
     */
    public static ShortcutOptionsFragment newInstance(ShortcutsPageViewModel.PageIndex page, ShortcutViewModel.ShortcutPosition position, ShortcutOption optionTree) {
        final ShortcutOptionsFragment result = new ShortcutOptionsFragment();
        result.page = page;
        result.position = position;
        result.parentOption = optionTree;
        return result;
    }

    private void addShortcut(Shortcut shortcut) {
        // The new view model takes the position of the shortcut currently in this slot, so it
        // replaces it in place.
        ShortcutViewModel shortcutViewModel = new ShortcutViewModel(shortcut, this.shortcutViewModel.getPosition());
        pageViewModel.placeShortcutViewModelAtPosition(shortcutViewModel, shortcutViewModel.getPosition(), true);
        // The shortcut is placed before the flow completes and the screen is popped.
        advance(FlowState.SHORTCUT_ADD);
        getScreenNavigator().popCurrentScreen();
    }


    /**
     * Loads the contents for an option into the list. If the given option has no (sub) options,
     * it leads the driver to the proper section item.
     *
     * @param parentOption The parent option that contains the options to list.
     */
    private void showOption(@NonNull ShortcutOption parentOption) {
        // On first access this may run the child loader synchronously.
        final List<ShortcutOption> optionList = parentOption.getChildren(getActivity());
        setScrollMode(parentOption.getType() == ShortcutOptionType.Contacts ? ScrollMode.FAST_SCROLLER : ScrollMode.DEFAULT);
        // With no children the list, title and parentOption keep their previous values; only the
        // dialog for the option's action code opens.
        if (optionList == null || optionList.size() <= 0) {
            showSectionItem(parentOption.getActionCode());
        } else {
            setAdapter(new ShortcutOptionsAdapter(optionList, getActivity()));
            super.setTitle(parentOption.getTitle());
            // Tracks the displayed level; back navigation and getTitleText read it.
            this.parentOption = parentOption;
        }
    }

    /**
     * Open a warning dialog for the shortcut option.
     *
     * @param sectionItemCode The section item code corresponding to the dialog to display.
     */
    private void showSectionItem(int sectionItemCode) {
        ScreenNavigator host = getScreenNavigator();
        WarningDialogFragment warningDialogFragment = WarningDialogFragment.newInstanceForId(getContext(), sectionItemCode);
        // Nothing opens when no dialog exists for the code or the fragment has no host.
        if (warningDialogFragment != null && host != null) {
            host.openDialog(warningDialogFragment);
        }
    }

    /**
     * Close the current screen or flow when vehicle is moving.
     */
    private void leaveWhileDriving() {
        // Called when the vehicle moves. Edit mode is switched off before the host check, so it
        // ends even when the fragment is detached.
        boolean flowActive = super.isFlowActive();
        // We do not allow editing shortcuts now
        ServiceLocator.getAppComponents(this.getContext()).getHomeViewModel().setShortcutEditModeActive(false);

        ScreenNavigator host = getScreenNavigator();
        if (host == null) {
            return;
        }

        if (flowActive) {
            // Inside a flow, both add and remove states are unwound before going home. Outside a
            // flow the screen stays and a speed warning opens.
            goBackTo(FlowState.SHORTCUT_ADD, false);
            goBackTo(FlowState.SHORTCUT_REMOVE, false);

            host.goHome();
        } else {
            host.openDialog(SpeedWarningDialog.newInstanceForId(getContext(), 2));
        }
    }

    // Driving state information.

    /**
     * Creates a driving state listener that calls {@link #leaveWhileDriving()} when driving becomes active.
     */
    private void listenToDrivingState() {
        // A new callback is made on each resume and removed in onPause, so the instance removed is
        // the one that was added.
        this.editModeCallback = new EditModeCallback();
        DrivingStateMonitor.addListener(this.editModeCallback);
    }

    private void unregisterEditModeListener() {
        DrivingStateMonitor.removeListener(this.editModeCallback);
        this.editModeCallback = null;
    }

    // ---- ListFragment overrides ----

    /**
     * Invoked when options are selected in the master list.
     * It ends editing while the vehicle is moving, adds the shortcut of a shortcut option,
     * navigates downward for options with children, or otherwise opens a warning dialog.
     *
     * @param item          The option that was selected.
     * @param elementExtras Additional data that is provided with the event.
     */
    @Override
    protected void onItemClicked(@NonNull ShortcutOption item, Bundle elementExtras) {

        RCLog.d(TAG, "onItemSelected: " + item);

        // Checked first: while moving, no option is added or opened, not even a shortcut.
        if (DrivingStateMonitor.isVehicleMoving()) {
            leaveWhileDriving();
        } else if (item.isShortcutOnly()) {
            addShortcut(item.getShortcut());
        } else if (item.hasChildren()) {
            // If the loaded children turn out empty, showOption opens the action code dialog
            // instead.
            showOption(item); // then, if it's empty, we'll show the 'show item' dialogs.
        } else {
            // Reached for options that are neither shortcut-only nor have children.
            int titleId = item.getActionCode();
            // show dialog and do nothing else when the shortcut/application is not supported
            WarningDialogFragment dialog = WarningDialogFragment.newInstanceForId(getContext(), titleId);
            getScreenNavigator().openDialog(dialog);
        }
    }

    /**
     * Handles a back navigation. While the vehicle is moving, editing is ended and the home screen is shown;
     * otherwise the parent option is shown, or the screen is closed if there is none.
     *
     * @return False when there is no host, true otherwise.
     */
    @Override
    public boolean onBackPressed() {
        ScreenNavigator host = getScreenNavigator();

        if (host == null) {
            return false;
        }

        // While moving, the whole screen is left, not just one level.
        if (DrivingStateMonitor.isVehicleMoving()) {
            ServiceLocator.getAppComponents(this.getContext()).getHomeViewModel().setShortcutEditModeActive(false);
            host.goHome();
        } else {
            // Going up relies on parents set through setParent. An option without a parent is
            // treated as the top level and closes the screen.
            if (this.parentOption == null || this.parentOption.getParent() == null) {
                host.popCurrentScreen();
            } else {
                showOption(this.parentOption.getParent());
            }
        }

        return true;
    }

    // ---- Fragment overrides ----

    /**
     * Creates the view for this fragment.
     * @param inflater The layout inflater source.
     * @param container The parent view.
     * @param savedInstanceState The saved instance state of this view.
     *
     * @return The inflated view with the screen that shows the slot options tree.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View result = super.onCreateView(inflater, container, savedInstanceState);

        // Restored before the page view model is looked up, because that lookup uses page and
        // position.
        if (savedInstanceState != null) {
            this.position = (ShortcutViewModel.ShortcutPosition) savedInstanceState.getSerializable("SHORTCUT_POSITION_KEY");
            this.page = (ShortcutsPageViewModel.PageIndex) savedInstanceState.getSerializable("SHORTCUT_PAGE_KEY");
        }

        this.pageViewModel = ServiceLocator.getAppComponents(getContext()).getHomeViewModel().getShortcutsPageViewModelForShortcutPage(this.page);
        this.shortcutViewModel = this.pageViewModel.findShortcutAtPosition(this.position);

        // A subtree from newInstance survives only within this instance; otherwise the whole tree
        // is built.
        if (parentOption == null) {
            parentOption = ShortcutTreeBuilder.buildShortcutTree(this.getActivity());
        }

        // If the root has no children this opens a dialog instead of filling the list.
        showOption(parentOption);

        return result;
    }

    /**
     * Deregister any listeners.
     */
    @Override
    public void onPause() {
        super.onPause();

        unregisterEditModeListener();
    }

    /**
     * Registers the driving state listener.
     */
    @Override
    public void onResume() {
        super.onResume();

        listenToDrivingState();
    }

    /**
     * Saves the instance state with the shortcut position and page.
     *
     * @param outState The state to save.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Keys must match the ones read in onCreateView.
        outState.putSerializable("SHORTCUT_POSITION_KEY", this.position);
        outState.putSerializable("SHORTCUT_PAGE_KEY", this.page);
    }


    /**
     * Returns the screen title.
     *
     * @return The currently displayed shortcut option's title.
     */
    @Override
    protected String getTitleText() {
        // Empty until an option has been shown.
        return parentOption != null ? parentOption.getTitle() : "";
    }


    // inner classes

    private static class ShortcutOptionsAdapter extends ListAdapter<ShortcutOption> {
        public ShortcutOptionsAdapter(List<ShortcutOption> entries, Context c) {
            super(entries, c);
        }

        @Override
        protected String getItemText(ShortcutOption entry) {
            return entry.getTitle();
        }

        @Override
        protected void bindLeftImage(ShortcutOption entry, Context c, ImageView iconView) {
            Drawable titleDrawable = entry.getDrawable(c);
            iconView.setImageDrawable(titleDrawable);
        }

        @Override
        protected void bindRightImage(ShortcutOption entry, Context c, ImageView arrowView) {
            Drawable arrowDrawable = null;
            // Every row except shortcut leaves gets the arrow, including rows isItemEnabled
            // rejects. Auto-mirroring flips it in right-to-left layouts.
            if (!entry.isShortcutOnly()) {
                arrowDrawable = ContextCompat.getDrawable(c, R.drawable.icon_common_list_gointo);
                DrawableCompat.setAutoMirrored(arrowDrawable, true);
            }

            arrowView.setImageDrawable(arrowDrawable);
        }

        @Override
        protected boolean isItemEnabled(ShortcutOption shortcutOption) {
            // Only shortcuts and options with children can be selected.
            return shortcutOption != null && (shortcutOption.isShortcutOnly() || shortcutOption.hasChildren());
        }
    }

    private class EditModeCallback implements DrivingStateListener {
        @Override
        public void onDrivingActive() {
            // Driving callbacks are posted to the main thread before any dialog or navigation
            // runs.
            postToMain(new Runnable() {
                @Override
                public void run() {
                    leaveWhileDriving();
                }
            });
        }

        @Override
        public void onDrivingInactive() {
            postToMain(new Runnable() {
                @Override
                public void run() {

                }
            });
        }
    }
}
