/*
 * Shows the user's selected external navigation app as a home-screen tile and hands it to
 * NavigationAppManager.launchNavigation when the widget is refreshed. onCreateView reads the
 * selected package name, builds an AppInfo for it, and copies its icon, color and label into the
 * bound layout. onWidgetRefresh later passes that same AppInfo, together with the section
 * container, to the launcher.
 */
package com.pelderio.rngo.section.home.widget.navigation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.pelderio.rngo.section.home.viewmodel.WidgetViewModel;
import com.pelderio.rngo.section.home.widget.WidgetFragment;
import com.pelderio.rngo.support.AppInfo;
import com.pelderio.rngo.util.NavigationAppManager;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.databinding.FragmentNavigationExternalWidgetBinding;

public class NavigationExternalWidget extends WidgetFragment
{
    //region Private Members

    private FragmentNavigationExternalWidgetBinding binding;
    /**
     * Built once in onCreateView and reused by onWidgetRefresh. It is null when
     * createNavigationApp returned no app info.
     */
    private AppInfo navigationData;

    //endregion

    //region Lifecycle

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_navigation_external_widget, container, false);
        String selectedNavi  = NavigationAppManager.getSelectedPackageName(getContext());
        navigationData = NavigationAppManager.createNavigationApp(getContext(), selectedNavi, AppInfo.ExternalAppType.EXTERNAL_APP_TYPE_NAVIGATION);
        // If no app info can be built, the layout keeps its defaults and navigationData stays
        // null. A tap then shows the warning that the app is missing.
        if(navigationData != null)
        {
            binding.widgetContentIcon.setImageDrawable(navigationData.getIcon());
            binding.background.setBackgroundColor(navigationData.getIconColor());
            binding.widgetTitle.setText(navigationData.getLabel());
        }

        return binding.getRoot();
    }

    //endregion

    //region Events

    @Override
    protected void onSizeChanged(WidgetViewModel.WidgetSize size) {
        // SMALL hides the details area with GONE, so it takes no space. Every other size shows it.
        binding.widgetDetails.setVisibility(size.equals(WidgetViewModel.WidgetSize.SMALL) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onWidgetRefresh() {
        // Uses navigationData as captured at view creation, so a package selection made afterwards
        // is not seen until the view is rebuilt.
        NavigationAppManager.launchNavigation(getContext(), getSectionContainer(), navigationData);
    }

    //endregion
}
