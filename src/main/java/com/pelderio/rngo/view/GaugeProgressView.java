package com.pelderio.rngo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Draws the gauge image, then erases a pie slice so only the progress part stays visible.
 */
public class GaugeProgressView extends View {

    /**
     * The target that handles the gauge background bitmap (using Picasso)
     */
    private final Target bitmapTarget = new Target() {

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            backgroundBitmap = bitmap;
            invalidate();
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            // No op
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
            // No op
        }
    };

    /**
     * The Xfer mode used to “draw” the pie chart slice
     */
    private final PorterDuffXfermode xferMode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);

    /**
     * The pie chart bounds
     */
    private final RectF arcBounds = new RectF();

    /**
     * The pie chart paint
     */
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The gauge background image
     */
    private Bitmap backgroundBitmap;

    /**
     * The gauge bitmap paint
     */
    private Paint bitmapPaint;

    /**
     * Destination rect for the gauge background bitmap painting
     */
    private Rect gaugeRect;

    /**
     * The angle that the pie chart should begin at
     */
    private float startAngle = 0;

    /**
     * The percentage of the gauge to chart
     */
    private float progressPercent = 0;

    /**
     * The maximum swipe angle, corresponding to 100% of a gauge
     */
    private float swipeAngle = 270;

    public GaugeProgressView(Context context) {
        super(context);
        initPaints();
    }

    public GaugeProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public GaugeProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        // Hardware layer for PorterDuffXfermode
        setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // Set pie chart slice attributes
        arcPaint.setStyle(Paint.Style.FILL);
        // DST_OUT erases by the source alpha, so opaque white fully removes the covered pixels.
        arcPaint.setColor(Color.WHITE);
        arcPaint.setXfermode(xferMode);

        // Initialize bitmap paint and draw bounds
        bitmapPaint = new Paint();
        gaugeRect = new Rect();
    }

    @Override
    public void layout(int l, int t, int r, int b) {
        super.layout(l, t, r, b);

        // Gauge drawing bounds will be a square centred in this view
        int width  = r - l;
        int height = b - t;
        // The square side is the smaller dimension: 300x200 gives 200.
        final int MIN_SIZE = Math.min(width, height);

        int centerX = width  / 2;
        int centerY = height / 2;

        gaugeRect.set(centerX - MIN_SIZE / 2, centerY - MIN_SIZE / 2, centerX + MIN_SIZE / 2,
          centerY + MIN_SIZE / 2);
        arcBounds.set(centerX - MIN_SIZE / 2, centerY - MIN_SIZE / 2, centerX + MIN_SIZE / 2,
          centerY + MIN_SIZE / 2);
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        // Progress -1..1 times the swipe angle: 0.5 * 270 gives 135 degrees.
        float currentGaugeAngle = swipeAngle * progressPercent;

        // If background bitmap has been loaded...
        if (backgroundBitmap != null) {

            // Draw background image - but only if backgroundBitmap has been preset
            canvas.drawBitmap(backgroundBitmap, null, gaugeRect, bitmapPaint);

            // Pie chart slice that is cut out of the background image
            float sweepAngle;

            // Clockwise and counter-clockwise gauges are possible...
            if (currentGaugeAngle < 0) {
                // The sweep erases the rest of the circle in the opposite direction. A 135° gauge
                // sweeps -225, leaving 135° clockwise from startAngle. At 0 the whole image is
                // erased.
                sweepAngle = currentGaugeAngle + 360;
            } else {
                sweepAngle = currentGaugeAngle - 360;
            }

            // Draw a pie chart slice with a transparent arc
            canvas.drawArc(arcBounds, startAngle, sweepAngle, true, arcPaint);
        }
    }

    /**
     * Sets the gauge image.
     *
     * @param resourceId The gauge's image resource id
     */
    public void setGaugeProgressBackgroundResource(int resourceId) {
        // Ids of 0 or below are ignored and the current image stays.
        if (resourceId > 0) {
            Picasso.with(getContext()).load(resourceId).into(bitmapTarget);
        }
    }

    /**
     * Sets the % value for the gauge.
     *
     * @param percentage The gauge's progression percentage
     */
    public void setGaugeProgressInPercent(float percentage) {
        // Negative values draw the gauge counter-clockwise.
        progressPercent = Math.min(1, Math.max(-1, percentage));
        invalidate();
    }

    /**
     * Sets the start angle where the gauge should start.
     *
     * @param startAngle The gauge's start angle.
     */
    public void setGaugeProgressStartAngle(float startAngle) {
        // No invalidate; the change shows on the next redraw.
        this.startAngle = startAngle;
    }

    /**
     * Sets the corresponding maximum swipe angle (in degrees) corresponding to 100% for a given
     * widget.
     *
     * @param angle The gauge's swipe angle.
     */
    public void setGaugeProgressSwipeAngle(float angle) {
        // No invalidate; the change shows on the next redraw.
        this.swipeAngle = angle;
    }

}
