package com.pelderio.rngo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;

import com.pelderio.rngo.util.ColorUtils2;
import com.pelderio.roadcompanion.R;

/**
 * Draws an horizontal "progress bar" UI component on screen.
 */
public class BarGraph extends View {

    /**
     * The colour to display the progress with.
     */
    @ColorInt
    private int progressColor = Color.RED;

    /**
     * Whether to make the graph rounded (otherwise it is square/"flat").
     */
    private boolean rounded = false;

    /**
     * The current progress in percent (0% to 100%).
     */
    private double progress = 0;

    /**
     * Paint object used to draw graph bars.
     */
    private final Paint paint;

    /**
     * Creates a new graph.
     *
     * @param mContext the context.
     * @param attrs    the XML attributes to set on the created view.
     */
    public BarGraph(Context mContext, AttributeSet attrs) {
        super(mContext, attrs);
        paint = new Paint();
        readAttributes(mContext, attrs);
    }

    /**
     * Creates a new graph.
     *
     * @param context the context.
     */
    public BarGraph(Context context) {
        super(context);
        paint = new Paint();
        readAttributes(context, null);
    }

    /**
     * Creates a new graph.
     *
     * @param context      the context.
     * @param attrs        the XML attributes to set on the created view.
     * @param defStyleAttr the default style attributes.
     */
    public BarGraph(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        readAttributes(context, attrs);
    }

    /**
     * Gets the view's current background color.
     *
     * @return the background color, or {@link Color#TRANSPARENT} if no background colour could be
     * inferred.
     */
    @ColorInt
    private int getBackgroundColor() {
        // Only colour drawables are handled
        Drawable background = getBackground();
        if (background instanceof ColorDrawable) {
            return ((ColorDrawable) background).getColor();
        }
        // Backgrounds that are not plain colours give a transparent track.
        return Color.TRANSPARENT;
    }

    /**
     * Parses and applies any custom XML attributes set on this view instance.
     *
     * @param mContext The view context.
     * @param attrs    the XML attributes to set on the created view.
     */
    private void readAttributes(Context mContext, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray attributeArray = mContext.obtainStyledAttributes(attrs, R.styleable
              .BarGraph, 0, 0);

            progressColor = ColorUtils2.getColorFromArray(mContext, attributeArray, R.styleable
              .BarGraph_progress_color, progressColor);
            // Without the attribute the bar starts full.
            setProgress((double) attributeArray.getFloat(R.styleable.BarGraph_progress, 1f));
            rounded = attributeArray.getBoolean(R.styleable.BarGraph_rounded, false);

            attributeArray.recycle();
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    /**
     * Gets the corner radius (in pixels), if any, of the view depending on whether it's drawn as
     * rounded or not.
     *
     * @return One half the height if this graph should be drawn as rounded, else 0.
     */
    private int getCornerRadius() {
        // Half the height makes both ends semicircles.
        return rounded ? getHeight() / 2 : 0;
    }

    @Override
    public void draw(Canvas canvas) {
        // Capture bmp
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()),
          Bitmap.Config.ARGB_8888);
        Canvas bmpCanvas = new Canvas(bmp);
        // super draws into an off-screen bitmap only, so nothing from the standard drawing reaches
        // the canvas.
        super.draw(bmpCanvas);

        // Background
        paint.setColor(getBackgroundColor());
        canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), getCornerRadius(),
          getCornerRadius(), paint);

        // Progress bitmap
        int iWidth = (int) (((double) getWidth() * progress));
        // progress is a fraction: width 200 at 0.25 gives 50px. A result of 0 draws the background
        // only.
        if (iWidth == 0) {
            return;
        }
        paint.setColor(progressColor);
        // At least two radii wide so both rounded ends can form. Height 20 gives a minimum of 20.
        iWidth = Math.max(getCornerRadius() * 2, iWidth);
        RectF rectF = new RectF(0, 0, iWidth, getHeight());
        // Narrower than that minimum, the full rounded shape is drawn off-screen and its two
        // halves are joined at the real width. For a real width of 12 and minimum of 20, source
        // 0..6 goes to 0..6 and 14..20 goes to 6..12.
        if (iWidth > ((int) (((double) getWidth() * progress)))) {
            bmp = Bitmap.createBitmap(iWidth, getHeight(), Bitmap.Config.ARGB_8888);
            bmpCanvas = new Canvas(bmp);
            bmpCanvas.drawRoundRect(rectF, getCornerRadius(), getCornerRadius(), paint);
            int w2 = (int) (((double) getWidth() * progress));
            int hWidth = w2 / 2;
            canvas.drawBitmap(bmp, new Rect(0, 0, hWidth, getHeight()), new RectF(0, 0, hWidth,
              getHeight()), paint);
            canvas.drawBitmap(bmp, new Rect(iWidth - hWidth, 0, iWidth, getHeight()), new RectF
              (hWidth, 0, w2, getHeight()), paint);
        } else {
            canvas.drawRoundRect(rectF, getCornerRadius(), getCornerRadius(), paint);
        }
    }

    /**
     * Sets the current progress in percents (0% to 100%), replacing the previous value.
     *
     * @param progress the new progress in percent.
     */
    public void setProgress(double progress) {
        // Clamp value between 0% and 100%
        this.progress = Math.min(Math.max(progress, 0), 1d);
        invalidate();
    }
}
