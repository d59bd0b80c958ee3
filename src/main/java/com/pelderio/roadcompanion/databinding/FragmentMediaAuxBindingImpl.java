/*
 * Binds the aux-input media screen to a TunerViewModel and a MediaAuxHandler. It wires seven click
 * listeners, keeps three level buttons' selected state and one text view in step with the model,
 * and passes invalidation, lifecycle and rebinding on to an included seekbar binding. Setters and
 * observed property changes only OR bits into mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits under the lock and redraws only the views whose bits are set.
 * Clicks reach _internalCallbackOnClick with a source id, and the handler is read at that moment
 * rather than at bind time.
 */
package com.pelderio.roadcompanion.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.pelderio.roadcompanion.R;

public class FragmentMediaAuxBindingImpl extends FragmentMediaAuxBinding implements com.pelderio.roadcompanion.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Twelve binding slots are used; slot 11 receives the included container_dummy_seekbar
        // binding, whose parent is the root view in slot 0.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"container_dummy_seekbar"},
            new int[] {11},
            new int[] {com.pelderio.roadcompanion.R.layout.container_dummy_seekbar});
        // No id-to-slot table is given, so mapBindings fills the slots only from tagged views and
        // the include above.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final com.pelderio.rngo.section.common.ui.RCGridLayout mboundView0;
    @NonNull
    private final com.pelderio.rngo.view.TintableImageButton mboundView1;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final com.pelderio.rngo.view.TintableImageButton mboundView2;
    @NonNull
    private final com.pelderio.rngo.view.TintableImageButton mboundView5;
    @NonNull
    private final com.pelderio.rngo.view.TintableImageButton mboundView6;
    @NonNull
    private final com.pelderio.rngo.view.TintableImageButton mboundView7;
    @NonNull
    private final com.pelderio.rngo.view.MatrixGridView mboundView8;
    @NonNull
    private final com.pelderio.rngo.view.GradientView mboundView9;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback74;
    @Nullable
    private final android.view.View.OnClickListener mCallback72;
    @Nullable
    private final android.view.View.OnClickListener mCallback70;
    @Nullable
    private final android.view.View.OnClickListener mCallback76;
    @Nullable
    private final android.view.View.OnClickListener mCallback75;
    @Nullable
    private final android.view.View.OnClickListener mCallback73;
    @Nullable
    private final android.view.View.OnClickListener mCallback71;

    /**
     * mapBindings walks the root view and returns the 12 slots that the private constructor casts
     * by index, so the layout's tags and these indexes must agree.
     */
    public FragmentMediaAuxBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentMediaAuxBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 declares two observable local fields: 0 is the model and 1 the included seekbar
        // binding, matching the cases in onFieldChange. Slots 3 and 4 become the inherited
        // settingsButton and volumeButton.
        super(bindingComponent, root, 2
            , (com.pelderio.roadcompanion.databinding.ContainerDummySeekbarBinding) bindings[11]
            , (com.pelderio.rngo.view.TintableImageButton) bindings[3]
            , (com.pelderio.rngo.view.TintableImageButton) bindings[4]
            );
        this.mboundView0 = (com.pelderio.rngo.section.common.ui.RCGridLayout) bindings[0];
        // The tags only served mapBindings to locate the views; each is cleared once its view is
        // held in a field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.pelderio.rngo.view.TintableImageButton) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView2 = (com.pelderio.rngo.view.TintableImageButton) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (com.pelderio.rngo.view.TintableImageButton) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.pelderio.rngo.view.TintableImageButton) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (com.pelderio.rngo.view.TintableImageButton) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (com.pelderio.rngo.view.MatrixGridView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (com.pelderio.rngo.view.GradientView) bindings[9];
        this.mboundView9.setTag(null);
        this.settingsButton.setTag(null);
        this.volumeButton.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback74 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 5);
        // Each source id ties a listener to a case of _internalCallbackOnClick: 1 back, 2 source
        // selection, 3 settings, 4 session dialog, and 5, 6 and 7 the LOW, MID and HIGH levels.
        mCallback72 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 3);
        mCallback70 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 1);
        mCallback76 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 7);
        mCallback75 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 6);
        mCallback73 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 4);
        mCallback71 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 2);
        // The constructor ends by scheduling the first pass, which writes every view and attaches
        // the listeners.
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x20 instead of ORing. Every mask in executeBindings contains that
     * bit, so one pass redraws everything. The included binding keeps its own flags and is
     * invalidated separately.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        dummySeekbarContainer.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding has any dirty bit or the included seekbar binding still
     * has its own.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (dummySeekbarContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Variable id 47 routes to setModel and 31 to setHandler; any other id is ignored and reported
     * as false. A value of the wrong type makes the cast throw ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (47 == variableId) {
            setModel((com.pelderio.rngo.section.media.viewmodel.TunerViewModel) variable);
        }
        else if (31 == variableId) {
            setHandler((com.pelderio.rngo.section.media.fragment.MediaAuxFragment.MediaAuxHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.pelderio.rngo.section.media.viewmodel.TunerViewModel Model) {
        // Registers the new model as observed local field 0, so its property changes reach
        // onChangeModel; the library also stops observing the previous model.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x1 lies in both the 0x29 and the 0x31 masks, so a new model re-reads both the
            // level and the text.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }
    @Override
    public void setHandler(@Nullable com.pelderio.rngo.section.media.fragment.MediaAuxFragment.MediaAuxHandler Handler) {
        // The handler is not observed, and bit 0x4 is tested by no mask in executeBindings. Clicks
        // read mHandler directly, so a new handler applies from the next click.
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passes the owner to the included binding as well, so both observe with the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        dummySeekbarContainer.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Local field 0 is the model and 1 the included seekbar binding; any other id reports no
     * change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((com.pelderio.rngo.section.media.viewmodel.TunerViewModel) object, fieldId);
            case 1 :
                return onChangeDummySeekbarContainer((com.pelderio.roadcompanion.databinding.ContainerDummySeekbarBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 (all properties) sets bit 0x1, 4 sets 0x8 for the level and 90 sets 0x10 for the
     * text; returning true schedules a rebind. For example, a level change sets 0x8, which is in
     * 0x29 but not in 0x31, so only the three level buttons are rewritten.
     */
    private boolean onChangeModel(com.pelderio.rngo.section.media.viewmodel.TunerViewModel Model, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 4) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 90) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * A whole-object change of the included binding sets 0x2, which no mask in executeBindings
     * tests. The included views are refreshed by executeBindingsOn at the end of the pass instead.
     */
    private boolean onChangeDummySeekbarContainer(com.pelderio.roadcompanion.databinding.ContainerDummySeekbarBinding DummySeekbarContainer, int fieldId) {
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
        // Copying and clearing under the lock means a change arriving mid-pass sets fresh bits for
        // the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean modelAuxInputLevelHigh = false;
        java.lang.String modelTrafficAnnouncementText = null;
        boolean modelAuxInputLevelLow = false;
        boolean modelAuxInputLevelMid = false;
        com.pelderio.rngo.section.media.viewmodel.TunerViewModel model = mModel;
        com.pelderio.roadcompanion.api.amplifier.facade.AuxInputLevel modelAuxInputLevel = null;

        // 0x39 is the union of the two read masks below: 0x29 covers the model, the level and a
        // full invalidation, and 0x31 covers the model, the text and a full invalidation.
        if ((dirtyFlags & 0x39L) != 0) {

            if ((dirtyFlags & 0x29L) != 0) {

                // With a null model the level stays null, so all three comparisons are false and
                // no level button ends up selected.
                if (model != null) {
                    // read model.auxInputLevel
                    modelAuxInputLevel = model.getAuxInputLevel();
                }


                // read model.auxInputLevel == com.pelderio.roadcompanion.api.amplifier.facade.AuxInputLevel.HIGH
                modelAuxInputLevelHigh = (modelAuxInputLevel) == (com.pelderio.roadcompanion.api.amplifier.facade.AuxInputLevel.HIGH);
                // read model.auxInputLevel == com.pelderio.roadcompanion.api.amplifier.facade.AuxInputLevel.LOW
                modelAuxInputLevelLow = (modelAuxInputLevel) == (com.pelderio.roadcompanion.api.amplifier.facade.AuxInputLevel.LOW);
                // read model.auxInputLevel == com.pelderio.roadcompanion.api.amplifier.facade.AuxInputLevel.MID
                modelAuxInputLevelMid = (modelAuxInputLevel) == (com.pelderio.roadcompanion.api.amplifier.facade.AuxInputLevel.MID);
            }
            if ((dirtyFlags & 0x31L) != 0) {

                    // With a null model the text stays null, and null is what the TextView adapter
                    // receives.
                    if (model != null) {
                        // read model.trafficAnnouncementText
                        modelTrafficAnnouncementText = model.getTrafficAnnouncementText();
                    }
            }
        }
        // This fixed setup runs only on a full invalidation: the click listeners, the grid style,
        // the gradient colours read from resources and the diagonal direction.
        if ((dirtyFlags & 0x20L) != 0) {

            this.mboundView1.setOnClickListener(mCallback70);
            this.mboundView2.setOnClickListener(mCallback71);
            this.mboundView5.setOnClickListener(mCallback74);
            this.mboundView6.setOnClickListener(mCallback75);
            this.mboundView7.setOnClickListener(mCallback76);
            this.mboundView8.setGridStyle(com.pelderio.rngo.view.MatrixGridView.GridStyle.MEDIA_BACKGROUND);
            this.mboundView9.setStartColor(androidx.databinding.ViewDataBinding.getColorFromResource(mboundView9, R.color.media_player_artwork_overlay_gradient_left_top));
            this.mboundView9.setEndColor(androidx.databinding.ViewDataBinding.getColorFromResource(mboundView9, R.color.media_player_artwork_overlay_gradient_bottom_right));
            this.mboundView9.setDirection(com.pelderio.rngo.view.GradientView.Orientation.DIAGONAL_LEFT);
            this.settingsButton.setOnClickListener(mCallback72);
            this.volumeButton.setOnClickListener(mCallback73);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // Runs for bit 0x1, 0x10 or 0x20. For example, flags equal to 0x10 update only this
            // text and leave the level buttons alone.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, modelTrafficAnnouncementText);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            // At most one button is selected, the one matching LOW, MID or HIGH; none is selected
            // for null or any other level.
            this.mboundView5.setSelected(modelAuxInputLevelLow);
            this.mboundView6.setSelected(modelAuxInputLevelMid);
            this.mboundView7.setSelected(modelAuxInputLevelHigh);
        }
        // The included binding runs its own pending bindings in the same pass, after this layout's
        // views.
        executeBindingsOn(dummySeekbarContainer);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // handler
        com.pelderio.rngo.section.media.fragment.MediaAuxFragment.MediaAuxHandler handler = mHandler;
        // handler != null
        boolean handlerJavaLangObjectNull = false;
        // handler.setInputLevel(com.pelderio.roadcompanion.api.amplifier.facade.AuxInputLevel.HIGH)
        com.pelderio.roadcompanion.api.amplifier.facade.AuxInputLevel handlerSetInputLevelPRenaultRoadcompanionApiAmplifierFacadeAuxInputLevelHIGH = null;


        // Every case checks the handler for null at click time, so a click before setHandler, or
        // after it is set to null, does nothing.
        switch(sourceId) {
            case 5: {
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    handler.setInputLevel(com.pelderio.roadcompanion.api.amplifier.facade.AuxInputLevel.LOW);
                }
                break;
            }
            case 6: {
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    handler.setInputLevel(com.pelderio.roadcompanion.api.amplifier.facade.AuxInputLevel.MID);
                }
                break;
            }
            case 7: {
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    handlerSetInputLevelPRenaultRoadcompanionApiAmplifierFacadeAuxInputLevelHIGH = com.pelderio.roadcompanion.api.amplifier.facade.AuxInputLevel.HIGH;
                    handler.setInputLevel(handlerSetInputLevelPRenaultRoadcompanionApiAmplifierFacadeAuxInputLevelHIGH);
                }
                break;
            }
            case 1: {
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    handler.goBack();
                }
                break;
            }
            case 3: {
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    handler.openSettings();
                }
                break;
            }
            case 4: {
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    handler.showSessionDialog();
                }
                break;
            }
            case 2: {
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    handler.openSourceSelection();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): dummySeekbarContainer
        flag 2 (0x4L): handler
        flag 3 (0x8L): model.auxInputLevel
        flag 4 (0x10L): model.trafficAnnouncementText
        flag 5 (0x20L): null
    flag mapping end*/
}
