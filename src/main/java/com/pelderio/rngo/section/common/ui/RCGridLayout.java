/*
 * Lays out children on a grid addressed by interleaved indices: on each axis index 0 is the
 * leading border, odd index 2k+1 is track k+1, even indices between tracks are inner borders, and
 * index 2n, for n tracks, is the trailing border. onMeasure picks the orientation from the size,
 * rebuilds GridParams when the size changes and measures each child exactly to its span; onLayout
 * then places each child at its start offset. Each child's GridLayoutParams holds separate
 * landscape and portrait ranges and hide flags.
 */
package com.pelderio.rngo.section.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.pelderio.rngo.util.GridParams;
import com.pelderio.roadcompanion.R;

/**
 * ViewGroup that lays out its children on a grid of margins, columns and rows.
 */
public class RCGridLayout extends ViewGroup {

    /**
     * Null until the first onMeasure; onLayout and the offset helpers read it, so a measure pass
     * must come first.
     */
    private GridParams gridParams;
    /**
     * Set in onMeasure as width > height, so a square size counts as portrait.
     */
    private boolean landscape = true;


    public RCGridLayout(Context context) {
        super(context);
    }

    public RCGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RCGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Example with 3 columns, left border L, inner border B, column width C: index 3 gives L + C +
     * B, index 6 gives L + 3C + 2B, and index 7 adds the right border, the full grid width.
     */
    private int getColumnOffset(int column) {
        if (column == 0) {
            return 0;
        }

        int offset = 0;

        offset += gridParams.getLeftBorderWidth();
        if (column == 1) {
            return offset;
        }

        // Passing odd index 3, 5, ... adds an inner border and passing even index 2, 4, ... adds a
        // column; the caps stop at the last inner border and the last column.
        int maxInnerIndex = gridParams.getColumnCount() * 2 - 1;
        for (int i = 3; i <= column && i <= maxInnerIndex; i += 2) {
            offset += gridParams.getInnerBorderSize();
        }

        int maxColumnIndex = gridParams.getColumnCount() * 2;
        for (int i = 2; i <= column && i <= maxColumnIndex; i += 2) {
            offset += gridParams.getColumnWidth();
        }

        if (column <= maxColumnIndex) {
            return offset;
        }

        offset += gridParams.getRightBorderWidth();

        return offset;
    }

    /**
     * Measures from the top of rowStart to the top of the index after rowEnd, so both ends are
     * inclusive; rows 1 to 3 cover two rows and the border between them.
     */
    private int getSpanHeight(int rowStart, int rowEnd) {
        int offsetStart = getRowOffset(rowStart);
        int offsetEnd = getRowOffset(rowEnd + 1);

        return offsetEnd - offsetStart;
    }

    /**
     * Row 1 needs no early return here, because both loops are skipped and the result is just the
     * top border.
     */
    private int getRowOffset(int row) {
        if (row == 0) {
            return 0;
        }

        int offset = 0;

        offset += gridParams.getTopBorderHeight();

        int maxInnerIndex = gridParams.getRowCount() * 2 - 1;
        for (int i = 3; i <= row && i <= maxInnerIndex; i += 2) {
            offset += gridParams.getInnerBorderSize();
        }

        int maxColumnIndex = gridParams.getRowCount() * 2;
        for (int i = 2; i <= row && i <= maxColumnIndex; i += 2) {
            offset += gridParams.getRowHeight();
        }

        if (row <= maxColumnIndex) {
            return offset;
        }

        offset += gridParams.getBottomBorderHeight();

        return offset;
    }

    private int getSpanWidth(int columnStart, int columnEnd) {
        int offsetStart = getColumnOffset(columnStart);
        int offsetEnd = getColumnOffset(columnEnd + 1);

        return offsetEnd - offsetStart;
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof GridLayoutParams;
    }

