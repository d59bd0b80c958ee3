/*
 * Shows a floating label for the section of the first visible row while a list scrolls. It hides
 * again one second after the last change. setList attaches a scroll listener. On each scroll event
 * the first visible position is read from the layout manager. When that position has changed and
 * the adapter is a ListAdapter, the adapter's section label for it is shown.
 */
package com.pelderio.rngo.section.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelderio.rngo.section.common.ui.list.ListAdapter;

public class ListScrollIndicator extends AppCompatTextView {
    private BasicRecyclerView recyclerView;
    /**
     * Main-looper handler that runs the delayed hide.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Starts at 0, so scrolling that keeps item 0 first shows no label.
     */
    private int lastPosition = 0;

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            updateIndicator();
        }
    };

    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            setVisibility(View.GONE);
        }
    };

    public ListScrollIndicator(Context context) {
        super(context);
    }

    public ListScrollIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListScrollIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Expects a LinearLayoutManager and a list already set by setList. lastPosition is updated
     * before the adapter check, so a non-ListAdapter still moves it.
     */
    private void updateIndicator() {
        LinearLayoutManager layout = (LinearLayoutManager) recyclerView.getLayoutManager();
        int position = layout.findFirstVisibleItemPosition();

        if (lastPosition == position) {
            return;
        }

        lastPosition = position;

        RecyclerView.Adapter adapter = recyclerView.getAdapter();

        if (adapter == null || !(adapter instanceof ListAdapter)) {
            return;
        }

        ListAdapter sectionAdapter = (ListAdapter) adapter;
        // Removing the pending hide before posting a new one restarts the one-second timer on each
        // change, so the label stays up while scrolling goes on.
        handler.removeCallbacks(hideRunnable);
        setText(sectionAdapter.getSectionLabel(position));
        setVisibility(View.VISIBLE);
        handler.postDelayed(hideRunnable, 1000);
    }

    public void setList(@Nullable BasicRecyclerView list) {
        // A null list is ignored. The listener moves from any earlier list to the new one, so only
        // one list drives the label.
        if (list == null) {
            return;
        }

        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }

        this.recyclerView = list;
        recyclerView.addOnScrollListener(scrollListener);
    }

    public interface TextFormatter {
        String format(String label);
    }
}
