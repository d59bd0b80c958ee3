/*
 * Shows short-lived toast views for volume, mute and audio-source changes inside the activity's
 * toast container. The toasts are driven by amplifier, audio-source and session listeners, whose
 * callbacks are moved onto the UI thread. Listeners are registered on resume, on fragment changes
 * and once the session is initialized, and removed on pause or when the session leaves that state.
 * Only one toast view exists at a time: inflateToast cancels any pending hide or fade-out and
 * reuses or replaces the view, playToastAnimation fades a new view in and schedules the hide, and
 * the end of the fade-out clears everything. While a media fragment is on screen, mute toasts get
 * no hide timer until that fragment is left.
 */
package com.pelderio.rngo.section.common.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.pelderio.rngo.section.MasterActivity;
import com.pelderio.rngo.section.SectionFragment;
import com.pelderio.rngo.section.media.MediaSourceHelper;
import com.pelderio.rngo.section.media.fragment.CurrentSourceFragment;
import com.pelderio.rngo.util.VolumeOverlayHelper;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.api.amplifier.event.AmplifierEvent;
import com.pelderio.roadcompanion.api.amplifier.event.AmplifierEventListener;
import com.pelderio.roadcompanion.api.amplifier.facade.AmplifierFacade;
import com.pelderio.roadcompanion.api.amplifier.facade.VolumeType;
import com.pelderio.roadcompanion.api.amplifier.model.AmplifierModel;
import com.pelderio.roadcompanion.api.audiosource.event.AudioSourceEvent;
import com.pelderio.roadcompanion.api.audiosource.event.AudioSourceEventListener;
import com.pelderio.roadcompanion.api.audiosource.facade.AudioSourceFacade;
import com.pelderio.roadcompanion.api.audiosource.model.AudioSourceModel;
import com.pelderio.roadcompanion.api.session.event.SessionEvent;
import com.pelderio.roadcompanion.api.session.event.SessionEventListener;
import com.pelderio.roadcompanion.api.session.facade.SessionFacade;
import com.pelderio.roadcompanion.api.session.model.SessionConfiguration;
import com.pelderio.roadcompanion.api.session.model.SessionControl;
import com.pelderio.roadcompanion.api.session.model.SessionModel;

import java.util.HashSet;
import java.util.Set;

public class RCMediaInfoOverlay implements LifecycleObserver {
    // Fragments on which the mute toast stays visible instead of fading out
    private static final Set<Class<? extends Fragment>> mediaFragments = new HashSet<>();
    private final MasterActivity activity;
    private final AmplifierEventListener amplifierListener;
    private final AudioSourceEventListener audioSourceListener;
    /**
     * -1 means no toast is inflated. Otherwise it holds the layout shown, which inflateToast
     * compares to decide whether to reuse the view.
     */
    private int currentLayoutId = -1;
    private final Handler handler;
    /**
     * Holds the pending delayed fade-out so inflateToast can cancel it. Null means no hide is
     * scheduled.
     */
    private Runnable hideRunnable;
    /**
     * Passed as keepVisible for mute and unmute toasts, so they stay up while a media fragment is
     * shown.
     */
    private boolean mediaFragmentShown;
    @NonNull
    private final SessionEventListener sessionListener;
    /**
     * Holds the running fade-out so a new toast can cancel it before the fade's end clears the
     * container.
     */
    private Animation toastAnimation;
    private View toastView;

    static {
        mediaFragments.add(CurrentSourceFragment.class);
    }

    public RCMediaInfoOverlay(MasterActivity masterActivity) {
        this.activity = masterActivity;
        // Hide runnables are posted to this main-looper handler, so fadeOutToast always touches
        // views on the UI thread.
        this.handler = new Handler(Looper.getMainLooper());
        this.amplifierListener = new AmplifierListener();
        this.audioSourceListener = new AudioSourceListener();
        this.sessionListener = new SessionListener();
    }

