/*
 * Backs application lists with a mutable item list, turning each item into a row with a title,
 * optional left and right images, a separator, and selection and enabled state. An extra loading
 * row can be shown after the last item. Subclasses shape rows through the protected hooks for
 * text, color, images and enabled state, which onBindViewHolder calls for each non-placeholder
 * row. The list passed in is stored and returned as is, so changes made through it need a matching
 * notify call. Clicks go from each row's holder to the listener set by the list fragment, and
 * getSectionLabel gives a scroll indicator one letter per position.
 */
package com.pelderio.rngo.section.common.ui.list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.pelderio.rngo.section.common.ListScrollIndicator;
import com.pelderio.rngo.util.StringUtils;
import com.pelderio.roadcompanion.R;

import java.text.Collator;
import java.util.List;
import java.util.Locale;

/**
 * Generic list adapter for application menus and lists.
 */
public class ListAdapter<T> extends RecyclerView.Adapter<ListAdapter.ViewHolder<T>> {
    /**
     * Canonical labels that getSectionLabel folds first characters onto; a character matching none
     * of them is returned as itself.
     */
    private final String[] sectionLabels = new String[]{"A", "B", "C", "D", "E", "F", "G", "H",
            "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X",
            "Y", "Z"};
    /**
     * Last section computed by updateSection from the first visible position; -1 until the first
     * update.
     */
    protected int sectionIndex = -1;
    /**
     * Position drawn as selected, or NO_POSITION when nothing is selected.
     */
    protected int selectedPosition = RecyclerView.NO_POSITION;
    private ListFragment.ItemClickListener<T> clickListener;
    private final Context context;
    private final List<T> items;
    private ListScrollIndicator.TextFormatter indicatorLabeler;
    /**
     * When true, one extra row is appended at index items.size() to show a waiting animation.
     */
    private boolean showLoading;
    /**
     * Rows per screen used by updateSection; zero or less falls back to the listRows resource.
     */
    private int gridRows = -1;

    public ListAdapter(final List<T> items, final Context context) {
        this.items = items;
        this.context = context;
        indicatorLabeler = createIndicatorLabeler();
    }

    /**
     * The loading row sits just past the last real item, so with 4 items and loading on, position
     * 4 is the loading row.
     */
    private boolean isLoadingItem(int position) {
        return this.showLoading && position == this.items.size();
    }

    public Context getContext() {
        return context;
    }


    /**
     * @param position position in the list
     * @return the first letter of the list entry text, matched to A-Z where possible
     */
    public String getSectionLabel(int position) {
        String title = getItemText(getItem(position));
        if (StringUtils.isNullOrEmpty(title)) {
            return "";
        }

        // The formatter, which by default returns its input unchanged, runs on the title with
        // bidirectional marks removed, so a leading mark is not taken as the section character.
        String section = indicatorLabeler != null ? indicatorLabeler.format(StringUtils.stripBidiMarks(title)) : null;
        if (StringUtils.isNullOrEmpty(section)) {
            return "";
        }

        int codePointAt = 0;
        int codePointCount = 1;

        // This if for multi char characters, let's get the section character by using code points!
        section = section.substring(codePointAt, section.offsetByCodePoints(codePointAt, codePointCount));
        // Primary strength ignores case, so a title "bär" yields first code point "b", which
        // matches and returns "B". A title starting with "7" matches no label and returns "7". A
        // new collator is fetched on each call.
        Collator collator = Collator.getInstance(Locale.getDefault());
        collator.setStrength(Collator.PRIMARY);
        for (String element : sectionLabels) {
            if (collator.compare(section, element) == 0) {
                return element;
            }
        }

        return section;
    }

    /**
     * Obtain the text to display for a list entry.
     */
    protected String getItemText(final T model) {
        // Null items, including the loading row, which getItem returns as null, display as empty
        // text.
        if (model == null) {
            return "";
        } else {
            return model.toString();
        }
    }

    public void setIndicatorLabeler(ListScrollIndicator.TextFormatter formatter) {
        indicatorLabeler = formatter;
    }

