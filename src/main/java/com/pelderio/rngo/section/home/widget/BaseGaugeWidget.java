package com.pelderio.rngo.section.home.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.databinding.DataBindingUtil;
import androidx.percentlayout.widget.PercentRelativeLayout;

import com.pelderio.rngo.section.ScreenNavigator;
import com.pelderio.rngo.section.home.viewmodel.WidgetViewModel.WidgetSize;
import com.pelderio.rngo.util.FeatureLockChecker;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.api.session.event.SessionEvent;
import com.pelderio.roadcompanion.api.session.model.SessionModel;
import com.pelderio.roadcompanion.databinding.FragmentBaseGaugeWidgetBinding;
import com.pelderio.roadcompanion.service.android.RCLog;

/**
 * Represents a base widget that contains a gauge.
 * 
 */
public abstract class BaseGaugeWidget extends WidgetFragment {
    /**
     * The tag for this class.
     */
    private static final String TAG = BaseGaugeWidget.class.getSimpleName();

    private FragmentBaseGaugeWidgetBinding binding;
    /**
     * volatile because refreshState may be called off the main thread, while the posted runnable
     * and onWidgetRefresh read the value on the main thread.
     */
    private volatile FeatureLockChecker.LockReason gaugeState;

    /**
     * Sets the text that is shown at the bottom of the widget.
     * 
     * @param text
     *            The string to display.
     */
    protected void setBottomText(SpannableString text) {
        binding.textBottom.setText(text);
    }

    /**
     * Open the screen that is associated with this widget.
     * 
     * @param screen
     *            The screen navigator to use to open the new screen.
     */
    protected abstract void openDetailScreen(@NonNull ScreenNavigator screen);

    /**
     * Gets the source for this gauge.
     * 
     * @return Gauge source.
     */
    protected abstract FeatureLockChecker.LockableFeature getGaugeSource();

    /**
     * Gets a value indicating whether the gauge has no invalid state.
     * 
     * @return TRUE if gauge state is valid, else FALSE.
     */
    protected boolean hasNoState() {
        // Any other value gives FALSE, including null before the first resume.
        return gaugeState == FeatureLockChecker.LockReason.NONE;
    }

