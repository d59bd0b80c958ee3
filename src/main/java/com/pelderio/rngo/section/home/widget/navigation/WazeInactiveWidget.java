/*
 * Shows the idle tile, with buttons that ask the helper to navigate home or to work. While resumed
 * it listens to a connectivity receiver, and on each change it re-reads the RCLockableFeatureWaze
 * lock reason to show or hide the no-internet overlay. It registers no helper listener, so its
 * views change only with connectivity, lock status and size.
 */
package com.pelderio.rngo.section.home.widget.navigation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.pelderio.rngo.di.ServiceLocator;
import com.pelderio.rngo.section.home.viewmodel.WidgetViewModel;
import com.pelderio.rngo.section.home.widget.WidgetFragment;
import com.pelderio.rngo.section.media.ConnectivityReceiver;
import com.pelderio.rngo.util.FeatureLockChecker;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.databinding.FragmentNavigationWazeInactiveWidgetBinding;

public class WazeInactiveWidget extends WidgetFragment
{
    //region Inner classes

    private class WazeInactiveStateListener implements ConnectivityReceiver.ConnectivityListener
    {
        @Override
        public void onConnectivityChanged(final boolean isConnected)
        {
            // Each connectivity change is posted, and updateStatus returns without effect if the
            // fragment has been detached by the time it runs.
            WazeInactiveWidget.this.post(new Runnable() {
                @Override
                public void run() {
                    updateStatus();
                }
            });
        }
    }

    public class WazeInactiveClickHandler
    {
        public void onPrimaryClick()
        {
            ServiceLocator.getHelper(getContext()).navigateHome();
        }

        public void onSecondaryClick()
        {
            ServiceLocator.getHelper(getContext()).navigateWork();
        }
    }

    //endregion

    //region Private Members

    private FragmentNavigationWazeInactiveWidgetBinding binding;
    /**
     * Created per view in onCreateView. onPause sets its listener to null, so no status updates
     * run while paused.
     */
    private ConnectivityReceiver connectivityReceiver;
    private final WazeInactiveStateListener listener = new WazeInactiveStateListener();
    /**
     * Latest lock reason from updateStatus. volatile makes each write visible to other threads.
     */
    private volatile FeatureLockChecker.LockReason status;

    //endregion

    //region Lifecycle

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_navigation_waze_inactive_widget, container, false);
        WazeInactiveClickHandler clickHandler = new WazeInactiveClickHandler();
        binding.setClickHandler(clickHandler);
        connectivityReceiver = new ConnectivityReceiver(getContext());
        return binding.getRoot();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        connectivityReceiver.setListener(null);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        connectivityReceiver.setListener(listener);
        // Reads the status once on resume, so the overlay is correct before any connectivity
        // change arrives.
        updateStatus();
    }

    //endregion

    //region Events

    @Override
    protected void onSizeChanged(WidgetViewModel.WidgetSize size) {
        // SMALL removes the details area entirely. Every other size shows it.
        binding.widgetDetails.setVisibility(size.equals(WidgetViewModel.WidgetSize.SMALL) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onWidgetRefresh() {
        // Delegates the refresh to the helper rather than updating any view here.
        ServiceLocator.getHelper(getContext()).refresh();
    }

    //endregion

    //region Private Methods

    private void updateStatus() {
        // Protect against detached fragments because of async updates
        if (!isAdded())
            return;

        status = FeatureLockChecker.getFeatureLockReason(FeatureLockChecker.LockableFeature.RCLockableFeatureWaze);
        // Only NO_INTERNET shows the overlay. Any other reason, or null, hides it, because equals
        // on the constant is false for null.
        if (FeatureLockChecker.LockReason.NO_INTERNET.equals(status)) {
            showOverlayMessage(getContext().getString(R.string.main_home_widget_no_internet_overlay));
        } else {
            hideOverlay();
        }
    }

    //endregion
}
