/*
 * Models one page of widgets laid out in a left and a right column, each with a top and a bottom
 * slot, and maps it to JSON with Jackson by page and widget list. Placeholder widgets fill free
 * slots; add and remove shuffle sizes and positions within a column, then
 * createMissingPlaceholders restores placeholders before bindings are notified. A slot counts as
 * occupied only when it holds a non-placeholder widget, and the empty, deletable and two-widget
 * flags are derived from the list on each read. Editing mode is pushed to every widget and tracks
 * whether the layout changed since editing began.
 */
package com.pelderio.rngo.section.home.viewmodel;

import androidx.annotation.Nullable;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.pelderio.roadcompanion.BR;
import com.pelderio.roadcompanion.service.android.RCLog;

import java.util.ArrayList;
import java.util.List;

/**
 * An isHomepage entry in incoming JSON is skipped rather than bound, and the derived getter is
 * left out on output.
 */
@JsonIgnoreProperties({ "isHomepage" })
public class WidgetsPageViewModel extends BaseObservable
{
    private final static String TAG               = WidgetsPageViewModel.class.getSimpleName();

    @JsonIgnore
    private boolean             currentlyEditing  = false;

    // Cleared when editing is switched on and set by every successful add or remove.
    @JsonIgnore
    private boolean             changedSinceStartEditing = false;

    // Lookups scan this list by position and return the first match, so each position is expected
    // to hold at most one widget.
    private final List<WidgetViewModel> widgetViewModels;

    @JsonProperty("widgetViewModelPage")
    private WidgetPage                  widgetViewModelPage;

    public enum WidgetPage
    {
        FIRST,
        SECOND,
        THIRD,
        FOURTH
    }

    public interface WidgetDragCallback
    {
        boolean canDrop(WidgetsPageViewModel widgetPageViewModel, WidgetViewModel.WidgetPosition position);

        void onDrop(WidgetsPageViewModel widgetPageViewModel, WidgetViewModel.WidgetPosition position);
    }

    public interface PositionListener
    {
        void onPosition(WidgetViewModel.WidgetPosition position);
    }

    @JsonCreator
    public WidgetsPageViewModel(@JsonProperty("widgetViewModelPage") WidgetPage widgetViewModelPage,
                                @JsonProperty("widgetViewModels") List<WidgetViewModel> widgetViewModels)
    {
        this.widgetViewModelPage = widgetViewModelPage;

        // Jackson passes null when the JSON has no widgetViewModels entry; an empty list is used
        // then, and no placeholders are created.
        if (widgetViewModels != null)
        {
            this.widgetViewModels = widgetViewModels;
        }
        else
        {
            this.widgetViewModels = new ArrayList<>();
        }
    }

    public WidgetsPageViewModel(WidgetPage widgetViewModelPage)
    {
        this.widgetViewModelPage = widgetViewModelPage;

        widgetViewModels = new ArrayList<>();

        // A fresh page has only the two top slots, both placeholders at the placeholder type's
        // default size.
        widgetViewModels.add(WidgetViewModel.createViewModel(WidgetViewModel.WidgetType.PLACEHOLDER, WidgetViewModel.WidgetPosition.TOP_LEFT, WidgetViewModel.WidgetSize.forType(WidgetViewModel.WidgetType.PLACEHOLDER)));
        widgetViewModels.add(WidgetViewModel.createViewModel(WidgetViewModel.WidgetType.PLACEHOLDER, WidgetViewModel.WidgetPosition.TOP_RIGHT, WidgetViewModel.WidgetSize.forType(WidgetViewModel.WidgetType.PLACEHOLDER)));
    }

    private void createMissingPlaceholders()
    {
        createMissingPlaceholders(WidgetViewModel.WidgetPosition.TOP_LEFT);
        createMissingPlaceholders(WidgetViewModel.WidgetPosition.TOP_RIGHT);
    }

