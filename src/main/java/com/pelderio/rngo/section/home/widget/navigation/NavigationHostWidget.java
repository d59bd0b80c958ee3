package com.pelderio.rngo.section.home.widget.navigation;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.pelderio.rngo.di.PlaybackController;
import com.pelderio.rngo.di.ServiceLocator;
import com.pelderio.rngo.section.home.viewmodel.WidgetViewModel;
import com.pelderio.rngo.section.home.widget.WidgetFragment;
import com.pelderio.rngo.util.NavigationAppManager;
import com.pelderio.rngo.util.StringUtils;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.api.session.event.SessionEvent;
import com.pelderio.roadcompanion.api.session.model.SessionModel;

/**
 * Hosts one child widget in R.id.container and swaps it according to the selected navigation
 * package and the playback controller's readiness. Listens to playback events only while resumed.
 */
public class NavigationHostWidget extends WidgetFragment implements PlaybackController.Event
{
    // Selected navigation package at the time the current child was committed.
    private String shownPackage;
    //region Lifecycle

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_navigation_common_widget, container, false);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Pairs with the registerStartupListener call in onResume, so no playback events reach
        // this host while it is paused.
        ServiceLocator.getPlaybackController().unregisterStartupListener(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        ServiceLocator.getPlaybackController().registerStartupListener(this);
    }

    //endregion

    //region Events

    @Override
    protected void onSizeChanged(WidgetViewModel.WidgetSize size) {
        super.onSizeChanged(size);
        // The child is re-chosen after the base class has handled the new size.
        updateWidget();
    }

    @Override
    protected void onSessionEvent(final SessionEvent event, final SessionModel model)
    {
        super.onSessionEvent(event, model);
        // Session events may arrive off the main thread, and the child swap commits a fragment
        // transaction, so it is moved onto the main thread.
        runOnMainThread(new Runnable()
        {
            @Override
            public void run()
            {
                updateWidget();
            }
        });
    }

    @Override
    public void onWidgetRefresh() {
        // Refresh is forwarded to the current child. If no widget child is attached, it does
        // nothing.
        WidgetFragment childWidget = findChildWidget();

        if (childWidget != null) {
            childWidget.onWidgetRefresh();
        }
    }

    //endregion

    //region Private Methods

    private void showWidget(WidgetFragment widget) {
        if (widget == null) {
            return;
        }

        WidgetFragment childWidget = findChildWidget();

        // updateWidget builds a new instance on every call, but it is committed only when its
        // class differs from the current child or the selected package has changed, so repeated
        // updates keep the existing child.
        String selectedPackage = NavigationAppManager.getSelectedPackageName(getContext());
        if (childWidget == null || childWidget.getClass() != widget.getClass()
                || !TextUtils.equals(selectedPackage, shownPackage)) {
            shownPackage = selectedPackage;
            // The child shares this host's view model.
            widget.setViewModel(getViewModel());

            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.container, widget);
            transaction.commit();
        }
    }

    private WidgetFragment findChildWidget() {
        Fragment childFragment = getChildFragmentManager().findFragmentById(R.id.container);

        if (childFragment instanceof WidgetFragment) {
            return (WidgetFragment) childFragment;
        }

        return null;
    }

    private void updateWidget()
    {
        // Updates can arrive after detach, and getChildFragmentManager() throws when the fragment
        // is not attached.
        if (!isAdded())
            return;

        String wazePackage = NavigationAppManager.getSelectedPackageName(getContext());
        // No selected package and a ready controller gives NavigationWidget. A package containing
        // "com.sollevel" gives WazeHostWidget. Anything else, including no package while the
        // controller is not ready, gives NavigationExternalWidget.
        WidgetFragment widget = StringUtils.isNullOrEmpty(wazePackage) && ServiceLocator.getPlaybackController().isReady() ?
                                new NavigationWidget() : (wazePackage != null && wazePackage.contains("com.sollevel"))
                                                        ? new WazeHostWidget()
                                                        : new NavigationExternalWidget();
        showWidget(widget);
    }

    //endregion
}