    @Override
    public void onBindViewHolder(ViewHolder<T> holder, int position) {
        // The height is applied to every holder, placeholders included, before the placeholder
        // check.
        final ViewGroup.LayoutParams params = holder.rootView.getLayoutParams();
        params.height = getItemHeight();
        holder.rootView.setLayoutParams(params);

        if (!holder.isPlaceholder()) {
            final T item = this.getItem(position);
            this.bindLeftImage(item, context, holder.leftImageView);
            this.bindRightImage(item, context, holder.rightImageView);

            // An image left without a drawable by its bind hook is hidden with GONE, so it takes
            // no space. The default hooks clear both images, so rows show only the title unless a
            // subclass sets a drawable.
            if (holder.leftImageView.getDrawable() == null) {
                holder.leftImageView.setVisibility(View.GONE);
            } else {
                holder.leftImageView.setVisibility(View.VISIBLE);
            }

            if (holder.rightImageView.getDrawable() == null) {
                holder.rightImageView.setVisibility(View.GONE);
            } else {
                holder.rightImageView.setVisibility(View.VISIBLE);
            }

            holder.setRowSelected(this.selectedPosition == position);
            holder.setTitle(this.getItemText(item));
            holder.setTitleColor(this.getTextColor(item));

            holder.setSeparatorVisible(true);

            // Disabled rows have their views disabled and are drawn at half opacity, applied to
            // each child view and to the row itself.
            boolean itemEnabled = isItemEnabled(item);
            holder.leftImageView.setEnabled(itemEnabled);
            holder.rightImageView.setEnabled(itemEnabled);
            holder.titleView.setEnabled(itemEnabled);

            final float disabledAlpha = 0.5f;
            float alpha = 1.f;
            if (!itemEnabled) {
                alpha = disabledAlpha;
            }
            holder.leftImageView.setAlpha(alpha);
            holder.rightImageView.setAlpha(alpha);
            holder.titleView.setAlpha(alpha);
            holder.itemView.setAlpha(alpha);
        }
    }

    /**
     * Sets click listener for the adapter.
     *
     * @param listener to be registered.
     */
    void setClickListener(final ListFragment.ItemClickListener<T> listener) {
        this.clickListener = listener;
    }

    /**
     * The index must lie within 0 to size, as List.add requires; otherwise add throws
     * IndexOutOfBoundsException before any notification.
     */
    public void addItemAt(T item, int index, boolean notifyChanges) {
        items.add(index, item);
        if (notifyChanges) {
            notifyItemInserted(items.indexOf(item));
        }
    }

    /**
     * Clears the image by default so a recycled holder does not keep a previous item's drawable;
     * subclasses set one to make it visible.
     */
    protected void bindLeftImage(T data, Context context, ImageView image) {
        image.setImageDrawable(null);
    }

    /**
     * Add item to the list and optionally notify change.
     *
     * @param item item to be added
     */
    public void addItem(T item, boolean notifyChanges) {
        this.items.add(item);
        if (notifyChanges) {
            this.notifyItemInserted(this.items.indexOf(item));
        }
    }

    /**
     * Removes the items from the list and optionally notifies their removal.
     */
    public void clearItems(boolean notifyChanges) {
        // A null or already empty list returns before any notification, so observers see no
        // removal event.
        if (items == null || items.isEmpty()) {
            return;
        }
        // The old size is captured before clearing because the removed range must cover every
        // previous position.
        final int oldSize = items.size();
        items.clear();
        if (notifyChanges) {
            this.notifyItemRangeRemoved(0, oldSize);
        }
    }

    @ColorInt
    protected int getTextColor(T item) {
        TypedValue typedValue = new TypedValue();
        getContext().getTheme().resolveAttribute(android.R.attr.textColorPrimary, typedValue, true);
        return typedValue.data;
    }

    protected ListScrollIndicator.TextFormatter createIndicatorLabeler() {
        return new ListScrollIndicator.TextFormatter() {
            @Override
            public String format(String content) {
                return content;
            }
        };
    }

    public void updateSection(int firstVisibleItemPosition) {

        // Example: with 5 rows per screen, positions 0 to 4 fall in section 0 and positions 5 to 9
        // in section 1. A full rebind happens only when the section changes.
        int nextSection = firstVisibleItemPosition / getRowCount();

        if (this.sectionIndex != nextSection) {
            this.sectionIndex = nextSection;
            this.notifyDataSetChanged();
        }
    }

    protected void bindRightImage(T data, Context context, ImageView image) {
        image.setImageDrawable(null);
    }

    public void setShowLoading(boolean showLoading) {
        // Toggling the loading row changes the item count by one, so a full refresh is issued, and
        // only on an actual change.
        if (this.showLoading != showLoading) {
            this.showLoading = showLoading;
            notifyDataSetChanged();
        }
    }

