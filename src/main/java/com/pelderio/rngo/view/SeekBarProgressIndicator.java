/*
 * Draws a speech-bubble indicator whose arrow points at the thumb of a linked SeekBar and shows
 * text set through setText. The constructors read XML attributes to configure two paints and to
 * size the bubble. onMeasure sizes the view to the bubble, swapping the width and height for TOP
 * and BOTTOM. The outline path is built lazily and dropped on measure and on layout changes.
 * onDraw finds the SeekBar by resource id on first use, then translates the canvas to the thumb
 * position before drawing the path and the text.
 */
package com.pelderio.rngo.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

import com.pelderio.rngo.util.ColorUtils2;
import com.pelderio.roadcompanion.R;

public class SeekBarProgressIndicator extends View
{
    private final Paint textPaint = new Paint();
    private final Paint backgroundPaint = new Paint();

    /**
     * Bounds of the glyph "0", measured once and used to centre the text vertically.
     */
    private Rect textBounds;
    /**
     * Cached bubble outline, rebuilt on the next draw after onMeasure or onLayout sets it to null.
     */
    private Path progressPath;

    private String text;

    /**
     * Looked up lazily in onDraw, and nothing is drawn until it is found.
     */
    private SeekBar seekBar;
    /**
     * A value of 0 means no SeekBar is linked.
     */
    private int seekBarResId;

    /**
     * Used both as the arrow depth and as half the arrow base.
     */
    private int padding = 0;
    private int textHeight = 0;
    /**
     * For LEFT and RIGHT this is the bubble height. For TOP and BOTTOM it becomes the horizontal
     * extent, and indicatorWidth becomes the vertical one.
     */
    private int indicatorHeight = 0;
    private int indicatorWidth = 0;
    private Side side = Side.BOTTOM;

    public SeekBarProgressIndicator(Context context)
    {
        super(context);
        applyAttributes(context, null);
    }

    public SeekBarProgressIndicator(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public SeekBarProgressIndicator(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
    }

    @TargetApi(21)
    public SeekBarProgressIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs)
    {
        int textSize   = (int) (20 * context.getResources().getDisplayMetrics().density); // Approx. 20dp
        int textColor  = Color.WHITE;
        int bkgndColor = Color.RED;
        int arrowSize  = 0;

        if (attrs != null)
        {
            // Get the attributes from the XML
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SeekBarProgressIndicator, 0, 0);
            // The literal indices must match the attribute order in the SeekBarProgressIndicator
            // styleable, and the stored integer must match a Side ordinal.
            side        = Side.values()[array.getInt(1, Side.BOTTOM.ordinal())];
            textSize    = array.getDimensionPixelSize(4, textSize);
            textColor   = ColorUtils2.getColorFromArray(context, array, 3, textColor);
            bkgndColor  = ColorUtils2.getColorFromArray(context, array, 0, bkgndColor);
            arrowSize   = array.getDimensionPixelSize(2, arrowSize);
            seekBarResId = array.getResourceId(5, 0);
            array.recycle();
        }

