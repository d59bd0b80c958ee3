/*
 * Connects the fast-scroll library's bar and handle to a RecyclerView that uses a
 * LinearLayoutManager. When the progress calculator is created, the handle's travel range is fixed
 * from the bar's position and height. Progress from 0 to 1 then maps linearly to a handle y inside
 * that range, and a drag maps progress to an adapter position. Scroll progress is derived from the
 * last completely visible item, offset by the listRows integer resource.
 */
package com.pelderio.rngo.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelderio.roadcompanion.R;

import xyz.danoz.recyclerviewfastscroller.AbsRecyclerViewFastScroller;
import xyz.danoz.recyclerviewfastscroller.calculation.VerticalScrollBoundsProvider;
import xyz.danoz.recyclerviewfastscroller.calculation.progress.TouchableScrollProgressCalculator;
import xyz.danoz.recyclerviewfastscroller.calculation.progress.VerticalScrollProgressCalculator;

/**
 * Vertical fast scroller for a RecyclerView with a LinearLayoutManager.
 */
public class RCRecyclerViewFastScroller extends AbsRecyclerViewFastScroller {

    /**
     * boundsProvider and progressCalculator stay null until onCreateScrollProgressCalculator;
     * until then scrollPositionFromProgress returns 0 and getScrollProgressCalculator returns
     * null.
     */
    private VerticalScrollBoundsProvider boundsProvider;
    private VerticalScrollProgressCalculator progressCalculator;
    private RecyclerView recyclerView;

    public RCRecyclerViewFastScroller(final Context context) {
        this(context, null);
    }

    public RCRecyclerViewFastScroller(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RCRecyclerViewFastScroller(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Linear map of progress onto the handle's range: with min 10 and max 410, progress 0.5 gives
     * y 210.
     */
    private float scrollPositionFromProgress(final float progress) {
        if (boundsProvider == null) {
            // recycler view lib hasn't initialized anything yet
            return 0f;
        }

        final float min = boundsProvider.getMinimumScrollY();
        final float max = boundsProvider.getMaximumScrollY();
        return progress * (max - min) + min;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.vertical_recycler_fast_scroller_layout;
    }

    @Override
    @Nullable
    protected TouchableScrollProgressCalculator getScrollProgressCalculator() {
        return progressCalculator;
    }

    @Override
    public void moveHandleToPosition(final float progress) {
        final float positionAlongBar = scrollPositionFromProgress(progress);
        mHandle.setY(positionAlongBar);
    }

    @Override
    protected void onCreateScrollProgressCalculator() {
        // The upper bound subtracts the handle height so the handle's bottom edge stops at the
        // bar's bottom.
        boundsProvider = new VerticalScrollBoundsProvider(mBar.getY(),
                mBar.getY() + mBar.getHeight() - mHandle.getHeight());
        progressCalculator = new LinearProgressCalculator(boundsProvider);
    }

    @Override
    public void scrollTo(final float progress, final boolean text) {
        // Truncates: 11 items at progress 0.55 give 5.5, so position 5, while progress 1 reaches
        // the last item. setRecyclerView must have run first.
        final int currentPosition = (int) ((recyclerView.getAdapter().getItemCount() - 1) * progress);
        recyclerView.scrollToPosition(currentPosition);
    }

    @Override
    public void setRecyclerView(final RecyclerView recyclerView) {
        super.setRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    private class LinearProgressCalculator extends VerticalScrollProgressCalculator {
        LinearProgressCalculator(final VerticalScrollBoundsProvider provider) {
            super(provider);
        }

        @Override
        public float calculateScrollProgress(final RecyclerView rv) {
            final int lastEntry = ((LinearLayoutManager) rv.getLayoutManager()).findLastCompletelyVisibleItemPosition();
            // No child means nothing is laid out yet, so progress is 0.
            return rv.getChildAt(0) ==  null ? 0f : calculateProgress(rv, lastEntry);
        }

        private float calculateProgress(final RecyclerView rv, final int lastEntry) {
            final int listSize = rv.getAdapter().getItemCount();
            final int listSizeWithListRows = listSize - getResources().getInteger(R.integer.listRows);
            // This simplifies to listRows − 1. With listRows 5 and 25 items, lastRealIndex is 4
            // and the divisor 20, so a last fully visible item of 4 gives 0 and item 24 gives 1.
            final int lastRealIndex = listSize - listSizeWithListRows - 1;
            return ((float) (lastEntry - lastRealIndex)) / listSizeWithListRows;
        }
    }
}