    // Rebuilds placeholders for one column given its top slot. Any bottom placeholder is dropped
    // first; then a top placeholder becomes MEDIUM, a SMALL real widget on top gets a SMALL
    // placeholder below it, and an empty top gets a new MEDIUM placeholder. When the bottom holds
    // a real widget, nothing is added.
    private void createMissingPlaceholders(WidgetViewModel.WidgetPosition position)
    {
        final WidgetViewModel.WidgetPosition bottomPosition = position.flipVertical();
        // remove the bottom placeholder to adjust
        removePlaceholderAtPosition(bottomPosition);

        final WidgetViewModel widgetAtPosition = findWidgetAtPosition(position);
        // For a bottom slot availability just means no real widget there; the placeholder removed
        // above no longer counts.
        if(widgetAtPosition != null && isPositionAvailable(bottomPosition))
        {
            if(widgetAtPosition.getWidgetType().equals(WidgetViewModel.WidgetType.PLACEHOLDER))
            {
                widgetAtPosition.setSize(WidgetViewModel.WidgetSize.MEDIUM);
            }
            else if(widgetAtPosition.getSize().equals(WidgetViewModel.WidgetSize.SMALL))
            {
                widgetViewModels.add(WidgetViewModel.createViewModel(WidgetViewModel.WidgetType.PLACEHOLDER, bottomPosition, WidgetViewModel.WidgetSize.SMALL));
            }
        }
        else if (widgetAtPosition == null)
        {
            widgetViewModels.add(WidgetViewModel.createViewModel(WidgetViewModel.WidgetType.PLACEHOLDER, position, WidgetViewModel.WidgetSize.MEDIUM));
        }
    }

    // Placeholders don't count: a slot holding only a placeholder is reported free.
    private boolean isPositionOccupied(WidgetViewModel.WidgetPosition position)
    {
        WidgetViewModel widgetAtPosition = findWidgetAtPosition(position);
        return widgetAtPosition != null && !widgetAtPosition.getWidgetType().equals(WidgetViewModel.WidgetType.PLACEHOLDER);
    }

    private void notifyWidgetConfigurationChanged()
    {
        // One add or remove can change every derived flag and the list itself, so all are raised
        // together.
        notifyPropertyChanged(BR.hasNoWidgetOnLeft);
        notifyPropertyChanged(BR.hasTwoWidgetsOnLeft);
        notifyPropertyChanged(BR.hasNoWidgetOnRight);
        notifyPropertyChanged(BR.hasTwoWidgetsOnRight);
        notifyPropertyChanged(BR.widgetViewModels);
        notifyPropertyChanged(BR.isTopLeftEmpty);
        notifyPropertyChanged(BR.isBottomLeftEmpty);
        notifyPropertyChanged(BR.isTopRightEmpty);
        notifyPropertyChanged(BR.isBottomRightEmpty);
        notifyPropertyChanged(BR.isTopLeftDeletable);
        notifyPropertyChanged(BR.isBottomLeftDeletable);
        notifyPropertyChanged(BR.isTopRightDeletable);
        notifyPropertyChanged(BR.isBottomRightDeletable);
    }

    private void removePlaceholderAtPosition(WidgetViewModel.WidgetPosition position)
    {
        final WidgetViewModel widgetAtPosition = findWidgetAtPosition(position);
        if (widgetAtPosition != null && widgetAtPosition.getWidgetType().equals(WidgetViewModel.WidgetType.PLACEHOLDER))
        {
            widgetViewModels.remove(widgetAtPosition);
        }
    }

    // Clears both placeholder slots of the target's column; the other column is left alone.
    private void removePlaceholderForInsert(WidgetViewModel.WidgetPosition position)
    {
        if (position.isLeft())
        {
            removePlaceholderAtPosition(WidgetViewModel.WidgetPosition.TOP_LEFT);
            removePlaceholderAtPosition(WidgetViewModel.WidgetPosition.BOTTOM_LEFT);
        }
        else if (position.isRight())
        {
            removePlaceholderAtPosition(WidgetViewModel.WidgetPosition.TOP_RIGHT);
            removePlaceholderAtPosition(WidgetViewModel.WidgetPosition.BOTTOM_RIGHT);
        }
    }