    /**
     * Refreshes the state.
     */
    protected void refreshState() {
        // The lock reason is computed on the calling thread; view changes are posted to the main
        // thread.
        gaugeState = FeatureLockChecker.getFeatureLockReason(getGaugeSource());
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The fragment may have been detached by the time the posted runnable runs.
                if (getActivity() == null) {
                    // Nothing to show anymore.
                    return;
                }

                // The field is read when the runnable runs, so a value written by a later
                // refreshState wins.
                switch (gaugeState) {
                    case NO_SESSION:
                        setNoSessionIconVisible(true);
                        hideOverlay();
                        break;
                    case NONE:
                        setNoSessionIconVisible(false);
                        hideOverlay();
                        break;
                    case COMBUSTION_ONLY:
                        setNoSessionIconVisible(false);
                        showOverlayRes(R.string.warning_dialog_featureunavailableonevcar_text);
                        break;
                    default:
                        // Any other lock reason.
                        setNoSessionIconVisible(false);
                        showOverlayRes(R.string.main_home_widget_feature_unavailable);
                        break;
                }

                // The hook runs after every state update, whatever the lock reason.
                onGaugeReset();
            }
        });
    }

    /**
     * Creates the gauge view.
     * 
     * @param inflater
     *            The inflater which can be used to inflate the resource.
     * @param container
     *            The parent.
     * @return The view representing the gauge.
     */
    protected abstract View createGaugeView(LayoutInflater inflater, ViewGroup container);

    /**
     * Start displaying the gauge.
     */
    protected abstract void startGauge();

    /**
     * Stop displaying the gauge.
     */
    protected abstract void stopGauge();

    /**
     * Shows or hides the no session icon.
     * 
     * @param visible
     *            TRUE if the icon should be visible, else FALSE.
     */
    protected void setNoSessionIconVisible(boolean visible) {
        binding.noSessionIcon.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Sets the message to show at the bottom of the screen.
     * 
     * @param message
     *            Message to show.
     */
    protected void setBottomMessage(String message) {
        binding.textBottom.setText(message);
    }

    /**
     * Empty by default; subclasses override it to reset their gauge after a state change.
     */
    protected void onGaugeReset() {

    }

    @Override
    public void onWidgetRefresh() {
        ScreenNavigator screen = getSectionContainer();
        if (screen == null) {
            RCLog.w(TAG, "Cannot open new screen because screen stack is null!");
            return;
        }

        // A locked gauge shows the lock warning instead of opening its screen.
        if (gaugeState != FeatureLockChecker.LockReason.NONE) {
            FeatureLockChecker.showLockWarning(getActivity(), gaugeState, screen);
            return;
        }

        openDetailScreen(screen);
    }

    public int getBackgroundColor() {
        return R.color.screenBackground;
    }

    /**
     * Sets the icon to display below the gauge.
     * 
     * @param iconId
     *            Resource identifier of the icon or -1 if no icon should
     *            display.
     */
    protected void setIconBottom(@DrawableRes int iconId) {
        // The icon is hidden both for -1 and for the SMALL size, whatever icon is passed.
        if (iconId == -1 || super.getViewModel().getSize() == WidgetSize.SMALL) {
            binding.iconBottom.setVisibility(View.GONE);
        } else {
            binding.iconBottom.setVisibility(View.VISIBLE);
            binding.iconBottom.setImageResource(iconId);

            // Mirror the icon in RTL layouts.
            DrawableCompat.setAutoMirrored(binding.iconBottom.getDrawable(), true);
        }
    }

    @Override
    protected void onSizeChanged(WidgetSize newSize) {
        super.onSizeChanged(newSize);
        Context context = getContext();

        // Update the height of the no session icon.
        PercentRelativeLayout.LayoutParams lp = (PercentRelativeLayout.LayoutParams) binding.noSessionIcon.getLayoutParams();
        int ratioId = R.fraction.widget_no_connection_icon_medium_height_percent;
        // Only MEDIUM uses the medium ratio; every other size uses the small one.
        if (newSize != WidgetSize.MEDIUM) {
            ratioId = R.fraction.widget_no_connection_icon_small_height_percent;
        }
        // With base and pbase both 1 the fraction resource is returned as is, so "40%" gives 0.4.
        lp.getPercentLayoutInfo().heightPercent = context.getResources().getFraction(ratioId, 1, 1);

        // The bottom text and icon are shown only for MEDIUM.
        int visibility = (newSize == WidgetSize.MEDIUM ? View.VISIBLE : View.GONE);
        binding.textBottom.setVisibility(visibility);
        binding.iconBottom.setVisibility(visibility);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_base_gauge_widget, container, false);

        // Add the gauge view to the container view.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The container is passed only so inflation can resolve layout params; addView below
        // attaches the view with lp.
        View gauge = createGaugeView(inflater, binding.gaugeContainer);
        binding.gaugeContainer.addView(gauge, lp);

        // Set the background color of the container view.
        int color = inflater.getContext().getResources().getColor(getBackgroundColor());
        binding.containerView.setBackgroundColor(color);

        return binding.getRoot();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stopped on pause, restarted in onResume.
        stopGauge();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Check whether the gauge can actually be observed here.
        gaugeState = FeatureLockChecker.getFeatureLockReason(getGaugeSource());

        // gaugeState is set synchronously before startGauge, so hasNoState reflects the current
        // lock reason when the gauge starts.
        refreshState();
        startGauge();
    }

    @Override
    protected void onSessionEvent(SessionEvent event, SessionModel model) {
        super.onSessionEvent(event, model);
        // Session changes can alter the lock reason, for example to NO_SESSION, so it is computed
        // again.
        refreshState();
    }
}
