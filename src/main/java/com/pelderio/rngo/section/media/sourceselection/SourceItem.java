package com.pelderio.rngo.section.media.sourceselection;

import android.content.Context;

import com.pelderio.rngo.section.common.ItemState;
import com.pelderio.rngo.util.FeatureLockChecker;
import com.pelderio.roadcompanion.api.audiosource.facade.AudioSourceFacade;
import com.pelderio.roadcompanion.api.audiosource.facade.SourceType;
import com.pelderio.roadcompanion.api.session.facade.SessionFacade;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Wraps the {@link SourceType} and icon image resource for a particular audio source, and holds a reference to the item's
 * availability status.
 */
public class SourceItem extends ItemState {

    private final SourceType sourceType;

    /**
     * Sets up the list item with a source type and icon resource.
     *
     * @param type       the type of source being represented
     * @param imageResId Resource for the item's icon
     */
    public SourceItem(SourceType type, int imageResId) {
        super(imageResId);
        sourceType = type;
    }

    /**
     * Given the input list of sources, enables or disables particular items in the list according to whether the member is an
     * audio source that is currently available.
     *
     * @param context the context
     * @param sources List<SourceItem> of audio sources
     * @return filtered list of sources with proper availability flags set
     */
    public static List<SourceItem> filterForAvailability(Context context, List<SourceItem> sources) {
        // Snapshot of available sources, taken once per call.
        Set<SourceType> currentSources = new HashSet<>(AudioSourceFacade.getAudioSourceModel().availableSources());
        List<SourceItem> sourcesResult = new ArrayList<>();

        // Items are updated in place, and the result holds the same objects in input order.
        for (SourceItem source : sources) {
            source.setEnabled(currentSources.contains(source.getSourceType()));
            boolean addToAvailable = true;

            // With an initialized session, a CD item is dropped when no CD is fitted and otherwise
            // keeps its availability flag. Without a session it stays listed but disabled.
            if (SourceType.CD.equals(source.getSourceType())) {
                if (SessionFacade.getSessionModel().isSessionInitialized()) {
                    addToAvailable = SessionFacade.getSessionModel().currentSessionConfigParams().isCdFitted();
                } else {
                    source.setEnabled(false);
                }
            }
            if (addToAvailable) {
                sourcesResult.add(source);
            }

            // For the embedded player, the feature lock decides the enabled flag, replacing the
            // availability result. This runs after the add, but the listed object is the same one.
            if (source instanceof BtasAudioSource) {
                BtasAudioSource audioSource = (BtasAudioSource) source;
                switch (audioSource.getSource()) {
                case EMBEDDED:
                    FeatureLockChecker.LockReason reason = FeatureLockChecker.getFeatureLockReason(FeatureLockChecker.LockableFeature.RCLockableFeatureEmbeddedPlayer);
                    source.setEnabled(FeatureLockChecker.LockReason.NONE == reason);
                    break;
                }
            }
        }
        return sourcesResult;
    }

    /**
     * Given the input list, returns a filtered list of sources that are currently available (according to the AudioSourceFacade).
     *
     * @param sources List<SourceItem> of audio sources
     * @return filtered List<SourceItem>
     */
    public static List<SourceItem> filterAvailable(List<SourceItem> sources) {
        // Enabled flags are left untouched; unavailable items are dropped and order is kept.
        Set<SourceType> currentSources = new HashSet<>(AudioSourceFacade.getAudioSourceModel().availableSources());
        List<SourceItem> sourcesResult = new ArrayList<>();
        for (SourceItem source : sources) {
            if (currentSources.contains(source.getSourceType())) {
                sourcesResult.add(source);
            }
        }
        return sourcesResult;
    }

    public SourceType getSourceType() {
        return sourceType;
    }
}
