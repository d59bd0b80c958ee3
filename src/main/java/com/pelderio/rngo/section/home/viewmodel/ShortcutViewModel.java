/*
 * Observable view model that pairs one shortcut with its slot on a shortcut page, for data binding
 * layouts to read its position, its editing flag and whether the slot is empty. Setters call
 * notifyPropertyChanged with the generated BR ids so bound views refresh. Jackson writes only the
 * shortcut and the position, so a restored model always starts with editing off.
 */
package com.pelderio.rngo.section.home.viewmodel;

import androidx.annotation.NonNull;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.pelderio.rngo.section.home.shortcuts.Shortcut;
import com.pelderio.rngo.section.home.shortcuts.ShortcutEmpty;
import com.pelderio.roadcompanion.BR;

import java.io.Serializable;

public final class ShortcutViewModel extends BaseObservable implements Serializable {

    /**
     * Transient UI state, left out of JSON; it stays false until the owning page pushes its
     * editing state down.
     */
    @JsonIgnore
    private boolean currentlyEditing = false;
    @JsonProperty("shortcut")
    private final Shortcut  shortcut;
    @JsonProperty("position")
    private ShortcutPosition position;

    @JsonCreator
    public ShortcutViewModel(@NonNull @JsonProperty("shortcut") Shortcut shortcut,
                             @NonNull @JsonProperty("position") ShortcutPosition position) {
        this.shortcut = shortcut;
        this.position = position;
    }

    @Bindable
    public ShortcutPosition getPosition() {
        return position;
    }

    @NonNull
    public Shortcut getShortcut() {
        return shortcut;
    }

    @Bindable
    public boolean isCurrentlyEditing() {
        return currentlyEditing;
    }

    @Bindable
    public boolean isEmpty() {
        // An empty slot holds a ShortcutEmpty placeholder rather than null, so emptiness is a type
        // check.
        return shortcut instanceof ShortcutEmpty;
    }

    public void setCurrentlyEditing(boolean currentlyEditing) {

        // Returns early on an unchanged value so bound views get no redundant change event.
        if (this.currentlyEditing == currentlyEditing) {
            return;
        }

        this.currentlyEditing = currentlyEditing;
        notifyPropertyChanged(BR.currentlyEditing);
    }

    public void setPosition(@NonNull ShortcutPosition position) {
        // Unlike setCurrentlyEditing, this notifies even when the position is unchanged.
        this.position = position;
        notifyPropertyChanged(BR.position);
    }

    /**
     * The first six constants are the grid slots, matching NUM_SHORTCUTS_PER_PAGE. INVALID is a
     * sentinel the page returns when no free slot exists, and it is never a real slot.
     */
    public enum ShortcutPosition {
        TOP_LEFT,
        TOP_MIDDLE,
        TOP_RIGHT,
        BOTTOM_LEFT,
        BOTTOM_MIDDLE,
        BOTTOM_RIGHT,
        INVALID
    }
}