        // Configure the text paint
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);

        // Configure the background paint
        backgroundPaint.setColor(bkgndColor);
        backgroundPaint.setAntiAlias(true);

        // Size the indicator
        padding = (int) (10 * context.getResources().getDisplayMetrics().density); // Approx. 10dp
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Ascent is negative, so an ascent of -19 and a descent of 5 give a text height of 24.
        textHeight = (int) (-fm.ascent + fm.descent);

        // With no arrow attribute, density 1 and a text height of 24, the bubble is 34 wide (24 +
        // 10) and 48 high.
        indicatorWidth  = textHeight + 2 * arrowSize + padding;
        indicatorHeight = 2 * textHeight + 2 * arrowSize;

        // Don't clip the indicator to its outline on Lollipop+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            setClipToOutline(false);
        }
    }

    /**
     * The bubble sits beside its arrow. A LEFT bubble starts at x = padding with the tip at (0,
     * height/2). A BOTTOM bubble starts at y = padding with the tip at the top centre. The TOP and
     * BOTTOM cases use indicatorHeight for x and indicatorWidth for y, matching the swapped size
     * from onMeasure.
     */
    private Path getProgressBackgroundPath()
    {
        synchronized (this)
        {
            if (progressPath == null)
            {
                progressPath = new Path();

                switch (side)
                {
                    case LEFT:
                        progressPath.moveTo(padding, 0);
                        progressPath.lineTo(indicatorWidth, 0);
                        progressPath.lineTo(indicatorWidth, indicatorHeight);
                        progressPath.lineTo(padding, indicatorHeight);
                        progressPath.lineTo(padding, indicatorHeight / 2 - padding);
                        progressPath.lineTo(0, indicatorHeight / 2);
                        progressPath.lineTo(padding, indicatorHeight / 2 + padding);
                        progressPath.lineTo(padding, 0);
                        break;
                    case RIGHT:
                        progressPath.moveTo(0, 0);
                        progressPath.lineTo(indicatorWidth - padding, 0);
                        progressPath.lineTo(indicatorWidth - padding, indicatorHeight / 2 - padding);
                        progressPath.lineTo(indicatorWidth, indicatorHeight / 2);
                        progressPath.lineTo(indicatorWidth - padding, indicatorHeight / 2 + padding);
                        progressPath.lineTo(indicatorWidth - padding, indicatorHeight);
                        progressPath.lineTo(0, indicatorHeight);
                        progressPath.lineTo(0, 0);
                        break;
                    case TOP:
                        progressPath.moveTo(0, 0);
                        progressPath.lineTo(indicatorHeight, 0);
                        progressPath.lineTo(indicatorHeight, indicatorWidth - padding);
                        progressPath.lineTo(indicatorHeight / 2 + padding, indicatorWidth - padding);
                        progressPath.lineTo(indicatorHeight / 2, indicatorWidth);
                        progressPath.lineTo(indicatorHeight / 2 - padding, indicatorWidth - padding);
                        progressPath.lineTo(0, indicatorWidth - padding);
                        progressPath.lineTo(0, 0);
                        break;
                    case BOTTOM:
                        progressPath.moveTo(0, padding);
                        progressPath.lineTo(indicatorHeight / 2 - padding, padding);
                        progressPath.lineTo(indicatorHeight / 2, 0);
                        progressPath.lineTo(indicatorHeight / 2 + padding, padding);
                        progressPath.lineTo(indicatorHeight, padding);
                        progressPath.lineTo(indicatorHeight, indicatorWidth);
                        progressPath.lineTo(0, indicatorWidth);
                        progressPath.lineTo(0, padding);
                        break;
                }
            }

            return progressPath;
        }
    }

    private Rect getTextBounds()
    {
        if (textBounds == null)
        {
            textBounds = new Rect();
            // Only the digit's height matters here, because the centring uses exactCenterY.
            textPaint.getTextBounds("0", 0, 1, textBounds);
        }

        return textBounds;
    }

    /**
     * Maps progress/max onto the track between the paddings, minus the thumb width, measured
     * across this view's width. A max of 0 puts the thumb at the start. For example, width 400,
     * paddings 20 and 20, a 40 px thumb, offset 0 and progress 50 of 100 give (int)(0.5 * 320 +
     * 0.5) + 20 + 20 = 200.
     */
    private int getThumbCenterX()
    {
        final int widthLeft = seekBar.getPaddingLeft();
        final int widthRight = seekBar.getPaddingRight();
        final int progress = seekBar.getProgress();
        float scale = seekBar.getMax() > 0 ? (float) progress / (float) seekBar.getMax() : 0;
        final int thumbWidth = seekBar.getThumb().getIntrinsicWidth();

        return (int) ((scale * (getWidth() - widthLeft - widthRight - thumbWidth +
                seekBar.getThumbOffset() * 2)) + 0.5f) - seekBar.getThumbOffset() + widthLeft + thumbWidth / 2;
    }

    /**
     * Applies the getThumbCenterX formula along this view's height, using the same padding and
     * thumb-width inputs.
     */
    private int getThumbCenterY()
    {
        final int heightLeft = seekBar.getPaddingLeft();
        final int heightRight = seekBar.getPaddingRight();
        final int progress = seekBar.getProgress();
        float scale = seekBar.getMax() > 0 ? (float) progress / (float) seekBar.getMax() : 0;
        final int thumbHeight = seekBar.getThumb().getIntrinsicWidth();

        return (int) ((scale * (getHeight() - heightLeft - heightRight - thumbHeight +
                seekBar.getThumbOffset() * 2)) + 0.5f) - seekBar.getThumbOffset() + heightLeft + thumbHeight / 2;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        synchronized (this)
        {
            if (seekBar == null && seekBarResId != 0)
            {
                // The lookup starts from the root view, so the SeekBar can be anywhere in the
                // hierarchy, not only a child. It is deferred to drawing so the hierarchy is
                // complete first.
                seekBar = (SeekBar) this.getRootView().findViewById(seekBarResId);
            }

            if (seekBar == null)
                return;

            int xtext = 0, ytext = 0;

            switch (side)
            {
                case LEFT:
                    // The text is centred in the body of the bubble, leaving out the arrow strip.
                    // The baseline is the body centre minus exactCenterY, which is negative, so
                    // the glyph's middle lands on that centre.
                    xtext = padding + (indicatorWidth - padding) / 2;
                    ytext = (int) (indicatorHeight / 2f - getTextBounds().exactCenterY());
                    break;
                case RIGHT:
                    xtext = (indicatorWidth - padding) / 2;
                    ytext = (int) (indicatorHeight / 2f - getTextBounds().exactCenterY());
                    break;
                case TOP:
                    xtext = indicatorHeight / 2;
                    ytext = (int) ((indicatorWidth - padding) / 2f - getTextBounds().exactCenterY());
                    break;
                case BOTTOM:
                    xtext = indicatorHeight / 2;
                    ytext = (int) (padding + (indicatorWidth - padding) / 2f - getTextBounds().exactCenterY());
                    break;
            }

            Path progressPath = getProgressBackgroundPath();
            // Saving lets the thumb translation be undone with restoreToCount, so it does not
            // carry over to later drawing on this canvas.
            int saveCount = canvas.save();

            switch (side)
            {
                case LEFT:
                case RIGHT:
                    // Simplifies to top = height - thumbY - indicatorHeight/2. The bubble is
                    // centred on height - thumbY, so it moves up as thumbY grows.
                    canvas.translate(0, getHeight() - (getThumbCenterY() - indicatorHeight / 2f) - indicatorHeight);
                    break;
                case TOP:
                case BOTTOM:
                    // Centres the bubble horizontally on the thumb.
                    canvas.translate(getThumbCenterX() - indicatorHeight / 2f, 0);
                    break;
            }

            canvas.drawPath(progressPath, backgroundPaint);

            synchronized (this)
            {
                if (text != null)
                {
                    canvas.drawText(text, xtext, ytext, textPaint);
                }
            }

            canvas.restoreToCount(saveCount);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);

        if (changed)
        {
            synchronized (this)
            {
                // A change of bounds drops the cached path so the next draw rebuilds it.
                progressPath = null;
            }
        }
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Clearing the path here means the next draw rebuilds it from the current side and sizes.
        progressPath = null;
        int w, h;

        switch (side)
        {
            case LEFT:
            case RIGHT:
                w = indicatorWidth;
                h = indicatorHeight;
                break;
            case TOP:
            case BOTTOM:
                w = indicatorHeight;
                h = indicatorWidth;
                break;
            default:
                return;
        }

        setMeasuredDimension(w, h);
    }

    /**
     * A null text still draws the bubble, just with no text in it.
     */
    public void setText(String text)
    {
        synchronized (this)
        {
            this.text = text;
        }

        invalidate();
    }

    /**
     * Declaration order sets the ordinals that the XML attribute value is mapped to in
     * applyAttributes.
     */
    private enum Side
    {
        BOTTOM,
        TOP,
        LEFT,
        RIGHT
    }
}
