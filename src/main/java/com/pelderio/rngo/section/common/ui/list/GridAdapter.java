/*
 * Lays list items out as a grid of fixed-height cells, reusing ListAdapter's item list, selection
 * and optional loading row. Each cell is inflated from a chosen layout. Its height is the parent's
 * measured height divided by the row count, or a stored height once one is set. On binding, the
 * adapter hides the right separator on the last column and the bottom separator on the last row,
 * so borders appear only between cells. It also mirrors the selected position onto the cell and
 * its icon. Column and row counts come from integer resources unless they are passed in.
 */
package com.pelderio.rngo.section.common.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelderio.roadcompanion.R;

import java.util.List;

public class GridAdapter<T> extends ListAdapter<T> {

    private final int rows;
    private final int itemLayoutRes;
    private final int columns;
    /**
     * Height in pixels applied to each cell on bind; zero means none is stored, so newly created
     * cells take their height from the parent instead.
     */
    private int itemHeight;

    public GridAdapter(final List<T> items, final Context context) {
        this(items, context, R.layout.common_list_grid_item);
    }

    /**
     * Column and row counts are read from integer resources. The column resource is the same one
     * GridListFragment passes to its layout manager, so adapter and layout agree by default.
     */
    public GridAdapter(final List<T> items, Context context, int itemLayoutRes) {
        this(items, context, itemLayoutRes, context.getResources().getInteger(R.integer.menuGridColumns), context.getResources().getInteger(R.integer.menuGridRows));
    }

    public GridAdapter(final List<T> items, Context context, int itemLayoutRes, int columns, int rows) {
        super(items, context);
        this.itemLayoutRes = itemLayoutRes;
        this.columns = columns;
        this.rows = rows;
    }

    /**
     * Sets both the minimum height and the layout-params height. The params are reassigned only
     * when their height differs, so an unchanged cell does not request a new layout on every bind.
     */
    private void applyItemHeight(final View view, final int height) {
        if (view.getMinimumHeight() != height) {
            view.setMinimumHeight(height);
        }
        final ViewGroup.LayoutParams params = view.getLayoutParams();
        if (view.getMinimumHeight() != height || params.height != height) {
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    @Override
    public void onBindViewHolder(ListAdapter.ViewHolder<T> holder, int position) {

        if (!(holder instanceof GridViewHolder)) {
            return;
        }

        // ListAdapter's own binding is not invoked here, so this method sets no title, images,
        // alpha or enabled state.
        final GridViewHolder<T> gridHolder = (GridViewHolder<T>) holder;

        if (this.itemHeight > 0) {
            applyItemHeight(gridHolder.itemView, this.itemHeight);
        }

        final int LAST_COLUMN = columns - 1;

        // Example with 3 columns: 7 items give fullRows 2 plus a remainder, so LAST_ROW is 2.
        // Position 6 (column 0, row 2) then hides its bottom separator but keeps its right one.
        // With 6 items LAST_ROW is 1. getItemCount includes the loading row while it is shown.
        int fullRows = getItemCount() / columns;
        final int LAST_ROW = (getItemCount() % columns) == 0 ? fullRows - 1 : fullRows;

        final int column = position % columns;
        final int row = position / columns;

        // show right separator if not on last column
        gridHolder.setRightSeparatorVisible(column != LAST_COLUMN);

        // show bottom separator if not on last row
        gridHolder.setBottomSeparatorVisible(row != LAST_ROW);
        gridHolder.setRowSelected(this.selectedPosition == position);
    }

    @Override
    public void updateSection(int firstVisibleItemPosition) {
        int section = firstVisibleItemPosition / getRows();
        if (this.itemHeight != section) {
            this.itemHeight = section;
            notifyDataSetChanged();
        }
    }
    public int getRows() {
        return rows;
    }

    @Override
    public GridViewHolder<T> onCreateViewHolder(final ViewGroup parent, int viewType) {
        final View cv = LayoutInflater.from(parent.getContext()).inflate(this.itemLayoutRes, parent, false);
        // Example: a parent measured at 600 px with 3 rows gives 200 px cells. The parent's
        // measured height at the moment of creation is the one used.
        if (this.itemHeight != 0) {
            applyItemHeight(cv, this.itemHeight);
        } else {
            applyItemHeight(cv, parent.getMeasuredHeight() / this.rows);
        }
        return new GridViewHolder<T>(this, cv);
    }

    /**
     * Holds list grid item views.
     */
    public static class GridViewHolder<T> extends ViewHolder<T> {

        private final View rightSeparatorView;
        private final View bottomSeparatorView;
        private final ImageView iconView;

        /**
         * The separator and icon views are looked up by id in the inflated layout, so a custom
         * itemLayoutRes needs these ids for the separator, icon and selection setters to reach a
         * view.
         */
        public GridViewHolder(final ListAdapter<T> adapter, final View cv) {
            super(adapter, cv);
            rightSeparatorView = cv.findViewById(R.id.listGridSeparatorRight);
            bottomSeparatorView = cv.findViewById(R.id.listGridSeparatorBottom);
            iconView = cv.findViewById(R.id.listGridIcon);
        }

        public void setIconResource(int id) {
            iconView.setImageResource(id);
        }

        @Override
        public void setRowSelected(boolean selected) {
            // Marks the icon selected as well as the root, so selector drawables on the icon
            // follow row selection.
            iconView.setSelected(selected);
            super.setRowSelected(selected);
        }

        public void setIconEnabled(boolean enabled) {
            iconView.setEnabled(enabled);
        }

        public void setBottomSeparatorVisible(boolean visible) {
            bottomSeparatorView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        public void setRightSeparatorVisible(boolean visible) {
            rightSeparatorView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

    }
}
