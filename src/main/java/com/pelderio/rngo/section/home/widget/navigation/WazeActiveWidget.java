/*
 * Displays live turn data from the helper: an arrow, a distance, an ETA and an ETA distance, with
 * buttons that ask the helper to search for gas stations or parking. Between onResume and onPause
 * the fragment is registered both as a helper listener and as the connectivity receiver's
 * listener. onResume also pulls the current instruction, header values and lock status, so the
 * tile is filled before any push arrives. Helper callbacks and connectivity changes are moved onto
 * the main thread before they touch views, and a connectivity change re-reads the lock reason so
 * the no-internet overlay appears only for NO_INTERNET.
 */
package com.pelderio.rngo.section.home.widget.navigation;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.pelderio.rngo.di.ServiceLocator;
import com.pelderio.rngo.di.SettingsStore;
import com.pelderio.rngo.k.navigation.WazeArrowIcons;
import com.pelderio.rngo.k.navigation.WazeInstruction;
import com.pelderio.rngo.section.common.ui.RoundaboutArrowIcons;
import com.pelderio.rngo.section.home.viewmodel.WidgetViewModel;
import com.pelderio.rngo.section.home.widget.WidgetFragment;
import com.pelderio.rngo.section.media.ConnectivityReceiver;
import com.pelderio.rngo.util.FeatureLockChecker;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.databinding.FragmentNavigationWazeActiveWidgetBinding;
import com.sollevel.sdk.WazeSDKManager;

public class WazeActiveWidget extends WidgetFragment implements SettingsStore
{
    //region Inner classes

    private class WazeActiveStateListener implements ConnectivityReceiver.ConnectivityListener
    {
        @Override
        public void onConnectivityChanged(final boolean isConnected)
        {
            // Each connectivity change is posted to the fragment, and refreshStatus then reads the
            // lock reason itself.
            WazeActiveWidget.this.post(new Runnable() {
                @Override
                public void run() {
                    refreshStatus();
                }
            });
        }
    }

    public class WazeActiveClickHandler
    {
        public void onPrimaryClick()
        {
            // Each click looks up the helper again through ServiceLocator using the current
            // context.
            ServiceLocator.getHelper(getContext()).searchGasStations();
        }

        public void onSecondaryClick()
        {
            ServiceLocator.getHelper(getContext()).searchParking();
        }
    }

    //endregion

    //region Private Members

    private FragmentNavigationWazeActiveWidgetBinding binding;
    /**
     * Created in onCreateView. Its listener is set in onResume and cleared in onPause, so
     * connectivity callbacks reach this tile only while it is resumed.
     */
    private ConnectivityReceiver connectivityReceiver;
    private final WazeActiveStateListener listener = new WazeActiveStateListener();
    /**
     * Holds the latest lock reason read by refreshStatus. volatile makes each write visible to
     * other threads.
     */
    private volatile FeatureLockChecker.LockReason status;

    //endregion

