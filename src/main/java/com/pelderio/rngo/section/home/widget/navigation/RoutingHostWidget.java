/*
 * Hosts one routing child tile in R.id.container and swaps it when the selected navigation package
 * changes between empty and non-empty. Size changes and session events call updateWidget, which
 * picks RoutingWidget or RoutingExternalWidget and passes the choice to showWidget. showWidget
 * commits a replace only if no child exists or the child's class differs. Refresh requests are
 * forwarded to whichever child is present, and the host is a playback startup listener only
 * between onResume and onPause.
 */
package com.pelderio.rngo.section.home.widget.navigation;

import android.os.Bundle;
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

public class RoutingHostWidget extends WidgetFragment implements PlaybackController.Event
{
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
        // Pairs with the registerStartupListener call in onResume, so playback events stop while
        // paused.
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
        // The base handling runs first, then the child is chosen again, since a resize is one of
        // the points where the selected package is checked.
        super.onSizeChanged(size);
        updateWidget();
    }

    @Override
    protected void onSessionEvent(SessionEvent event, SessionModel model)
    {
        super.onSessionEvent(event, model);
        // post hands updateWidget to a later run instead of calling it inline. The isAdded check
        // in updateWidget covers the fragment detaching in between.
        post(new Runnable()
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
        // Does nothing when the container holds no WidgetFragment, for example before the first
        // committed transaction has been executed.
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

        // Comparing classes keeps the current child, and its state, when the same type is chosen
        // again, and the freshly built instance is simply dropped. Example: the package stays
        // empty, so a new RoutingWidget is built and nothing is committed.
        if (childWidget == null || childWidget.getClass() != widget.getClass()) {
            // The child shares this host's view model, set before the transaction so it is in
            // place when the child attaches.
            widget.setViewModel(getViewModel());

            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.container, widget);
            transaction.commit();
        }
    }

    private WidgetFragment findChildWidget() {
        Fragment childFragment = getChildFragmentManager().findFragmentById(R.id.container);

        if (childFragment instanceof WidgetFragment) {
            return (WidgetFragment)childFragment;
        }

        return null;
    }

    private void updateWidget()
    {
        // getChildFragmentManager throws on a detached fragment, and the posted update from
        // onSessionEvent can run after detachment.
        if (!isAdded())
            return;

        String wazePackage = NavigationAppManager.getSelectedPackageName(getContext());
        // Any non-empty selected package, not only one containing "com.sollevel", leads to
        // RoutingExternalWidget.
        WidgetFragment widget = StringUtils.isNullOrEmpty(wazePackage) ? new RoutingWidget() : new RoutingExternalWidget();
        showWidget(widget);
    }

    //endregion
}
