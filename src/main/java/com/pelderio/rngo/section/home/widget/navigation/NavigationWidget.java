/*
 * Renders the built-in navigation tile by wiring a data-bound layout to a shared
 * ToggleStateViewModel and to a click handler that drives voice instructions on the playback
 * controller. Resume and session events both end in showDownloadMapsState on the main thread. That
 * method switches the layout to its text-only state and, once the controller is initialized, shows
 * the download-maps message. Clicks change controller state first and then refresh the view model
 * so the bound views pick up the change. Refreshing the widget opens navigation through
 * NavigationLauncher unless the activity's tutorial flow is active.
 */
package com.pelderio.rngo.section.home.widget.navigation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.pelderio.rngo.di.ServiceLocator;
import com.pelderio.rngo.k.navigation.PlaceholderMarker;
import com.pelderio.rngo.section.FlowController;
import com.pelderio.rngo.section.MasterActivity;
import com.pelderio.rngo.section.home.viewmodel.ToggleStateViewModel;
import com.pelderio.rngo.section.home.viewmodel.WidgetViewModel;
import com.pelderio.rngo.section.home.widget.WidgetFragment;
import com.pelderio.rngo.section.navigation.NavigationLauncher;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.api.session.event.SessionEvent;
import com.pelderio.roadcompanion.api.session.model.SessionModel;
import com.pelderio.roadcompanion.databinding.FragmentNavigationWidgetBinding;

public class NavigationWidget extends WidgetFragment {

    //region Inner classes

    public class NavigationClickHandler {
        public void onPrimaryClick() {
            // While a voice instruction is active, enabled voice instructions are disabled and
            // disabled ones enabled. Otherwise only the view model is refreshed.
            if(ServiceLocator.getPlaybackController().isVoiceInstructionActive()) {
                if(ServiceLocator.getPlaybackController().isVoiceInstructionEnabled()) {
                    ServiceLocator.getPlaybackController().disableVoiceInstructions();
                } else {
                    ServiceLocator.getPlaybackController().enableVoiceInstructions();
                }
            }
            refreshViewModel();
        }

        /**
         * Skips to the next item only while a voice instruction is active. The view model is
         * refreshed either way.
         */
        public void onSecondaryClick() {
            if(ServiceLocator.getPlaybackController().isVoiceInstructionActive()) {
                ServiceLocator.getPlaybackController().next();
            }
            refreshViewModel();
        }
    }

    //endregion

    //region Private Members

    private FragmentNavigationWidgetBinding binding;
    /**
     * Obtained from the app components in onCreateView and set as the binding's model, so onResume
     * and refreshViewModel rely on onCreateView having run first.
     */
    private ToggleStateViewModel viewModel;

    //endregion

    //region Lifecycle

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_navigation_widget, container, false);
        // Guidance and the lane header start off, and executePendingBindings applies these values
        // to the views at once rather than on the next frame.
        binding.setGuidanceActive(false);
        final NavigationClickHandler clickHandler = new NavigationClickHandler();
        binding.setClickHandler(clickHandler);
        binding.setShowLaneHeader(false);
        binding.executePendingBindings();

        viewModel = ServiceLocator.getAppComponents(getContext()).getToggleStateViewModel();
        binding.setModel(viewModel);

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // refreshState updates the model right away, and scheduleRefresh then resets guidance and
        // redraws the text-only state on the main thread.
        viewModel.refreshState();
        scheduleRefresh();
    }

    //endregion

    private void showDownloadMapsState(final PlaceholderMarker marker){

        // Shows the plain text line and the header text with the app title, and hides the turn
        // instruction, lane header and flag. INVISIBLE keeps their space, so the layout does not
        // shift.
        binding.widgetContentText.setVisibility(View.VISIBLE);
        binding.widgetContextTurnInstructionText.setVisibility(View.INVISIBLE);
        binding.widgetContextTurnInstructionIcon.setVisibility(View.INVISIBLE);
        binding.headerLaneLayout.setVisibility(View.INVISIBLE);
        binding.headerTextLayout.setVisibility(View.VISIBLE);
        binding.titleNaviApp.setVisibility(View.VISIBLE);
        binding.titleFlag.setVisibility(View.INVISIBLE);
        // Before the controller is initialized, the text view is visible but keeps whatever text
        // it already had.
        if (ServiceLocator.getPlaybackController().isInitialized()) {
            binding.widgetContentText.setText(R.string.navi_downloadmaps);
        }
    }

    /**
     * updateVisibility recomputes the model's state, then notifyChange signals the bound layout to
     * re-read it.
     */
    private void refreshViewModel() {
        viewModel.updateVisibility();
        viewModel.notifyChange();
    }

    private void scheduleRefresh() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Protect against detached fragments because of async updates
                if (!isAdded()) {
                    return;
                }

                // Guidance is forced off on every scheduled refresh, so the tile always lands in
                // the download-maps state afterwards.
                binding.setGuidanceActive(false);

                showDownloadMapsState(null);
                refreshViewModel();
            }
        });
    }

    //region Events

    @Override
    protected void onSizeChanged(WidgetViewModel.WidgetSize size) {
        // SMALL removes the details area with GONE. Every other size shows it.
        binding.widgetDetails.setVisibility(size.equals(WidgetViewModel.WidgetSize.SMALL) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onSessionEvent(final SessionEvent event, final SessionModel model) {
        super.onSessionEvent(event, model);
        // The view work goes through runOnMainThread because it touches the binding.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                showDownloadMapsState(null);
            }
        });
    }

    @Override
    public void onWidgetRefresh()
    {
        // While a tutorial flow is active on a MasterActivity, the refresh does nothing, so
        // launching navigation cannot interrupt the tutorial.
        FragmentActivity activity = getActivity();
        if(activity instanceof MasterActivity) {
            FlowController tutorialController = ((MasterActivity) activity).getTutorialController();
            if (tutorialController != null && tutorialController.isActive()) {
                return;
            }
        }
        // The host activity must be a MasterActivity here. The instanceof check above only guards
        // the tutorial test, not this cast.
        NavigationLauncher.launchNavigation((MasterActivity) getActivity());
    }

    //endregion
}
