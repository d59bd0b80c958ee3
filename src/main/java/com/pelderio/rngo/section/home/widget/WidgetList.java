package com.pelderio.rngo.section.home.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.databinding.Observable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelderio.rngo.di.ServiceLocator;
import com.pelderio.rngo.section.SectionFragment.SectionType;
import com.pelderio.rngo.section.home.viewmodel.HomeViewModel;
import com.pelderio.rngo.section.home.viewmodel.WidgetViewModel;
import com.pelderio.rngo.section.home.viewmodel.WidgetViewModel.WidgetType;
import com.pelderio.rngo.util.FeatureLockChecker;
import com.pelderio.rngo.util.NavigationAppManager;
import com.pelderio.rngo.util.StringUtils;
import com.pelderio.roadcompanion.BR;
import com.pelderio.roadcompanion.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Displays a list of widgets that can be added to the home screen.
 * 
 */
public class WidgetList extends RecyclerView {
    /**
     * Widget adapter only responsible to manage the data, nothing fancy.
     * 
     */
    private static class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.WidgetViewHolder> {
        /**
         * View holder with a cache so no recursive searching for views
         * is needed for each layout cycle.
         * 
         */
        public class WidgetViewHolder extends RecyclerView.ViewHolder {
            /**
             * The holder caches the root and icon views so bind() does no view lookup, and keeps
             * the margins the item layout was inflated with.
             */
            private final View root;
            private final ImageView icon;
            /**
             * The original margins are captured once, so a holder recycled from an edge position
             * can get back the margin that was zeroed there.
             */
            private final int originalTop;
            private final int originalBottom;
            private final int originalLeft;
            private final int originalRight;
            /**
             * Initializes a new instance of the {@link WidgetList.ItemAdapter.WidgetViewHolder}
             * class.
             * 
             * @param list Owning list control.
             * @param viewRoot Root view of the item view.
             */
            public WidgetViewHolder(WidgetList list, View viewRoot) {
                super(viewRoot);
                root = viewRoot;
                icon = (ImageView) viewRoot.findViewById(R.id.icon);
                // The cast relies on inflate() having been given the RecyclerView as parent, which
                // gives the view margin-capable layout params.
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) viewRoot.getLayoutParams();
                originalTop = lp.topMargin;
                originalBottom = lp.bottomMargin;
                originalLeft = lp.leftMargin;
                originalRight = lp.rightMargin;
            }
            /**
             * Reset layout parameters to default values.
             * 
             * @param lp Layout parameters to reset.
             */
            private void resetMargins(ViewGroup.MarginLayoutParams lp) {
                // This only changes the params object; callers must call setLayoutParams for the
                // change to take effect.
                lp.topMargin = originalTop;
                lp.bottomMargin = originalBottom;
                lp.leftMargin = originalLeft;
                lp.rightMargin = originalRight;
            }
            /**
             * Apply margins to a given layout parameters.
             * 
             * @param lp Layout parameters to apply margins to.
             * @param horizontal TRUE if horizontal layout, else FALSE.
             */
            private void applyMargins(ViewGroup.MarginLayoutParams lp, boolean horizontal) {
                // The view is updated only when some margin differs from the captured values, so a
                // middle item that stays in the middle is not re-laid out on every bind.
                if (lp.topMargin != originalTop
                        || lp.bottomMargin != originalBottom
                        || lp.leftMargin != originalLeft
                        || lp.rightMargin != originalRight) {
                    resetMargins(lp);
                    root.setLayoutParams(lp);
                }
            }

