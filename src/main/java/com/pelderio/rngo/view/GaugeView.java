/*
 * Draws a square gauge with three layers: an optional background drawable, a stroked arc whose
 * sweep is the progress fraction of the sweep angle, and two horizontally centered text lines.
 * initAttributes reads styling from XML. layout() then derives all geometry, stroke width and text
 * sizes from the smaller side of the view, and draw() only reads that cached state. Progress
 * changes go through setGaugeProgress, either directly or through an ObjectAnimator that
 * animateGaugeProgress aims at the "gaugeProgress" property, and each change requests a redraw.
 */
package com.pelderio.rngo.view;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.pelderio.rngo.util.ColorUtils2;
import com.pelderio.roadcompanion.R;

public class GaugeView extends View
{
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint foregroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mainTextPaint = new Paint();
    private final Paint subTextPaint = new Paint();
    private final Rect mainTextBounds = new Rect();
    private final Rect subTextBounds = new Rect();
    private Drawable gaugeDrawable;
    private ObjectAnimator progressAnimator;
    /**
     * Fraction of swipeAngle that the arc covers, kept in [-1, 1] by setGaugeProgress; a negative
     * value sweeps the arc the other way from startAngle.
     */
    private float progress;
    private float startAngle = 0;
    private float swipeAngle = 270;
    private boolean roundedCap = false;
    /**
     * This ratio, the two center offsets, arcInset and the two text size ratios are all fractions
     * of the gauge's square side, turned into pixels in layout().
     */
    private float strokeWidthRatio = 0.1f;
    private float centerXOffset = 0;
    private float centerYOffset = 0;
    private float arcInset = 0;
    @ColorInt
    private int foregroundColor = 0;
    private int textColor = Color.RED;
    private float mainTextSizeRatio = 0.4f;
    private float subTextSizeRatio = 0.2f;
    private boolean clockwise = false;
    private String mainText = "";
    private String subText = "";
    /**
     * outerBounds is the gauge square after the center offsets are applied; arcBounds is that
     * square shrunk so the stroked arc stays inside it.
     */
    private RectF outerBounds = new RectF();
    private RectF arcBounds = new RectF();

    public GaugeView(Context context)
    {
        super(context);
        initAttributes(context, null);
    }