    // Fails with a log and no change when the slot is taken; a taken top slot still passes if its
    // bottom is free, because the existing widget is pushed down.
    public void addWidget(WidgetViewModel.WidgetType widgetType, WidgetViewModel.WidgetPosition newWidgetPosition)
    {
        // check for conflicts
        if(!isPositionAvailable(newWidgetPosition))
        {
            RCLog.e(TAG, "Cannot add widget, position is already occupied!");
            return;
        }

        // the new position will be at top by default
        // if the widget already existing at the top, we have to adjust it
        final WidgetViewModel.WidgetPosition topPosition = newWidgetPosition.isLeft() ? WidgetViewModel.WidgetPosition.TOP_LEFT : WidgetViewModel.WidgetPosition.TOP_RIGHT;
        // Looked up before placeholders are removed; a placeholder found here is skipped by the
        // type check further down.
        WidgetViewModel widgetAtTop = findWidgetAtPosition(topPosition);

        // remove any stray placeholders
        removePlaceholderForInsert(newWidgetPosition);

        // all widgets will be added with the default size for their type
        WidgetViewModel.WidgetSize newWidgetSize = WidgetViewModel.WidgetSize.forType(widgetType);

        // a widget dropped at the bottom moves up when the top is free
        WidgetViewModel.WidgetPosition adjustedPosition = newWidgetPosition;
        // Example: dropping at BOTTOM_LEFT while TOP_LEFT holds only a placeholder places the
        // widget at TOP_LEFT.
        if(newWidgetPosition.isBottom() && !isPositionOccupied(newWidgetPosition.flipVertical()))
        {
            adjustedPosition = newWidgetPosition.flipVertical();
        }

        // the widget already present at top will be adjusted to avoid conflicts
        if (widgetAtTop != null && widgetAtTop.getWidgetType() != WidgetViewModel.WidgetType.PLACEHOLDER)
        {
            // Sharing a column forces both widgets to the default size. Example: with real widget
            // X at TOP_LEFT, a drop on TOP_LEFT moves X to BOTTOM_LEFT and puts the new one on
            // top, while a drop on BOTTOM_LEFT leaves X on top.
            widgetAtTop.setSize(WidgetViewModel.WidgetSize.defaultSize());
            newWidgetSize = WidgetViewModel.WidgetSize.defaultSize();

            if(newWidgetPosition.isTop())
            {
                widgetAtTop.setPosition(widgetAtTop.getPosition().flipVertical());
            }
        }

        widgetViewModels.add(WidgetViewModel.createViewModel(widgetType, adjustedPosition, newWidgetSize));

        // Runs after the insert so both columns' placeholders are rebuilt, and a SMALL widget
        // alone on top gets its bottom placeholder.
        createMissingPlaceholders();

        changedSinceStartEditing = true;
        notifyWidgetConfigurationChanged();
    }

    @Override
    public boolean equals(Object o)
    {
        // Equality looks only at widgets: same count, and each widget equal to the other page's
        // widget at its position. Page, editing state and list order are ignored.
        if (o != null && o instanceof WidgetsPageViewModel)
        {
            final WidgetsPageViewModel otherViewModel = (WidgetsPageViewModel)o;

            if(widgetViewModels.size() != otherViewModel.widgetViewModels.size())
            {
                return false;
            }

            for (WidgetViewModel viewModel : widgetViewModels)
            {
                final WidgetViewModel otherWidget = otherViewModel.findWidgetAtPosition(viewModel.getPosition());
                if (!viewModel.equals(otherWidget))
                {
                    return false;
                }
            }

            // all widgets are equal
            return true;
        }

        // not the same type
        return false;
    }

