/*
 * Shows an image and, when a boolean resource enables it, replaces the view's background with a
 * color that ColorCache derives from each image set through setImageBitmap, setImageDrawable or
 * setImageResource. The setters only store that color, and onDraw applies it after the image is
 * drawn. White serves as the "no color" value.
 */
package com.pelderio.rngo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.pelderio.rngo.util.ColorCache;
import com.pelderio.roadcompanion.R;

/**
 * ImageView which adapts its background color based on the average color of the image.
 */

public class AverageColorImageView extends AppCompatImageView {

    /**
     * Read once from a boolean resource in the three-argument constructor; while false, no setter
     * queries ColorCache and the stored color stays white.
     */
    private boolean averageColorEnabled = false;

    /**
     * While this holds Color.WHITE, onDraw leaves the existing background untouched, so an image
     * whose derived color is white also keeps the original background.
     */
    private int averageBackgroundColor = Color.WHITE;

    public AverageColorImageView(Context context) {
        this(context, null);
    }

    public AverageColorImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AverageColorImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        averageColorEnabled = context.getResources().getBoolean(R.bool
                .requiresExternalProviderAverageBackgroundColor);
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        // Once a non-white color is applied, the background drawable is gone; a later white color
        // does not bring it back.
        if (averageBackgroundColor != Color.WHITE) {
            // Replace the background drawable with the average color
            setBackground(null);
            setBackgroundColor(averageBackgroundColor);
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        if (averageColorEnabled) {
            averageBackgroundColor = ColorCache.getInstance().getColor(bm);
        }
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
        if (averageColorEnabled) {
            averageBackgroundColor = ColorCache.getInstance().getColor(drawable);
        }
    }

    @Override
    public void setImageResource(@DrawableRes int resId) {
        super.setImageResource(resId);
        if (averageColorEnabled) {
            // setImageResource only supplies an id, so the color is taken from the drawable that
            // the super call has just installed.
            averageBackgroundColor = ColorCache.getInstance().getColor(getDrawable());
        }
    }

}