    //region Lifecycle

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_navigation_waze_active_widget, container, false);
        WazeActiveClickHandler clickHandler = new WazeActiveClickHandler();
        binding.setClickHandler(clickHandler);
        connectivityReceiver = new ConnectivityReceiver(getContext());
        return binding.getRoot();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Both listeners are removed here, mirroring onResume, so no helper push or connectivity
        // change reaches the views after pause.
        ServiceLocator.getHelper(getContext()).removeListener(this);
        connectivityReceiver.setListener(null);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        ServiceLocator.getHelper(getContext()).addListener(this);
        connectivityReceiver.setListener(listener);
        updateInstruction();
        updateHeader();
        refreshStatus();
    }

    //endregion

    //region Events

    @Override
    public void onInstructionChanged(WazeInstruction instruction)
    {
        // On the main thread, updateInstruction reads the current instruction from the helper.
        runOnMainThread(new Runnable()
        {
            @Override
            public void run()
            {
                updateInstruction();
            }
        });
    }

    @Override
    protected void onSizeChanged(WidgetViewModel.WidgetSize size) {
        binding.widgetDetails.setVisibility(size.equals(WidgetViewModel.WidgetSize.SMALL) ? View.GONE : View.VISIBLE);
    }

    //endregion

    //region Private Methods

    private void updateInstruction()
    {
        WazeInstruction wazeInstruction = ServiceLocator.getHelper(getContext()).getInstruction();

        // -1 stands for no arrow. It stays -1 when there is no instruction, and the check below
        // also treats a -1 from getDrawableRes as no arrow.
        int icon = -1;
        if (wazeInstruction != null) {
            icon = WazeArrowIcons.getDrawableRes(wazeInstruction.getType(),
                                                 ServiceLocator.getHelper(getContext()).isRightHandTraffic());
        }

        // With an arrow, the text is centered vertically beside it. Without one, the icon is GONE
        // and the text is centered in the full space.
        if (icon != -1) {
            binding.widgetInstructionIcon.setVisibility(View.VISIBLE);
            binding.widgetInstructionIcon.setImageResource(icon);
            binding.widgetInstructionText.setGravity(Gravity.CENTER_VERTICAL);
        }
        else
        {
            binding.widgetInstructionIcon.setVisibility(View.GONE);
            binding.widgetInstructionText.setGravity(Gravity.CENTER);
        }

        // Special case for roundabouts with exit numbers
        if (wazeInstruction != null && wazeInstruction.getExitNumber() > 0
                && wazeInstruction.getType() == WazeSDKManager.Waze_Instructions_Types.ROUNDABOUT_ENTER)
        {
            // A ROUNDABOUT_ENTER with an exit number above 0 replaces the arrow set above with a
            // generated arrow showing that number, and traffic side picks its direction. Example:
            // exit 3 in right-hand traffic calls createRightRoundaboutArrow with 3. If
            // getDrawableRes gave -1, the icon stays GONE even though its drawable is set here.
            if (ServiceLocator.getHelper(getContext()).isRightHandTraffic())
            {
                binding.widgetInstructionIcon.setImageDrawable(
                    RoundaboutArrowIcons.createRightRoundaboutArrow(getContext(), wazeInstruction.getExitNumber()));
            }
            else
            {
                binding.widgetInstructionIcon.setImageDrawable(
                    RoundaboutArrowIcons.createLeftRoundaboutArrow(getContext(), wazeInstruction.getExitNumber()));
            }
        }

        // A null distance leaves the previous text in place.
        if (ServiceLocator.getHelper(getContext()).getDistance() != null) {
            binding.widgetInstructionText.setText(ServiceLocator.getHelper(getContext()).getDistance());
        }
    }

    private void updateHeader()
    {
        // Both header fields update only when an ETA is present. The left side then takes
        // getEtaDistance even if that value is null, which a TextView shows as empty.
        if (ServiceLocator.getHelper(getContext()).getEta() != null){
            binding.widgetHeaderRight.setText(ServiceLocator.getHelper(getContext()).getEta());
            binding.widgetHeaderLeft.setText(ServiceLocator.getHelper(getContext()).getEtaDistance());
        }
    }

    private void refreshStatus()
    {
        // Any reason other than NO_INTERNET, including null, hides the overlay, because equals on
        // the constant returns false for null.
        status = FeatureLockChecker.getFeatureLockReason(FeatureLockChecker.LockableFeature.RCLockableFeatureWaze);
        if(FeatureLockChecker.LockReason.NO_INTERNET.equals(status))
        {
            showOverlayMessage(getContext().getString(R.string.main_home_widget_no_internet_overlay));
        }
        else
        {
            hideOverlay();
        }
    }

    //endregion

    //region SettingsStore

    @Override
    public void onEtaDistanceChanged(final String value) {
        // The helper's pushes are mapped onto views: onEtaDistanceChanged fills the left header,
        // onEtaChanged the right header, and onDistanceChanged the instruction text. Each write is
        // done on the main thread.
        runOnMainThread(new Runnable()
        {
            @Override
            public void run()
            {
                binding.widgetHeaderLeft.setText(value);

            }
        });
    }

    @Override
    public void onConnectionChanged(boolean value) {}

    @Override
    public void onEtaChanged(final String value) {
        runOnMainThread(new Runnable()
        {
            @Override
            public void run()
            {
                binding.widgetHeaderRight.setText(value);
            }
        });
    }

    /**
     * Navigating-state changes are handled by WazeHostWidget, which swaps this tile for the
     * inactive one when isNavigating turns false.
     */
    @Override
    public void onNavigatingChanged(boolean value){}

    @Override
    public void onDistanceChanged(final String value) {
        runOnMainThread(new Runnable()
        {
            @Override
            public void run()
            {
                binding.widgetInstructionText.setText(value);
            }
        });
    }

    @Override
    public void onWidgetRefresh() {
        // Delegates the refresh to the helper rather than redrawing the tile directly.
        ServiceLocator.getHelper(getContext()).refresh();
    }

    //endregion
}