    /**
     * Default params put the child at index 0 in both orientations; onMeasure ignores the
     * MATCH_PARENT sizes and sizes the child to the leading border cell.
     */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new GridLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new GridLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new GridLayoutParams(p);
    }

    public GridParams getGridParams() {
        return gridParams;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int count = getChildCount();

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);

            if (child.getVisibility() == GONE)
                continue;

            GridLayoutParams lp = (GridLayoutParams) child.getLayoutParams();
            // Hidden children get an empty frame at the origin instead of keeping an earlier one.
            if ((landscape && lp.hiddenInLandscape) || (!landscape && lp.hiddenInPortrait)) {
                child.layout(0,0, 0,0);
                continue;
            }

            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();

            int offsetX;
            int offsetY;
            if (landscape) {
                offsetX = getColumnOffset(lp.landscapeColumnStart);
                offsetY = getRowOffset(lp.landscapeRowStart);
            } else {
                offsetX = getColumnOffset(lp.portraitColumnStart);
                offsetY = getRowOffset(lp.portraitRowStart);
            }

            child.layout(
                    offsetX, offsetY,
                    offsetX + w, offsetY + h
            );

        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Uses the spec sizes whatever their mode; the same sizes become this view's final size
        // below.
        landscape = widthSize > heightSize;

        // The border dimension is read and the grid rebuilt only when the size has changed.
        if (gridParams == null || gridParams.getGridWidth() != widthSize || gridParams.getGridHeight() != heightSize) {
            int borderSize = getContext().getResources().getDimensionPixelOffset(R.dimen.grid_border_size);
            gridParams = new GridParams(borderSize, widthSize, heightSize, landscape);
        }

        int count = getChildCount();

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }

            GridLayoutParams lp = (GridLayoutParams) child.getLayoutParams();
            if ((landscape && lp.hiddenInLandscape) || (!landscape && lp.hiddenInPortrait)) {
                child.measure(
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY)
                );
                continue;
            }

            int width;
            int height;
            if (landscape) {
                width = getSpanWidth(lp.landscapeColumnStart, lp.landscapeColumnEnd);
                height = getSpanHeight(lp.landscapeRowStart, lp.landscapeRowEnd);
            } else {
                width = getSpanWidth(lp.portraitColumnStart, lp.portraitColumnEnd);
                height = getSpanHeight(lp.portraitRowStart, lp.portraitRowEnd);
            }

            // Exact specs force the child to the full span, whatever its own width and height
            // parameters say.
            child.measure(
                    MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            );
        }

        setMeasuredDimension(widthSize, heightSize);
    }


    /**
     * Ends are inclusive indices in the interleaved scheme; a span of s tracks from start x ends
     * at x + 2(s - 1), which covers the borders in between.
     */
    public static class GridLayoutParams extends LayoutParams {
        public int landscapeRowStart = 0;
        public int landscapeRowEnd = 0;
        public int landscapeColumnStart = 0;
        public int landscapeColumnEnd = 0;

        public int portraitRowStart = 0;
        public int portraitRowEnd = 0;
        public int portraitColumnStart = 0;
        public int portraitColumnEnd = 0;

        public boolean hiddenInPortrait = false;
        public boolean hiddenInLandscape = false;

        public GridLayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RCGridLayout_Layout);

            // if the position ID is present, the parameters will be retrieved from the position
            // however, if any other attribute for the same set of values is present, these will be prioritized
            int position = a.getInt(11, -1);

            // A packed position keeps the row in the low byte and the column in the next byte:
            // 0x0301 gives row 1, column 3.
            if (position != -1) {
                landscapeRowStart = position & 0xFF;
                landscapeColumnStart = (position & 0xFF00) >> 8;
            }

            // Explicit start values win over the packed position.
            landscapeRowStart = a.getInt(6, landscapeRowStart);
            landscapeColumnStart = a.getInt(2, landscapeColumnStart);

            // A span of 1 gives an end equal to the start; an explicit end value read below
            // overrides the end derived from the span.
            int rowSpan = a.getInt(13, 1);
            landscapeRowEnd = landscapeRowStart + (rowSpan - 1) * 2;

            int columnSpan = a.getInt(9, 1);
            landscapeColumnEnd = landscapeColumnStart + (columnSpan - 1) * 2;

            landscapeRowEnd = a.getInt(0, landscapeRowEnd);
            landscapeColumnEnd = a.getInt(4, landscapeColumnEnd);

            // The portrait position falls back to the landscape one; if neither is set, the
            // portrait values start as copies of the landscape ones.
            int positionPortrait = a.getInt(12, position);

            if (positionPortrait != -1) {
                portraitRowStart = positionPortrait & 0xFF;
                portraitColumnStart = (positionPortrait & 0xFF00) >> 8;
            } else {
                portraitRowStart = landscapeRowStart;
                portraitColumnStart = landscapeColumnStart;
                portraitRowEnd = landscapeRowEnd;
                portraitColumnEnd = landscapeColumnEnd;
            }


            portraitRowStart = a.getInt(7, portraitRowStart);
            portraitColumnStart = a.getInt(3, portraitColumnStart);

            // Portrait spans default to the landscape spans and are applied from the final
            // portrait starts.
            int span = a.getInt(14, rowSpan);
            portraitRowEnd = portraitRowStart + (span - 1) * 2;

            span = a.getInt(10, columnSpan);
            portraitColumnEnd = portraitColumnStart + (span - 1) * 2;

            portraitRowEnd = a.getInt(1, portraitRowEnd);
            portraitColumnEnd = a.getInt(5, portraitColumnEnd);

            // Bit 0 hides the child in portrait and bit 1 in landscape; 3 hides it in both.
            int visibleMask = a.getInt(8, 0);
            hiddenInPortrait = (visibleMask & 1) != 0;
            hiddenInLandscape = (visibleMask & 2) != 0;

            a.recycle();
        }

        public GridLayoutParams(int width, int height) {
            super(width, height);
        }

        public GridLayoutParams(LayoutParams source) {
            super(source);
        }

        /**
         * Span setters derive the end from the current start, so set the position first; moving
         * the position later keeps the old end.
         */
        public void setColumnSpan(int columnSpan) {
            setPortraitColumnSpan(columnSpan);
            setLandscapeColumnSpan(columnSpan);
        }

        public void setLandscapeColumnSpan(int columnSpan) {
            landscapeColumnEnd = landscapeColumnStart + (columnSpan - 1) * 2;
        }

        public void setPortraitColumnSpan(int columnSpan) {
            portraitColumnEnd = portraitColumnStart + (columnSpan - 1) * 2;
        }

        public void setPosition(int position) {
            setLandscapePosition(position);
            setPortraitPosition(position);
        }

        public void setLandscapePosition(int position) {
            landscapeRowStart = position & 0xFF;
            landscapeColumnStart = (position & 0xFF00) >> 8;
        }

        public void setPortraitPosition(int position) {
            portraitRowStart = position & 0xFF;
            portraitColumnStart = (position & 0xFF00) >> 8;
        }

        /**
         * Sets only the row span, in both orientations.
         */
        public void setSpan(int rowSpan) {
            setPortraitRowSpan(rowSpan);
            setLandscapeRowSpan(rowSpan);
        }

        public void setLandscapeRowSpan(int rowSpan) {
            landscapeRowEnd = landscapeRowStart + (rowSpan - 1) * 2;
        }

        public void setPortraitRowSpan(int rowSpan) {
            portraitRowEnd = portraitRowStart + (rowSpan - 1) * 2;
        }
    }
}