    /**
     * The amplifier listener is registered here whatever screen is current. The mute toast is
     * shown only when the current screen is a media fragment, the main audio is muted and the
     * session is initialized, and then it gets no hide timer.
     */
    private void showMuteIfNeeded() {
        registerAmplifierListener();
        SectionFragment currentSection = this.activity.getNavigator().getCurrentScreen();
        if (currentSection != null && mediaFragments.contains(currentSection.getClass())) {
            this.mediaFragmentShown = true;
            boolean isMainAudioMuted = AmplifierFacade.getAmplifierModel().isMainAudioMuted();
            if (isMainAudioMuted && SessionFacade.getSessionModel().isSessionInitialized()) {
                showMuteState(isMainAudioMuted, 0);
            }
        }
    }

    private void showVolumeToast(int volume) {
        // Toasts are drawn only when VolumeOverlayHelper.isApiVersionSupported() returns false;
        // otherwise this method does nothing.
        if (!VolumeOverlayHelper.isApiVersionSupported()) {
            boolean inflateToast = inflateToast(R.layout.common_toast_volume);
            ((TextView) this.toastView.findViewById(R.id.common_toast_volume_text)).setText(String.valueOf(volume));
            // inflateToast reports whether a toast was already showing, so only a newly inflated
            // view fades in. Volume toasts always hide after 1 s.
            playToastAnimation(!inflateToast, 0, false);
        }
    }

    private void scheduleHide(long delay) {
        this.hideRunnable = new Runnable() {
            @Override
            public void run() {
                RCMediaInfoOverlay.this.fadeOutToast();
            }
        };
        this.handler.postDelayed(this.hideRunnable, delay);
    }

    /**
     * An unmute only shows the unmute layout when the main volume is 0. For example, unmuting at
     * volume 12 shows the volume toast reading "12" instead.
     */
    private void showMuteState(boolean muted, long delay) {
        int layoutId;
        if (!VolumeOverlayHelper.isApiVersionSupported()) {
            if (muted) {
                layoutId = R.layout.common_toast_mute;
            } else {
                int currentVolumeForType = AmplifierFacade.getAmplifierModel().currentVolumeForType(VolumeType.MAIN_AUDIO);
                if (currentVolumeForType != 0) {
                    showVolumeToast(currentVolumeForType);
                    return;
                }
                layoutId = R.layout.common_toast_unmute;
            }
            playToastAnimation(!inflateToast(layoutId), delay, this.mediaFragmentShown);
        }
    }

