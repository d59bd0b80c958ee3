/*
 * Builds roundabout arrow icons, drawing the exit number in white over the arrow bitmap when the
 * number is between 1 and 9. Any other number gets the plain arrow drawable. Left and right arrows
 * share one renderer and differ only in the horizontal offset of the number.
 */
package com.pelderio.rngo.section.common.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.pelderio.roadcompanion.R;

public abstract class RoundaboutArrowIcons {
    /**
     * Each call rasterizes the drawable at its intrinsic size into a new bitmap and loads the
     * typeface from assets before drawing the number.
     */
    private static Drawable renderArrowWithNumber(Context context, int drawableRes, float xScale, float yScale, float textScale, int exitNumber) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(canvas);
        Paint paint = new Paint(65);
        paint.setStyle(Paint.Style.FILL);
        // -1 is the packed ARGB value 0xFFFFFFFF, which is opaque white.
        paint.setColor(-1);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(((float) bitmap.getHeight()) * textScale);
        paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Read-Regular_V3000.ttf"));
        canvas.drawText(String.valueOf(exitNumber), (((float) bitmap.getWidth()) / 2.0f) * xScale, (((float) bitmap.getHeight()) / 2.0f) * yScale, paint);
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    // Only single-digit exit numbers are drawn on the arrow
    private static boolean isRoundaboutExit(int exitNumber) {
        return exitNumber >= 1 && exitNumber <= 9;
    }

    /**
     * For a 100×100 arrow, the number is 20 px tall, centered at x = 52 with its baseline at y =
     * 57. Numbers such as 0 or 10 return the unmodified left arrow.
     */
    public static Drawable createLeftRoundaboutArrow(Context context, int exitNumber) {
        if (isRoundaboutExit(exitNumber)) {
            return renderArrowWithNumber(context, R.drawable.icon_waze_arrow_id_roundabout_left, 1.04f, 1.14f, 0.2f, exitNumber);
        }
        return ContextCompat.getDrawable(context, R.drawable.icon_waze_arrow_id_roundabout_left);
    }

    /**
     * Same layout as the left arrow, except the text center is at 0.98 of half the width, so it
     * sits at x = 49 on a 100 px wide arrow.
     */
    public static Drawable createRightRoundaboutArrow(Context context, int exitNumber) {
        if (isRoundaboutExit(exitNumber)) {
            return renderArrowWithNumber(context, R.drawable.icon_waze_arrow_id_roundabout_right, 0.98f, 1.14f, 0.2f, exitNumber);
        }
        return ContextCompat.getDrawable(context, R.drawable.icon_waze_arrow_id_roundabout_right);
    }
}
