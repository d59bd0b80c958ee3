/*
 * Arranges children in a grid of equal cells, placing each child in the cell given by the 1-based
 * position in its GridLayoutParams, and lays thin separator views in the gaps between cells.
 * onMeasure picks the orientation from the aspect ratio, computes cellWidth and cellHeight, and
 * measures each child to exactly one cell. onLayout reuses those cached sizes, so it relies on
 * measurement running first. When the view is wider than tall, the columns attribute counts cells
 * across; otherwise the grid is turned so that columns counts cells down.
 */
package com.pelderio.rngo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import com.pelderio.roadcompanion.R;

public class GridPositionLayout extends ViewGroup
{
    /**
     * Internal class to describe the position of a View in GridPositionLayout.
     */
    public static class GridLayoutParams extends ViewGroup.LayoutParams
    {
        /**
         * 1-based cell index counted row by row. Values outside 1 to the cell count, including the
         * XML default of -1 and the 0 left by the other constructors, leave the child unplaced.
         */
        public int position;

        public GridLayoutParams(int width, int height)
        {
            super(width, height);
        }

        public GridLayoutParams(Context context, AttributeSet attrs)
        {
            super(context, attrs);
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GridPositionLayout_Layout);
            position = a.getInt(0, -1);
            a.recycle();
        }

