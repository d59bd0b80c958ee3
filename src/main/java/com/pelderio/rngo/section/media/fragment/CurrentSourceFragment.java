/*
 * Keeps a single child fragment in its container that matches the current audio source. onResume
 * registers this fragment as audio source listener and syncs to the current source at once. Each
 * later source event posts the same update through postToMain, and onPause unregisters so no
 * events arrive while paused. updateChildFragmentType maps the source to a tuner, media player or
 * aux screen and sends a screen view. It swaps the container content only when no fragment of that
 * class is already present, and an unmapped or unavailable source empties the container.
 */
package com.pelderio.rngo.section.media.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pelderio.rngo.analytics.AnalyticsManager;
import com.pelderio.rngo.analytics.TrackingLabels;
import com.pelderio.rngo.section.SectionFragment;
import com.pelderio.rngo.section.media.MediaSourceHelper;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.api.audiosource.event.AudioSourceEvent;
import com.pelderio.roadcompanion.api.audiosource.event.AudioSourceEventListener;
import com.pelderio.roadcompanion.api.audiosource.facade.AudioSourceFacade;
import com.pelderio.roadcompanion.api.audiosource.facade.SourceType;
import com.pelderio.roadcompanion.api.audiosource.model.AudioSourceModel;
import com.pelderio.roadcompanion.databinding.FragmentMediaCurrentSourceBinding;
import com.pelderio.roadcompanion.service.android.RCLog;

public class CurrentSourceFragment extends SectionFragment implements AudioSourceEventListener {

    private static final String TAG = CurrentSourceFragment.class.getSimpleName();

    /**
     * Assigned in onCreateView; updateChildFragmentType reads the container id from it, so it must
     * run only after the view exists, which the onResume call order ensures.
     */
    private FragmentMediaCurrentSourceBinding binding;

    @Nullable
    private static SectionFragment createFragmentForSource(@NonNull final SourceType source) {
        RCLog.d(TAG, "createTargetFragmentForAudioSource() called with: source = [" + source + "]");

        if (MediaSourceHelper.isTunerSource(source)) {
            return TunerFragment.newInstance();
        } else if (MediaSourceHelper.isBtasSource(source) || MediaSourceHelper.isUsbOrCdSource(source)) {
            return MediaPlayerFragment.newInstance();
        } else if (MediaSourceHelper.isAuxInSource(source)) {
            return MediaAuxFragment.newInstance();
        }
        return null;
    }

    private void updateChildFragmentType(final SourceType sourceType) {
        // A posted event can run after the fragment has been detached, and using the child
        // fragment manager then is not possible, so the update is dropped with a warning.
        if (!isAdded()) {
            RCLog.w(TAG, "Cannot update child fragment type because fragment is not attached!");
            return;
        }
        final FragmentManager fragmentManager = getChildFragmentManager();
        if (fragmentManager == null) {
            RCLog.e(TAG, "updateChildFragmentType: childFragmentManager is null!");
            return;
        }
        final SectionFragment fragment = createFragmentForSource(sourceType);
        // Both a mapped fragment and a source other than NOT_AVAILABLE are required; if either
        // fails, control falls through to removing the shown child.
        if (fragment != null && sourceType != SourceType.NOT_AVAILABLE) {
            // The screen view is sent even if the fragment for this source is already displayed.
            final String sourceTrackingName = TrackingLabels.sourceScreenName(sourceType);
            AnalyticsManager.getInstance().sendScreenView(sourceTrackingName);
            // The tag is the class's simple name, so one child per screen type is recognised:
            // switching from USB to a BTAS source finds the existing MediaPlayerFragment tag and
            // keeps it, while switching to the tuner replaces it.
            final String tag = fragment.getClass().getSimpleName();
            if (fragmentManager.findFragmentByTag(tag) != null) {
                RCLog.d(TAG, "Fragment " + tag + " is already displayed!");
                return;
            }
            // commitAllowingStateLoss lets the swap run even after the host's state has been
            // saved, at the cost that the change may be lost on a state restore; the next onResume
            // re-syncs from the current source.
            fragmentManager.beginTransaction()
                    .replace(binding.currentSourceFragmentContainer.getId(), fragment, tag)
                    .commitAllowingStateLoss();
        } else {
            // Whatever fragment currently sits in the container is removed, leaving it empty.
            final Fragment visibleChildFragment = fragmentManager
                    .findFragmentById(binding.currentSourceFragmentContainer.getId());
            if (visibleChildFragment != null) {
                fragmentManager.beginTransaction()
                        .remove(visibleChildFragment)
                        .commitAllowingStateLoss();
            }
            RCLog.e(TAG, "updateChildFragmentType: no supported fragment type found - removing currently " +
                    "visible child fragment!");
        }

    }

    public static CurrentSourceFragment newInstance() {
        return new CurrentSourceFragment();
    }

    //region ---------- interface AudioSourceEventListener ----------

    @Override
    public void onAudioSourceEvent(AudioSourceEvent event, AudioSourceModel source) {
        // The new source is read from the model passed with the event, and the UI update is handed
        // to postToMain instead of running inline.
        postToMain(() -> updateChildFragmentType(source.currentSource()));
    }

    //endregion


    @Override
    @Nullable
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_media_current_source, container, false);
        return binding.getRoot();
    }

    @Override
    public void onPause() {
        super.onPause();
        AudioSourceFacade.getAudioSourceModel().unregisterEventListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering before the initial sync means a source change that lands between the two
        // steps still arrives as an event.
        AudioSourceFacade.getAudioSourceModel().registerEventListener(this);
        updateChildFragmentType(AudioSourceFacade.getAudioSourceModel().currentSource());
    }
}
