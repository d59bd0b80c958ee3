/*
 * Keeps a bass/treble settings screen in step with an AudioSettingsViewModel and routes its clicks
 * and slider moves to a BassTrebleHandler. The constructor finds 11 views, builds four click
 * callbacks and asks for a first full bind. setModel, setHandler and changes to the model's eight
 * observables each set bits in mDirtyFlags and request a rebind. executeBindings then takes and
 * clears those bits under the object's lock and rereads only the values whose bits are set. It
 * pushes max and progress to the two vertical seek bars, and text and visibility to the two
 * progress indicators. It also attaches seek-bar and click listeners that forward to whichever
 * handler is set at that moment.
 */
package com.pelderio.roadcompanion.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelderio.rngo.section.common.audio.BassTrebleFragment;
import com.pelderio.rngo.section.home.viewmodel.AudioSettingsViewModel;
import com.pelderio.rngo.view.VerticalSeekBar;
import com.pelderio.roadcompanion.R;

public class FragmentMediaSettingsBassTrebleBindingImpl extends FragmentMediaSettingsBassTrebleBinding implements com.pelderio.roadcompanion.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout maps no included binding layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes ;
    /**
     * Lists views that have an id but no binding expression, so mapBindings still stores them in
     * the array it returns.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds ;
    static {
        sIncludes = null;
        // Puts backButton at slot 9 and title at slot 10, just past slots 0-8 of the bound views;
        // the constructor hands both to the superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.backButton, 9);
        sViewsWithIds.put(R.id.title, 10);
    }
    // views
    @NonNull
    private final com.pelderio.rngo.section.common.ui.RCGridLayout gridLayout;
    /**
     * Bound buttons and indicator, by slot: 1 is bass up, 2 is bass down, 4 shows the bass value
     * and overlay, 5 is treble down and 6 is treble up; the click wiring in executeBindings
     * decides each role.
     */
    @NonNull
    private final com.pelderio.rngo.view.TintableImageButton mboundView1;
    @NonNull
    private final com.pelderio.rngo.view.TintableImageButton mboundView2;
    @NonNull
    private final com.pelderio.rngo.view.SeekBarProgressIndicator mboundView4;
    @NonNull
    private final com.pelderio.rngo.view.TintableImageButton mboundView5;
    @NonNull
    private final com.pelderio.rngo.view.TintableImageButton mboundView6;
    // click callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * The field numbers don't match the source ids passed in the constructor: mCallback1 carries
     * id 4, mCallback2 id 2, mCallback3 id 3 and mCallback4 id 1. Only the id decides which
     * handler method _internalCallbackOnClick runs.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    // listeners
    private OnProgressChangedImpl mHandlerOnBassProgressChangedAndroidxDatabindingAdaptersSeekBarBindingAdapterOnProgressChanged;
    /**
     * These wrappers are created on first use and kept; each rebind with a handler points them at
     * the new handler through setValue. The suffixes don't track the slider:
     * OnProgressChangedImpl, OnStartTrackingTouchImpl1 and OnStopTrackingTouchImpl serve bass, and
     * the other three serve treble.
     */
    private OnStartTrackingTouchImpl1 mHandlerOnBassStartTrackingTouchAndroidxDatabindingAdaptersSeekBarBindingAdapterOnStartTrackingTouch;
    private OnStopTrackingTouchImpl mHandlerOnBassStopTrackingTouchAndroidxDatabindingAdaptersSeekBarBindingAdapterOnStopTrackingTouch;
    private OnProgressChangedImpl1 mHandlerOnTrebleProgressChangedAndroidxDatabindingAdaptersSeekBarBindingAdapterOnProgressChanged;
    private OnStartTrackingTouchImpl mHandlerOnTrebleStartTrackingTouchAndroidxDatabindingAdaptersSeekBarBindingAdapterOnStartTrackingTouch;
    private OnStopTrackingTouchImpl1 mHandlerOnTrebleStopTrackingTouchAndroidxDatabindingAdaptersSeekBarBindingAdapterOnStopTrackingTouch;

    /**
     * mapBindings walks root and returns an 11-slot array: slots 0-8 hold the bound views and
     * slots 9 and 10 the id-only views from sViewsWithIds.
     */
    public FragmentMediaSettingsBassTrebleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentMediaSettingsBassTrebleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the number of observable slots, matching localFieldId 0-7 in onFieldChange and
        // updateRegistration. The five views from slots 9, 3, 7, 10 and 8 become superclass fields
        // that this class reads as bass, seekBarProgressIndicator and treble.
        super(bindingComponent, root, 8
            , (com.pelderio.rngo.view.TintableImageButton) bindings[9]
            , (android.view.View) bindings[3]
            , (com.pelderio.rngo.view.SeekBarProgressIndicator) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[8]
            );
        // Clears the tags mapBindings used to find each view; from here on the views are reached
        // only through fields.
        this.bass.setTag(null);
        this.gridLayout = (com.pelderio.rngo.section.common.ui.RCGridLayout) bindings[0];
        this.gridLayout.setTag(null);
        this.mboundView1 = (com.pelderio.rngo.view.TintableImageButton) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.pelderio.rngo.view.TintableImageButton) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (com.pelderio.rngo.view.SeekBarProgressIndicator) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.pelderio.rngo.view.TintableImageButton) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.pelderio.rngo.view.TintableImageButton) bindings[6];
        this.mboundView6.setTag(null);
        this.seekBarProgressIndicator.setTag(null);
        this.treble.setTag(null);
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // listeners
        mCallback1 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 4);
        mCallback2 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 1);
        // This must run after the four callbacks are assigned, because the first bind attaches
        // them to the buttons.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // This assigns rather than ORs. Bit 10 (0x400) is part of every mask tested in
        // executeBindings, so this one bit forces every value to be reread and every view and
        // listener to be set again.
        synchronized(this) {
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set, whether from a setter, an observable change or invalidateAll;
        // executeBindings clears them all at once.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 47 and 31 are the variable ids for model and handler. The same numbers are sent by
        // notifyPropertyChanged in the two setters.
        if (47 == variableId) {
            setModel((AudioSettingsViewModel) variable);
        }
        else if (31 == variableId) {
            setHandler((BassTrebleFragment.BassTrebleHandler) variable);
        }
        else {
            // An unknown id changes nothing. The false result tells the caller this layout has no
            // such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable AudioSettingsViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 8 (0x100) sits in every model mask (0x501 through 0x580), so a new model rereads
            // and re-registers all eight observables. It is not in the handler mask 0x600, so
            // listeners are left alone.
            mDirtyFlags |= 0x100L;
        }
        // Tells anyone observing this binding that the model variable itself changed.
        notifyPropertyChanged(47);
        super.requestRebind();
    }
    @Override
    public void setHandler(@Nullable BassTrebleFragment.BassTrebleHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 9 (0x200) appears only in the 0x600 tests, so a new handler rebuilds and
            // reattaches the seek-bar listeners without rereading any model values.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings. Slot n sets bit
        // 1<<n; for example, slot 4 (showTrebleOverlay) sets 0x10. An unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeModelCurrentTrebleStringValue((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeModelShowBassOverlay((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeModelCurrentBassSeekBarProgress((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeModelCurrentTrebleSeekBarProgress((androidx.databinding.ObservableInt) object, fieldId);
            case 4 :
                return onChangeModelShowTrebleOverlay((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeModelCurrentBassStringValue((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeModelMaxTrebleValueSeekBar((androidx.databinding.ObservableInt) object, fieldId);
            case 7 :
                return onChangeModelMaxBassValueSeekBar((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelCurrentTrebleStringValue(androidx.databinding.ObservableField<java.lang.String> ModelCurrentTrebleStringValue, int fieldId) {
        // Observable set() calls report the whole-object id BR._all. Only that id marks the value
        // dirty and returns true; any other property id is ignored.
        if (fieldId == com.pelderio.roadcompanion.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelShowBassOverlay(androidx.databinding.ObservableBoolean ModelShowBassOverlay, int fieldId) {
        if (fieldId == com.pelderio.roadcompanion.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelCurrentBassSeekBarProgress(androidx.databinding.ObservableInt ModelCurrentBassSeekBarProgress, int fieldId) {
        if (fieldId == com.pelderio.roadcompanion.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelCurrentTrebleSeekBarProgress(androidx.databinding.ObservableInt ModelCurrentTrebleSeekBarProgress, int fieldId) {
        if (fieldId == com.pelderio.roadcompanion.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelShowTrebleOverlay(androidx.databinding.ObservableBoolean ModelShowTrebleOverlay, int fieldId) {
        if (fieldId == com.pelderio.roadcompanion.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelCurrentBassStringValue(androidx.databinding.ObservableField<java.lang.String> ModelCurrentBassStringValue, int fieldId) {
        if (fieldId == com.pelderio.roadcompanion.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelMaxTrebleValueSeekBar(androidx.databinding.ObservableInt ModelMaxTrebleValueSeekBar, int fieldId) {
        if (fieldId == com.pelderio.roadcompanion.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelMaxBassValueSeekBar(androidx.databinding.ObservableInt ModelMaxBassValueSeekBar, int fieldId) {
        if (fieldId == com.pelderio.roadcompanion.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the bits together means a change that arrives during this pass
            // sets fresh bits and gets its own rebind, and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stand when the model or one of its fields is null: progress and max 0,
        // text null, and both overlays INVISIBLE.
        int modelCurrentTrebleSeekBarProgress = 0;
        androidx.databinding.ObservableInt modelCurrentTrebleSeekBarProgress1 = null;
        boolean modelShowTrebleOverlay = false;
        androidx.databinding.ObservableBoolean modelShowTrebleOverlay1 = null;
        int modelShowBassOverlayViewVISIBLEViewINVISIBLE = 0;
        int modelShowTrebleOverlayViewVISIBLEViewINVISIBLE = 0;
        java.lang.String modelCurrentBassStringValue = null;
        java.lang.String modelCurrentTrebleStringValue = null;
        int modelCurrentBassSeekBarProgress = 0;
        androidx.databinding.ObservableInt modelCurrentBassSeekBarProgress1 = null;
        boolean modelShowBassOverlay = false;
        androidx.databinding.ObservableBoolean modelShowBassOverlay1 = null;
        androidx.databinding.ObservableField<java.lang.String> modelCurrentTrebleStringValue1 = null;
        androidx.databinding.ObservableInt modelMaxBassValueSeekBar1 = null;
        int modelMaxBassValueSeekBar2 = 0;
        androidx.databinding.ObservableField<java.lang.String> modelCurrentBassStringValue1 = null;
        androidx.databinding.ObservableInt modelMaxTrebleValueSeekBar1 = null;
        int modelMaxTrebleValueSeekBar2 = 0;
        OnStartTrackingTouchImpl1 handlerOnBassStartTrackingTouchAndroidxDatabindingAdaptersSeekBarBindingAdapterOnStartTrackingTouch = null;
        OnStopTrackingTouchImpl handlerOnBassStopTrackingTouchAndroidxDatabindingAdaptersSeekBarBindingAdapterOnStopTrackingTouch = null;
        OnProgressChangedImpl handlerOnBassProgressChangedAndroidxDatabindingAdaptersSeekBarBindingAdapterOnProgressChanged = null;
        OnStopTrackingTouchImpl1 handlerOnTrebleStopTrackingTouchAndroidxDatabindingAdaptersSeekBarBindingAdapterOnStopTrackingTouch = null;
        OnProgressChangedImpl1 handlerOnTrebleProgressChangedAndroidxDatabindingAdaptersSeekBarBindingAdapterOnProgressChanged = null;
        OnStartTrackingTouchImpl handlerOnTrebleStartTrackingTouchAndroidxDatabindingAdaptersSeekBarBindingAdapterOnStartTrackingTouch = null;
        // Reads model and handler once, so a setter called during the pass can't mix two models or
        // two handlers in one bind.
        com.pelderio.rngo.section.home.viewmodel.AudioSettingsViewModel model = mModel;
        com.pelderio.rngo.section.common.audio.BassTrebleFragment.BassTrebleHandler handler = mHandler;

        // 0x5ff covers bits 0-8 and bit 10, the model-driven bits. A pass caused only by
        // setHandler (0x200) skips all of them.
        if ((dirtyFlags & 0x5ffL) != 0) {


            // 0x501 is treble text (bit 0), new model (bit 8) or full bind (bit 10). For example,
            // if only currentBassStringValue changed, dirtyFlags is 0x20, so 0x20 & 0x501 = 0 and
            // this block is skipped.
            if ((dirtyFlags & 0x501L) != 0) {

                    if (model != null) {
                        // read model.currentTrebleStringValue
                        modelCurrentTrebleStringValue1 = model.currentTrebleStringValue;
                    }
                    // Ties slot 0 to the current observable so its later changes reach
                    // onFieldChange. A null model passes null, which clears the slot.
                    updateRegistration(0, modelCurrentTrebleStringValue1);


                    if (modelCurrentTrebleStringValue1 != null) {
                        // read model.currentTrebleStringValue.get()
                        modelCurrentTrebleStringValue = modelCurrentTrebleStringValue1.get();
                    }
            }
            // The overlay flag becomes VISIBLE or INVISIBLE. INVISIBLE keeps the indicator's
            // layout space, so hiding it doesn't shift the grid.
            if ((dirtyFlags & 0x502L) != 0) {

                    if (model != null) {
                        // read model.showBassOverlay
                        modelShowBassOverlay1 = model.showBassOverlay;
                    }
                    updateRegistration(1, modelShowBassOverlay1);


                    if (modelShowBassOverlay1 != null) {
                        // read model.showBassOverlay.get()
                        modelShowBassOverlay = modelShowBassOverlay1.get();
                    }
                if((dirtyFlags & 0x502L) != 0) {
                    if(modelShowBassOverlay) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }


                    // read model.showBassOverlay ? View.VISIBLE : View.INVISIBLE
                    modelShowBassOverlayViewVISIBLEViewINVISIBLE = ((modelShowBassOverlay) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            // Bass progress uses slot 2 and bit 0x4; every block below follows the same read,
            // register, then get() pattern with its own slot.
            if ((dirtyFlags & 0x504L) != 0) {

                    if (model != null) {
                        // read model.currentBassSeekBarProgress
                        modelCurrentBassSeekBarProgress1 = model.currentBassSeekBarProgress;
                    }
                    updateRegistration(2, modelCurrentBassSeekBarProgress1);


                    if (modelCurrentBassSeekBarProgress1 != null) {
                        // read model.currentBassSeekBarProgress.get()
                        modelCurrentBassSeekBarProgress = modelCurrentBassSeekBarProgress1.get();
                    }
            }
            // Treble progress uses slot 3 and bit 0x8.
            if ((dirtyFlags & 0x508L) != 0) {

                    if (model != null) {
                        // read model.currentTrebleSeekBarProgress
                        modelCurrentTrebleSeekBarProgress1 = model.currentTrebleSeekBarProgress;
                    }
                    updateRegistration(3, modelCurrentTrebleSeekBarProgress1);


                    if (modelCurrentTrebleSeekBarProgress1 != null) {
                        // read model.currentTrebleSeekBarProgress.get()
                        modelCurrentTrebleSeekBarProgress = modelCurrentTrebleSeekBarProgress1.get();
                    }
            }
            // Treble overlay uses slot 4 and bit 0x10 and maps to a visibility the same way as the
            // bass overlay.
            if ((dirtyFlags & 0x510L) != 0) {

                    if (model != null) {
                        // read model.showTrebleOverlay
                        modelShowTrebleOverlay1 = model.showTrebleOverlay;
                    }
                    updateRegistration(4, modelShowTrebleOverlay1);


                    if (modelShowTrebleOverlay1 != null) {
                        // read model.showTrebleOverlay.get()
                        modelShowTrebleOverlay = modelShowTrebleOverlay1.get();
                    }
                if((dirtyFlags & 0x510L) != 0) {
                    if(modelShowTrebleOverlay) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                    // read model.showTrebleOverlay ? View.VISIBLE : View.INVISIBLE
                    modelShowTrebleOverlayViewVISIBLEViewINVISIBLE = ((modelShowTrebleOverlay) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            // Bass text uses slot 5 and bit 0x20.
            if ((dirtyFlags & 0x520L) != 0) {

                    if (model != null) {
                        // read model.currentBassStringValue
                        modelCurrentBassStringValue1 = model.currentBassStringValue;
                    }
                    updateRegistration(5, modelCurrentBassStringValue1);


                    if (modelCurrentBassStringValue1 != null) {
                        // read model.currentBassStringValue.get()
                        modelCurrentBassStringValue = modelCurrentBassStringValue1.get();
                    }
            }
            // Treble max uses slot 6 and bit 0x40.
            if ((dirtyFlags & 0x540L) != 0) {

                    if (model != null) {
                        // read model.maxTrebleValueSeekBar
                        modelMaxTrebleValueSeekBar1 = model.maxTrebleValueSeekBar;
                    }
                    updateRegistration(6, modelMaxTrebleValueSeekBar1);


                    if (modelMaxTrebleValueSeekBar1 != null) {
                        // read model.maxTrebleValueSeekBar.get()
                        modelMaxTrebleValueSeekBar2 = modelMaxTrebleValueSeekBar1.get();
                    }
            }
            // Bass max uses slot 7 and bit 0x80.
            if ((dirtyFlags & 0x580L) != 0) {

                    if (model != null) {
                        // read model.maxBassValueSeekBar
                        modelMaxBassValueSeekBar1 = model.maxBassValueSeekBar;
                    }
                    updateRegistration(7, modelMaxBassValueSeekBar1);


                    if (modelMaxBassValueSeekBar1 != null) {
                        // read model.maxBassValueSeekBar.get()
                        modelMaxBassValueSeekBar2 = modelMaxBassValueSeekBar1.get();
                    }
            }
        }
        // 0x600 is a new handler (bit 9) or a full bind (bit 10).
        if ((dirtyFlags & 0x600L) != 0) {

            // With a null handler the six listener locals stay null, so null callbacks reach the
            // seek bars below.
            if (handler != null) {
                // read handler::onBassStopTracking
                handlerOnBassStopTrackingTouchAndroidxDatabindingAdaptersSeekBarBindingAdapterOnStopTrackingTouch = (((mHandlerOnBassStopTrackingTouchAndroidxDatabindingAdaptersSeekBarBindingAdapterOnStopTrackingTouch == null) ? (mHandlerOnBassStopTrackingTouchAndroidxDatabindingAdaptersSeekBarBindingAdapterOnStopTrackingTouch = new OnStopTrackingTouchImpl()) : mHandlerOnBassStopTrackingTouchAndroidxDatabindingAdaptersSeekBarBindingAdapterOnStopTrackingTouch)).setValue(handler);
                // read handler::onTrebleStopTracking
                handlerOnTrebleStopTrackingTouchAndroidxDatabindingAdaptersSeekBarBindingAdapterOnStopTrackingTouch = (((mHandlerOnTrebleStopTrackingTouchAndroidxDatabindingAdaptersSeekBarBindingAdapterOnStopTrackingTouch == null) ? (mHandlerOnTrebleStopTrackingTouchAndroidxDatabindingAdaptersSeekBarBindingAdapterOnStopTrackingTouch = new OnStopTrackingTouchImpl1()) : mHandlerOnTrebleStopTrackingTouchAndroidxDatabindingAdaptersSeekBarBindingAdapterOnStopTrackingTouch)).setValue(handler);
                // read handler::onTrebleStartTracking
                handlerOnTrebleStartTrackingTouchAndroidxDatabindingAdaptersSeekBarBindingAdapterOnStartTrackingTouch = (((mHandlerOnTrebleStartTrackingTouchAndroidxDatabindingAdaptersSeekBarBindingAdapterOnStartTrackingTouch == null) ? (mHandlerOnTrebleStartTrackingTouchAndroidxDatabindingAdaptersSeekBarBindingAdapterOnStartTrackingTouch = new OnStartTrackingTouchImpl()) : mHandlerOnTrebleStartTrackingTouchAndroidxDatabindingAdaptersSeekBarBindingAdapterOnStartTrackingTouch)).setValue(handler);
                // read handler::onBassProgressChanged
                handlerOnBassProgressChangedAndroidxDatabindingAdaptersSeekBarBindingAdapterOnProgressChanged = (((mHandlerOnBassProgressChangedAndroidxDatabindingAdaptersSeekBarBindingAdapterOnProgressChanged == null) ? (mHandlerOnBassProgressChangedAndroidxDatabindingAdaptersSeekBarBindingAdapterOnProgressChanged = new OnProgressChangedImpl()) : mHandlerOnBassProgressChangedAndroidxDatabindingAdaptersSeekBarBindingAdapterOnProgressChanged)).setValue(handler);
                // read handler::onBassStartTracking
                handlerOnBassStartTrackingTouchAndroidxDatabindingAdaptersSeekBarBindingAdapterOnStartTrackingTouch = (((mHandlerOnBassStartTrackingTouchAndroidxDatabindingAdaptersSeekBarBindingAdapterOnStartTrackingTouch == null) ? (mHandlerOnBassStartTrackingTouchAndroidxDatabindingAdaptersSeekBarBindingAdapterOnStartTrackingTouch = new OnStartTrackingTouchImpl1()) : mHandlerOnBassStartTrackingTouchAndroidxDatabindingAdaptersSeekBarBindingAdapterOnStartTrackingTouch)).setValue(handler);
                // read handler::onTrebleProgressChanged
                handlerOnTrebleProgressChangedAndroidxDatabindingAdaptersSeekBarBindingAdapterOnProgressChanged = (((mHandlerOnTrebleProgressChangedAndroidxDatabindingAdaptersSeekBarBindingAdapterOnProgressChanged == null) ? (mHandlerOnTrebleProgressChangedAndroidxDatabindingAdaptersSeekBarBindingAdapterOnProgressChanged = new OnProgressChangedImpl1()) : mHandlerOnTrebleProgressChangedAndroidxDatabindingAdaptersSeekBarBindingAdapterOnProgressChanged)).setValue(handler);
            }
        }
        // Max is set before progress, because a SeekBar clamps progress to its current max. If
        // progress 15 were set while max was still 0, it would land at 0.
        if ((dirtyFlags & 0x580L) != 0) {

            ((VerticalSeekBar) this.bass).setMax(modelMaxBassValueSeekBar2);
        }
        // The adapter calls setProgress only when the value differs from the bar's current
        // progress, which avoids a redundant progress-changed callback.
        if ((dirtyFlags & 0x504L) != 0) {

            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress((VerticalSeekBar) this.bass, modelCurrentBassSeekBarProgress);
        }
        if ((dirtyFlags & 0x600L) != 0) {

            // The null InverseBindingListener means slider moves are not written back into the
            // model by this binding; they reach the model only through the handler's callbacks.
            androidx.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener((VerticalSeekBar) this.bass, handlerOnBassStartTrackingTouchAndroidxDatabindingAdaptersSeekBarBindingAdapterOnStartTrackingTouch, handlerOnBassStopTrackingTouchAndroidxDatabindingAdaptersSeekBarBindingAdapterOnStopTrackingTouch, handlerOnBassProgressChangedAndroidxDatabindingAdaptersSeekBarBindingAdapterOnProgressChanged, ((androidx.databinding.InverseBindingListener) null));
            // The treble bar gets the same wiring, using the treble wrappers.
            androidx.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener((VerticalSeekBar) this.treble, handlerOnTrebleStartTrackingTouchAndroidxDatabindingAdaptersSeekBarBindingAdapterOnStartTrackingTouch, handlerOnTrebleStopTrackingTouchAndroidxDatabindingAdaptersSeekBarBindingAdapterOnStopTrackingTouch, handlerOnTrebleProgressChangedAndroidxDatabindingAdaptersSeekBarBindingAdapterOnProgressChanged, ((androidx.databinding.InverseBindingListener) null));
        }
        // The click callbacks read mHandler at click time, so they are attached only on a full
        // bind and need no update when the handler changes.
        if ((dirtyFlags & 0x400L) != 0) {

            // mCallback4 (id 1) makes this button call bassUp.
            this.mboundView1.setOnClickListener(mCallback4);
            // mCallback2 (id 2) makes this button call bassDown.
            this.mboundView2.setOnClickListener(mCallback2);
            // mCallback3 (id 3) makes this button call trebleDown.
            this.mboundView5.setOnClickListener(mCallback3);
            // mCallback1 (id 4) makes this button call trebleUp.
            this.mboundView6.setOnClickListener(mCallback1);
        }
        // Bass overlay visibility and text go to the slot-4 indicator; treble overlay visibility
        // and text go to seekBarProgressIndicator.
        if ((dirtyFlags & 0x502L) != 0) {

            this.mboundView4.setVisibility(modelShowBassOverlayViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x520L) != 0) {

            this.mboundView4.setText(modelCurrentBassStringValue);
        }
        if ((dirtyFlags & 0x510L) != 0) {

            this.seekBarProgressIndicator.setVisibility(modelShowTrebleOverlayViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x501L) != 0) {

            this.seekBarProgressIndicator.setText(modelCurrentTrebleStringValue);
        }
        // The treble max is set before the treble progress below, for the same clamping reason as
        // the bass bar.
        if ((dirtyFlags & 0x540L) != 0) {

            ((VerticalSeekBar) this.treble).setMax(modelMaxTrebleValueSeekBar2);
        }
        if ((dirtyFlags & 0x508L) != 0) {

            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress((VerticalSeekBar) this.treble, modelCurrentTrebleSeekBarProgress);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // handler != null
        boolean handlerJavaLangObjectNull = false;
        // handler
        com.pelderio.rngo.section.common.audio.BassTrebleFragment.BassTrebleHandler handler = mHandler;



        // mHandler is read into a local once, so a handler swapped mid-click can't be half used. A
        // click that arrives while no handler is set is dropped.
        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {



            // sourceId is the number given to each OnClickListener in the constructor. An id
            // outside 1-4 does nothing.
            switch(sourceId) {
                case 1: {
                    handler.bassUp();
                    break;
                }
                case 4: {
                    handler.trebleUp();
                    break;
                }
                case 2: {
                    handler.bassDown();
                    break;
                }
                case 3: {
                    handler.trebleDown();
                    break;
                }
            }
        }
    }
    /**
     * Forwards treble progress changes to the handler. setValue must be called with a non-null
     * handler before the bar reports any change.
     */
    public static class OnProgressChangedImpl1 implements androidx.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged{
        private com.pelderio.rngo.section.common.audio.BassTrebleFragment.BassTrebleHandler value;
        public OnProgressChangedImpl1 setValue(com.pelderio.rngo.section.common.audio.BassTrebleFragment.BassTrebleHandler value) {
            this.value = value;
            // Returning null for a null handler makes the caller's local null, so no wrapper is
            // attached without a target.
            return (value == null) ? null : this;
        }
        @Override
        public void onProgressChanged(android.widget.SeekBar arg0, int arg1, boolean arg2) {
            this.value.onTrebleProgressChanged(arg0, arg1, arg2); 
        }
    }
    /**
     * Forwards the start of a treble drag to onTrebleStartTracking.
     */
    public static class OnStartTrackingTouchImpl implements androidx.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch{
        private com.pelderio.rngo.section.common.audio.BassTrebleFragment.BassTrebleHandler value;
        public OnStartTrackingTouchImpl setValue(com.pelderio.rngo.section.common.audio.BassTrebleFragment.BassTrebleHandler value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onStartTrackingTouch(android.widget.SeekBar arg0) {
            this.value.onTrebleStartTracking(arg0); 
        }
    }
    /**
     * Forwards bass progress changes, including the fromUser flag, to onBassProgressChanged.
     */
    public static class OnProgressChangedImpl implements androidx.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged{
        private com.pelderio.rngo.section.common.audio.BassTrebleFragment.BassTrebleHandler value;
        public OnProgressChangedImpl setValue(com.pelderio.rngo.section.common.audio.BassTrebleFragment.BassTrebleHandler value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onProgressChanged(android.widget.SeekBar arg0, int arg1, boolean arg2) {
            this.value.onBassProgressChanged(arg0, arg1, arg2); 
        }
    }
    /**
     * Forwards the start of a bass drag to onBassStartTracking.
     */
    public static class OnStartTrackingTouchImpl1 implements androidx.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch{
        private com.pelderio.rngo.section.common.audio.BassTrebleFragment.BassTrebleHandler value;
        public OnStartTrackingTouchImpl1 setValue(com.pelderio.rngo.section.common.audio.BassTrebleFragment.BassTrebleHandler value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onStartTrackingTouch(android.widget.SeekBar arg0) {
            this.value.onBassStartTracking(arg0); 
        }
    }
    /**
     * Forwards the end of a treble drag to onTrebleStopTracking.
     */
    public static class OnStopTrackingTouchImpl1 implements androidx.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch{
        private com.pelderio.rngo.section.common.audio.BassTrebleFragment.BassTrebleHandler value;
        public OnStopTrackingTouchImpl1 setValue(com.pelderio.rngo.section.common.audio.BassTrebleFragment.BassTrebleHandler value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onStopTrackingTouch(android.widget.SeekBar arg0) {
            this.value.onTrebleStopTracking(arg0); 
        }
    }
    /**
     * Forwards the end of a bass drag to onBassStopTracking.
     */
    public static class OnStopTrackingTouchImpl implements androidx.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch{
        private com.pelderio.rngo.section.common.audio.BassTrebleFragment.BassTrebleHandler value;
        public OnStopTrackingTouchImpl setValue(com.pelderio.rngo.section.common.audio.BassTrebleFragment.BassTrebleHandler value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onStopTrackingTouch(android.widget.SeekBar arg0) {
            this.value.onBassStopTracking(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): model.currentTrebleStringValue
        flag 1 (0x2L): model.showBassOverlay
        flag 2 (0x4L): model.currentBassSeekBarProgress
        flag 3 (0x8L): model.currentTrebleSeekBarProgress
        flag 4 (0x10L): model.showTrebleOverlay
        flag 5 (0x20L): model.currentBassStringValue
        flag 6 (0x40L): model.maxTrebleValueSeekBar
        flag 7 (0x80L): model.maxBassValueSeekBar
        flag 8 (0x100L): model
        flag 9 (0x200L): handler
        flag 10 (0x400L): null
        flag 11 (0x800L): model.showTrebleOverlay ? View.VISIBLE : View.INVISIBLE
        flag 12 (0x1000L): model.showTrebleOverlay ? View.VISIBLE : View.INVISIBLE
        flag 13 (0x2000L): model.showBassOverlay ? View.VISIBLE : View.INVISIBLE
        flag 14 (0x4000L): model.showBassOverlay ? View.VISIBLE : View.INVISIBLE
    flag mapping end*/
}
