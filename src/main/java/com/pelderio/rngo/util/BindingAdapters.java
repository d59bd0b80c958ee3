/*
 * Data-binding adapters that layout XML can call. One sets an image from a drawable resource id,
 * one replaces cover artwork with a solid background color, and one moves a constraint guideline
 * to a fractional position.
 */
package com.pelderio.rngo.util;

import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.BindingAdapter;

import com.pelderio.rngo.section.media.viewmodel.MediaViewModelBase.CoverArt;
import com.pelderio.roadcompanion.R;

public final class BindingAdapters {

  @SuppressWarnings("unused")
  @BindingAdapter({"android:src"})
  public static void setImageSource(ImageView image, @DrawableRes int resource) {
    image.setImageResource(resource);
  }

  @SuppressWarnings("unused")
  @BindingAdapter(value = {"averageColorCoverArtworkBackground"}, requireAll = false)
  public static void setAverageColorBackground(ImageView image, @Nullable CoverArt coverArt) {
    // A missing cover or a cover without a drawable leaves the view unchanged, keeping whatever
    // image or background it had before.
    if (coverArt == null || coverArt.getDrawable() == null) {
      return;
    }

    // Placeholder covers always get the fixed default cover color from resources, while real
    // artwork gets the color that the shared ColorCache computes for that drawable.
    int color = coverArt.isPlaceholder()
            ? image.getContext().getResources().getColor(R.color.media_cover_default_background_color)
            : ColorCache.getInstance().getColor(coverArt.getDrawable());

    // The drawable is cleared so that only the background color is visible, not the artwork on top
    // of it.
    image.setImageDrawable(null);
    image.setBackgroundColor(color);
  }

  @SuppressWarnings("unused")
  @BindingAdapter("layout_constraintGuide_percent")
  public static void setGuidePercent(Guideline guideline, float percent) {
    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) guideline.getLayoutParams();
    params.guidePercent = percent;
    // The modified params are set again so that the layout picks up the new percent.
    guideline.setLayoutParams(params);
  }
}
