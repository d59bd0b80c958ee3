/*
 * Base for home widgets: createWidget maps a view model's widget type to a concrete widget and
 * attaches the model, and the base wires session, connection and size notifications to overridable
 * hooks. Listeners and the size callback are built once in the constructor, registered in onResume
 * and unregistered in onPause, so the same instances pair up; onResume also reports the current
 * size immediately. onViewCreated adds a hidden full-size overlay on top of the widget's root,
 * which the showOverlay helpers fill and show and hideOverlay hides. A single main-looper Handler
 * backs post, postDelayed and removeCallback.
 */
package com.pelderio.rngo.section.home.widget;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pelderio.rngo.di.ServiceLocator;
import com.pelderio.rngo.section.MasterActivity;
import com.pelderio.rngo.section.ScreenNavigator;
import com.pelderio.rngo.section.common.ui.RCGridLayout;
import com.pelderio.rngo.section.home.widget.media.MediaCommonWidget;
import com.pelderio.rngo.section.home.widget.navigation.NavigationHostWidget;
import com.pelderio.rngo.section.home.widget.navigation.RoutingHostWidget;
import com.pelderio.rngo.section.home.viewmodel.WidgetViewModel;
import com.pelderio.rngo.util.ColorUtils2;
import com.pelderio.roadcompanion.BR;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.api.session.event.ConnectionEvent;
import com.pelderio.roadcompanion.api.session.event.ConnectionEventListener;
import com.pelderio.roadcompanion.api.session.event.SessionEvent;
import com.pelderio.roadcompanion.api.session.event.SessionEventListener;
import com.pelderio.roadcompanion.api.session.facade.SessionFacade;
import com.pelderio.roadcompanion.api.session.model.SessionConfiguration;
import com.pelderio.roadcompanion.api.session.model.SessionControl;
import com.pelderio.roadcompanion.api.session.model.SessionModel;

/**
 * Base class for various home widgets. Widgets are instantiated by {@link #createWidget} from the widget type
 * of their view model.
 * <p>
 * <p>The {@link WidgetFragment} provides a basic set of functionalities common to most widgets.</p>
 *
 */
public abstract class WidgetFragment extends Fragment {

    private final SessionEventListener sessionListener;
    private final ConnectionEventListener connectionListener;
    private final Observable.OnPropertyChangedCallback propertyCallback;
    /**
     * Bound to the main looper, so every runnable posted through it runs on the UI thread whatever
     * thread the caller is on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Set by createWidget or setViewModel; onResume and onPause dereference it without a check, so
     * it must be set before the fragment resumes.
     */
    private WidgetViewModel viewModel;
    /**
     * Created in onViewCreated and used by the overlay helpers without a null check, so those
     * helpers must run only after the view exists.
     */
    private FrameLayout overlayView;