    /**
     * When delay > 0, the fade-in is attached with a start offset and a start time of -1, so it
     * begins after the offset from the first frame it is drawn. The hide is then posted after 1000
     * ms plus that delay. For example, a delay of 300 posts the hide at 1300 ms. A reused view
     * does not fade in and hides after 1000 ms.
     */
    private void playToastAnimation(boolean animateIn, long delay, boolean keepVisible) {
        if (animateIn) {
            Animation loadAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.toast_fadein);
            if (delay > 0) {
                loadAnimation.setStartOffset(delay);
                loadAnimation.setStartTime(-1);
                this.toastView.setAnimation(loadAnimation);
            } else {
                this.toastView.startAnimation(loadAnimation);
            }
        }
        if (!keepVisible) {
            scheduleHide(animateIn ? 1000 + delay : 1000);
        }
    }

    /**
     * Returns every field to the "no toast" state. removeAllViews empties the whole container, not
     * only this toast.
     */
    private void clearToast() {
        ((ViewGroup) this.activity.findViewById(R.id.master_toast_container)).removeAllViews();
        this.toastView = null;
        this.currentLayoutId = -1;
        this.hideRunnable = null;
        this.toastAnimation = null;
    }

    /**
     * isToastShowing is captured before anything is cleared, and that captured value is what is
     * returned. The listener is removed before cancel() so that cancelling the fade-out cannot
     * reach onAnimationEnd and clearToast, which would wipe the toast about to be reused.
     */
    private boolean inflateToast(int layoutId) {
        boolean isToastShowing = isToastShowing();
        Runnable runnable = this.hideRunnable;
        if (runnable != null) {
            this.handler.removeCallbacks(runnable);
            this.hideRunnable = null;
        }
        Animation animation = this.toastAnimation;
        if (animation != null) {
            animation.setAnimationListener(null);
            this.toastAnimation.cancel();
            this.toastAnimation = null;
        }
        // When the same layout is already up, its view is kept as is. A different layout replaces
        // it but still returns true, so it does not fade in. For example, a mute arriving while a
        // volume toast shows swaps in the mute layout without a fade-in and hides it 1 s later.
        if (!isToastShowing || this.currentLayoutId != layoutId) {
            if (isToastShowing) {
                clearToast();
            }
            // Because a root is passed, inflate attaches the layout to the container and returns
            // the container itself. toastView therefore refers to the container, and later lookups
            // and animations act on the container.
            this.toastView = this.activity.getLayoutInflater().inflate(layoutId, (ViewGroup) this.activity.findViewById(R.id.master_toast_container));
            this.currentLayoutId = layoutId;
        }
        return isToastShowing;
    }

    /**
     * Does nothing when no toast is shown. Otherwise the toast is removed only when the fade-out
     * animation ends.
     */
    private void fadeOutToast() {
        if (this.toastView != null) {
            this.toastAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.toast_fadeout);
            this.toastAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    RCMediaInfoOverlay.this.clearToast();
                }
            });
            this.toastView.startAnimation(this.toastAnimation);
        }
    }

    /**
     * Removes the amplifier and audio-source listeners, then posts the fade-out through the
     * handler with no delay. The session listener is left registered here.
     */
    private void hideToast() {
        unregisterListeners();
        scheduleHide(0);
    }

    /**
     * getSourceIconRes receives the smartphone icon for an embedded player and -1 for any other
     * location. Source-change toasts always hide after 1 s, even on a media fragment.
     */
    private void showSourceChangeToast() {
        boolean inflateToast = inflateToast(R.layout.common_toast_source_change);
        ImageView imageView = (ImageView) this.toastView.findViewById(R.id.common_toast_source_image);
        int iconRes;
        switch (MediaSourceHelper.getPlayerLocation()) {
            case EMBEDDED:
                iconRes = R.drawable.icon_media_submenu_smartphone_normal;
                break;
            default:
                iconRes = -1;
                break;
        }
        imageView.setImageResource(MediaSourceHelper.getSourceIconRes(iconRes));
        playToastAnimation(!inflateToast, 0, false);
    }

    /**
     * True when a toast is up with no hide scheduled, which is the state a mute toast kept visible
     * on a media fragment is left in.
     */
    private boolean isHidePending() {
        return isToastShowing() && this.hideRunnable == null;
    }

    private boolean isToastShowing() {
        return this.toastView != null;
    }

    private void registerAmplifierListener() {
        AmplifierFacade.getAmplifierModel().registerEventListener(this.amplifierListener);
    }

    private void unregisterListeners() {
        AmplifierFacade.getAmplifierModel().unregisterEventListener(this.amplifierListener);
        AudioSourceFacade.getAudioSourceModel().unregisterEventListener(this.audioSourceListener);
    }

    /**
     * Only moves into or out of a media fragment matter here. A change between two media
     * fragments, or between two other fragments, only re-registers the audio-source listener.
     */
    public void onFragmentChanged(Class<? extends Fragment> oldFragment, Class<? extends Fragment> newFragment) {
        if (mediaFragments.contains(newFragment) || mediaFragments.contains(oldFragment)) {
            if (mediaFragments.contains(newFragment) && !mediaFragments.contains(oldFragment)) {
                this.mediaFragmentShown = true;
                boolean isMainAudioMuted = AmplifierFacade.getAmplifierModel().isMainAudioMuted();
                if (isMainAudioMuted && SessionFacade.getSessionModel().isSessionInitialized()) {
                    // With no toast on screen, the fade-in waits for a delay read from an integer
                    // resource. When a toast is already showing it is reused at once with no
                    // delay.
                    long delay = 0;
                    if (!isToastShowing()) {
                        delay = (long) this.activity.getResources().getInteger(17694721);
                    }
                    showMuteState(isMainAudioMuted, delay);
                }
            } else if (!mediaFragments.contains(newFragment) && mediaFragments.contains(oldFragment)) {
                // A mute toast kept visible for the media fragment now gets a normal 1 s hide.
                if (isHidePending()) {
                    scheduleHide(1000);
                }
                this.mediaFragmentShown = false;
            }
        }
        AudioSourceFacade.getAudioSourceModel().registerEventListener(this.audioSourceListener);
    }

    private class AudioSourceListener implements AudioSourceEventListener {
        private AudioSourceListener() {
        }

        @Override
        public void onAudioSourceEvent(AudioSourceEvent audioSourceEvent, AudioSourceModel audioSourceModel) {
            // Only SOURCE_CHANGED is handled. The toast work is sent to the UI thread because it
            // touches views.
            if (audioSourceEvent == AudioSourceEvent.SOURCE_CHANGED) {
                RCMediaInfoOverlay.this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RCMediaInfoOverlay.this.showSourceChangeToast();
                    }
                });
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onLifecycleEventResume() {
        // The amplifier listener is not registered here. It is added through showMuteIfNeeded,
        // either now if the session is already initialized or later on a SESSION_INITIALIZED
        // event.
        SessionFacade.getSessionModel().registerSessionEventListener(this.sessionListener);
        AudioSourceFacade.getAudioSourceModel().registerEventListener(this.audioSourceListener);
        if (SessionFacade.getSessionModel().isSessionInitialized()) {
            showMuteIfNeeded();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onLifecycleEventPause() {
        SessionFacade.getSessionModel().unregisterSessionEventListener(this.sessionListener);
        // hideToast removes the other two listeners, so after a pause no listener of this overlay
        // stays registered.
        hideToast();
    }

    private class SessionListener implements SessionEventListener {
        @Override
        public void onSessionConfigurationChanged(SessionConfiguration sessionConfiguration) {
        }

        @Override
        public void onSessionControlChanged(SessionControl sessionControl) {
        }

        private SessionListener() {
        }

        @Override
        public void onSessionEvent(SessionEvent sessionEvent, SessionModel sessionModel) {
            // Any status other than SESSION_INITIALIZED hides the toast and drops the amplifier
            // and source listeners.
            switch (sessionEvent.getSessionStatus()) {
                case SESSION_INITIALIZED:
                    RCMediaInfoOverlay.this.showMuteIfNeeded();
                    break;
                default:
                    RCMediaInfoOverlay.this.hideToast();
                    break;
            }
        }
    }

    private class AmplifierListener implements AmplifierEventListener {
        /**
         * The last volume shown starts at 0. A toast appears only when the value differs from
         * this, so volume events reading 5, 5, 6 show toasts for 5 and 6 only.
         */
        private int lastVolume;

        private AmplifierListener() {
            this.lastVolume = 0;
        }

        @Override
        public void onAmpliEvent(AmplifierEvent amplifierEvent, AmplifierModel amplifierModel) {
            Activity activity;
            Runnable runnable;
            if (amplifierEvent == AmplifierEvent.VOLUME_VALUE_CHANGED) {
                activity = RCMediaInfoOverlay.this.activity;
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        // The volume is read when the runnable runs on the UI thread, not when the
                        // event arrives.
                        int currentVolumeForType = amplifierModel.currentVolumeForType(VolumeType.MAIN_AUDIO);
                        if (AmplifierListener.this.lastVolume != currentVolumeForType) {
                            AmplifierListener.this.lastVolume = currentVolumeForType;
                            RCMediaInfoOverlay.this.showVolumeToast(currentVolumeForType);
                        }
                    }
                };
            } else if (amplifierEvent == AmplifierEvent.MUTE_STATE_CHANGED) {
                activity = RCMediaInfoOverlay.this.activity;
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        // The mute state is likewise read at run time and is forwarded with no
                        // delay.
                        RCMediaInfoOverlay.this.showMuteState(amplifierModel.isMainAudioMuted(), 0);
                    }
                };
            } else {
                return;
            }
            activity.runOnUiThread(runnable);
        }
    }
}
