/*
 * Switches the tile between an active and an inactive child depending on whether the helper
 * reports navigation in progress. The host is a helper listener only between onResume and onPause.
 * onNavigatingChanged and onSizeChanged both run updateWidget, which builds the child for the
 * current state and lets showWidget commit it only when its class differs from the current child.
 * onWidgetRefresh passes through to whichever child is present.
 */
package com.pelderio.rngo.section.home.widget.navigation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.pelderio.rngo.di.ServiceLocator;
import com.pelderio.rngo.di.SettingsStore;
import com.pelderio.rngo.k.navigation.WazeInstruction;
import com.pelderio.rngo.section.home.viewmodel.WidgetViewModel;
import com.pelderio.rngo.section.home.widget.WidgetFragment;
import com.pelderio.roadcompanion.R;

/**
 * Hosts WazeActiveWidget or WazeInactiveWidget in R.id.container, chosen by the helper's
 * isActive(). Of the SettingsStore callbacks, only onNavigatingChanged triggers a re-check.
 */
public class WazeHostWidget extends WidgetFragment implements SettingsStore {

    //region Lifecycle

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_navigation_waze_widget, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Listener removal mirrors onResume, so navigating changes reach the host only while it is
        // resumed.
        ServiceLocator.getHelper(getContext()).removeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ServiceLocator.getHelper(getContext()).addListener(this);
    }

    //endregion

    //region Events

    @Override
    public void onInstructionChanged(WazeInstruction instruction) {
        // Intentionally empty
    }

    @Override
    protected void onSizeChanged(WidgetViewModel.WidgetSize size) {
        // No child is added in onCreateView, so the first size change or navigating change is what
        // fills the container.
        super.onSizeChanged(size);
        updateWidget();
    }

    //endregion

    //region SettingsStore

    @Override
    public void onEtaDistanceChanged(String value) {
        // Intentionally empty
    }

    @Override
    public void onConnectionChanged(boolean value) {
        // Intentionally empty
    }

    @Override
    public void onEtaChanged(final String value) {
        // Intentionally empty
    }

    @Override
    public void onNavigatingChanged(boolean value) {
        // updateWidget asks the helper for isNavigating itself rather than relying on the passed
        // value.
        updateWidget();
    }

    @Override
    public void onDistanceChanged(String key) {
        // Intentionally empty
    }

    @Override
    public void onWidgetRefresh() {
        WidgetFragment childWidget = findChildWidget();

        if (childWidget != null) {
            // Forwards the refresh to the current child. With an empty container, the request has
            // no effect.
            childWidget.onWidgetRefresh();
        }
    }

    //endregion

    //region Private Methods

    private void showWidget( WidgetFragment widget )
    {
        if (widget == null) {
            return;
        }

        WidgetFragment childWidget = findChildWidget();

        // Example: two navigating changes that both report true build two WazeActiveWidget
        // instances. Only the first is committed, and the second is discarded because the classes
        // match.
        if (childWidget == null || childWidget.getClass() != widget.getClass())
        {
            // The child receives this host's view model before it is attached.
            widget.setViewModel(getViewModel());

            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.container, widget);
            transaction.commit();
        }
    }

    private WidgetFragment findChildWidget()
    {
        Fragment childFragment = getChildFragmentManager().findFragmentById(R.id.container);

        if (childFragment instanceof WidgetFragment) {
            return (WidgetFragment)childFragment;
        }

        return null;
    }

    private void updateWidget()
    {
        // getChildFragmentManager() throws when the fragment is not attached, and onNavigatingChanged
        // can arrive at any time.
        if (!isAdded())
            return;

        // true gives WazeActiveWidget and false gives WazeInactiveWidget. A new instance is built
        // each time, and showWidget decides whether to use it.
        WidgetFragment widget = ServiceLocator.getHelper(getContext()).isNavigating() ? new WazeActiveWidget() : new WazeInactiveWidget();
        showWidget(widget);
    }

    //endregion
}