    public WidgetFragment() {
        sessionListener = new SessionListener();
        connectionListener = new ConnectionListener();
        propertyCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // Only the BR.size property id reaches onSizeChanged; changes to other properties
                // of the view model are ignored.
                if (BR.size == i) {
                    onSizeChanged(getViewModel().getSize());
                }
            }
        };
    }


    /**
     * Each listed type gets a fresh widget with the model attached, so DRIVING_ECO yields a
     * DrivingEcoWidget whose getViewModel() returns model; a type with no case leaves widget null,
     * and null is returned.
     */
    public static WidgetFragment createWidget(WidgetViewModel model) {
        WidgetFragment widget = null;
        switch (model.getWidgetType()) {
            case PHONE: {
                widget = new PhoneWidget();
            }
            break;
            case SMS: {
                widget = new SmsWidget();
            }
            break;
            case AGENDA: {
                widget = new AgendaWidget();
            }
            break;
            case RPM: {
                widget = new RpmGaugeWidget();
            }
            break;
            case ROUTING:
                widget = new RoutingHostWidget();
                break;
            case MEDIA: {
                widget = new MediaCommonWidget();
            }
            break;
            case DRIVING_ECO: {
                widget = new DrivingEcoWidget();
            }
            break;
            case NAVIGATION: {
                widget = new NavigationHostWidget();
            }
            break;
            case WEATHER: {
                widget = new WeatherWidget();
            }
            break;
            case FUEL: {
                widget = new FuelWidget();
            }
            break;
            case DRIVING_STYLE: {
                widget = new DrivingStyleWidget();
            }
            break;
            case ENGINE_TEMP: {
                widget = new EngineTempWidget();
            }
            break;
            case OIL_LEVEL: {
                widget = new OilLevelWidget();
            }
            break;
            case PLACEHOLDER: {
                widget = new PlaceholderWidget();
            }
            break;
        }

        if (widget != null) {
            widget.viewModel = model;
        }

        return widget;
    }

    /**
     * Resolves the string through the current context and silently does nothing if the fragment is
     * detached.
     */
    protected void showOverlayRes(@StringRes int res) {
        final Context context = getContext();
        if (context == null)
            return;

        showOverlayMessage(context.getString(res));
    }

    /**
     * Called when the size of the widget has changed as well as on {@link #onResume}.
     *
     * <p>Default implementation is empty.</p>
     *
     * @param size Current size
     */
    protected void onSizeChanged(WidgetViewModel.WidgetSize size) {
        // Default implementation is empty
    }

    public void setViewModel(WidgetViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Called when the connection state changed
     *
     * @param event connection event to process
     */
    protected void onConnectionChanged(ConnectionEvent event) {
        // default implementation is empty
    }

    protected void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    protected void postDelayed(Runnable runnable, long delay) {
        mainHandler.postDelayed(runnable, delay);
    }

    /**
     * The content is inflated with attachToRoot false and added only after removeAllViews, so the
     * overlay holds at most one message at a time; the explicit MATCH_PARENT params make it fill
     * the overlay.
     */
    protected void showOverlayText(String message, @Nullable final View.OnClickListener clickListener) {
        final View content = LayoutInflater.from(getActivity()).inflate(R.layout.screen_overlay_text,
                overlayView,
                false);

        TextView text = (TextView) content.findViewById(android.R.id.message);
        text.setText(message);
        overlayView.setVisibility(VISIBLE);

        // With a listener, setOnClickListener and setOnLongClickListener also make the overlay
        // clickable again after an earlier listener-less call, and a long press turns on widget
        // edit mode; without one, the overlay stops taking clicks and long clicks.
        if (clickListener != null) {
            overlayView.setOnClickListener(clickListener);
            overlayView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    ServiceLocator.getAppComponents(getContext()).getHomeViewModel().setWidgetEditModeActive(true);
                    return true;
                }
            });
        } else {
            overlayView.setOnClickListener(null);
            overlayView.setOnLongClickListener(null);
            overlayView.setClickable(false);
            overlayView.setLongClickable(false);
        }

        overlayView.removeAllViews();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);

        overlayView.addView(content, layoutParams);
    }

    /**
     * Removes only pending posts of this runnable queued on mainHandler, which covers both post
     * and postDelayed.
     */
    protected void removeCallback(Runnable runnable) {
        mainHandler.removeCallbacks(runnable);
    }

    /**
     * Run the specified Runnable on the main thread.
     * If already on the main thread, the runnable will be executed immediately.
     */
    protected void runOnMainThread(Runnable r) {
        // If main thread, execute the task immediately,
        // otherwise post it to the UI thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            post(r);
        }
    }

    /**
     * Shows a message that takes no clicks or long clicks, because the listener passed on is null.
     */
    protected void showOverlayMessage(String message) {
        showOverlayText(message, null);
    }

    /**
     * Returns null when the fragment is detached or its activity is not a MasterActivity, so
     * callers must handle a null navigator.
     */
    @Nullable
    public ScreenNavigator getSectionContainer() {
        ScreenNavigator navigator = null;
        final FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof MasterActivity) {
            navigator = ((MasterActivity) activity).getNavigator();
        }
        return navigator;
    }

    public WidgetViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Only hides the overlay; its last content and click listeners stay in place until the next
     * show replaces them.
     */
    protected void hideOverlay() {
        overlayView.setVisibility(GONE);
    }

    /**
     * Reads the session model on each call, so the result follows the live session state.
     */
    protected boolean isSessionUninitialized() {
        return !SessionFacade.getSessionModel().isSessionInitialized();
    }

    /**
     * Called each time the widget should be refreshed.
     * <p>The default implementation is empty.
     */
    public void onWidgetRefresh() {
        // default implementation is empty
    }

    /**
     * Removes the same listener and callback instances that onResume registered, since they are
     * final fields created once in the constructor.
     */
    @Override
    public void onPause() {

        super.onPause();

        final SessionModel sessionModel = SessionFacade.getSessionModel();
        sessionModel.unregisterSessionEventListener(sessionListener);
        sessionModel.unregisterConnectionEventListener(connectionListener);

        viewModel.removeOnPropertyChangedCallback(propertyCallback);
    }

    @Override
    public void onResume() {
        // The current size is reported before the callback is added, so a widget gets
        // onSizeChanged on every resume even if the size did not change while it was paused.
        super.onResume();

        final SessionModel sessionModel = SessionFacade.getSessionModel();
        sessionModel.registerSessionEventListener(sessionListener);
        sessionModel.registerConnectionEventListener(connectionListener);

        onSizeChanged(getViewModel().getSize());
        viewModel.addOnPropertyChangedCallback(propertyCallback);
    }

    /**
     * Process session events
     *
     * <p>The default implementation is empty.</p>
     *
     * @param event Session event to process
     * @param model Session model
     */
    protected void onSessionEvent(SessionEvent event, SessionModel model) {
        // default implementation is empty
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The overlay starts hidden but clickable, so once shown it takes touches meant for the
        // widget until showOverlayText changes its clickability.
        overlayView = new FrameLayout(getActivity());
        overlayView.setClickable(true);
        overlayView.setBackgroundColor(ColorUtils2.getColorCompat(getContext(), R.color.screenOverlayBackground));
        overlayView.setVisibility(GONE);

        // The overlay is attached only to FrameLayout, RelativeLayout or RCGridLayout roots; for
        // any other root it is created but never added, so showing it has no visible effect.
        if (view instanceof FrameLayout) {
            ((FrameLayout) view).addView(overlayView, new FrameLayout.LayoutParams(MATCH_PARENT,
                    MATCH_PARENT));
        } else if (view instanceof RelativeLayout) {
            ((RelativeLayout) view).addView(overlayView, new RelativeLayout.LayoutParams(MATCH_PARENT,
                    MATCH_PARENT));
        } else if (view instanceof RCGridLayout) {
            // On the grid, the overlay starts at column 0 and row 0 and ends at column 12 and row
            // 8 in landscape, and at column 8 and row 12 in portrait.
            RCGridLayout.GridLayoutParams layoutParams = new RCGridLayout.GridLayoutParams(MATCH_PARENT,
                    MATCH_PARENT);
            layoutParams.landscapeColumnStart = 0;
            layoutParams.portraitColumnStart = 0;
            layoutParams.landscapeColumnEnd = 12;
            layoutParams.portraitColumnEnd = 8;
            layoutParams.landscapeRowStart = 0;
            layoutParams.portraitRowStart = 0;
            layoutParams.landscapeRowEnd = 8;
            layoutParams.portraitRowEnd = 12;
            ((RCGridLayout) view).addView(overlayView, layoutParams);
        }
    }

    /**
     * Forwards every connection event unchanged to onConnectionChanged.
     */
    private class ConnectionListener implements ConnectionEventListener {

        public ConnectionListener() {
            // default constructor is empty
        }

        @Override
        public void onConnectionEvent(ConnectionEvent e) {
            onConnectionChanged(e);
        }
    }

    /**
     * Only onSessionEvent is forwarded; configuration and control changes stop here, so no
     * subclass hook receives them.
     */
    private class SessionListener implements SessionEventListener {

        SessionListener() {
        }

        @Override
        public void onSessionConfigurationChanged(SessionConfiguration sessionConfiguration) {
        }

        @Override
        public void onSessionControlChanged(SessionControl sessionControl) {
            // Do nothing
        }

        @Override
        public void onSessionEvent(SessionEvent sessionEvent, SessionModel sessionModel) {
            WidgetFragment.this.onSessionEvent(sessionEvent, sessionModel);
        }
    }
}
