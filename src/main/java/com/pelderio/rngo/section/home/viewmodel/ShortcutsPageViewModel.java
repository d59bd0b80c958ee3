/*
 * Holds the grid of one shortcuts page as a TreeMap keyed by ShortcutPosition, so iteration always
 * runs in enum order from TOP_LEFT to BOTTOM_RIGHT. Placing and removing shortcuts change the map
 * and can fire notifyShortcutConfigurationChanged, which refreshes the slot list, the full and
 * empty flags and all six per-slot deletable flags at once. The editing and dragging flags are
 * kept here and left out of JSON. Editing is pushed down to every slot model, and dragging hides
 * delete buttons.
 */
package com.pelderio.rngo.section.home.viewmodel;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.pelderio.rngo.section.home.shortcuts.Shortcut;
import com.pelderio.rngo.section.home.shortcuts.ShortcutEmpty;
import com.pelderio.roadcompanion.BR;
import com.pelderio.roadcompanion.service.android.RCLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

public final class ShortcutsPageViewModel extends BaseObservable implements Serializable {

    public static final int NUM_SHORTCUTS_PER_PAGE = 6;
    private static final String TAG = ShortcutsPageViewModel.class.getSimpleName();

    @JsonIgnore
    private boolean       currentlyDragging;
    @JsonIgnore
    private boolean       currentlyEditing;
    private PageIndex     page;
    @JsonProperty("shortcutViewModels")
    private SortedMap<ShortcutViewModel.ShortcutPosition, ShortcutViewModel> shortcutViewModelSortedMap;

    /**
     * Wraps each given shortcut at the slot matching its list index. It then pads the remaining
     * slots with empty models. For example, two shortcuts fill TOP_LEFT and TOP_MIDDLE, and four
     * empty models fill the rest. An empty list gives six empty slots.
     */
    public ShortcutsPageViewModel(PageIndex page, @NonNull List<Shortcut> shortcuts) {

        currentlyEditing = false;
        currentlyDragging = false;

        this.page = page;

        shortcutViewModelSortedMap = new TreeMap<>();

        for (int i = 0; i < shortcuts.size(); i++) {
            final ShortcutViewModel.ShortcutPosition position = positionOfShortcutWithArrayIndex(i);
            shortcutViewModelSortedMap.put(position, new ShortcutViewModel(shortcuts.get(i), position));
        }

        // Padding keeps every slot present as a key, which placeShortcutViewModelAtPosition relies
        // on, because it refuses slots missing from the map.
        for (int i = shortcuts.size(); i < NUM_SHORTCUTS_PER_PAGE; i++) {
            final ShortcutViewModel.ShortcutPosition position = positionOfShortcutWithArrayIndex(i);
            shortcutViewModelSortedMap.put(position, new ShortcutViewModel(new ShortcutEmpty(), position));
        }
    }

    @JsonCreator
    public ShortcutsPageViewModel(@JsonProperty("page") PageIndex page,
                                  @NonNull @JsonProperty("shortcutViewModels") SortedMap<ShortcutViewModel.ShortcutPosition, ShortcutViewModel> shortcutViewModelSortedMap) {

        currentlyEditing = false;
        currentlyDragging = false;
        this.page = page;

        // Copies the entries into a fresh TreeMap so later puts don't change the map passed in.
        // Slots absent from the input stay absent.
        this.shortcutViewModelSortedMap = new TreeMap<>(shortcutViewModelSortedMap);

    }

    /**
     * A slot is deletable only while editing, only when it holds a real shortcut and only when no
     * drag is in progress. INVALID short-circuits to false before any lookup.
     */
    private boolean isShortcutDeletableAtPosition(final ShortcutViewModel.ShortcutPosition position) {

        if (position == ShortcutViewModel.ShortcutPosition.INVALID) {
            return false;
        }

        return isCurrentlyEditing() && !findShortcutAtPosition(position).isEmpty() && !currentlyDragging;
    }

    /**
     * Any slot change can flip the full and empty flags and any deletable flag, and a dragging
     * change flips every deletable flag, so all of them are fired together.
     */
    private void notifyShortcutConfigurationChanged() {
        RCLog.d(TAG, "notifyShortcutConfigurationChanged");

        notifyPropertyChanged(BR.shortcutViewModels);
        notifyPropertyChanged(BR.pageFull);
        notifyPropertyChanged(BR.pageEmpty);

        notifyPropertyChanged(BR.topLeftDeletable);
        notifyPropertyChanged(BR.topMiddleDeletable);
        notifyPropertyChanged(BR.topRightDeletable);
        notifyPropertyChanged(BR.bottomLeftDeletable);
        notifyPropertyChanged(BR.bottomMiddleDeletable);
        notifyPropertyChanged(BR.bottomRightDeletable);
    }

