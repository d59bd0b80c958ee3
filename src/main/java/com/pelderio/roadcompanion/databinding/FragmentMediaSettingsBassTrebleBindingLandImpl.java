/*
 * Binds a bass and treble settings layout to an AudioSettingsViewModel and a BassTrebleHandler.
 * Eight observable fields of the model drive the max, progress, label text and overlay visibility
 * of two seek bars and their indicators, while drags on the seek bars and four step buttons go
 * back to the handler. Setters and observable callbacks only OR bits into mDirtyFlags and request
 * a rebind; executeBindings later takes and clears those bits under the object lock and writes
 * only the views whose bits are set. Click callbacks are built once and look up the current
 * handler on each click, while seek bar listeners are rebuilt whenever the handler changes.
 */
package com.pelderio.roadcompanion.databinding;

import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelderio.roadcompanion.R;

/**
 * Implementing OnClickListener.Listener lets the four click callbacks built in the constructor
 * report back to _internalCallbackOnClick with their own source ids.
 */
public class FragmentMediaSettingsBassTrebleBindingLandImpl extends FragmentMediaSettingsBassTrebleBinding implements com.pelderio.roadcompanion.generated.callback.OnClickListener.Listener {

    /**
     * Null because this layout pulls in no included layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Holds views that are looked up only by id; they take slots in the bindings array after the
     * nine views that carry bound values.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // backButton takes slot 9 and title slot 10, past the bound slots 0 to 8, which is why
        // mapBindings is asked for 11 slots.
        sViewsWithIds.put(R.id.backButton, 9);
        sViewsWithIds.put(R.id.title, 10);
    }
    // views
    @NonNull
    private final com.pelderio.rngo.section.common.ui.RCGridLayout gridLayout;
    @NonNull
    private final com.pelderio.rngo.view.TintableImageButton bassDownButton;
    @NonNull
    private final com.pelderio.rngo.view.TintableImageButton bassUpButton;
    @NonNull
    private final com.pelderio.rngo.view.SeekBarProgressIndicator bassIndicator;
    @NonNull
    private final com.pelderio.rngo.view.TintableImageButton trebleDownButton;
    @NonNull
    private final com.pelderio.rngo.view.TintableImageButton trebleUpButton;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener trebleUpCallback;
    @Nullable
    private final android.view.View.OnClickListener bassUpCallback;
    @Nullable
    private final android.view.View.OnClickListener trebleDownCallback;
    @Nullable
    private final android.view.View.OnClickListener bassDownCallback;
    /**
     * Seek bar listener wrappers, created on the first bind that has a non-null handler and reused
     * on later binds; each forwards to the handler last passed to its setValue.
     */
    private com.pelderio.roadcompanion.databinding.FragmentMediaSettingsBassTrebleBindingLandImpl.BassStartListener bassStartListener;
    private com.pelderio.roadcompanion.databinding.FragmentMediaSettingsBassTrebleBindingLandImpl.TrebleStopListener trebleStopListener;
    private com.pelderio.roadcompanion.databinding.FragmentMediaSettingsBassTrebleBindingLandImpl.BassStopListener bassStopListener;
    private com.pelderio.roadcompanion.databinding.FragmentMediaSettingsBassTrebleBindingLandImpl.TrebleStartListener trebleStartListener;
    private com.pelderio.roadcompanion.databinding.FragmentMediaSettingsBassTrebleBindingLandImpl.BassProgressListener bassProgressListener;
    private com.pelderio.roadcompanion.databinding.FragmentMediaSettingsBassTrebleBindingLandImpl.TrebleProgressListener trebleProgressListener;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the view tree under root and fills an 11-slot array, using sViewsWithIds
     * for the id-only views, before the private constructor casts each slot to its field.
     */
    public FragmentMediaSettingsBassTrebleBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentMediaSettingsBassTrebleBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the number of observable slots, 0 to 7, that updateRegistration and
        // onFieldChange use for the model's fields.
        super(bindingComponent, root, 8
            , (com.pelderio.rngo.view.TintableImageButton) bindings[9]
            , (android.view.View) bindings[2]
            , (com.pelderio.rngo.view.SeekBarProgressIndicator) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[6]
            );
        // Each bound view's tag is reset to null once the view has been stored, so the tag is free
        // for other uses.
        this.bass.setTag(null);
        this.gridLayout = (com.pelderio.rngo.section.common.ui.RCGridLayout) bindings[0];
        this.gridLayout.setTag(null);
        this.bassDownButton = (com.pelderio.rngo.view.TintableImageButton) bindings[1];
        this.bassDownButton.setTag(null);
        this.bassUpButton = (com.pelderio.rngo.view.TintableImageButton) bindings[3];
        this.bassUpButton.setTag(null);
        this.bassIndicator = (com.pelderio.rngo.view.SeekBarProgressIndicator) bindings[4];
        this.bassIndicator.setTag(null);
        this.trebleDownButton = (com.pelderio.rngo.view.TintableImageButton) bindings[5];
        this.trebleDownButton.setTag(null);
        this.trebleUpButton = (com.pelderio.rngo.view.TintableImageButton) bindings[7];
        this.trebleUpButton.setTag(null);
        this.seekBarProgressIndicator.setTag(null);
        this.treble.setTag(null);
        // Attaches this binding to the root view so it can be fetched from that view later.
        setRootTag(root);
        // listeners
        trebleUpCallback = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 4);
        // Ids 1 to 4 must match the cases in _internalCallbackOnClick: 1 is bass down, 2 bass up,
        // 3 treble down, 4 treble up.
        bassUpCallback = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 2);
        trebleDownCallback = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 3);
        bassDownCallback = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones starting value of mDirtyFlags with the single full-refresh bit and
        // schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing loses nothing, because 0x400 is part of every mask
                // that executeBindings tests, so one full pass writes every view anyway.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True as soon as any bit is set, including bits set by setModel or setHandler before
            // the first bind has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The ids 47 and 31 match the ones that setModel and setHandler pass to
        // notifyPropertyChanged. An unknown id returns false and changes nothing, and an object of
        // the wrong type fails at the cast.
        boolean variableSet = true;
        if (47 == variableId) {
            setModel((com.pelderio.rngo.section.home.viewmodel.AudioSettingsViewModel) variable);
        }
        else if (31 == variableId) {
            setHandler((com.pelderio.rngo.section.common.audio.BassTrebleFragment.BassTrebleHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.pelderio.rngo.section.home.viewmodel.AudioSettingsViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // 0x100 is part of every per-field mask from 0x501 to 0x580, so a new model rereads
            // all eight fields and moves each registration over to the new model's observables.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(47);
        // Only schedules executeBindings; the views are not touched until that pass runs.
        super.requestRebind();
    }
    @Override
    public void setHandler(@Nullable com.pelderio.rngo.section.common.audio.BassTrebleFragment.BassTrebleHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // 0x200 appears only in the 0x600 mask, so a new handler rebuilds the seek bar
            // listeners but leaves the click listeners as they are, since those read mHandler at
            // click time.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration. Slot 0 is the treble text (bit
        // 0x1), 1 the bass overlay (0x2), 2 the bass progress (0x4), 3 the treble progress (0x8),
        // 4 the treble overlay (0x10), 5 the bass text (0x20), 6 the treble max (0x40) and 7 the
        // bass max (0x80). Returning true makes the base class request a rebind.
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
        // A slot outside 0 to 7 marks nothing and asks for no rebind.
        return false;
    }
    private boolean onChangeModelCurrentTrebleStringValue(androidx.databinding.ObservableField<java.lang.String> ModelCurrentTrebleStringValue, int fieldId) {
        // Only fieldId 0 sets the bit; any other id returns false, so no rebind is asked for.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelShowBassOverlay(androidx.databinding.ObservableBoolean ModelShowBassOverlay, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 leads executeBindings to reread showBassOverlay and reset the bass
                    // indicator's visibility.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelCurrentBassSeekBarProgress(androidx.databinding.ObservableInt ModelCurrentBassSeekBarProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x4 leads to a new progress on the bass seek bar.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelCurrentTrebleSeekBarProgress(androidx.databinding.ObservableInt ModelCurrentTrebleSeekBarProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x8 leads to a new progress on the treble seek bar.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelShowTrebleOverlay(androidx.databinding.ObservableBoolean ModelShowTrebleOverlay, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x10 leads to a new visibility for the treble indicator.
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelCurrentBassStringValue(androidx.databinding.ObservableField<java.lang.String> ModelCurrentBassStringValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x20 leads to new text on the bass indicator.
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelMaxTrebleValueSeekBar(androidx.databinding.ObservableInt ModelMaxTrebleValueSeekBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x40 leads to a new max on the treble seek bar.
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelMaxBassValueSeekBar(androidx.databinding.ObservableInt ModelMaxBassValueSeekBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x80 leads to a new max on the bass seek bar.
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking the bits and clearing them in one locked step means a change that arrives while
        // views are being written sets a fresh bit and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.String> modelTrebleLabel = null;
        androidx.databinding.ObservableBoolean modelBassLocked = null;
        java.lang.String modelBassLabelGet = null;
        com.pelderio.roadcompanion.databinding.FragmentMediaSettingsBassTrebleBindingLandImpl.TrebleProgressListener handlerTrebleProgress = null;
        com.pelderio.roadcompanion.databinding.FragmentMediaSettingsBassTrebleBindingLandImpl.BassProgressListener handlerBassProgress = null;
        boolean modelTrebleLockedGet = false;
        int modelBassRangeGet = 0;
        java.lang.String modelTrebleLabelGet = null;
        boolean modelBassLockedGet = false;
        com.pelderio.roadcompanion.databinding.FragmentMediaSettingsBassTrebleBindingLandImpl.BassStopListener handlerBassStop = null;
        androidx.databinding.ObservableInt modelTrebleLevel = null;
        androidx.databinding.ObservableInt modelTrebleRange = null;
        androidx.databinding.ObservableField<java.lang.String> modelBassLabel = null;
        androidx.databinding.ObservableBoolean modelTrebleLocked = null;
        // The model and handler are each read once, so the whole pass works with one matching pair
        // even if a setter runs meanwhile.
        com.pelderio.rngo.section.home.viewmodel.AudioSettingsViewModel model = mModel;
        int modelBassProgressGet = 0;
        com.pelderio.roadcompanion.databinding.FragmentMediaSettingsBassTrebleBindingLandImpl.TrebleStopListener handlerTrebleStop = null;
        com.pelderio.rngo.section.common.audio.BassTrebleFragment.BassTrebleHandler handler = mHandler;
        int modelTrebleRangeGet = 0;
        androidx.databinding.ObservableInt modelBassProgress = null;
        androidx.databinding.ObservableInt modelBassRange = null;
        int modelTrebleLevelGet = 0;
        com.pelderio.roadcompanion.databinding.FragmentMediaSettingsBassTrebleBindingLandImpl.TrebleStartListener handlerTrebleStart = null;
        com.pelderio.roadcompanion.databinding.FragmentMediaSettingsBassTrebleBindingLandImpl.BassStartListener handlerBassStart = null;
        int modelBassLockedGetViewVISIBLEViewINVISIBLE = 0;
        int modelTrebleLockedGetViewVISIBLEViewINVISIBLE = 0;

        // 0x5ff covers the full-refresh bit, a new model and all eight field bits; a pass caused
        // only by a new handler (0x200) skips every model read.
        if ((dirtyFlags & 0x5ffL) != 0) {


            // Each block has the same shape: a full refresh (0x400), a new model (0x100) or that
            // field's own bit, here 0x1, rereads the field.
            if ((dirtyFlags & 0x501L) != 0) {

                    if (model != null) {
                        // read model.currentTrebleStringValue
                        modelTrebleLabel = model.currentTrebleStringValue;
                    }
                    // Registers slot 0 on the current observable so its later changes reach
                    // onFieldChange; with a null model the observable is null and the slot's
                    // registration is dropped.
                    updateRegistration(0, modelTrebleLabel);


                    // With no observable the text stays null, so the treble indicator is given
                    // null text.
                    if (modelTrebleLabel != null) {
                        // read model.currentTrebleStringValue.get()
                        modelTrebleLabelGet = modelTrebleLabel.get();
                    }
            }
            if ((dirtyFlags & 0x502L) != 0) {

                    if (model != null) {
                        // read model.showBassOverlay
                        modelBassLocked = model.showBassOverlay;
                    }
                    updateRegistration(1, modelBassLocked);


                    // With a null model or observable the flag stays false, so the bass indicator
                    // becomes INVISIBLE; INVISIBLE rather than GONE keeps its space in the layout.
                    if (modelBassLocked != null) {
                        // read model.showBassOverlay.get()
                        modelBassLockedGet = modelBassLocked.get();
                    }
                if((dirtyFlags & 0x502L) != 0) {
                    if(modelBassLockedGet) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }


                    // read model.showBassOverlay.get() ? View.VISIBLE : View.INVISIBLE
                    modelBassLockedGetViewVISIBLEViewINVISIBLE = ((modelBassLockedGet) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            if ((dirtyFlags & 0x504L) != 0) {

                    if (model != null) {
                        // read model.currentBassSeekBarProgress
                        modelBassProgress = model.currentBassSeekBarProgress;
                    }
                    updateRegistration(2, modelBassProgress);


                    // Stays 0 when the model is null, which moves the bass thumb to the start.
                    if (modelBassProgress != null) {
                        // read model.currentBassSeekBarProgress.get()
                        modelBassProgressGet = modelBassProgress.get();
                    }
            }
            if ((dirtyFlags & 0x508L) != 0) {

                    if (model != null) {
                        // read model.currentTrebleSeekBarProgress
                        modelTrebleLevel = model.currentTrebleSeekBarProgress;
                    }
                    updateRegistration(3, modelTrebleLevel);


                    // Stays 0 when the model is null, like the bass progress.
                    if (modelTrebleLevel != null) {
                        // read model.currentTrebleSeekBarProgress.get()
                        modelTrebleLevelGet = modelTrebleLevel.get();
                    }
            }
            if ((dirtyFlags & 0x510L) != 0) {

                    if (model != null) {
                        // read model.showTrebleOverlay
                        modelTrebleLocked = model.showTrebleOverlay;
                    }
                    updateRegistration(4, modelTrebleLocked);


                    // A missing observable leaves this false, so the treble indicator ends up
                    // INVISIBLE.
                    if (modelTrebleLocked != null) {
                        // read model.showTrebleOverlay.get()
                        modelTrebleLockedGet = modelTrebleLocked.get();
                    }
                if((dirtyFlags & 0x510L) != 0) {
                    if(modelTrebleLockedGet) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                    // read model.showTrebleOverlay.get() ? View.VISIBLE : View.INVISIBLE
                    modelTrebleLockedGetViewVISIBLEViewINVISIBLE = ((modelTrebleLockedGet) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            if ((dirtyFlags & 0x520L) != 0) {

                    if (model != null) {
                        // read model.currentBassStringValue
                        modelBassLabel = model.currentBassStringValue;
                    }
                    updateRegistration(5, modelBassLabel);


                    // Stays null when the model is null, which empties the bass indicator's text.
                    if (modelBassLabel != null) {
                        // read model.currentBassStringValue.get()
                        modelBassLabelGet = modelBassLabel.get();
                    }
            }
            if ((dirtyFlags & 0x540L) != 0) {

                    if (model != null) {
                        // read model.maxTrebleValueSeekBar
                        modelTrebleRange = model.maxTrebleValueSeekBar;
                    }
                    updateRegistration(6, modelTrebleRange);


                    // Stays 0 with a null model, which gives the treble seek bar a max of 0.
                    if (modelTrebleRange != null) {
                        // read model.maxTrebleValueSeekBar.get()
                        modelTrebleRangeGet = modelTrebleRange.get();
                    }
            }
            if ((dirtyFlags & 0x580L) != 0) {

                    if (model != null) {
                        // read model.maxBassValueSeekBar
                        modelBassRange = model.maxBassValueSeekBar;
                    }
                    updateRegistration(7, modelBassRange);


                    // Stays 0 with a null model, which gives the bass seek bar a max of 0.
                    if (modelBassRange != null) {
                        // read model.maxBassValueSeekBar.get()
                        modelBassRangeGet = modelBassRange.get();
                    }
            }
        }
        // Runs on a full refresh or a new handler. With a null handler all six listener locals
        // stay null.
        if ((dirtyFlags & 0x600L) != 0) {

                if (handler != null) {
                    if (this.bassStopListener == null) {
                        this.bassStopListener = new BassStopListener();
                    }
                    // setValue returns the wrapper itself here because the handler is known to be
                    // non-null.
                    handlerBassStop = this.bassStopListener.setValue(handler);
                    if (this.trebleStopListener == null) {
                        this.trebleStopListener = new TrebleStopListener();
                    }
                    handlerTrebleStop = this.trebleStopListener.setValue(handler);
                    if (this.trebleStartListener == null) {
                        this.trebleStartListener = new TrebleStartListener();
                    }
                    handlerTrebleStart = this.trebleStartListener.setValue(handler);
                    if (this.bassProgressListener == null) {
                        this.bassProgressListener = new BassProgressListener();
                    }
                    handlerBassProgress = this.bassProgressListener.setValue(handler);
                    if (this.bassStartListener == null) {
                        this.bassStartListener = new BassStartListener();
                    }
                    handlerBassStart = this.bassStartListener.setValue(handler);
                    if (this.trebleProgressListener == null) {
                        this.trebleProgressListener = new TrebleProgressListener();
                    }
                    handlerTrebleProgress = this.trebleProgressListener.setValue(handler);
                }
        }
        // The max is set before the progress because SeekBar clamps progress to its max. If the
        // max goes from 10 to 20 and the progress from 5 to 15, setting the progress first would
        // clamp 15 down to 10.
        if ((dirtyFlags & 0x580L) != 0) {

            ((SeekBar) this.bass).setMax(modelBassRangeGet);
        }
        if ((dirtyFlags & 0x504L) != 0) {

            // Every bound view sees this.bass and this.treble cast to SeekBar here and below, so
            // the views behind them must be SeekBars or the cast fails.
            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress((SeekBar) this.bass, modelBassProgressGet);
        }
        if ((dirtyFlags & 0x600L) != 0) {

            // The adapter merges the start, stop and progress callbacks into one change listener;
            // when all of them are null, because there is no handler, it clears the listener.
            // Passing no inverse listener means progress is not written back to the model.
            androidx.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener((SeekBar) this.bass, handlerBassStart, handlerBassStop, handlerBassProgress, (androidx.databinding.InverseBindingListener)null);
            androidx.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener((SeekBar) this.treble, handlerTrebleStart, handlerTrebleStop, handlerTrebleProgress, (androidx.databinding.InverseBindingListener)null);
        }
        // Only a full refresh sets these, because the click callbacks are final and fetch mHandler
        // on each click.
        if ((dirtyFlags & 0x400L) != 0) {

            this.bassDownButton.setOnClickListener(bassDownCallback);
            this.bassUpButton.setOnClickListener(bassUpCallback);
            this.trebleDownButton.setOnClickListener(trebleDownCallback);
            this.trebleUpButton.setOnClickListener(trebleUpCallback);
        }
        if ((dirtyFlags & 0x520L) != 0) {

            // The bass indicator shows the model's bass text.
            this.bassIndicator.setText(modelBassLabelGet);
        }
        if ((dirtyFlags & 0x502L) != 0) {

            this.bassIndicator.setVisibility(modelBassLockedGetViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x501L) != 0) {

            // The treble label and overlay go to seekBarProgressIndicator, a view held by the base
            // class.
            this.seekBarProgressIndicator.setText(modelTrebleLabelGet);
        }
        if ((dirtyFlags & 0x510L) != 0) {

            this.seekBarProgressIndicator.setVisibility(modelTrebleLockedGetViewVISIBLEViewINVISIBLE);
        }
        // As with bass, the treble max is written before the treble progress below, so a new
        // progress above the old max is not clamped.
        if ((dirtyFlags & 0x540L) != 0) {

            ((SeekBar) this.treble).setMax(modelTrebleRangeGet);
        }
        if ((dirtyFlags & 0x508L) != 0) {

            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress((SeekBar) this.treble, modelTrebleLevelGet);
        }
    }
    // Listener Stub Implementations
    public static class BassStartListener implements androidx.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch{
        /**
         * The handler that gets the event; it is replaced on every call to setValue.
         */
        private com.pelderio.rngo.section.common.audio.BassTrebleFragment.BassTrebleHandler value;
        /**
         * Returning null for a null handler lets the caller hand null to the adapter instead of a
         * wrapper with nothing to call.
         */
        public BassStartListener setValue(com.pelderio.rngo.section.common.audio.BassTrebleFragment.BassTrebleHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onStartTrackingTouch(android.widget.SeekBar arg0) {
            // No null check is needed, since the wrapper is only installed after setValue got a
            // non-null handler.
            this.value.onBassStartTracking(arg0); 
        }
    }
    public static class TrebleStopListener implements androidx.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch{
        private com.pelderio.rngo.section.common.audio.BassTrebleFragment.BassTrebleHandler value;
        /**
         * Returns this for a handler and null for none, like the bass wrappers.
         */
        public TrebleStopListener setValue(com.pelderio.rngo.section.common.audio.BassTrebleFragment.BassTrebleHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onStopTrackingTouch(android.widget.SeekBar arg0) {
            // Forwards the end of a drag on the treble seek bar.
            this.value.onTrebleStopTracking(arg0); 
        }
    }
    public static class BassStopListener implements androidx.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch{
        private com.pelderio.rngo.section.common.audio.BassTrebleFragment.BassTrebleHandler value;
        public BassStopListener setValue(com.pelderio.rngo.section.common.audio.BassTrebleFragment.BassTrebleHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onStopTrackingTouch(android.widget.SeekBar arg0) {
            // Forwards the end of a drag on the bass seek bar.
            this.value.onBassStopTracking(arg0); 
        }
    }
    public static class TrebleStartListener implements androidx.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch{
        private com.pelderio.rngo.section.common.audio.BassTrebleFragment.BassTrebleHandler value;
        public TrebleStartListener setValue(com.pelderio.rngo.section.common.audio.BassTrebleFragment.BassTrebleHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onStartTrackingTouch(android.widget.SeekBar arg0) {
            // Forwards the start of a drag on the treble seek bar.
            this.value.onTrebleStartTracking(arg0); 
        }
    }
    public static class BassProgressListener implements androidx.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged{
        private com.pelderio.rngo.section.common.audio.BassTrebleFragment.BassTrebleHandler value;
        public BassProgressListener setValue(com.pelderio.rngo.section.common.audio.BassTrebleFragment.BassTrebleHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onProgressChanged(android.widget.SeekBar arg0, int arg1,boolean arg2) {
            // Passes the seek bar, the new progress and whether the user made the change to the
            // handler unchanged.
            this.value.onBassProgressChanged(arg0, arg1, arg2); 
        }
    }
    public static class TrebleProgressListener implements androidx.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged{
        private com.pelderio.rngo.section.common.audio.BassTrebleFragment.BassTrebleHandler value;
        public TrebleProgressListener setValue(com.pelderio.rngo.section.common.audio.BassTrebleFragment.BassTrebleHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onProgressChanged(android.widget.SeekBar arg0, int arg1,boolean arg2) {
            // Passes the treble seek bar's progress and its from-user flag to the handler
            // unchanged.
            this.value.onTrebleProgressChanged(arg0, arg1, arg2); 
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to each click callback in the constructor
        switch(sourceId) {
            // Bass down. When no handler is set the click is ignored.
            case 1: {
                // localize variables for thread safety
                // handler
                com.pelderio.rngo.section.common.audio.BassTrebleFragment.BassTrebleHandler handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {



                    // The null check and the call use the same local reference, so a setHandler
                    // between them cannot swap it.
                    handler.bassDown();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // handler
                com.pelderio.rngo.section.common.audio.BassTrebleFragment.BassTrebleHandler handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {



                    // Bass up, sent only when a handler is set.
                    handler.bassUp();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // handler
                com.pelderio.rngo.section.common.audio.BassTrebleFragment.BassTrebleHandler handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {



                    // Treble down, sent only when a handler is set.
                    handler.trebleDown();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // handler
                com.pelderio.rngo.section.common.audio.BassTrebleFragment.BassTrebleHandler handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {



                    // Treble up, sent only when a handler is set.
                    handler.trebleUp();
                }
                break;
            }
        }
    }
}