    // Returns the first widget at the position, placeholder or not, or null when none is there.
    @Nullable
    public WidgetViewModel findWidgetAtPosition(WidgetViewModel.WidgetPosition position)
    {
        for(WidgetViewModel widgetViewModel : widgetViewModels)
        {
            if(widgetViewModel.getPosition().equals(position))
            {
                return widgetViewModel;
            }
        }
        return null;
    }

    @Bindable
    public boolean getHasNoWidgetOnLeft()
    {
        return !isPositionOccupied(WidgetViewModel.WidgetPosition.TOP_LEFT);
    }

    @Bindable
    public boolean getHasNoWidgetOnRight()
    {
        return !isPositionOccupied(WidgetViewModel.WidgetPosition.TOP_RIGHT);
    }

    @Bindable
    public boolean getHasTwoWidgetsOnLeft()
    {
        // Uses the default size for the top widget's type, not its current size, so a SMALL-typed
        // top widget returns true even when the bottom slot is empty.
        final WidgetViewModel topLeft = findWidgetAtPosition(WidgetViewModel.WidgetPosition.TOP_LEFT);
        if(topLeft != null && WidgetViewModel.WidgetSize.forType(topLeft.getWidgetType()).equals(WidgetViewModel.WidgetSize.SMALL))
        {
            return true;
        }
        return isPositionOccupied(WidgetViewModel.WidgetPosition.BOTTOM_LEFT);
    }

    @Bindable
    public boolean getHasTwoWidgetsOnRight()
    {
        final WidgetViewModel topRight = findWidgetAtPosition(WidgetViewModel.WidgetPosition.TOP_RIGHT);
        if(topRight != null && WidgetViewModel.WidgetSize.forType(topRight.getWidgetType()).equals(WidgetViewModel.WidgetSize.SMALL))
        {
            return true;
        }
        return isPositionOccupied(WidgetViewModel.WidgetPosition.BOTTOM_RIGHT);
    }

    @Bindable
    public boolean getIsBottomLeftDeletable()
    {
        return isDeletable(WidgetViewModel.WidgetPosition.BOTTOM_LEFT);
    }

    @Bindable
    public boolean getIsBottomLeftEmpty()
    {
        return isPositionAvailable(WidgetViewModel.WidgetPosition.BOTTOM_LEFT);
    }

    @Bindable
    public boolean getIsBottomRightDeletable()
    {
        return isDeletable(WidgetViewModel.WidgetPosition.BOTTOM_RIGHT);
    }

    @Bindable
    public boolean getIsBottomRightEmpty()
    {
        return isPositionAvailable(WidgetViewModel.WidgetPosition.BOTTOM_RIGHT);
    }

    @Bindable
    public boolean getIsTopLeftDeletable()
    {
        return isDeletable(WidgetViewModel.WidgetPosition.TOP_LEFT);
    }

    @Bindable
    public boolean getIsTopLeftEmpty()
    {
        return isPositionAvailable(WidgetViewModel.WidgetPosition.TOP_LEFT);
    }

    @Bindable
    public boolean getIsTopRightDeletable()
    {
        return isDeletable(WidgetViewModel.WidgetPosition.TOP_RIGHT);
    }

    @Bindable
    public boolean getIsTopRightEmpty()
    {
        return isPositionAvailable(WidgetViewModel.WidgetPosition.TOP_RIGHT);
    }

    public WidgetPage getWidgetViewModelPage()
    {
        return widgetViewModelPage;
    }

    @Deprecated
    public void setWidgetViewModelPage(WidgetPage widgetViewModelPage)
    {
        this.widgetViewModelPage = widgetViewModelPage;
    }

    @Bindable
    public List<WidgetViewModel> getWidgetViewModels()
    {
        return widgetViewModels;
    }

    public boolean hasChangedSinceStartEditing()
    {
        return changedSinceStartEditing;
    }

    @Override
    public int hashCode()
    {
        // A plain sum of widget hashes doesn't depend on list order, in line with equals comparing
        // by position.
        int result = 0;
        for (WidgetViewModel viewModel : widgetViewModels)
        {
            result += viewModel.hashCode();
        }
        return result;
    }

