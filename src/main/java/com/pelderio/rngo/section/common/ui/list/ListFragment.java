package com.pelderio.rngo.section.common.ui.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelderio.rngo.section.FlowFragment;
import com.pelderio.rngo.section.common.BasicRecyclerView;
import com.pelderio.rngo.section.common.ListScrollIndicator;
import com.pelderio.rngo.section.common.ui.BasicLinearLayoutManager;
import com.pelderio.rngo.section.common.ui.RCGridLayout;
import com.pelderio.rngo.view.RCRecyclerViewFastScroller;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.service.android.RCLog;

/**
 * Common fragment for lists.
 */
public abstract class ListFragment<T> extends FlowFragment {
    private static final String TAG = ListFragment.class.getSimpleName();

    /**
     * Top level adapter
     */
    private ListAdapter<T> adapter;
    private String emptyText;
    private TextView emptyView;
    private TextView titleView;
    private View backButton;
    private BasicRecyclerView recyclerView;
    private ListScrollIndicator scrollIndicator;
    /**
     * A single instance so it can be unregistered from the previous adapter in setAdapter and
     * onDestroy.
     */
    private final DataObserver dataObserver = new DataObserver();
    private RCRecyclerViewFastScroller fastScroller;
    /**
     * Applied only by updateScrollMode, which runs from onStart and setScrollMode.
     */
    @Nullable
    private ScrollMode scrollMode = ScrollMode.DEFAULT;

    /**
     * Does nothing until a layout with an empty view has been inflated.
     */
    private void updateEmptyState() {
        if (this.emptyView == null)
            return;

        this.emptyView.setText(this.getEmptyText());

        // getItemCount includes the loading row, so loading with no items keeps the list visible.
        if (null == this.adapter || 0 == this.adapter.getItemCount()) {
            this.recyclerView.setVisibility(View.GONE);
            this.emptyView.setVisibility(View.VISIBLE);
        } else {
            this.recyclerView.setVisibility(View.VISIBLE);
            this.emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Exactly one scroller shows: either the platform scrollbar or the fast scroller. Without both
     * views, this only logs.
     */
    private void updateScrollMode() {
        if (this.fastScroller == null || this.recyclerView == null) {
            // fastScroller uninitialized
            RCLog.e(TAG, "Missing fast fastScrollerView or recyclerView");
            return;
        }

        if (this.scrollMode == null) {
            return;
        }
        switch (this.scrollMode) {
            case DEFAULT:
                this.fastScroller.setVisibility(View.GONE);
                this.recyclerView.setVerticalScrollBarEnabled(true);
                break;

            case FAST_SCROLLER:
                this.fastScroller.setVisibility(View.VISIBLE);
                this.recyclerView.setVerticalScrollBarEnabled(false);
                break;

            default:
                // do nothing
        }
    }

    /**
     * Retrieve list fragment inflated layout.
     *
     * @param inflater          inflater
     * @param container         container
     * @param savedInstanceState saved instance state
     * @param layoutId layout id
     * @return reference to inflated layout if there is one
     */
    @Nullable
    public View createListView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState, int layoutId) {
        BasicLinearLayoutManager layoutManager = new BasicLinearLayoutManager(getContext());
        return inflateListView(inflater, container, savedInstanceState, layoutId, layoutManager);
    }

    protected View inflateListView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState, int layoutId, RecyclerView.LayoutManager layout) {
        final View v = inflater.inflate(layoutId, container, false);
        titleView = (TextView) v.findViewById(R.id.title);
        recyclerView = v.findViewById(R.id.list);
        scrollIndicator = v.findViewById(R.id.list_scroll_indicator);
        emptyView = v.findViewById(R.id.list_screen_empty);
        emptyText = getResources().getString(R.string.common_list_noitems);
        backButton = v.findViewById(R.id.backButton);

        if (titleView != null) {
            titleView.setText(getTitleText());
        }
        // The layout manager is attached before the adapter.
        recyclerView.setLayoutManager(layout);
        if (usesScrollIndicator()) {
            if (scrollIndicator != null) {
                scrollIndicator.setList(recyclerView);
            }
        }

        // Covers setAdapter having been called before the view existed.
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
        }
        recyclerView.setSnappingListener(new BasicRecyclerView.OnSnapListener() {
            @Override
            public void onSnapped(BasicRecyclerView recyclerView, int position) {
                ListFragment.this.onSnapped(recyclerView, position);
            }
        });
        // Runs after the adapter is attached so the empty view reflects its item count.
        updateEmptyState();

