/*
 * Shows the built-in routing tile in a restricted state and opens navigation through
 * NavigationLauncher when refreshed. On each resume it sets the title from the selected navigation
 * app, or clears it when there is none, and then shows the restricted-feature text in place of the
 * content area.
 */
package com.pelderio.rngo.section.home.widget.navigation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.pelderio.rngo.section.MasterActivity;
import com.pelderio.rngo.section.home.widget.WidgetFragment;
import com.pelderio.rngo.section.navigation.NavigationLauncher;
import com.pelderio.rngo.support.AppInfo;
import com.pelderio.rngo.util.NavigationAppManager;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.databinding.FragmentRoutingWidgetBinding;

public class RoutingWidget extends WidgetFragment
{
    //region Private Members

    private FragmentRoutingWidgetBinding binding;

    //endregion

    //region Lifecycle

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_routing_widget, container, false);

        return binding.getRoot();
    }

    @Override
    public void onWidgetRefresh()
    {
        // The host activity must be a MasterActivity, because the cast runs with no check.
        NavigationLauncher.launchNavigation((MasterActivity) getActivity());
    }

    @Override
    public void onResume()
    {
        super.onResume();
        AppInfo routingInfo = NavigationAppManager.getSelectedNavigationApp(getContext());
        if (routingInfo != null) {
            binding.widgetTitle.setText(routingInfo.getLabel());
        } else {
            // Clearing the title keeps a label from an earlier selection from lingering once no
            // app is selected.
            binding.widgetTitle.setText("");
        }
        showRestrictedText();
    }

    //endregion

    //region Private Methods

    private void showRestrictedText() {
        // Protect against detached fragments
        if (!isAdded()) {
            return;
        }

        binding.featureRestrictedText.setVisibility(View.VISIBLE);
        // INVISIBLE hides the content but keeps its size in the layout.
        binding.area2ContentContainer.setVisibility(View.INVISIBLE);
    }

    //endregion
}