    public List<T> getItems() {
        return items;
    }

    public void setGridRows(int gridRows) {
        this.gridRows = gridRows;
    }

    protected boolean isItemEnabled(T item) {
        return true;
    }

    protected int getItemHeight() {
        return this.sectionIndex <= 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : this.sectionIndex;
    }

    /**
     * Items are matched by reference, not equals, and the first identical one wins. No match
     * clears the selection to NO_POSITION. Rows rebind only when the selected position actually
     * changes.
     */
    public void setSelectedItem(T content) {
        int oldPosition = this.selectedPosition;
        this.selectedPosition = RecyclerView.NO_POSITION;
        for (int i = 0; i < items.size(); i++) {
            if (content == items.get(i)) {
                this.selectedPosition = i;
                break;
            }
        }
        if (this.selectedPosition != oldPosition) {
            this.notifyDataSetChanged();
        }
    }

    protected int getRowCount() {
        // Example: the default gridRows of -1 makes this read the listRows resource, while
        // setGridRows(4) makes it return 4.
        return this.gridRows <= 0 ? getContext().getResources().getInteger(R.integer.listRows) : this.gridRows;
    }

    /**
     * @param position position of the item to get
     * @return item at given position
     */
    @Nullable
    public T getItem(final int position) {
        // Returns null for the loading row and for out-of-range positions such as NO_POSITION,
        // which the click handler then treats as no item.
        if (isLoadingItem(position)) {
            return null;
        } else if (position >= 0 && position < items.size()) {
            return items.get(position);
        } else {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        // Counts the loading row as one extra item while it is shown.
        return this.showLoading ? items.size() + 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // View type 1 marks the loading row; every other row keeps the default type.
        if (isLoadingItem(position)) {
            return 1;
        }

        return super.getItemViewType(position);
    }

    @Override
    public ViewHolder<T> onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Loading rows are inflated from the waiting-animation layout as placeholders;
        // placeholders get no click handler and skip item binding.
        if (viewType == 1) {
            final View cv = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_list_item_waiting_animation, parent, false);
            return new ViewHolder<T>(this, cv, true);
        }
        final View cv = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_list_item, parent, false);
        return new ViewHolder<T>(this, cv);
    }

    /**
     * Simple view holder.
     * Holds list item views.
     */
    public static class ViewHolder<T> extends RecyclerView.ViewHolder {
        private final View separatorView;
        private final ImageView leftImageView;
        private final ImageView rightImageView;
        private final TextView titleView;
        private final View rootView;
        /**
         * True only for the loading row's holder.
         */
        private final boolean placeholder;

        public ViewHolder(final ListAdapter<T> adapter, final View cv) {
            this(adapter, cv, false);
        }

        public ViewHolder(final ListAdapter<T> adapter, final View cv, boolean placeholder) {
            super(cv);
            this.rootView = cv;
            titleView = (TextView) cv.findViewById(androidx.media.R.id.text);
            separatorView = this.rootView.findViewById(R.id.separator);
            leftImageView = this.rootView.findViewById(R.id.leftImage);
            rightImageView = this.rootView.findViewById(R.id.rightImage);
            this.placeholder = placeholder;
            if (!placeholder) {
                this.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        if (adapter.clickListener != null) {
                            // The position is read at click time rather than bind time, so it
                            // reflects later inserts or removals. A position with no item yields
                            // null and the click is dropped.
                            final int adapterPosition = getAdapterPosition();
                            final T model = adapter.getItem(adapterPosition);
                            if (model != null) {
                                adapter.clickListener.onItemClick(model, adapterPosition);
                            }
                        }
                    }
                });
            }
        }

        private void setTitleColor(@ColorInt int color) {
            this.titleView.setTextColor(color);
        }

        private void setTitle(String title) {
            // The title is parsed as HTML, so tags such as <b> are rendered and entities such as
            // &amp; are decoded.
            this.titleView.setText(Html.fromHtml(title));
        }

        private void setSeparatorVisible(boolean visible) {
            separatorView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        /**
         * Public so GridViewHolder can extend it to also mark its icon selected.
         */
        public void setRowSelected(boolean selected) {
            this.rootView.setSelected(selected);
        }

        public boolean isPlaceholder() {
            return placeholder;
        }
    }
}
