/*
 * Implements the navigation widget binding: each setter stores its variable, sets its bit in
 * mDirtyFlags and requests a rebind, and executeBindings later takes and clears those bits under
 * the lock and updates only the views whose inputs changed. The model's showButtons and
 * isGuidanceMuted observables are registered as local fields 1 and 2, so their changes arrive
 * through onFieldChange, set bits and lead to the same pass. invalidateAll sets bit 0x100, which
 * each mask guarding a view update includes, so the first pass writes every bound view. Both
 * buttons' clicks go through one callback method that reads the current click handler when the
 * click happens.
 */
package com.pelderio.roadcompanion.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.generated.callback.OnClickListener;

public class FragmentNavigationWidgetBindingImpl extends FragmentNavigationWidgetBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views found by id rather than by binding tag; each value is the slot the view gets in the
     * bindings array, 7 to 19, after slots 0 to 6 used by the tagged views.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.header, 7);
        sViewsWithIds.put(R.id.headerTextLayout, 8);
        sViewsWithIds.put(R.id.title_NaviApp, 9);
        sViewsWithIds.put(R.id.title_distance, 10);
        sViewsWithIds.put(R.id.title_flag, 11);
        sViewsWithIds.put(R.id.title_eta, 12);
        sViewsWithIds.put(R.id.widgetContent, 13);
        sViewsWithIds.put(R.id.widgetContextTurnInstructionIcon, 14);
        sViewsWithIds.put(R.id.widgetContextTurnInstructionText, 15);
        sViewsWithIds.put(R.id.widgetContentText, 16);
        sViewsWithIds.put(R.id.widgetDetails, 17);
        sViewsWithIds.put(R.id.widgetDetailsText, 18);
        sViewsWithIds.put(R.id.button_separator, 19);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Layout views with no id, kept only so executeBindings can set their visibility: mboundView2
     * with the details visibility, mboundView4 with the buttons visibility.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback160;
    /**
     * Both listeners are created once in the constructor and attached in the first bind pass;
     * their ids 1 and 2 pick the branch in _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback159;

    public FragmentNavigationWidgetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree and fills a 20-slot array with the views it finds
        // by tag or by the ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentNavigationWidgetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields: 0 for the model, 1 for model.showButtons and 2 for
        // model.isGuidanceMuted, matching the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (android.view.View) bindings[19]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[8]
            , (com.pelderio.rngo.view.TintableImageButton) bindings[5]
            , (com.pelderio.rngo.view.TintableImageButton) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[18]
            );
        // Clears the tags mapBindings used to locate these views, then setRootTag stores this
        // binding on the root so later lookups from the root view find it.
        this.headerLaneLayout.setTag(null);
        this.leftButton.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.rightButton.setTag(null);
        this.widgetDetailsIcon.setTag(null);
        setRootTag(root);
        // listeners
        mCallback160 = new OnClickListener(this, 2);
        mCallback159 = new OnClickListener(this, 1);
        // Must run after the callbacks are created, because the first pass attaches them to the
        // buttons.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the flags: 0x100 alone is enough because every mask
                // that guards a view write in executeBindings contains it.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any setter call or observed change until executeBindings takes and clears
            // the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Maps a variable id to its typed setter; any unlisted id returns false so the caller
        // knows this layout has no such variable. For the boolean ids, a null argument throws on
        // unboxing and an argument of another type throws on the cast.
        boolean variableSet = true;
        if (47 == variableId) {
            setModel((com.pelderio.rngo.section.home.viewmodel.ToggleStateViewModel) variable);
        }
        else if (28 == variableId) {
            setGpsenabled((boolean) variable);
        }
        else if (10 == variableId) {
            setClickHandler((com.pelderio.rngo.section.home.widget.navigation.NavigationWidget.NavigationClickHandler) variable);
        }
        else if (29 == variableId) {
            setGpssearching((boolean) variable);
        }
        else if (30 == variableId) {
            setGuidanceActive((boolean) variable);
        }
        else if (76 == variableId) {
            setShowLaneHeader((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.pelderio.rngo.section.home.viewmodel.ToggleStateViewModel Model) {
        // Registers the new model as local field 0, replacing any earlier registration for that
        // slot, before the field is stored.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x1 falls in both masks 0x103 and 0x105, so a new model makes the next pass
            // re-read and re-register both observables.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }
    /**
     * Bits 0x8 (gpsenabled), 0x20 (gpssearching) and 0x40 (guidanceActive) all fall in mask 0x168,
     * so any of these three setters recomputes the details visibility from all three values.
     */
    public void setGpsenabled(boolean Gpsenabled) {
        this.mGpsenabled = Gpsenabled;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    /**
     * Bit 0x10 is in no mask that executeBindings tests: no view depends on it, because the click
     * callback reads mClickHandler when a click arrives.
     */
    public void setClickHandler(@Nullable com.pelderio.rngo.section.home.widget.navigation.NavigationWidget.NavigationClickHandler ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    public void setGpssearching(boolean Gpssearching) {
        this.mGpssearching = Gpssearching;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    public void setGuidanceActive(boolean GuidanceActive) {
        this.mGuidanceActive = GuidanceActive;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    /**
     * Bit 0x80 is covered only by mask 0x180, which drives just headerLaneLayout's visibility.
     */
    public void setShowLaneHeader(boolean ShowLaneHeader) {
        this.mShowLaneHeader = ShowLaneHeader;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(76);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; returning true tells the base
        // class the change matters, and a rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((com.pelderio.rngo.section.home.viewmodel.ToggleStateViewModel) object, fieldId);
            case 1 :
                return onChangeModelShowButtons((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeModelIsGuidanceMuted((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(com.pelderio.rngo.section.home.viewmodel.ToggleStateViewModel Model, int fieldId) {
        // Only fieldId 0 marks the binding dirty; notifications carrying any other property id
        // return false and change nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelIsGuidanceMuted(androidx.databinding.ObservableBoolean ModelIsGuidanceMuted, int fieldId) {
        // An isGuidanceMuted change sets bit 0x4, covered only by mask 0x105, so only the left
        // button's icon is recomputed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelShowButtons(androidx.databinding.ObservableBoolean ModelShowButtons, int fieldId) {
        // A showButtons change sets bit 0x2, covered only by mask 0x103, so only mboundView4's
        // visibility is recomputed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock means a setter that runs during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Variables are copied to locals once, so every derived value in this pass comes from the
        // same snapshot.
        com.pelderio.rngo.section.home.viewmodel.ToggleStateViewModel model = mModel;
        boolean gpsenabled = mGpsenabled;
        boolean gpssearching = mGpssearching;
        boolean guidanceActive = mGuidanceActive;
        boolean showLaneHeader = mShowLaneHeader;
        androidx.databinding.ObservableBoolean modelShowButtons = null;
        boolean modelShowButtonsGet = false;
        int modelShowButtonsViewVISIBLEViewINVISIBLE = 0;
        androidx.databinding.ObservableBoolean modelIsGuidanceMuted = null;
        boolean modelIsGuidanceMutedGet = false;
        android.graphics.drawable.Drawable leftButtonAndroidDrawableIconWidgetNaviMuteLeftButtonAndroidDrawableIconWidgetNaviUnmute = null;
        int showLaneHeaderViewVISIBLEViewGONE = 0;
        boolean guidanceActiveGpsenabledBooleanFalse = false;
        boolean notGpssearching = false;
        boolean showDetails = false;
        int showDetailsViewVISIBLEViewGONE = 0;

        // The outer test covers model, showButtons, isGuidanceMuted and full invalidation; the
        // inner masks keep a change in one observable from re-reading the other.
        if ((dirtyFlags & 0x107L) != 0) {
            if ((dirtyFlags & 0x103L) != 0) {
                    // read model.showButtons
                    modelShowButtons = (model != null) ? model.showButtons : null;
                    // Registering even when the value is null drops any observer left on a
                    // previous model's showButtons; with no model the value stays false.
                    updateRegistration(1, modelShowButtons);
                    if (modelShowButtons != null) {
                        // read model.showButtons.get()
                        modelShowButtonsGet = modelShowButtons.get();
                    }
                    // INVISIBLE keeps the buttons' space in the layout, unlike the GONE used for
                    // the lane header and the details.
                    dirtyFlags |= (modelShowButtonsGet) ? 0x10000L : 0x8000L;

                    // read model.showButtons.get() ? View.VISIBLE : View.INVISIBLE
                    modelShowButtonsViewVISIBLEViewINVISIBLE = ((modelShowButtonsGet) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            if ((dirtyFlags & 0x105L) != 0) {
                    // read model.isGuidanceMuted
                    modelIsGuidanceMuted = (model != null) ? model.isGuidanceMuted : null;
                    // With no model or a null observable, modelIsGuidanceMutedGet stays false, so
                    // the unmute drawable is chosen; getDrawableFromResource resolves it through
                    // leftButton.
                    updateRegistration(2, modelIsGuidanceMuted);
                    if (modelIsGuidanceMuted != null) {
                        // read model.isGuidanceMuted.get()
                        modelIsGuidanceMutedGet = modelIsGuidanceMuted.get();
                    }
                    dirtyFlags |= (modelIsGuidanceMutedGet) ? 0x40000L : 0x20000L;

                    // read model.isGuidanceMuted.get() ? R.drawable.icon_widget_navi_mute : R.drawable.icon_widget_navi_unmute
                    leftButtonAndroidDrawableIconWidgetNaviMuteLeftButtonAndroidDrawableIconWidgetNaviUnmute = ((modelIsGuidanceMutedGet) ? (getDrawableFromResource(leftButton, R.drawable.icon_widget_navi_mute)) : (getDrawableFromResource(leftButton, R.drawable.icon_widget_navi_unmute)));
            }
        }
        if ((dirtyFlags & 0x168L) != 0) {
                dirtyFlags |= (guidanceActive) ? 0x1000L : 0x800L;
        }
        // Example: showLaneHeader false gives GONE, so the lane row takes no space while hidden;
        // true gives VISIBLE.
        if ((dirtyFlags & 0x180L) != 0) {
                dirtyFlags |= (showLaneHeader) ? 0x400L : 0x200L;

                // read showLaneHeader ? View.VISIBLE : View.GONE
                showLaneHeaderViewVISIBLEViewGONE = ((showLaneHeader) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: guidanceActive true and gpsenabled true give true here and set 0x4000, which
        // lets the next step compute notGpssearching.
        if ((dirtyFlags & 0x168L) != 0) {
                // read guidanceActive ? gpsenabled : false
                guidanceActiveGpsenabledBooleanFalse = ((guidanceActive) ? (gpsenabled) : (false));
                dirtyFlags |= (guidanceActiveGpsenabledBooleanFalse) ? 0x4000L : 0x2000L;
        }
        // When the first condition is false, notGpssearching keeps its false default and
        // showDetails takes the false branch without reading it.
        if ((dirtyFlags & 0x4000L) != 0) {
                // read !gpssearching
                notGpssearching = !gpssearching;
        }
        // Example: guidanceActive true, gpsenabled true and gpssearching true pass the first
        // condition, but !gpssearching is false, so showDetails is false and the details become
        // GONE.
        if ((dirtyFlags & 0x168L) != 0) {
                // read (guidanceActive ? gpsenabled : false) ? !gpssearching : false
                showDetails = ((guidanceActiveGpsenabledBooleanFalse) ? (notGpssearching) : (false));
                dirtyFlags |= (showDetails) ? 0x100000L : 0x80000L;

                // details are only visible while guidance runs with GPS enabled and not searching
                showDetailsViewVISIBLEViewGONE = ((showDetails) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // View writes come only after every value is computed, and each runs only when a bit for
        // one of its inputs is set.
        if ((dirtyFlags & 0x180L) != 0) {
            this.headerLaneLayout.setVisibility(showLaneHeaderViewVISIBLEViewGONE);
        }
        // Listeners are attached only on full invalidation, because the listener objects never
        // change and a new click handler is read at click time.
        if ((dirtyFlags & 0x100L) != 0) {
            this.leftButton.setOnClickListener(mCallback159);
            this.rightButton.setOnClickListener(mCallback160);
        }
        if ((dirtyFlags & 0x105L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.leftButton, leftButtonAndroidDrawableIconWidgetNaviMuteLeftButtonAndroidDrawableIconWidgetNaviUnmute);
        }
        if ((dirtyFlags & 0x168L) != 0) {
            // The details container and the details icon always receive the same visibility value.
            this.mboundView2.setVisibility(showDetailsViewVISIBLEViewGONE);
            this.widgetDetailsIcon.setVisibility(showDetailsViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x103L) != 0) {
            this.mboundView4.setVisibility(modelShowButtonsViewVISIBLEViewINVISIBLE);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to the OnClickListener: 1 from the left button, 2 from the
        // right; any other id does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // clickHandler
                com.pelderio.rngo.section.home.widget.navigation.NavigationWidget.NavigationClickHandler clickHandler = mClickHandler;
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;


                // With no handler set the click is dropped; the check and the call use the same
                // local copy, so the handler that passed the check is the one called.
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {



                    clickHandler.onPrimaryClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // clickHandler
                com.pelderio.rngo.section.home.widget.navigation.NavigationWidget.NavigationClickHandler clickHandler = mClickHandler;
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;


                // Same pattern as the left button, but routed to onSecondaryClick; a null handler
                // makes the click do nothing.
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {



                    clickHandler.onSecondaryClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): model.showButtons
        flag 2 (0x4L): model.isGuidanceMuted
        flag 3 (0x8L): gpsenabled
        flag 4 (0x10L): clickHandler
        flag 5 (0x20L): gpssearching
        flag 6 (0x40L): guidanceActive
        flag 7 (0x80L): showLaneHeader
        flag 8 (0x100L): null
        flag 9 (0x200L): showLaneHeader ? View.VISIBLE : View.GONE
        flag 10 (0x400L): showLaneHeader ? View.VISIBLE : View.GONE
        flag 11 (0x800L): guidanceActive ? gpsenabled : false
        flag 12 (0x1000L): guidanceActive ? gpsenabled : false
        flag 13 (0x2000L): (guidanceActive ? gpsenabled : false) ? !gpssearching : false
        flag 14 (0x4000L): (guidanceActive ? gpsenabled : false) ? !gpssearching : false
        flag 15 (0x8000L): model.showButtons.get() ? View.VISIBLE : View.INVISIBLE
        flag 16 (0x10000L): model.showButtons.get() ? View.VISIBLE : View.INVISIBLE
        flag 17 (0x20000L): model.isGuidanceMuted.get() ? R.drawable.icon_widget_navi_mute : R.drawable.icon_widget_navi_unmute
        flag 18 (0x40000L): model.isGuidanceMuted.get() ? R.drawable.icon_widget_navi_mute : R.drawable.icon_widget_navi_unmute
        flag 19 (0x80000L): ((guidanceActive ? gpsenabled : false) ? !gpssearching : false) ? View.VISIBLE : View.GONE
        flag 20 (0x100000L): ((guidanceActive ? gpsenabled : false) ? !gpssearching : false) ? View.VISIBLE : View.GONE
    flag mapping end*/
}