        // Without a fast_scroller view, updateScrollMode logs and leaves both scrollers untouched.
        final RCRecyclerViewFastScroller scroller = v.findViewById(R.id.fast_scroller);
        if (scroller != null) {
            fastScroller = scroller;
            scroller.setRecyclerView(recyclerView);
            recyclerView.addOnScrollListener(fastScroller.getOnScrollListener());
        } else {
            RCLog.e(TAG, "Missing fast scroller in layout - subviews / layouts need to contain fast_scroller");
        }
        return v;
    }

    /**
     * Creates and inflates list view with provided scroll mode.
     *
     * @param inflater inflater
     * @param container container
     * @param savedInstanceState saved instance state
     * @param scrollMode scroll mode
     * @return inflated list view
     */
    @Nullable
    public View createListViewWithMode(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState, @Nullable ScrollMode scrollMode) {
        final View v = createListView(inflater, container, savedInstanceState, R.layout.common_list);
        // Stored after inflation and applied on the next onStart.
        this.scrollMode = scrollMode;
        return v;
    }

    public void scrollToPosition(int position) {
        // The upper bound includes the loading row while it is shown.
        if (position >= 0 && getAdapter() != null && position < getAdapter().getItemCount()) {
            recyclerView.scrollToPosition(position);
        }
    }

    /**
     * Retrieves the list's scroll position.
     *
     * @return The position of the scroll.
     */
    public int getScrollPosition() {
        return recyclerView.getScrollPosition();
    }

    /**
     * Callback method for snapping.
     *
     * @param list          for which snapping were invoked.
     * @param snappedTarget to which the snapping snapped to.
     */
    protected void onSnapped(RecyclerView list, int snappedTarget) {
        // nothing by default here
    }

    /**
     * Sets the list adapter to the view adapter.
     *
     * @param adapter to be set.
     */
    protected void setAdapter(ListAdapter<T> adapter) {
        // Detaches from the previous adapter so its changes no longer update this fragment. The
        // new adapter must not be null.
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(dataObserver);
        }

        if (recyclerView != null) {
            this.recyclerView.setAdapter(adapter);
        }

        // The clicked position is not forwarded, and the bundle is always null.
        adapter.setClickListener(new ItemClickListener<T>() {
            @Override
            public void onItemClick(@NonNull T item, int position) {
                ListFragment.this.onItemClicked(item, null);
            }
        });
        this.adapter = adapter;
        this.adapter.registerAdapterDataObserver(dataObserver);
        updateEmptyState();
    }

    public void setScrollMode(ScrollMode scrollMode) {
        this.scrollMode = scrollMode;
        updateScrollMode();
    }

    public void setSelectedItem(T data) {
        adapter.setSelectedItem(data);
    }

    /**
     * Item click callback. Override if needed.
     *
     * @param item clicked Item.
     * @param bundle      additional data.
     */
    protected void onItemClicked(@NonNull T item, Bundle bundle) {
    }

    public void snapToPosition(int index) {
        recyclerView.scrollByAndSnap(index, true);
    }

    public void setTitle(final String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setBackButtonVisible(boolean set) {
        // titleView must carry RCGridLayout params. With the back button the title starts at
        // column 3, otherwise at 1. INVISIBLE keeps the button's space.
        RCGridLayout.GridLayoutParams layoutParams = (RCGridLayout.GridLayoutParams) titleView.getLayoutParams();
        int startPosition = 1;

        if (set) {
            backButton.setVisibility(View.VISIBLE);
            startPosition = 3;
        } else {
            backButton.setVisibility(View.INVISIBLE);
        }
        layoutParams.landscapeColumnStart = startPosition;
        layoutParams.portraitColumnStart = startPosition;
    }

    protected void setLoading(boolean enabled) {
        getAdapter().setShowLoading(enabled);
        if (enabled) {
            // After setShowLoading(true), the last position is the loading row.
            this.scrollToPosition(this.getAdapter().getItemCount() - 1);
        }
    }

    /**
     * Getter for adapter.
     *
     * @return {@link ListAdapter} object.
     */
    public ListAdapter<T> getAdapter() {
        return adapter;
    }


    /**
     * Provides "list" layout by default as basic layout for list fragments.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createListView(inflater, container, savedInstanceState, R.layout.common_list);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(dataObserver);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applied on each start, once the views exist.
        updateScrollMode();
    }

    /**
     * Allows changing empty text.
     */
    protected String getEmptyText() {
        return emptyText;
    }

    /**
     * Provide title text to be displayed.
     */
    protected String getTitleText() {
        return "";
    }

    /**
     * @return the count of the can be seen(without scrolling) items
     */
    public int getVisibleItemCount() {
        RecyclerView.LayoutManager lm = this.recyclerView.getLayoutManager();

        // Counts only completely visible rows. Example: first 3 and last 7 give 5. If none are
        // completely visible, both are -1 and the result is 1.
        return lm instanceof LinearLayoutManager ?
                ((LinearLayoutManager) lm).findLastCompletelyVisibleItemPosition() - ((LinearLayoutManager) lm).findFirstCompletelyVisibleItemPosition() + 1
                : 0;
    }

    /**
     * Enables scroll indicator usage.
     *
     * @return is indicator enabled
     */
    protected boolean usesScrollIndicator() {
        return true;
    }

    public enum ScrollMode {
        DEFAULT,
        FAST_SCROLLER
    }

    /**
     * Generic item click listener.
     */
    public interface ItemClickListener<E> {
        /**
         * Handles item click event.
         *
         * @param item     clicked item.
         * @param position clicked item position.
         */
        void onItemClick(@NonNull final E item, final int position);
    }

    /**
     * Listens to adapter data changes and updates the empty state and title.
     */
    private class DataObserver extends RecyclerView.AdapterDataObserver {
        /**
         * Full notifyDataSetChanged calls, as well as notifyItemInserted and
         * notifyItemRangeRemoved, used by addItem, addItemAt and clearItems, refresh the
         * empty state and title.
         */
        @Override
        public void onChanged() {
            super.onChanged();
            updateEmptyState();

            setTitle(ListFragment.this.getTitleText());
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            updateEmptyState();

            setTitle(ListFragment.this.getTitleText());
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            updateEmptyState();

            setTitle(ListFragment.this.getTitleText());
        }
    }
}