    @Bindable
    public boolean isCurrentlyEditing()
    {
        return currentlyEditing;
    }

    // True only when a placeholder sits at the position; a real widget or an empty slot returns
    // false.
    public boolean isDeletable(WidgetViewModel.WidgetPosition position)
    {
        final WidgetViewModel widgetViewModel = findWidgetAtPosition(position);
        return widgetViewModel != null && widgetViewModel.getWidgetType().equals(WidgetViewModel.WidgetType.PLACEHOLDER);
    }

    @JsonIgnore
    public boolean isEmpty()
    {
        // Only the top slots are checked; addWidget and removeWidgetAtPosition both move a lone
        // widget to the top of its column.
        return getHasNoWidgetOnLeft() && getHasNoWidgetOnRight();
    }

    @JsonIgnore
    public boolean isHomepage()
    {
        return widgetViewModelPage == WidgetPage.FIRST;
    }

    // Examples: TOP_LEFT with a real widget and a free BOTTOM_LEFT is available, since the
    // existing widget can be pushed down; any occupied bottom slot is not.
    public boolean isPositionAvailable(WidgetViewModel.WidgetPosition position)
    {
        if(!isPositionOccupied(position))
        {
            return true;
        }

        if(position.isTop())
        {
            return !isPositionOccupied(position.flipVertical());
        }

        return false;
    }

    public void removeWidgetAtPosition(WidgetViewModel.WidgetPosition position, boolean recalculatePages)
    {
        // Only real widgets can be removed; a placeholder or empty slot logs and returns.
        if(!isPositionOccupied(position))
        {
            RCLog.e(TAG, "Cannot remove widget, position is not occupied!");
            return;
        }

        final WidgetViewModel widgetToRemove = findWidgetAtPosition(position);

        // The partner in the same column, placeholder or real, goes back to its type's default
        // size and moves to the top. Example: removing A from TOP_LEFT with B at BOTTOM_LEFT
        // leaves B at TOP_LEFT, and a SMALL B then gets a SMALL placeholder below.
        final WidgetViewModel otherWidget = findWidgetAtPosition(position.flipVertical());
        if(otherWidget != null)
        {
            RCLog.d(TAG, "removeWidgetAtPosition: set size of " + otherWidget.getWidgetType() + " to: " + WidgetViewModel.WidgetSize.forType(otherWidget.getWidgetType()));
            otherWidget.setSize(WidgetViewModel.WidgetSize.forType(otherWidget.getWidgetType()));
            if(otherWidget.getPosition().isBottom())
            {
                otherWidget.setPosition(otherWidget.getPosition().flipVertical());
            }
        }

        widgetViewModels.remove(widgetToRemove);

        createMissingPlaceholders();

        changedSinceStartEditing = true;

        // With false, the list and change flag are updated but no binding notification is raised
        // here.
        if(recalculatePages)
        {
            notifyWidgetConfigurationChanged();
        }
    }

    public void setCurrentlyEditing(boolean currentlyEditing)
    {
        // Repeated calls with the same value do nothing, so switching editing on twice doesn't
        // clear the change flag.
        if (this.currentlyEditing == currentlyEditing)
        {
            return;
        }

        this.currentlyEditing = currentlyEditing;

        if(currentlyEditing)
        {
            this.changedSinceStartEditing = false;
        }

        // Only widgets in the list at this moment receive the flag.
        for (WidgetViewModel widgetViewModel : widgetViewModels)
        {
            widgetViewModel.setCurrentlyEditing(currentlyEditing);
        }
        notifyPropertyChanged(BR.currentlyEditing);
    }

    @Override
    public String toString()
    {
        return WidgetsPageViewModel.class.getSimpleName() + "[widgetViewModels: " + widgetViewModels + ", currentlyEditing: " + currentlyEditing + "]";
    }
}
