/*
 * Source-selection entry fixed to SourceType.BTAS that pairs the SourceItem resource id with the
 * PlayerKind it was built with, which getSource returns.
 */
package com.pelderio.rngo.section.media.sourceselection;

import com.pelderio.rngo.section.media.source.PlayerKind;
import com.pelderio.roadcompanion.api.audiosource.facade.SourceType;

public class BtasAudioSource extends SourceItem {

    private final PlayerKind kind;

    public BtasAudioSource(PlayerKind kind, int resId) {
        super(SourceType.BTAS, resId);
        this.kind = kind;
    }

    public PlayerKind getSource() {
        return kind;
    }
}