    public GaugeView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public GaugeView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    @TargetApi(21)
    public GaugeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs)
    {
        trackPaint.setColor(Color.WHITE);
        trackPaint.setStyle(Paint.Style.STROKE);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);

        if (attrs != null)
        {
            // Attributes are read by styleable index, so each index here must match the
            // attribute's position in the GaugeView styleable, and ta is recycled only after the
            // last read.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.GaugeView, 0, 0);
            gaugeDrawable = ta.getResourceId(0, 0) != 0 ? ContextCompat.getDrawable(context, ta.getResourceId(0, 0)) : null;
            startAngle = ta.getFloat(10, startAngle);
            swipeAngle = ta.getFloat(12, swipeAngle);
            roundedCap = ta.getBoolean(7, roundedCap);
            strokeWidthRatio = ta.getFloat(9, strokeWidthRatio);
            centerXOffset = ta.getFloat(5, centerXOffset);
            centerYOffset = ta.getFloat(8, centerYOffset);
            arcInset = ta.getFloat(6, arcInset);
            foregroundColor = ColorUtils2.getColorFromArray(context, ta, 4, foregroundColor);
            textColor = ColorUtils2.getColorFromArray(context, ta, 13, textColor);
            mainTextSizeRatio = ta.getFloat(2, mainTextSizeRatio);
            subTextSizeRatio = ta.getFloat(11, subTextSizeRatio);
            clockwise = ta.getBoolean(1, clockwise);
            // Routed through setGaugeProgress so that an XML value is clamped like any other.
            setGaugeProgress(ta.getFloat(3, progress));
            ta.recycle();
        }

        foregroundPaint.setColor(foregroundColor);
        foregroundPaint.setStyle(Paint.Style.STROKE);

        if (roundedCap)
            foregroundPaint.setStrokeCap(Paint.Cap.ROUND);

        mainTextPaint.setTextAlign(Paint.Align.CENTER);
        mainTextPaint.setColor(textColor);
        mainTextPaint.setAntiAlias(true);
        subTextPaint.setTextAlign(Paint.Align.CENTER);
        subTextPaint.setColor(textColor);
        subTextPaint.setAntiAlias(true);

        // Both text paints share the font loaded from the app's assets.
        Typeface typeface = Typeface.createFromAsset(getResources().getAssets(), "fonts/Read-Regular_V3000.ttf");
        setTypeface(typeface);
    }

    private void setTypeface(Typeface tf)
    {
        if (tf == null)
            return;

        mainTextPaint.setTypeface(tf);
        subTextPaint.setTypeface(tf);
    }

    /**
     * Cancels any running animation first so that two animators never drive progress at once. If
     * the stored progress already equals the target, it stops there, which also leaves a cancelled
     * animation frozen at its midpoint. Otherwise it animates from the current value to the target
     * over 500 ms, or jumps straight to it.
     */
    public void animateGaugeProgress(final float progress, final boolean animate)
    {
        if (progressAnimator != null)
        {
            progressAnimator.cancel();
            progressAnimator = null;
        }

        if (this.progress == progress)
            return;

        float startProgress = this.progress;
        float endProgress = progress;

        if (animate)
        {
            // ObjectAnimator looks up the setter from the "gaugeProgress" property name at run
            // time, which is why setGaugeProgress carries @Keep.
            progressAnimator = ObjectAnimator
                    .ofFloat(this, "gaugeProgress", startProgress, endProgress)
                    .setDuration(500);
            progressAnimator.start();
        }
        else
        {
            setGaugeProgress(progress);
        }
    }

    @Override
    public void draw(Canvas canvas)
    {
        super.draw(canvas);
        // Example: swipeAngle 270 and progress 0.5 give a 135 degree sweep; progress -0.5 gives
        // -135, drawn the other way round.
        float gaugeProgressSwipe = swipeAngle * progress;

        if (gaugeDrawable != null)
            gaugeDrawable.draw(canvas);

        if (foregroundColor != 0 && gaugeProgressSwipe != 0)
            canvas.drawArc(arcBounds, startAngle, gaugeProgressSwipe, false, foregroundPaint);

        drawLabels(canvas);
    }

    protected void drawLabels(Canvas canvas)
    {
        // Subtracting the midpoint of ascent and descent puts the glyphs' vertical center on the
        // view's center. For example, ascent -30 and descent 10 place the baseline 10 px below
        // center.
        float y = getHeight() / 2 - (mainTextPaint.ascent() + mainTextPaint.descent()) / 2;
        canvas.drawText(mainText, getWidth() / 2, y, mainTextPaint);
        // subTextBounds comes from the last setSubText call or layout, measured at the paint's
        // current text size.
        y += subTextBounds.height() - subTextPaint.ascent();
        canvas.drawText(subText, getWidth() / 2, y, subTextPaint);
    }

    public float getGaugeSwipeAngle()
    {
        return swipeAngle;
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void layout(int l, int t, int r, int b)
    {
        // Geometry is recomputed here on every layout pass using the final size. Example: a
        // 200x300 view gives size 200 and a drawable rect of (0, 50, 200, 250).
        super.layout(l, t, r, b);
        int w = r - l;
        int h = b - t;
        int size = Math.min(w, h);
        int size_2 = size / 2;
        int source_midX = w / 2;
        int source_midY = h / 2;
        Rect sourceRect = new Rect(source_midX - size_2, source_midY - size_2, source_midX + size_2, source_midY + size_2);

        // The offsets move only the arc square, not the drawable; with size 200, a centerXOffset
        // of 0.1 shifts the arc's center 20 px to the right.
        int gauge_midX = (int) (source_midX + (size * centerXOffset));
        int gauge_midY = (int) (source_midY + (size * centerYOffset));

        outerBounds.set(gauge_midX - size_2,
                gauge_midY - size_2,
                gauge_midX + size_2,
                gauge_midY + size_2);

        float stroke = size * strokeWidthRatio;
        float offset = size * arcInset;
        float stroke_2 = stroke / 2;

        // A stroke is centered on its path, so insetting by half the stroke keeps it inside
        // outerBounds. With size 200, strokeWidthRatio 0.1 and arcInset 0, the arc path sits 10 px
        // in from each side.
        arcBounds.set(
                outerBounds.left + stroke_2 + offset,
                outerBounds.top + stroke_2 + offset,
                outerBounds.right - stroke_2 - offset,
                outerBounds.bottom - stroke_2 - offset);
        foregroundPaint.setStrokeWidth(stroke);

        if (gaugeDrawable != null)
            gaugeDrawable.setBounds(sourceRect);

        mainTextPaint.setTextSize(size * mainTextSizeRatio);
        subTextPaint.setTextSize(size * subTextSizeRatio);
        // Measured again here because the text size just changed; drawLabels places the sub text
        // using these bounds.
        subTextPaint.getTextBounds(subText, 0, subText.length(), subTextBounds);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Ignores the measure-spec modes and reports a square of the smaller offered size, so
        // wrap_content still fills the smaller available side.
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        int size = Math.min(w, h);
        setMeasuredDimension(size, size);
    }

    @Keep
    protected void setGaugeProgress(float progress)
    {
        // Example: 1.3 becomes 1.0 and -2 becomes -1.
        this.progress = Math.min(1.0f, Math.max(-1.0f, progress));
        invalidate();
    }

    /**
     * Updates the paint without requesting a redraw, so the new color shows on the next draw; 0
     * hides the arc.
     */
    public void setGaugeProgressForegroundColor(int color)
    {
        this.foregroundColor = color;
        foregroundPaint.setColor(color);
    }

    /**
     * Start and sweep angles are only read in draw(), so a change here shows on the next redraw.
     */
    public void setGaugeStartAngle(float startAngle)
    {
        this.startAngle = startAngle;
    }

    public void setGaugeSwipeAngle(float swipeAngle)
    {
        this.swipeAngle = swipeAngle;
    }

    /**
     * Does nothing when the text is unchanged. Otherwise it measures the new text at the paint's
     * current size and requests a redraw.
     */
    public void setMainText(@NonNull String text)
    {
        if (text.equals(mainText))
            return;

        this.mainText = text;
        mainTextPaint.getTextBounds(text, 0, text.length(), mainTextBounds);
        invalidate();
    }

    /**
     * These bounds set the vertical placement in drawLabels, and layout() measures them again
     * after resizing the paint.
     */
    public void setSubText(@NonNull String text)
    {
        if (text.equals(subText))
            return;

        this.subText = text;
        subTextPaint.getTextBounds(text, 0, text.length(), subTextBounds);
        invalidate();
    }
}
