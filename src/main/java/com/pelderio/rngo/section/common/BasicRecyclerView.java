/*
 * A vertical RecyclerView that snaps so the first visible row lines up with the list's top edge
 * after a fling or a scroll call, and reports the snapped position to an optional OnSnapListener.
 * A layout-change listener caches the scroll range and extent that snapToItem uses to stop
 * snapping once the list reaches its end. For a ListAdapter it also passes on the grid row setting
 * from XML and the view's measured height, sending the height again whenever draw sees it change.
 * Snapping assumes a LinearLayoutManager.
 */
package com.pelderio.rngo.section.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.pelderio.rngo.section.common.ui.list.ListAdapter;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.service.android.RCLog;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class BasicRecyclerView extends RecyclerView {

    private static final String TAG = BasicRecyclerView.class.getSimpleName();
    /**
     * Notified with each ListAdapter passed to setAdapter.
     */
    private Set<AdapterCallback> adapterListeners = new CopyOnWriteArraySet<>();
    private boolean snapToFirstVisibleItem = true;
    /**
     * Read from the second styleable attribute and passed to ListAdapter.setGridRows; -1 when the
     * attribute is absent.
     */
    private int fillMode = -1;
    private OnSnapListener snapListener;
    /**
     * Last height seen in draw; it starts at 0, so a setAdapter before the first draw passes 0,
     * and draw sends the real height later.
     */
    private int measuredHeight;

    private View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Cached here because snapToItem compares them with the current offset after every
            // scroll.
            scrollRange = computeVerticalScrollRange();
            scrollExtent = computeVerticalScrollExtent();
        }
    };

    private int scrollRange;
    private int scrollExtent;

    public BasicRecyclerView(Context context) {
        super(context);
        init(context, null);
    }

    public BasicRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BasicRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private OnScrollListener scrollListener = new OnScrollListener() {
        private int previousState = RecyclerView.SCROLL_STATE_IDLE;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Reported only when a fling or smooth scroll settles to idle, not when a plain
                // drag stops; the smooth scroll that snapToItem starts ends the same way, so the
                // listener fires again after the snap.
                if (RecyclerView.SCROLL_STATE_SETTLING == previousState && snapListener != null
                        && getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager lm = (LinearLayoutManager) getLayoutManager();
                    int completelyVisibleItem = lm.findFirstCompletelyVisibleItemPosition();
                    snapListener.onSnapped(BasicRecyclerView.this, completelyVisibleItem);
                }
                // Runs on every settle to idle, including the one ending a snap; once the row is
                // aligned beginDelta is 0, so the requested scroll is zero.
                snapToItem();
            }
            previousState = newState;
        }
    };

    private void snapToItem() {
        // Skips snapping once the offset has reached range minus extent, meaning the list is at
        // its bottom and aligning the top row would need scrolling past the end.
        if (snapToFirstVisibleItem && scrollRange - scrollExtent > getScrollPosition()) {
            LinearLayoutManager llm = (LinearLayoutManager) getLayoutManager();
            final OrientationHelper orientationHelper = OrientationHelper.createOrientationHelper(llm, LinearLayoutManager.VERTICAL);

            final int firstVisibleChildPosition = llm.findFirstVisibleItemPosition();
            final View firstVisibleChildView = llm.findViewByPosition(firstVisibleChildPosition);
            if (firstVisibleChildView == null) {
                RCLog.w(TAG, "Cancelled snapping because view at position " + firstVisibleChildPosition + " could not be found!");
                return;
            }

            final int viewStart = orientationHelper.getDecoratedStart(firstVisibleChildView);
            final int viewEnd = orientationHelper.getDecoratedEnd(firstVisibleChildView);

            final int boundsStart;
            final boolean clipToPadding = llm.getClipToPadding();
            if (clipToPadding) {
                boundsStart = orientationHelper.getStartAfterPadding();
            } else {
                boundsStart = 0;
            }

            // Example: with boundsStart 0, a row spanning -30 to 70 gives deltas -30 and 70, so
            // the list scrolls back 30 to show the row whole; a row spanning -80 to 20 gives 20,
            // so it scrolls on and the next row comes to the top.
            final int beginDelta = viewStart - boundsStart;
            final int endDelta = viewEnd - boundsStart;

            // On equal distances the endDelta branch wins and the next row is brought to the top.
            if (Math.abs(beginDelta) < Math.abs(endDelta)) {
                smoothScrollBy(0, beginDelta);
            } else {
                smoothScrollBy(0, endDelta);
            }
        }
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BasicRecyclerView);
            // Indices follow the attribute order in the BasicRecyclerView styleable; snapping
            // stays on when the attribute is absent.
            snapToFirstVisibleItem = typedArray.getBoolean(0, snapToFirstVisibleItem);
            fillMode = typedArray.getInt(1, -1);
            typedArray.recycle();
        }
        setOnScrollListener(scrollListener);
        addOnLayoutChangeListener(layoutChangeListener);
    }

    private void notifyAdapterAttached(Adapter adapter) {
        if (adapter instanceof ListAdapter) {
            ListAdapter listAdapter = (ListAdapter) adapter;
            for (AdapterCallback adapterCallback : adapterListeners) {
                adapterCallback.onAdapterChanged(listAdapter);
            }
        }
    }

    /**
     * The parameter shadows the field: snapping happens only if both are true, because snapToItem
     * checks the field as well.
     */
    public void scrollByAndSnap(int pixelsToScroll, boolean snapToFirstVisibleItem) {
        scrollBy(0, pixelsToScroll);
        if (snapToFirstVisibleItem) {
            snapToItem();
        }
    }

    @Override
    public void draw(Canvas c) {
        // A height change costs one frame: the adapter gets the new height, a redraw is requested
        // and nothing is drawn in this pass; the next pass, with the height unchanged, draws
        // normally.
        if (measuredHeight != getMeasuredHeight()) {
            measuredHeight = getMeasuredHeight();
            Adapter adapter = getAdapter();
            if (adapter instanceof ListAdapter) {
                ListAdapter listAdapter = (ListAdapter) adapter;
                listAdapter.updateSection(measuredHeight);
            }
            invalidate();
        } else {
            super.draw(c);
        }
    }

    public int getScrollPosition() {
        return computeVerticalScrollOffset();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof ListAdapter) {
            ListAdapter listAdapter = (ListAdapter) adapter;
            listAdapter.setGridRows(fillMode);
            listAdapter.updateSection(measuredHeight);
        }
        notifyAdapterAttached(adapter);
    }

    public void setSnapToFirstVisibleItem(boolean snapToFirstVisibleItem) {
        this.snapToFirstVisibleItem = snapToFirstVisibleItem;
    }

    public void setSnappingListener(OnSnapListener listener) {
        snapListener = listener;
    }

    public interface OnSnapListener {
        void onSnapped(BasicRecyclerView view, int newPosition);
    }
}