    /**
     * map array index to shortcut position
     */
    private ShortcutViewModel.ShortcutPosition positionOfShortcutWithArrayIndex(int index) {
        // Indexes 0 to 5 map row by row, top row first, from left to right. Any other index falls
        // back to TOP_LEFT.
        if (index < 0 || index > ShortcutsPageViewModel.NUM_SHORTCUTS_PER_PAGE) {
            return ShortcutViewModel.ShortcutPosition.TOP_LEFT;
        }

        if (index == 0) {
            return ShortcutViewModel.ShortcutPosition.TOP_LEFT;
        } else if (index == 1) {
            return ShortcutViewModel.ShortcutPosition.TOP_MIDDLE;
        } else if (index == 2) {
            return ShortcutViewModel.ShortcutPosition.TOP_RIGHT;
        } else if (index == 3) {
            return ShortcutViewModel.ShortcutPosition.BOTTOM_LEFT;
        } else if (index == 4) {
            return ShortcutViewModel.ShortcutPosition.BOTTOM_MIDDLE;
        } else if (index == 5) {
            return ShortcutViewModel.ShortcutPosition.BOTTOM_RIGHT;
        } else {
            RCLog.e(TAG, "using a default position for index: " + index);
            return ShortcutViewModel.ShortcutPosition.TOP_LEFT;
        }
    }

    @NonNull
    public ShortcutViewModel findShortcutAtPosition(ShortcutViewModel.ShortcutPosition position) {

        // A lookup never returns null to callers. A missing slot yields a fresh empty model that
        // is not stored, so changes made to it are not kept on the page.
        ShortcutViewModel viewModel = shortcutViewModelSortedMap.get(position);

        if ((viewModel == null) || (ShortcutViewModel.ShortcutPosition.INVALID == position)) {
            RCLog.d(TAG, "either found null at position (" + position + ")");
        }

        return viewModel != null ? viewModel : new ShortcutViewModel(new ShortcutEmpty(), position);
    }

    public ShortcutViewModel.ShortcutPosition firstFreePosition() {
        // Walks the slots in enum order, so the first empty one in row order wins. For example,
        // with TOP_LEFT occupied and TOP_MIDDLE empty, it returns TOP_MIDDLE. A full page gives
        // INVALID.
        for (final ShortcutViewModel viewModel : shortcutViewModelSortedMap.values()) {
            if (viewModel.isEmpty()) {
                return viewModel.getPosition();
            }
        }

        return ShortcutViewModel.ShortcutPosition.INVALID;
    }

    public PageIndex getPage() {
        return page;
    }

    @Bindable
    @NonNull
    public List<ShortcutViewModel> getShortcutViewModels() {
        // Returns a new list in slot order, so callers can change the list without touching the
        // page's map.
        return new ArrayList<>(shortcutViewModelSortedMap.values());
    }

    @Bindable
    public boolean isBottomLeftDeletable() {
        return isShortcutDeletableAtPosition(ShortcutViewModel.ShortcutPosition.BOTTOM_LEFT);
    }

    @Bindable
    public boolean isBottomMiddleDeletable() {
        return isShortcutDeletableAtPosition(ShortcutViewModel.ShortcutPosition.BOTTOM_MIDDLE);
    }

    @Bindable
    public boolean isBottomRightDeletable() {
        return isShortcutDeletableAtPosition(ShortcutViewModel.ShortcutPosition.BOTTOM_RIGHT);
    }

    @Bindable
    public boolean isCurrentlyEditing() {
        return currentlyEditing;
    }

    @Bindable
    @JsonIgnore
    public boolean isPageEmpty() {
        // Checks only the stored entries, so a map with no entries reports the page as both empty
        // and full.
        for (final ShortcutViewModel viewModel : shortcutViewModelSortedMap.values()) {
            if (!viewModel.isEmpty()) {
                return false;
            }
        }

        return true;
    }

    @Bindable
    @JsonIgnore
    public boolean isPageFull() {
        for (final ShortcutViewModel viewModel : shortcutViewModelSortedMap.values()) {
            if (viewModel.isEmpty()) {
                return false;
            }
        }

        return true;
    }