        /**
         * Used when an added child carries foreign layout params, such as the separators'
         * LinearLayout params; the copy keeps width and height, and position stays 0.
         */
        public GridLayoutParams(LayoutParams source)
        {
            super(source);
        }
    }

    private boolean hasHorizontalPadding = true;
    private boolean hasVerticalPadding = true;
    /**
     * Set in onMeasure when the width exceeds the height, and read in onLayout to pick the same
     * orientation.
     */
    private boolean isReversed;
    /**
     * Created once in readAttributes as (columns - 1) + (rows - 1) views, which fits both
     * orientations because the number of gaps is the same either way.
     */
    private View[] separators;
    private int measuredWidth;
    private int measuredHeight;
    private int columns;
    private int cellWidth;
    private int rows;
    private int cellHeight;
    private int spacing;
    private int edgePadding;

    public GridPositionLayout(Context context)
    {
        this(context, null);
    }

    public GridPositionLayout(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public GridPositionLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attributeSet)
    {
        TypedArray a = getContext().obtainStyledAttributes(attributeSet, R.styleable.GridPositionLayout, 0, 0);
        columns = a.getInt(5, 2);
        rows = a.getInt(0, 2);
        // getColor returns a resolved color value, not a resource id; the end of this method
        // applies it to the separators.
        int separatorColorRes = a.getColor(6, ContextCompat.getColor(this.getContext(), android.R.color.transparent));
        spacing = (int) a.getDimension(1, getResources().getDimensionPixelSize(R.dimen.default_padding));
        edgePadding = (int) a.getDimension(3, getResources().getDimensionPixelSize(R.dimen.default_padding));
        hasHorizontalPadding = a.getBoolean(2, true);
        hasVerticalPadding = a.getBoolean(4, true);
        a.recycle();

        if (separators == null)
        {
            int colSeparators = columns - 1;
            int rowSeparators = rows - 1;
            // Each separator is added as a regular child. Because checkLayoutParams rejects its
            // LinearLayout params, addView converts them to GridLayoutParams with position 0, so
            // the cell loop in onLayout skips it.
            separators = new View[colSeparators + rowSeparators];

            for (int i = 0; i < separators.length; i++)
            {
                separators[i] = new View(getContext());
                separators[i].setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
                addView(separators[i]);
            }
        }

        setSeparatorColorRes(separatorColorRes);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p)
    {
        return p instanceof GridLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams()
    {
        return new GridLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs)
    {
        return new GridLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p)
    {
        return new GridLayoutParams(p);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        int numChildViews = getChildCount();
        // Here landscapeRows holds the number of cells across and landscapeColumns the number
        // down, the reverse of their names; swapping when isReversed matches the counts onMeasure
        // used for the cell sizes.
        int landscapeColumns = columns;
        int landscapeRows = rows;

        if (isReversed)
        {
            int swap = landscapeColumns;
            landscapeColumns = landscapeRows;
            landscapeRows = swap;
        }

        int maximumPositions = landscapeColumns * landscapeRows;

        for (int i = 0; i < numChildViews; i++)
        {
            View child = getChildAt(i);

            if (child.getVisibility() == GONE)
                continue;

            GridLayoutParams lp = (GridLayoutParams) child.getLayoutParams();
            int position = lp.position;

            if (position <= 0 || position > maximumPositions)
                continue;

            // Example: with 3 cells across, position 5 gives index 4, row 1 and column 1, so the
            // child's left edge is one cell width plus one spacing plus the edge padding.
            position--; //switch from "position" to "index"

            int row = position / landscapeRows;
            int column = position % landscapeRows;

            int left = column * cellWidth + column * spacing;
            left += (hasHorizontalPadding ? edgePadding : 0);
            int top = row * cellHeight + row * spacing;
            top += (hasVerticalPadding ? edgePadding : 0);
            child.layout(left, top, left + cellWidth, top + cellHeight);
        }

        // Layout separators
        float dp = getContext().getResources().getDisplayMetrics().density;
        // Example: density 2.75 rounds to a 3 px line, and halfSeparatorThickness 1 roughly
        // centers it on the gap.
        int separatorThickness = Math.round(1 * dp);
        int halfSeparatorThickness = separatorThickness / 2;
        int separatorLayoutIndex = 0;

        // Horizontal separators
        for (int i = 1; i < landscapeColumns; i++)
        {
            View separator = separators[separatorLayoutIndex];
            separator.getLayoutParams().height = separatorThickness;
            separator.getLayoutParams().width = measuredWidth;
            int left = hasHorizontalPadding ? edgePadding : 0;
            int top = hasVerticalPadding ? edgePadding : 0;

            // Calculate offset for top position of separator lines
            top += (i - 1) * spacing;
            top += spacing / 2;
            // Together these steps add edge padding, i cell heights, i - 1 full gaps and half of
            // one gap, which lands in the middle of the gap below cell row i - 1.
            top += i * cellHeight;
            separator.layout(left, top - halfSeparatorThickness, measuredWidth - left, top
                    - halfSeparatorThickness + separatorThickness);
            separatorLayoutIndex++;
        }

        for (int i = 1; i < landscapeRows; i++)
        {
            View separator = separators[separatorLayoutIndex];
            separator.getLayoutParams().width = separatorThickness;
            separator.getLayoutParams().height = measuredHeight;
            int left = hasHorizontalPadding ? edgePadding : 0;
            // Same derivation as the horizontal lines but with cell widths, so each vertical line
            // sits centered in the gap to the right of cell column i - 1.
            left += (i - 1) * spacing;
            left += spacing / 2;
            left += i * cellWidth;
            int top = hasVerticalPadding ? edgePadding : 0;
            separator.layout(left - halfSeparatorThickness, top,
                    left - halfSeparatorThickness + separatorThickness, measuredHeight - top);
            separatorLayoutIndex++;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Spec sizes are used whatever the mode, so the layout always takes the full offered
        // space.
        measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        measuredHeight = MeasureSpec.getSize(heightMeasureSpec);

        isReversed = measuredWidth > measuredHeight;

        int landscapeColumns = columns;
        int landscapeRows = rows;

        if (!isReversed)
        {
            int swap = landscapeColumns;
            landscapeColumns = landscapeRows;
            landscapeRows = swap;
        }

        // Example: width 400, edge padding 16 on both sides, 2 cells across and spacing 8 leave
        // (400 - 32 - 8) / 2 = 180 px per cell; integer division drops any remainder at the right
        // or bottom.
        int totalHorizontalGapSize = (hasHorizontalPadding ? edgePadding * 2 : 0) + (landscapeColumns - 1) * spacing;
        int totalVerticalGapSize = (hasVerticalPadding ? edgePadding * 2 : 0) + (landscapeRows - 1) * spacing;

        cellWidth = (measuredWidth - totalHorizontalGapSize) / landscapeColumns;
        cellHeight = (measuredHeight - totalVerticalGapSize) / landscapeRows;
        final int numChildViews = getChildCount();

        for (int i = 0; i < numChildViews; i++)
        {
            View childView = getChildAt(i);
            LayoutParams lp = childView.getLayoutParams();
            // Each child, separators included, gets one cell's size here; onLayout then overwrites
            // the separators' params with their line sizes.
            lp.width = cellWidth;
            lp.height = cellHeight;
            if (childView.getVisibility() != GONE)
            {
                childView.measure(
                        MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
            }
        }

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * Despite its name, this takes a color value, as passed from readAttributes, and sets it as
     * each separator's background.
     */
    public void setSeparatorColorRes(@ColorInt int separatorColorRes)
    {
        for (View separator : separators)
            separator.setBackgroundColor(separatorColorRes);
    }
}
