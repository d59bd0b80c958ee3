/*
 * Builds a rounded-rectangle outline from the target's rectangle for the base overlay class. Width
 * and height are scaled by percentages kept at the top-left corner, and every side is inset by
 * half the margin. Path and RectF are reused across calls, and the corner radius comes from a
 * dimension resource.
 */
package com.pelderio.rngo.view;

import android.content.Context;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.pelderio.roadcompanion.R;

public class RoundRectShapeView extends OverlayShapeView
{
    private Path path = new Path();
    private RectF rect = new RectF();
    private int heightPercent = 100;
    private int widthPercent = 100;

    public RoundRectShapeView(final Context context)
    {
        this(context, null);
    }

    public RoundRectShapeView(final Context context, final AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public RoundRectShapeView(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    public Path createPath(final Rect rec)
    {
        path.reset();

        int left = rec.left;
        int top = rec.top;
        // Integer math: a 200-wide rectangle at 50% gives w = 100. With margin 10 the inset is 5,
        // so the box spans left+5 to left+95.
        int w = (rec.right - left) * widthPercent / 100;
        int h = (rec.bottom - top) * heightPercent / 100;

        int halfMargin = margin / 2;
        rect.set(left + halfMargin, top + halfMargin, left + w - halfMargin, top + h - halfMargin);
        float roundCornerRadius = (float)getResources()
                .getDimensionPixelSize(R.dimen.overlay_box_round_corner_radius);
        path.addRoundRect(rect, roundCornerRadius, roundCornerRadius, Path.Direction.CW);

        return path;
    }

    public void setHeightPercent(int heightInPercent)
    {
        // Stored as given with no range check; invalidate requests a redraw so the new size can be
        // used.
        heightPercent = heightInPercent;
        invalidate();
    }

    public void setWidthPercent(int widthInPercent)
    {
        widthPercent = widthInPercent;
        invalidate();
    }
}
