/*
 * Draws a decorative grid of round dots whose spacing, color and opacity depend on gridStyle.
 * onDraw picks block size, the row and column split and the alpha limits for the style, derives
 * how many cells fit, and draws a dot at each interior intersection. Dots on the split lines get
 * full opacity and the rest an opacity clamped per style. setFillRatio and onSizeChanged recompute
 * the clip rectangle, so when fillRatio is below 1 only the bottom part of the grid is drawn.
 */
package com.pelderio.rngo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.graphics.ColorUtils;

import com.pelderio.rngo.util.DeviceUtils;
import com.pelderio.roadcompanion.R;

/**
 * MatrixGrid pattern.
 * This is a view with no intelligence, it will only draw a grid based on the preferences set.
 */
public class MatrixGridView extends View {

    /**
     * Stroke width in dp; onDraw multiplies it by the display density, so at density 2 the dots
     * are 6 px wide.
     */
    private float strokeDp = 3.f;
    private Paint paint = new Paint();
    // clip bounds used when the grid is only partly filled
    private RectF gridBounds = new RectF();
    // sets which style to use (= which parameters) to draw the grid
    private GridStyle gridStyle = GridStyle.MAIN_MENU;
    // to indicate filling to the grid - compare to the control's current volume level (media volume control)
    private float fillRatio = 1.0f;

    public enum GridStyle {
        MAIN_MENU,
        MEDIA_VOLUME_CONTROL,
        MEDIA_BACKGROUND
    }

    public MatrixGridView(final Context context) {
        super(context);
        initView();
    }

    public MatrixGridView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MatrixGridView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Fits whole cells, then rounds up to a multiple of rows so the grid splits evenly: 700 px
     * with 35 px cells gives 20, and with 3 groups that becomes 21. With rows 0 the plain quotient
     * is returned; cellSize must be positive.
     */
    private int computeCellCount(final int dimension, final int cellSize, final int rows) {
        final int cellCount = dimension / cellSize;
        return (rows != 0 && cellCount % rows != 0) ? (cellCount / rows + 1) * rows : cellCount;
    }

    private void initView() {
        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * The top edge moves down with the fill: height 200 and fillRatio 0.25 give a top of 150,
     * leaving only the bottom quarter inside.
     */
    private void updateGridBounds() {

        final int width = getWidth();
        final int height = getHeight();

        gridBounds = new RectF(0, height * (1.0f - fillRatio), width, height);

        invalidate();
    }

    /**
     * Not clamped; onDraw clips only while the ratio is below 1.
     */
    public void setFillRatio(final float ratio) {
        fillRatio = ratio;

        updateGridBounds();
    }

    @Override
    public void onDraw(final Canvas canvas) {

        final float density = getContext().getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(strokeDp * density);
        paint.setStrokeCap(Paint.Cap.ROUND);

        final float defaultAlphaFactor = 0.2f;
        final float maxAlphaFactor = 0.3f;
        final float minAlphaFactor = 0.1f;
        final int defaultColor = 0xFFFFFFFF; //ICS white

        int color = defaultColor;
        // also the upper bound of the alpha
        float alphaFactor = defaultAlphaFactor;
        float minAlpha = 0.0f;
        int blockWidth = 0;
        int blockHeight = 0;
        int rows = 0;
        int columns = 0;

        // Setup style properties

        switch (gridStyle) {

            case MAIN_MENU:
                // The wider side gets three groups, the narrower side two.
                if (DeviceUtils.isLandscape(getContext())) {
                    rows = 2;
                    columns = 3;
                } else {
                    rows = 3;
                    columns = 2;
                }
                alphaFactor = maxAlphaFactor;
                minAlpha = minAlphaFactor;
                blockWidth = (int) (35.0f * density);
                blockHeight = (int) (25.0f * density);
                color = getContext().getResources().getColor(R.color.matrixMainMenuColor);
                break;

            // Square cells and no row or column split. minAlpha equals alphaFactor here, so the
            // clamp in the loop gives every dot alpha 0.2.
            case MEDIA_VOLUME_CONTROL:
            case MEDIA_BACKGROUND:
                blockHeight = (int) (16.0f * density);
                color = getContext().getResources().getColor(R.color.matrixMediaTintColor);
                blockWidth = blockHeight;
                minAlpha = defaultAlphaFactor;
                break;

            default:
                color = defaultColor;
                minAlpha = 0.0f;
                alphaFactor = 1.0f;
                blockHeight = 0;
                break;
        }

        // A style color resource that resolves to fully transparent draws nothing.
        if (color == Color.TRANSPARENT) {
            return;
        }

        // Sizes and rounding

        final int width = getWidth();
        final int height = getHeight();

        // The column split acts as the group count for the horizontal direction.
        final int col = computeCellCount(width, blockWidth, columns);
        final int row = computeCellCount(height, blockHeight, rows);

        // Clip the grid if necessary (= bottom part will remain "flat" in color)

        if (fillRatio < 1.0f) {
            canvas.clipRect(gridBounds);
        }

        // We only render relevant intersections and compute alpha/size based on grid info
        for (int m = 1; m < col; m++) {
            for (int n = 1; n < row; n++) {

                float alpha;

                // Short-circuiting keeps col / columns and row / rows from dividing by zero for
                // the media styles, where both splits are 0. For the main menu, 21 columns in 3
                // groups puts full-opacity lines at m 7 and 14.
                if ((rows != 0 || columns != 0)
                        && (
                        (m % (col / columns)) == 0
                                || (n % (row / rows)) == 0)) {
                    alpha = 1.0f;
                } else {
                    final int dX = Math.abs(m - col / 2);
                    final int dY = Math.abs(n - row / 2);

                    // Product of the normalized x and y distances from the center, scaled by 100
                    // and alphaFactor, then clamped between minAlpha and alphaFactor. In a 20 by
                    // 20 grid with alphaFactor 0.3, the center gives 100 · 0.25 · 0.25 · 0.3 =
                    // 1.875, cut to 0.3, and m = n = 1 gives 100 · 0.025 · 0.025 · 0.3 ≈ 0.019,
                    // raised to 0.1.
                    alpha = Math.min(alphaFactor, Math.max(minAlpha, 100.0f * ((col / 2.0f - dX) / col / 2.0f * ((row / 2.0f - dY) / row / 2.0f) * alphaFactor)));
                }

                // Apply parameters here
                final int alphaColor = ColorUtils.setAlphaComponent(color, (int) (alpha * 255.0));
                paint.setColor(alphaColor);
                // Float division before rounding keeps rounding errors from building up across the
                // row when the width is not a multiple of col.
                canvas.drawPoint(
                        Math.round((float) width / col * m),
                        Math.round((float) height / row * n),
                        paint);
            }
        }
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The clip rectangle depends on the size, so it is rebuilt on every resize.
        updateGridBounds();
    }

    /**
     * The clip rectangle does not depend on the style, so only a redraw is needed.
     */
    public void setGridStyle(final GridStyle newStyle) {
        gridStyle = newStyle;
        invalidate();
    }

}