            /**
             * Clear the leading margin. If horizontal layout, clear the left
             * margin, else clear the top margin.
             * 
             * @param lp Layout parameters.
             * @param horizontal TRUE if horizontal layout, else FALSE.
             */
            private void clearLeadingMargin(ViewGroup.MarginLayoutParams lp, boolean horizontal) {
                // Reset first, because a recycled holder may still carry the zeroed trailing
                // margin from its previous position.
                resetMargins(lp);
                if (horizontal) {
                    lp.leftMargin = 0;
                } else {
                    lp.topMargin = 0;
                }
                // Setting the params again is what makes the edited margins trigger a new layout.
                root.setLayoutParams(lp);
            }
            /**
             * Clear the trailing margin. If horizontal layout, clear the right margin,
             * else clear the bottom margin.
             * 
             * @param lp Layout parameters.
             * @param horizontal TRUE if horizontal layout, else FALSE.
             */
            private void clearTrailingMargin(ViewGroup.MarginLayoutParams lp, boolean horizontal) {
                // Reset first, because a recycled holder may still carry the zeroed leading margin
                // from its previous position.
                resetMargins(lp);
                if (horizontal) {
                    lp.rightMargin = 0;
                } else {
                    lp.bottomMargin = 0;
                }
                root.setLayoutParams(lp);
            }
            /**
             * Binds the view to the data.
             * 
             * @param item Data to use to initialize the view.
             */
            public void bind(WidgetItem item) {
                // Update background selection visibility.
                root.setActivated(item.isSelected());

                // Set the background drawble.
                root.setBackgroundResource(item.getBackgroundResource());
                
                // Set the icon.
                icon.setImageResource(item.getIconResource());

                // Wire up the long press event.
                root.setOnLongClickListener(new OnLongClickListener() {
                    // Listeners are created on every bind because each one captures the item
                    // currently bound.
                    @Override
                    public boolean onLongClick(View v) {
                        owner.dispatchLongClick(v, item);
                        // Returning true consumes the long press, so the click hint below does not
                        // also fire.
                        return true;
                    }
                });

                // Wire up the click event.
                root.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A short tap only shows a hint; picking a widget requires a long press.
                        Toast.makeText(v.getContext(), R.string.warning_widget_long_press, Toast.LENGTH_SHORT).show();
                    }
                });

                // Update margins.
                int idx = getAdapterPosition();
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) root.getLayoutParams();
                // With a single item, index 0 is also the last item, so only the leading margin is
                // cleared. editMode is passed as the horizontal flag.
                if (idx == 0) {
                    // First element, clear leading margin.
                    clearLeadingMargin(lp, editMode);
                } else if (idx == getItemCount() - 1) {
                    // Last element, clear trailing margin.
                    clearTrailingMargin(lp, editMode);
                } else {
                    // Not an edge element, ensure margins are set.
                    applyMargins(lp, editMode);
                }
            }
        }

        private final WidgetList owner;
        private final boolean editMode;
        private List<WidgetItem> items = new ArrayList<WidgetItem>();

        /**
         * Initializes a new instance of the {@link ItemAdapter} class.
         * 
         * @param owner Owning list control.
         * @param editMode TRUE to display items in horizontal mode, FALSE to
         * display them like a standard item list.  
         */
        private ItemAdapter(WidgetList owner, boolean editMode) {
            this.owner = owner;
            // TRUE when the owning list is horizontal; it decides which edges lose their margin.
            this.editMode = editMode;
        }
        /**
         * Adds an item to the list.
         * 
         * @param item Item to add.
         */
        public void addItem(WidgetItem item) {
            // No change notification is sent; populateWidgets adds every item before the adapter
            // is set on the list.
            items.add(item);
        }
        /**
         * Gets total item count.
         * 
         * @return Total item count.
         */
        @Override
        public int getItemCount() {
            return items.size();
        }
        @Override
        public WidgetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Create and setup view.
            Context context = parent.getContext();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // attachToRoot is false because RecyclerView attaches item views itself; passing the
            // parent still supplies its layout params.
            View view = inflater.inflate(R.layout.widgetlist_item, parent, false);

            // Pass the view to WidgetViewHolder.
            WidgetViewHolder holder = new WidgetViewHolder(owner, view);
            return holder;
        }
        @Override
        public void onBindViewHolder(WidgetViewHolder holder, int position) {
            holder.bind(items.get(position));
        }
    }

    /**
     * Click event listener.
     * 
     */
    public static interface OnItemClickListener {
        /**
         * Only long presses are reported; plain clicks show a hint toast instead.
         */
        public void onItemLongClick(View itemView, WidgetItem item);
    }

    private ItemAdapter adapter;
    private OnItemClickListener listener;
    /**
     * Vertical unless the XML boolean attribute asks for horizontal.
     */
    private int orientation = LinearLayoutManager.VERTICAL;
    private HomeViewModel viewModel;
    private Observable.OnPropertyChangedCallback propertyCallback;

    /**
     * Initializes a new instance of the {@link WidgetList} class.
     * 
     * @param context Context to use.
     */
    public WidgetList(Context context) {
        super(context);
        // readAttributes also populates the widgets, so every constructor ends with a filled
        // adapter.
        readAttributes(context, null);
    }
    
    /**
     * Initializes a new instance of the {@link WidgetList} class.
     * 
     * @param context Context to use.
     * @param attrs Attributes to use for initialization.
     */
    public WidgetList(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }
    
    /**
     * Initializes a new instance of the {@link WidgetList} class.
     * 
     * @param context Context to use.
     * @param attrs Attributes to use for initialization.
     * @param defStyle Style resource id or 0 to use no style.
     */
    public WidgetList(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }
    /**
     * Reads attributes from XML layout.
     * 
     * @param context Context to use.
     * @param attrs Attributes to use for initialization.
     */
    private void readAttributes(Context context, @Nullable AttributeSet attrs) {
        if (attrs != null) {
            TypedArray attributes = context.getTheme().obtainStyledAttributes(
                    attrs, R.styleable.WidgetList, 0, 0);
            try {
                // Index 0 is the first entry of the WidgetList styleable; the default of false
                // keeps the vertical layout.
                boolean horizontal = attributes.getBoolean(0, false);
                if (horizontal) {
                    orientation = LinearLayoutManager.HORIZONTAL;
                }
            } finally {
                // Recycled in finally so the typed array is released even if reading it throws.
                attributes.recycle();
            }
        }

        // This must run after the orientation is known, because the adapter fixes its edge-margin
        // direction when it is created.
        populateWidgets();
    }
    /**
     * Signal item long click event to the client code if any.
     * 
     * @param itemView Item view the user held for a long click.
     * @param item Item data the user held for a long click.
     */
    private void dispatchLongClick(View itemView, WidgetItem item) {
        if (listener != null) {
            listener.onItemLongClick(itemView, item);
        }
    }
    /**
     * Syncronize the widget activation states with the view model.
     */
    private void syncWidgetStates() {
        // Without a view model every item keeps its current selection until setViewModel is
        // called.
        if (viewModel == null) {
            return;
        }

        for (int i = 0; i < adapter.items.size(); i++) {
            WidgetItem item = adapter.items.get(i);
            boolean enabled = viewModel.isWidgetConfigured(item.getWidgetType());
            if (enabled != item.isSelected()) {
                item.setSelected(enabled);
                // Only items whose state changed are rebound.
                adapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * Gets the index of a widget managed by the list.
     * 
     * @param widgetType Widget to search for.
     * @return Index of the widget or -1 if it was not found. 
     */
    public int indexOfWidget(WidgetViewModel.WidgetType widgetType) {
        // Indices depend on which optional widgets were added. For example, when RPM is skipped,
        // every later widget moves up by one, and skipped types return -1.
        for (int i = 0; i < adapter.items.size(); i++) {
            WidgetItem item = adapter.items.get(i);
            if (item.getWidgetType() == widgetType) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Populate the list with widgets the user can enable.
     */
    public void populateWidgets() {
        // Create the adapter and add the widgets.
        adapter = new ItemAdapter(this, orientation == LinearLayoutManager.HORIZONTAL);

        adapter.addItem(new WidgetItem(getContext(), SectionType.PHONE, R.drawable.icon_add_widget_message, WidgetType.SMS));
        adapter.addItem(new WidgetItem(getContext(), SectionType.MEDIA, R.drawable.icon_add_widget_music, WidgetType.MEDIA));
        adapter.addItem(new WidgetItem(getContext(), SectionType.NAVIGATION, R.drawable.icon_add_widget_navi, WidgetType.NAVIGATION));

        // isInEditMode() is true in the layout editor preview, where these runtime checks are
        // skipped and the widget is left out.
        if (!isInEditMode() && FeatureLockChecker.isX07Compatible()) {
            adapter.addItem(new WidgetItem(getContext(), SectionType.VEHICLE, R.drawable.icon_add_widget_rpm, WidgetType.RPM));
        }

        adapter.addItem(new WidgetItem(getContext(), SectionType.MAIN, R.drawable.icon_add_widget_weather, WidgetType.WEATHER));
        adapter.addItem(new WidgetItem(getContext(), SectionType.PHONE, R.drawable.icon_add_widget_drivingeco2, WidgetType.DRIVING_ECO));
        adapter.addItem(new WidgetItem(getContext(), SectionType.VEHICLE, R.drawable.icon_add_widget_fuel, WidgetType.FUEL));

        String selectedPackageName = NavigationAppManager.getSelectedPackageName(getContext());
        // These conditions are evaluated only when the list is populated; a later change has no
        // effect until populateWidgets runs again.
        if (!isInEditMode() && StringUtils.isNullOrEmpty(selectedPackageName) && ServiceLocator.getPlaybackController().isReady()) {
            adapter.addItem(new WidgetItem(getContext(), SectionType.NAVIGATION, R.drawable.icon_add_widget_routing, WidgetType.ROUTING));
        }

        adapter.addItem(new WidgetItem(getContext(), SectionType.VEHICLE, R.drawable.icon_add_widget_driving_style, WidgetType.DRIVING_STYLE));
        adapter.addItem(new WidgetItem(getContext(), SectionType.MAIN, R.drawable.icon_add_widget_agenda_normal, WidgetType.AGENDA));
        adapter.addItem(new WidgetItem(getContext(), SectionType.VEHICLE, R.drawable.icon_add_widget_engineairtemp, WidgetType.ENGINE_TEMP));
        
        if (!isInEditMode() && FeatureLockChecker.isVehicleApiSupported()) {
            adapter.addItem(new WidgetItem(getContext(), SectionType.VEHICLE, R.drawable.icon_add_widget_oillevel, WidgetType.OIL_LEVEL));
        }

        // Set after all items are added, so the first layout sees the final count.
        setAdapter(adapter);

        // On a rebuild this restores selection states from an already set view model.
        syncWidgetStates();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Initialize layout manager.
        setHasFixedSize(true);
        // The layout manager is created on attach, using the orientation read from XML.
        setLayoutManager(new LinearLayoutManager(getContext(), orientation, false));

        if (viewModel != null) {
            // Re-registers the callback that onDetachedFromWindow removed; the view model
            // reference itself survives detaching.
            setViewModel(viewModel);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The callback is dropped on detach so the view model stops updating a detached list.
        if (viewModel != null && propertyCallback != null) {
            viewModel.removeOnPropertyChangedCallback(propertyCallback);
            propertyCallback = null;
        }

        super.onDetachedFromWindow();
    }

    /**
     * Sets the click listener.
     * 
     * @param listener Click listener.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the view model to observe.
     * 
     * @param viewModel View model to observe.
     */
    public void setViewModel(HomeViewModel viewModel) {
        // Unregister from the old model first, so only one model drives the list; clearing the
        // field makes the block below register a fresh callback.
        if (this.viewModel != null && propertyCallback != null) {
            this.viewModel.removeOnPropertyChangedCallback(propertyCallback);
            propertyCallback = null;
        }
        this.viewModel = viewModel;

        // Add to listener list now the view model is set to be able to react on property changes.
        if (propertyCallback == null) {
            propertyCallback = new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    if (propertyId == BR.configuredWidgets) {
                        // Syncronize layout with widget states.
                        syncWidgetStates();
                    }
                }
            };
            // The callback is registered on the model just assigned.
            this.viewModel.addOnPropertyChangedCallback(propertyCallback);
        }

        // Update items with potentially new state.
        syncWidgetStates();
    }
}