    public boolean isPositionAvailable(ShortcutViewModel.ShortcutPosition position) {
        // Goes through findShortcutAtPosition, so a slot missing from the map, or INVALID, counts
        // as available even though placing a shortcut there is refused.
        return findShortcutAtPosition(position).isEmpty();
    }


    @JsonIgnore
    public boolean isPositionOccupied(ShortcutViewModel.ShortcutPosition position) {
        return !findShortcutAtPosition(position).isEmpty();
    }

    @Bindable
    public boolean isTopLeftDeletable() {
        return isShortcutDeletableAtPosition(ShortcutViewModel.ShortcutPosition.TOP_LEFT);
    }

    @Bindable
    public boolean isTopMiddleDeletable() {
        return isShortcutDeletableAtPosition(ShortcutViewModel.ShortcutPosition.TOP_MIDDLE);
    }

    @Bindable
    public boolean isTopRightDeletable() {
        return isShortcutDeletableAtPosition(ShortcutViewModel.ShortcutPosition.TOP_RIGHT);
    }

    /**
     * Refuses INVALID, slots absent from the map and occupied slots, returning false with nothing
     * changed. Otherwise it rewrites the model's position and copies the page's editing flag onto
     * it before storing it. Passing false for notify lets a caller make several moves and refresh
     * once.
     */
    public boolean placeShortcutViewModelAtPosition(@NonNull ShortcutViewModel shortcutViewModel, ShortcutViewModel.ShortcutPosition position, boolean notify) {
        if ((position == ShortcutViewModel.ShortcutPosition.INVALID) ||
                shortcutViewModelSortedMap.get(position) == null) {
            return false;
        }

        if (!shortcutViewModelSortedMap.get(position).isEmpty()) {
            return false;
        }

        // The model's own setPosition fires its position change even when notify is false.
        shortcutViewModel.setPosition(position);
        shortcutViewModel.setCurrentlyEditing(isCurrentlyEditing());

        shortcutViewModelSortedMap.put(position, shortcutViewModel);

        if (notify) {
            notifyShortcutConfigurationChanged();
        }

        return true;
    }

    public void removeShortcutAtPosition(ShortcutViewModel.ShortcutPosition position, boolean notify) {

        RCLog.d(TAG, "removeShortcutAtPosition: " + position + " notify? " + notify);

        // Puts a fresh empty model back instead of dropping the key, so the slot stays present for
        // later placement. The new model starts with editing off.
        shortcutViewModelSortedMap.put(position, new ShortcutViewModel(new ShortcutEmpty(), position)); //REMOVE SHORTCUT !!!

        if (notify) {
            notifyShortcutConfigurationChanged();
        }
    }

    public void setCurrentlyDragging(boolean currentlyDragging) {

        if (this.currentlyDragging == currentlyDragging) {
            return;
        }

        this.currentlyDragging = currentlyDragging;

        // Dragging changes every deletable flag, so the whole configuration is refreshed, not a
        // single property.
        notifyShortcutConfigurationChanged();
    }

    public void setCurrentlyEditing(boolean currentlyEditing) {

        if (this.currentlyEditing == currentlyEditing) {
            return;
        }

        this.currentlyEditing = currentlyEditing;

        // Each slot model gets the new editing state before any notification, so its bound views
        // and the page's deletable flags all reflect the same state.
        for (final ShortcutViewModel viewModel : shortcutViewModelSortedMap.values()) {
            viewModel.setCurrentlyEditing(this.currentlyEditing);
        }

        notifyPropertyChanged(BR.currentlyEditing);

        notifyShortcutConfigurationChanged();
    }

    @Override
    public String toString() {
        return ShortcutsPageViewModel.class.getSimpleName() + "[" + "shortcutViewModels: " + shortcutViewModelSortedMap + "]";
    }

    public enum PageIndex {FIRST, SECOND, THIRD}

    public interface PositionListener {

        /**
         * Receives the tapped slot rather than the shortcut, so listeners look it up with
         * findShortcutAtPosition.
         */
        void onShortcutClick(ShortcutViewModel.ShortcutPosition position);

    }

    public interface ShortcutDragListener {

        /**
         * Both callbacks pass the page model with the slot, so one listener can serve several
         * pages.
         */
        void onDeleteClick(ShortcutsPageViewModel shortcutsPageViewModel, ShortcutViewModel.ShortcutPosition position);

        boolean onShortcutLongClick(View shortcutView, ShortcutsPageViewModel shortcutsPageViewModel, ShortcutViewModel.ShortcutPosition position);

    }
}
