package com.pelderio.rngo.section.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid layout manager that computes the vertical scroll extent, offset and range from the
 * rows of the items and the measured height of a child.
 */
public class RCGridLayoutManager extends GridLayoutManager {
    private OrientationHelper verticalHelper;

    public RCGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        initVerticalHelper();
    }

    public RCGridLayoutManager(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initVerticalHelper();
    }

    /**
     * Returns the number of rows that the given number of items fill.
     * @param spanPosition the number of items
     * @param spanCount the number of spans per row
     * @return the number of rows, 0 for no items
     */
    private static int scaleSpanPosition(int spanPosition, float spanCount) {
        if (spanPosition == 0) {
            return 0;
        }

        // Equals the ceiling of items divided by span count; Math.round rounds halves up. Example
        // with 3 spans: 7 gives round(2.5) = 3, 6 gives round(2.17) = 2, 1 gives round(0.5) = 1.
        int scaledPosition = Math.round(spanPosition / spanCount + (.5f - (1 / spanCount)));
        return scaledPosition;
    }

    private void initVerticalHelper() {
        verticalHelper = OrientationHelper.createVerticalHelper(this);
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        // Pixel height from the top of the first visible item to the bottom of the last, capped at
        // the available space. It is 0 when either view is not attached.
        int firstVisible = this.findFirstVisibleItemPosition();
        int lastVisible = this.findLastVisibleItemPosition();
        View firstVisibleView = this.findViewByPosition(firstVisible);
        View lastVisibleView = this.findViewByPosition(lastVisible);

        if (firstVisibleView == null || lastVisibleView == null) {
            return 0;
        }

        int itemsShown = verticalHelper.getDecoratedEnd(lastVisibleView) - verticalHelper.getDecoratedStart(firstVisibleView);
        return Math.min(this.verticalHelper.getTotalSpace(), itemsShown);
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        int firstVisible = this.findFirstVisibleItemPosition();
        View firstVisibleView = this.findViewByPosition(firstVisible);
        // Counts the rows above the first visible item's row. Example with 3 spans: item 6 gives
        // ceil(5/3) = 2, and item 0 gives round(-0.17) = 0.
        firstVisible = scaleSpanPosition(firstVisible - 1, this.getSpanCount());

        if (firstVisibleView != null) {
            // Rows above times one child's height, plus how far the first item has scrolled past
            // the top padding. This assumes every row has that child's height.
            return Math.round(firstVisibleView.getMeasuredHeight() * ((float) firstVisible)) + (this.verticalHelper.getStartAfterPadding() - this.verticalHelper.getDecoratedStart(firstVisibleView));
        }

        return 0;
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        // Rows times the height of the first attached child. It is 0 when no child is attached.
        View anyView = getChildAt(0);

        int itemCount = state.getItemCount();
        itemCount = scaleSpanPosition(itemCount, this.getSpanCount());

        if (anyView != null) {
            return Math.round(anyView.getMeasuredHeight() * ((float) itemCount));
        }

        return 0;
    }
}
