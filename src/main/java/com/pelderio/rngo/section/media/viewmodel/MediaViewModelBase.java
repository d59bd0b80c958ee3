/*
 * Declares the bindable track, position and control properties a media screen reads, and a holder
 * that pairs a cover drawable with a placeholder flag. Subclasses supply the values and raise the
 * change notifications.
 */
package com.pelderio.rngo.section.media.viewmodel;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableBoolean;

public abstract class MediaViewModelBase extends BaseObservable {

    @Bindable
    public ObservableBoolean isShowingArtwork;

    @Bindable
    public abstract CoverArt getCoverArt();

    @Bindable
    public abstract Drawable getCoverDrawable();

    @Bindable
    @Nullable
    public abstract String getArtist();

    @Bindable
    public abstract String getPositionText();

    @Bindable
    public abstract int getTrackLength();

    @Bindable
    public abstract String getLengthText();

    @Bindable
    @Nullable
    public abstract String getTrackTitle();

    @Bindable
    public abstract int getTrackPosition();

    @Bindable
    public abstract boolean isRepeatActive();

    @Bindable
    public abstract boolean isPreviousEnabled();

    @Bindable
    public abstract boolean isNextEnabled();

    @Bindable
    public abstract boolean isShuffleActive();

    @Bindable
    public abstract boolean isSeekEnabled();

    /**
     * An inner class, so each instance keeps a reference to its view model; the package-private
     * constructor means only this package creates covers.
     */
    public class CoverArt {
        private Drawable drawable;
        private boolean placeholder;

        CoverArt(Drawable drawable, boolean placeholder) {
            this.drawable = drawable;
            this.placeholder = placeholder;
        }

        public Drawable getDrawable() {
            return drawable;
        }

        public boolean isPlaceholder() {
            return placeholder;
        }
    }

}
