/*
 * Describes one widget on the home screen by its type, corner position and size, which Jackson
 * writes through their JsonProperty fields. Equality and hashing use only those three fields, so
 * models can be compared or found in collections whatever their editing state. getWorld maps the
 * widget type to the section it belongs to. The nested enums supply corner geometry and size
 * defaults. Only size and editing changes notify bound views.
 */
package com.pelderio.rngo.section.home.viewmodel;

import androidx.annotation.Nullable;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.pelderio.rngo.section.SectionFragment;
import com.pelderio.roadcompanion.BR;

public class WidgetViewModel extends BaseObservable {


    @JsonProperty("position")
    private WidgetPosition position;
    @JsonProperty("size")
    private WidgetSize size;
    @JsonProperty("widgetType")
    private WidgetType widgetType;

    @JsonIgnore
    private boolean currentlyEditing = false;

    /**
     * There is no explicit constructor, so this factory and Jackson both start from the implicit
     * no-arg constructor and then set the fields.
     */
    public static WidgetViewModel createViewModel(WidgetType widgetType, WidgetPosition position, WidgetSize size) {
        WidgetViewModel viewModel = new WidgetViewModel();
        viewModel.widgetType = widgetType;
        viewModel.position = position;
        viewModel.size = size;
        return viewModel;
    }

    @Override
    public boolean equals(Object o) {
        if ((o == null) || (!(o instanceof WidgetViewModel))) {
            return false;
        }

        final WidgetViewModel suppliedWidgetViewModel = (WidgetViewModel) o;

        // The enum fields are compared by identity, and currentlyEditing is ignored, so a model in
        // edit mode equals its stored copy.
        return (widgetType == suppliedWidgetViewModel.widgetType &&
                position == suppliedWidgetViewModel.position &&
                size == suppliedWidgetViewModel.size);
    }

    public WidgetPosition getPosition() {
        return position;
    }

    @Bindable
    public WidgetSize getSize() {
        return size;
    }

    public WidgetType getWidgetType() {
        return widgetType;
    }

    @Nullable
    public SectionFragment.SectionType getWorld() {

        // Every current WidgetType constant has a case, so null comes back only for a constant
        // added later without one. A null widgetType makes the switch throw NullPointerException.
        switch (widgetType) {
            case PHONE:
            case SMS:
            case AGENDA:
                return SectionFragment.SectionType.PHONE;
            case MEDIA:
                return SectionFragment.SectionType.MEDIA;
            case NAVIGATION:
            case ROUTING:
                return SectionFragment.SectionType.NAVIGATION;
            case DRIVING_STYLE:
            case ENGINE_TEMP:
            case OIL_LEVEL:
            case FUEL:
            case RPM:
            case DRIVING_ECO:
            case WEATHER:
                return SectionFragment.SectionType.VEHICLE;
            case PLACEHOLDER:
                return SectionFragment.SectionType.MAIN;
            default:
                return null;
        }
    }

    @Override
    public int hashCode() {

        // Combines the same three fields as equals, each multiplied through by 31. A null field
        // adds 0, so equal models always hash alike.
        int hash = 0;
        hash = hash * 31 + (widgetType == null ? 0 : widgetType.hashCode());
        hash = hash * 31 + (position == null ? 0 : position.hashCode());
        hash = hash * 31 + (size == null ? 0 : size.hashCode());

        return hash;
    }

    @Bindable
    public boolean isCurrentlyEditing() {
        return currentlyEditing;
    }

    public void setCurrentlyEditing(boolean currentlyEditing) {
        // Unlike setSize, this notifies even when the value is unchanged.
        this.currentlyEditing = currentlyEditing;
        notifyPropertyChanged(BR.currentlyEditing);
    }

    public void setPosition(WidgetPosition position) {
        // Sends no change notification, and getPosition is not Bindable.
        this.position = position;
    }

    public void setSize(WidgetSize widgetSize) {

        if (this.size == widgetSize) {
            return;
        }

        this.size = widgetSize;
        notifyPropertyChanged(BR.size);
    }

    @Override
    public String toString() {
        return WidgetViewModel.class.getSimpleName() + "[" + "widgetType: " + widgetType + ", position: " + position + " , size: " + size + "" + "]";
    }

    public enum WidgetPosition {
        TOP_LEFT,
        BOTTOM_LEFT,
        TOP_RIGHT,
        BOTTOM_RIGHT;

        /**
         * Swaps top and bottom and keeps the column, so TOP_RIGHT becomes BOTTOM_RIGHT and
         * BOTTOM_LEFT becomes TOP_LEFT. The trailing return is needed because the switch has no
         * default.
         */
        public WidgetPosition flipVertical() {
            switch (this) {
                case TOP_LEFT:
                    return BOTTOM_LEFT;
                case BOTTOM_LEFT:
                    return TOP_LEFT;
                case TOP_RIGHT:
                    return BOTTOM_RIGHT;
                case BOTTOM_RIGHT:
                    return TOP_RIGHT;
            }

            return this;
        }

        /**
         * These predicates split the four corners into rows and columns. Each corner satisfies
         * exactly one row test and one column test.
         */
        public boolean isBottom() {
            return this.equals(BOTTOM_LEFT) || this.equals(BOTTOM_RIGHT);
        }

        public boolean isLeft() {
            return this.equals(TOP_LEFT) || this.equals(BOTTOM_LEFT);
        }

        public boolean isRight() {
            return this.equals(BOTTOM_RIGHT) || this.equals(TOP_RIGHT);
        }

        public boolean isTop() {
            return this.equals(TOP_LEFT) || this.equals(TOP_RIGHT);
        }
    }

    public enum WidgetSize {
        SMALL,
        MEDIUM;

        public static WidgetSize defaultSize() {
            // The default is SMALL for every type, unlike forType, which gives MEDIUM for most
            // types.
            return SMALL;
        }

        public static WidgetSize forType(WidgetType widgetType) {
            // Only WEATHER and ROUTING map to SMALL, and a null type throws NullPointerException.
            return widgetType.isSmall() ? SMALL : MEDIUM;
        }
    }

    public enum WidgetType {
        MEDIA,
        NAVIGATION,
        PHONE,
        RPM,
        SMS,
        DRIVING_ECO,
        ENGINE_TEMP,
        OIL_LEVEL,
        WEATHER,
        FUEL,
        ROUTING,
        DRIVING_STYLE,
        AGENDA,
        PLACEHOLDER;

        public boolean isSmall() {
            // Only WEATHER and ROUTING count as small, and every other type, PLACEHOLDER included,
            // returns false.
            switch (this) {
                case WEATHER:
                case ROUTING:
                    return true;
                default:
                    return false;
            }
        }
    }
}
