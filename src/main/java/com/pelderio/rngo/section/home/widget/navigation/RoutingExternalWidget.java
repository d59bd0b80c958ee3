/*
 * Shows a routing tile for an external navigation app, covered by a feature-unavailable overlay.
 * Each onResume reads the selected app, puts its label in the title and tints the background, then
 * shows the overlay.
 */
package com.pelderio.rngo.section.home.widget.navigation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.pelderio.rngo.support.AppInfo;
import com.pelderio.rngo.section.home.widget.WidgetFragment;
import com.pelderio.rngo.util.NavigationAppManager;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.databinding.FragmentRoutingExternalWidgetBinding;

public class RoutingExternalWidget extends WidgetFragment {

    //region Private Members

    private FragmentRoutingExternalWidgetBinding binding;

    //endregion

    //region Lifecycle

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_routing_external_widget, container, false);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Read on every resume rather than once at creation, so a change of selected app appears
        // the next time the tile becomes visible. With no selected app, the title and background
        // keep the layout defaults.
        AppInfo routingInfo = NavigationAppManager.getSelectedNavigationApp(getContext());
        if (routingInfo != null) {
            binding.widgetTitle.setText(routingInfo.getLabel());

            // An exact "com.sollevel" package keeps the layout's background image with the Waze tint.
            // Any other app gets the navigation tint, and resource 0 clears the image.
            if(routingInfo.getPackageName().equals("com.sollevel")) {
                binding.backgroundTint.setBackgroundColor(getResources().getColor(R.color.wazeTint));
            } else {
                binding.backgroundTint.setBackgroundColor(getResources().getColor(R.color.navigationTint));
                binding.widgetBackground.setImageResource(0);
            }
        }
        // The overlay is shown whether or not an app was found.
        showOverlayRes(R.string.main_home_widget_feature_unavailable);
    }

    //endregion
}
