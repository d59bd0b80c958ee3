/*
 * Binds a VolumeViewModel and a RingtoneVolumeFragment.VolumeHandler to a screen with two
 * VerticalSeekBar controls, call and ringtone, each with a max, a progress, a text indicator and
 * an overlay visibility, plus four buttons that step the two volumes. Setting the model or the
 * handler, or a change in any of the model's eight observables, ORs a bit into mDirtyFlags and
 * requests a rebind. executeBindings then takes and clears those bits, re-reads only the affected
 * values and pushes them into the views. Seek bar events go through six small wrapper classes that
 * forward to the handler, and button clicks come back through _internalCallbackOnClick keyed by a
 * source id.
 */
package com.pelderio.roadcompanion.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelderio.rngo.section.common.audio.RingtoneVolumeFragment;
import com.pelderio.rngo.section.home.viewmodel.VolumeViewModel;
import com.pelderio.rngo.view.VerticalSeekBar;
import com.pelderio.roadcompanion.R;

/**
 * Implements the callback Listener interface so that the four click listeners built in the
 * constructor, each given this binding and a source id, can route clicks back into
 * _internalCallbackOnClick.
 */
public class FragmentMediaSettingsRingtoneVolumeBindingImpl extends FragmentMediaSettingsRingtoneVolumeBinding implements com.pelderio.roadcompanion.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout has no included layouts; it is passed straight to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views that carry no binding expressions to fixed slots of the bindings
     * array, so mapBindings can find them by id.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The back button goes to slot 9 and the title to slot 10, the two highest slots of the
        // 11-entry array.
        sViewsWithIds.put(R.id.backButton, 9);
        sViewsWithIds.put(R.id.title, 10);
    }
    // views
    @NonNull
    private final com.pelderio.rngo.section.common.ui.RCGridLayout mboundView0;
    /**
     * Button that decreases the call volume; its click listener carries source id 1.
     */
    @NonNull
    private final com.pelderio.rngo.view.TintableImageButton mboundView1;
    /**
     * Button that increases the call volume; its click listener carries source id 2.
     */
    @NonNull
    private final com.pelderio.rngo.view.TintableImageButton mboundView2;
    /**
     * Text indicator for the call seek bar, fed by currentCallStringValue and shown or hidden by
     * showCallOverlay.
     */
    @NonNull
    private final com.pelderio.rngo.view.SeekBarProgressIndicator mboundView4;
    /**
     * Button that decreases the ringtone volume; its click listener carries source id 3.
     */
    @NonNull
    private final com.pelderio.rngo.view.TintableImageButton mboundView5;
    /**
     * Button that increases the ringtone volume; its click listener carries source id 4.
     */
    @NonNull
    private final com.pelderio.rngo.view.TintableImageButton mboundView7;
    // listeners
    private android.view.View.OnClickListener OnClickListener_mboundView1;
    private android.view.View.OnClickListener OnClickListener_mboundView2;
    private android.view.View.OnClickListener OnClickListener_mboundView3;
    private android.view.View.OnClickListener OnClickListener_mboundView5;
    /**
     * The six wrapper fields are created lazily in executeBindings and reused on every later pass,
     * only re-pointed at the current handler.
     */
    private com.pelderio.roadcompanion.databinding.FragmentMediaSettingsRingtoneVolumeBindingImpl.OnStartTrackingTouchImpl mModelTabletCallStartTrackingTouchAtIViewInputTablet;
    private com.pelderio.roadcompanion.databinding.FragmentMediaSettingsRingtoneVolumeBindingImpl.OnStartTrackingTouchImpl1 mModelTabletRingtoneStartTrackingTouchAtIViewInputTablet;
    private com.pelderio.roadcompanion.databinding.FragmentMediaSettingsRingtoneVolumeBindingImpl.OnStopTrackingTouchImpl mModelTabletRingtoneStopTrackingTouchAtIViewInputTablet;
    private com.pelderio.roadcompanion.databinding.FragmentMediaSettingsRingtoneVolumeBindingImpl.OnStopTrackingTouchImpl1 mModelTabletCallStopTrackingTouchAtIViewInputTablet;
    private com.pelderio.roadcompanion.databinding.FragmentMediaSettingsRingtoneVolumeBindingImpl.OnProgressChangedImpl mModelTabletRingtoneProgressProgressChangedAtIViewInputTablet;
    private com.pelderio.roadcompanion.databinding.FragmentMediaSettingsRingtoneVolumeBindingImpl.OnProgressChangedImpl1 mModelTabletCallProgressProgressChangedAtIViewInputTablet;

    public FragmentMediaSettingsRingtoneVolumeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 11 covers slots 0 through 10, so every index read in the private
        // constructor, up to bindings[10], is in range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentMediaSettingsRingtoneVolumeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 8 is the number of observable local fields this binding can watch, matching
        // the ids 0 to 7 used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 8
            , (com.pelderio.rngo.view.TintableImageButton) bindings[9]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[6]
            , (com.pelderio.rngo.view.SeekBarProgressIndicator) bindings[8]
            , (android.widget.TextView) bindings[10]
            );
        // Each bound view's tag is cleared once the view has been cast and stored, since
        // mapBindings has already used the tags to locate it.
        this.call.setTag(null);
        this.mboundView0 = (com.pelderio.rngo.section.common.ui.RCGridLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.pelderio.rngo.view.TintableImageButton) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.pelderio.rngo.view.TintableImageButton) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (com.pelderio.rngo.view.SeekBarProgressIndicator) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.pelderio.rngo.view.TintableImageButton) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (com.pelderio.rngo.view.TintableImageButton) bindings[7];
        this.mboundView7.setTag(null);
        this.ringtone.setTag(null);
        this.seekBarProgressIndicator.setTag(null);
        // Attaches this binding to the root view so it can later be looked up from that view.
        setRootTag(root);
        // listeners
        OnClickListener_mboundView3 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 4);
        // Source ids map to handler calls in _internalCallbackOnClick: 1 decreases call volume, 2
        // increases call volume, 3 decreases ringtone volume, 4 increases ringtone volume.
        OnClickListener_mboundView2 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 2);
        OnClickListener_mboundView5 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 3);
        OnClickListener_mboundView1 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones starting mask with the invalidate-all bit and schedules the first
        // pass, which must run so the click listeners get attached at all.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed because 0x400 alone passes every mask check in
                // executeBindings. Each mask there contains 0x400, so any earlier bits add
                // nothing.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the invalidate-all bit left by the constructor, counts as a
            // pending binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for ids this layout does not declare, so the caller can tell the variable
        // was not taken.
        boolean variableSet = true;
        // 47 is the variable id of the model, 31 the one of the handler
        if (47 == variableId) {
            setModel((VolumeViewModel) variable);
        }
        else if (31 == variableId) {
            setHandler((RingtoneVolumeFragment.VolumeHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable VolumeViewModel Model) {
        // The field is written before the dirty bit is raised, so the pass that requestRebind
        // schedules reads the new model.
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x100 is part of the masks for all eight model observables, so a new model makes
            // the next pass re-read and re-register every one of them, but not the handler
            // wrappers.
            mDirtyFlags |= 0x100L;
        }
        // Tells observers of this binding that the model variable changed.
        notifyPropertyChanged(47);
        super.requestRebind();
    }
    @Override
    public void setHandler(@Nullable RingtoneVolumeFragment.VolumeHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x200 appears only in the 0x600 masks, so a new handler re-wraps the seek bar
            // listeners without re-reading model values. Click listeners read mHandler at click
            // time and need no rebind.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateRegistration and also the bit position of the
        // matching dirty flag. For example, id 5, maxRingtoneValueSeekBar, sets 0x20. An unknown
        // id returns false, so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeModelCurrentRingtoneStringValue((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeModelMaxCallValueSeekBar((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeModelCurrentRingtoneSeekBarProgress((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeModelCurrentCallSeekBarProgress((androidx.databinding.ObservableInt) object, fieldId);
            case 4 :
                return onChangeModelShowCallOverlay((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeModelMaxRingtoneValueSeekBar((androidx.databinding.ObservableInt) object, fieldId);
            case 6 :
                return onChangeModelCurrentCallStringValue((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeModelShowRingtoneOverlay((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    // field id 0 means that the whole observable changed
    private boolean onChangeModelCurrentRingtoneStringValue(androidx.databinding.ObservableField<java.lang.String> ModelCurrentRingtoneStringValue, int fieldId) {
        // Returning true reports that the binding is now dirty and needs a rebind. Other field ids
        // leave the flags alone and return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelMaxCallValueSeekBar(androidx.databinding.ObservableInt ModelMaxCallValueSeekBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelCurrentRingtoneSeekBarProgress(androidx.databinding.ObservableInt ModelCurrentRingtoneSeekBarProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelCurrentCallSeekBarProgress(androidx.databinding.ObservableInt ModelCurrentCallSeekBarProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelShowCallOverlay(androidx.databinding.ObservableBoolean ModelShowCallOverlay, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelMaxRingtoneValueSeekBar(androidx.databinding.ObservableInt ModelMaxRingtoneValueSeekBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelCurrentCallStringValue(androidx.databinding.ObservableField<java.lang.String> ModelCurrentCallStringValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelShowRingtoneOverlay(androidx.databinding.ObservableBoolean ModelShowRingtoneOverlay, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // All values start at defaults (null, 0, false), and these are what reach the views when
        // the model or one of its observables is null.
        long dirtyFlags = 0;
        androidx.databinding.ObservableInt modelCurrentRingtoneSeekBarProgress = null;
        int modelCurrentRingtoneSeekBarProgressGet = 0;
        androidx.databinding.ObservableInt modelMaxRingtoneValueSeekBar = null;
        int modelMaxRingtoneValueSeekBarGet = 0;
        androidx.databinding.ObservableField<java.lang.String> modelCurrentRingtoneStringValue = null;
        androidx.databinding.ObservableInt modelCurrentCallSeekBarProgress = null;
        int modelCurrentCallSeekBarProgressGet = 0;
        androidx.databinding.ObservableField<java.lang.String> modelCurrentCallStringValue = null;
        // The model and handler are read once into locals so that the whole pass works against the
        // same two references even if a setter runs meanwhile.
        VolumeViewModel model = mModel;
        androidx.databinding.ObservableBoolean modelShowRingtoneOverlay = null;
        RingtoneVolumeFragment.VolumeHandler handler = mHandler;
        java.lang.String modelCurrentCallStringValueGet = null;
        androidx.databinding.ObservableInt modelMaxCallValueSeekBar = null;
        int modelMaxCallValueSeekBarGet = 0;
        com.pelderio.roadcompanion.databinding.FragmentMediaSettingsRingtoneVolumeBindingImpl.OnStartTrackingTouchImpl modelTabletCallStartTrackingTouchAtIViewInputTablet = null;
        com.pelderio.roadcompanion.databinding.FragmentMediaSettingsRingtoneVolumeBindingImpl.OnStopTrackingTouchImpl modelTabletRingtoneStopTrackingTouchAtIViewInputTablet = null;
        com.pelderio.roadcompanion.databinding.FragmentMediaSettingsRingtoneVolumeBindingImpl.OnStopTrackingTouchImpl1 modelTabletCallStopTrackingTouchAtIViewInputTablet = null;
        com.pelderio.roadcompanion.databinding.FragmentMediaSettingsRingtoneVolumeBindingImpl.OnProgressChangedImpl modelTabletRingtoneProgressProgressChangedAtIViewInputTablet = null;
        int modelShowRingtoneOverlayVisibility = 0;
        java.lang.String modelCurrentRingtoneStringValueGet = null;
        com.pelderio.roadcompanion.databinding.FragmentMediaSettingsRingtoneVolumeBindingImpl.OnProgressChangedImpl1 modelTabletCallProgressProgressChangedAtIViewInputTablet = null;
        int modelShowCallOverlayVisibility = 0;
        com.pelderio.roadcompanion.databinding.FragmentMediaSettingsRingtoneVolumeBindingImpl.OnStartTrackingTouchImpl1 modelTabletRingtoneStartTrackingTouchAtIViewInputTablet = null;
        androidx.databinding.ObservableBoolean modelShowCallOverlay = null;
        boolean modelShowCallOverlayBoolean = false;
        boolean modelShowRingtoneOverlayBoolean = false;

        synchronized(this) {
            // Flags are snapshotted and cleared under the lock. A change arriving during the rest
            // of this pass sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x5ff is bits 0 to 8 plus 0x400, meaning any observable, a new model or invalidate-all.
        // A handler-only change (0x200) skips all model reads.
        if ((dirtyFlags & 0x5ffL) != 0) {


            // Each mask is one observable's bit plus 0x100 and 0x400. For example, a change to
            // currentCallStringValue sets only 0x40, so of all the blocks only the 0x540 ones run,
            // re-reading that string and setting mboundView4's text.
            if ((dirtyFlags & 0x501L) != 0) {

                    if (model != null) {
                        // read model.currentRingtoneStringValue
                        modelCurrentRingtoneStringValue = model.currentRingtoneStringValue;
                    }
                    // Registering under id 0 routes later changes of this observable to
                    // onFieldChange case 0. Passing null after a model swap drops the old
                    // observable's listener, so it no longer dirties this binding.
                    updateRegistration(0, modelCurrentRingtoneStringValue);


                    // With no model or no observable, the text stays null and the indicator is
                    // cleared.
                    if (modelCurrentRingtoneStringValue != null) {
                        // read model.currentRingtoneStringValue.get()
                        modelCurrentRingtoneStringValueGet = modelCurrentRingtoneStringValue.get();
                    }
            }
            if ((dirtyFlags & 0x502L) != 0) {

                    if (model != null) {
                        // read model.maxCallValueSeekBar
                        modelMaxCallValueSeekBar = model.maxCallValueSeekBar;
                    }
                    // Registered under id 1, so its changes set bit 0x2. With a null model the
                    // call seek bar max is set to 0.
                    updateRegistration(1, modelMaxCallValueSeekBar);


                    if (modelMaxCallValueSeekBar != null) {
                        // read model.maxCallValueSeekBar.get()
                        modelMaxCallValueSeekBarGet = modelMaxCallValueSeekBar.get();
                    }
            }
            if ((dirtyFlags & 0x504L) != 0) {

                    if (model != null) {
                        // read model.currentRingtoneSeekBarProgress
                        modelCurrentRingtoneSeekBarProgress = model.currentRingtoneSeekBarProgress;
                    }
                    // Registered under id 2, matching onFieldChange case 2 and bit 0x4.
                    updateRegistration(2, modelCurrentRingtoneSeekBarProgress);


                    if (modelCurrentRingtoneSeekBarProgress != null) {
                        // read model.currentRingtoneSeekBarProgress.get()
                        modelCurrentRingtoneSeekBarProgressGet = modelCurrentRingtoneSeekBarProgress.get();
                    }
            }
            if ((dirtyFlags & 0x508L) != 0) {

                    if (model != null) {
                        // read model.currentCallSeekBarProgress
                        modelCurrentCallSeekBarProgress = model.currentCallSeekBarProgress;
                    }
                    // Registered under id 3, matching onFieldChange case 3 and bit 0x8.
                    updateRegistration(3, modelCurrentCallSeekBarProgress);


                    if (modelCurrentCallSeekBarProgress != null) {
                        // read model.currentCallSeekBarProgress.get()
                        modelCurrentCallSeekBarProgressGet = modelCurrentCallSeekBarProgress.get();
                    }
            }
            if ((dirtyFlags & 0x510L) != 0) {

                    if (model != null) {
                        // read model.showCallOverlay
                        modelShowCallOverlay = model.showCallOverlay;
                    }
                    // Registered under id 4, matching bit 0x10. A null observable leaves the
                    // boolean false, so the call overlay becomes INVISIBLE.
                    updateRegistration(4, modelShowCallOverlay);


                    if (modelShowCallOverlay != null) {
                        // read model.showCallOverlay.get()
                        modelShowCallOverlayBoolean = modelShowCallOverlay.get();
                    }
                // Records in the local copy of the flags which branch the visibility value took
                // for this pass.
                if((dirtyFlags & 0x510L) != 0) {
                    if(modelShowCallOverlayBoolean) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }


                    // read model.showCallOverlay.get() ? View.VISIBLE : View.INVISIBLE
                    modelShowCallOverlayVisibility = modelShowCallOverlayBoolean ? View.VISIBLE : View.INVISIBLE;
            }
            // INVISIBLE rather than GONE is used on false, so the hidden overlay keeps its layout
            // space.
            if ((dirtyFlags & 0x520L) != 0) {

                    if (model != null) {
                        // read model.maxRingtoneValueSeekBar
                        modelMaxRingtoneValueSeekBar = model.maxRingtoneValueSeekBar;
                    }
                    // Registered under id 5, matching bit 0x20. With a null model the ringtone
                    // seek bar max is set to 0.
                    updateRegistration(5, modelMaxRingtoneValueSeekBar);


                    if (modelMaxRingtoneValueSeekBar != null) {
                        // read model.maxRingtoneValueSeekBar.get()
                        modelMaxRingtoneValueSeekBarGet = modelMaxRingtoneValueSeekBar.get();
                    }
            }
            if ((dirtyFlags & 0x540L) != 0) {

                    if (model != null) {
                        // read model.currentCallStringValue
                        modelCurrentCallStringValue = model.currentCallStringValue;
                    }
                    // Registered under id 6, matching bit 0x40. This string feeds the call
                    // indicator mboundView4, not seekBarProgressIndicator.
                    updateRegistration(6, modelCurrentCallStringValue);


                    if (modelCurrentCallStringValue != null) {
                        // read model.currentCallStringValue.get()
                        modelCurrentCallStringValueGet = modelCurrentCallStringValue.get();
                    }
            }
            if ((dirtyFlags & 0x580L) != 0) {

                    if (model != null) {
                        // read model.showRingtoneOverlay
                        modelShowRingtoneOverlay = model.showRingtoneOverlay;
                    }
                    // Registered under id 7, matching bit 0x80, which drives the visibility of
                    // seekBarProgressIndicator.
                    updateRegistration(7, modelShowRingtoneOverlay);


                    if (modelShowRingtoneOverlay != null) {
                        // read model.showRingtoneOverlay.get()
                        modelShowRingtoneOverlayBoolean = modelShowRingtoneOverlay.get();
                    }
                // Records in the local copy of the flags which branch the ringtone visibility took
                // for this pass.
                if((dirtyFlags & 0x580L) != 0) {
                    if(modelShowRingtoneOverlayBoolean) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                    // read model.showRingtoneOverlay.get() ? View.VISIBLE : View.INVISIBLE
                    modelShowRingtoneOverlayVisibility = modelShowRingtoneOverlayBoolean ? View.VISIBLE : View.INVISIBLE;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x600L) != 0) {

            // With a null handler all six listener locals stay null, so both seek bars receive
            // null callbacks below.
            if (handler != null) {
                // read handler::onCallStartTrackingTouch
                if (mModelTabletCallStartTrackingTouchAtIViewInputTablet == null) {
                    // Created only on the first pass that sees a handler, then reused.
                    mModelTabletCallStartTrackingTouchAtIViewInputTablet = new OnStartTrackingTouchImpl();
                }
                // setValue points the wrapper at the current handler and returns the wrapper
                // itself, since the handler here is known to be non-null.
                modelTabletCallStartTrackingTouchAtIViewInputTablet = mModelTabletCallStartTrackingTouchAtIViewInputTablet.setValue(handler);
                // read handler::onRingtoneStartTrackingTouch
                if (mModelTabletRingtoneStartTrackingTouchAtIViewInputTablet == null) {
                    mModelTabletRingtoneStartTrackingTouchAtIViewInputTablet = new OnStartTrackingTouchImpl1();
                }
                // Impl1 is the ringtone variant for start-tracking, while the plain Impl above
                // serves the call seek bar.
                modelTabletRingtoneStartTrackingTouchAtIViewInputTablet = mModelTabletRingtoneStartTrackingTouchAtIViewInputTablet.setValue(handler);
                // read handler::onRingtoneStopTrackingTouch
                if (mModelTabletRingtoneStopTrackingTouchAtIViewInputTablet == null) {
                    mModelTabletRingtoneStopTrackingTouchAtIViewInputTablet = new OnStopTrackingTouchImpl();
                }
                // For stop-tracking the naming flips: the plain Impl serves the ringtone seek bar
                // and Impl1 the call seek bar.
                modelTabletRingtoneStopTrackingTouchAtIViewInputTablet = mModelTabletRingtoneStopTrackingTouchAtIViewInputTablet.setValue(handler);
                // read handler::onCallStopTrackingTouch
                if (mModelTabletCallStopTrackingTouchAtIViewInputTablet == null) {
                    mModelTabletCallStopTrackingTouchAtIViewInputTablet = new OnStopTrackingTouchImpl1();
                }
                modelTabletCallStopTrackingTouchAtIViewInputTablet = mModelTabletCallStopTrackingTouchAtIViewInputTablet.setValue(handler);
                // read handler::onRingtoneProgressChanged
                if (mModelTabletRingtoneProgressProgressChangedAtIViewInputTablet == null) {
                    mModelTabletRingtoneProgressProgressChangedAtIViewInputTablet = new OnProgressChangedImpl();
                }
                // For progress changes the plain Impl forwards to onRingtoneProgressChanged and
                // Impl1 to onCallProgressChanged.
                modelTabletRingtoneProgressProgressChangedAtIViewInputTablet = mModelTabletRingtoneProgressProgressChangedAtIViewInputTablet.setValue(handler);
                // read handler::onCallProgressChanged
                if (mModelTabletCallProgressProgressChangedAtIViewInputTablet == null) {
                    mModelTabletCallProgressProgressChangedAtIViewInputTablet = new OnProgressChangedImpl1();
                }
                modelTabletCallProgressProgressChangedAtIViewInputTablet = mModelTabletCallProgressProgressChangedAtIViewInputTablet.setValue(handler);
            }
        }

        // Max is applied before progress because a seek bar clamps progress to its current max.
        // For example, with the old max 10, a new max 15 and a new progress 12, setting progress
        // first would leave it at 10.
        if ((dirtyFlags & 0x502L) != 0) {
            // api target 1

            ((VerticalSeekBar) this.call).setMax(modelMaxCallValueSeekBarGet);
        }
        // Runs after the max block above, so the progress is checked against the updated max.
        if ((dirtyFlags & 0x508L) != 0) {
            // api target 1

            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress((VerticalSeekBar) this.call, modelCurrentCallSeekBarProgressGet);
        }
        // The final null argument is the attribute-changed listener, so user drags are not written
        // back into the model's progress observables; only the handler callbacks see them.
        if ((dirtyFlags & 0x600L) != 0) {
            // api target 1

            androidx.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener((VerticalSeekBar) this.call, (androidx.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch)modelTabletCallStartTrackingTouchAtIViewInputTablet, (androidx.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch)modelTabletCallStopTrackingTouchAtIViewInputTablet, (androidx.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged)modelTabletCallProgressProgressChangedAtIViewInputTablet, null);
            // The ringtone seek bar gets the ringtone wrappers. Their start and stop classes use
            // the opposite Impl/Impl1 suffixes from the call ones.
            androidx.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener((VerticalSeekBar) this.ringtone, (androidx.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch)modelTabletRingtoneStartTrackingTouchAtIViewInputTablet, (androidx.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch)modelTabletRingtoneStopTrackingTouchAtIViewInputTablet, (androidx.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged)modelTabletRingtoneProgressProgressChangedAtIViewInputTablet, null);
        }
        // Only the invalidate-all bit attaches click listeners. These are fixed objects from the
        // constructor that resolve the handler when clicked, so model or handler changes need not
        // reattach them.
        if ((dirtyFlags & 0x400L) != 0) {
            // api target 1

            this.mboundView1.setOnClickListener(OnClickListener_mboundView1);
            // Listener with source id 2, routed to increaseCallVolume.
            this.mboundView2.setOnClickListener(OnClickListener_mboundView2);
            // Listener with source id 3, routed to decreaseRingtoneVolume.
            this.mboundView5.setOnClickListener(OnClickListener_mboundView5);
            // View 7 gets the listener with source id 4, which _internalCallbackOnClick routes to
            // increaseRingtoneVolume.
            this.mboundView7.setOnClickListener(OnClickListener_mboundView3);
        }
        // The call indicator text comes from currentCallStringValue and is null when the model or
        // the field is missing.
        if ((dirtyFlags & 0x540L) != 0) {
            // api target 1

            this.mboundView4.setText(modelCurrentCallStringValueGet);
        }
        // Shown only while showCallOverlay is true, otherwise INVISIBLE.
        if ((dirtyFlags & 0x510L) != 0) {
            // api target 1

            this.mboundView4.setVisibility(modelShowCallOverlayVisibility);
        }
        // As with the call seek bar, the ringtone max is applied before its progress so the new
        // progress is not clamped to a stale max.
        if ((dirtyFlags & 0x520L) != 0) {
            // api target 1

            ((VerticalSeekBar) this.ringtone).setMax(modelMaxRingtoneValueSeekBarGet);
        }
        // Runs after the 0x520 block, so the progress is checked against the updated ringtone max.
        if ((dirtyFlags & 0x504L) != 0) {
            // api target 1

            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress((VerticalSeekBar) this.ringtone, modelCurrentRingtoneSeekBarProgressGet);
        }
        // seekBarProgressIndicator shows the ringtone string; the call string goes to mboundView4.
        if ((dirtyFlags & 0x501L) != 0) {
            // api target 1

            this.seekBarProgressIndicator.setText(modelCurrentRingtoneStringValueGet);
        }
        // Shown only while showRingtoneOverlay is true, otherwise INVISIBLE.
        if ((dirtyFlags & 0x580L) != 0) {
            // api target 1

            this.seekBarProgressIndicator.setVisibility(modelShowRingtoneOverlayVisibility);
        }
    }
    // callbacks
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // handler
        RingtoneVolumeFragment.VolumeHandler handler = mHandler;
        // handler != null
        boolean handlerJavaLangObjectNull = false;



        // The handler is read once into a local, so the null check and the call use the same
        // reference. A click while no handler is set is ignored, and an unknown source id does
        // nothing.
        switch(sourceId) {
            case 1: {
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {



                    // Source id 1 comes from mboundView1's listener.
                    handler.decreaseCallVolume();
                }
                break;
            }
            case 2: {
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {



                    // Source id 2 comes from mboundView2's listener.
                    handler.increaseCallVolume();
                }
                break;
            }
            case 3: {
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {



                    // Source id 3 comes from mboundView5's listener.
                    handler.decreaseRingtoneVolume();
                }
                break;
            }
            case 4: {
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {



                    // Source id 4 comes from mboundView7's listener, stored in the field named
                    // OnClickListener_mboundView3.
                    handler.increaseRingtoneVolume();
                }
                break;
            }
        }
    }
    // Listeners
    public static class OnProgressChangedImpl implements androidx.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged{
        /**
         * Forwards ringtone seek bar progress changes to the handler held here. It is reused
         * across passes and re-pointed by setValue.
         */
        private RingtoneVolumeFragment.VolumeHandler value;
        public OnProgressChangedImpl setValue(RingtoneVolumeFragment.VolumeHandler value) {
            this.value = value;
            // Returns null for a null handler, so a caller that passes the result on registers no
            // callback instead of a wrapper holding null.
            return this.value == null ? null : this;
        }
        @Override
        public void onProgressChanged(android.widget.SeekBar arg0, int arg1, boolean arg2) {
            // arg1 is the new progress and arg2 whether the user caused the change, passed through
            // unchanged.
            value.onRingtoneProgressChanged(arg0, arg1, arg2);
        }
    }
    public static class OnProgressChangedImpl1 implements androidx.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged{
        /**
         * Same pattern as OnProgressChangedImpl, but feeding the call seek bar's progress changes
         * to onCallProgressChanged.
         */
        private RingtoneVolumeFragment.VolumeHandler value;
        public OnProgressChangedImpl1 setValue(RingtoneVolumeFragment.VolumeHandler value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void onProgressChanged(android.widget.SeekBar arg0, int arg1, boolean arg2) {
            value.onCallProgressChanged(arg0, arg1, arg2);
        }
    }
    public static class OnStartTrackingTouchImpl implements androidx.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch{
        /**
         * Holds the handler for the call seek bar's start-of-drag events.
         */
        private RingtoneVolumeFragment.VolumeHandler value;
        public OnStartTrackingTouchImpl setValue(RingtoneVolumeFragment.VolumeHandler value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void onStartTrackingTouch(android.widget.SeekBar arg0) {
            // Called when the user starts dragging the call seek bar.
            value.onCallStartTrackingTouch(arg0);
        }
    }
    public static class OnStartTrackingTouchImpl1 implements androidx.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch{
        /**
         * Holds the handler for the ringtone seek bar's start-of-drag events.
         */
        private RingtoneVolumeFragment.VolumeHandler value;
        public OnStartTrackingTouchImpl1 setValue(RingtoneVolumeFragment.VolumeHandler value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void onStartTrackingTouch(android.widget.SeekBar arg0) {
            // Called when the user starts dragging the ringtone seek bar.
            value.onRingtoneStartTrackingTouch(arg0);
        }
    }
    public static class OnStopTrackingTouchImpl implements androidx.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch{
        /**
         * Holds the handler for the ringtone seek bar's end-of-drag events, despite lacking the 1
         * suffix that the ringtone start-tracking class has.
         */
        private RingtoneVolumeFragment.VolumeHandler value;
        public OnStopTrackingTouchImpl setValue(RingtoneVolumeFragment.VolumeHandler value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void onStopTrackingTouch(android.widget.SeekBar arg0) {
            // Called when the user releases the ringtone seek bar.
            value.onRingtoneStopTrackingTouch(arg0);
        }
    }
    public static class OnStopTrackingTouchImpl1 implements androidx.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch{
        /**
         * Holds the handler for the call seek bar's end-of-drag events.
         */
        private RingtoneVolumeFragment.VolumeHandler value;
        public OnStopTrackingTouchImpl1 setValue(RingtoneVolumeFragment.VolumeHandler value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void onStopTrackingTouch(android.widget.SeekBar arg0) {
            // Called when the user releases the call seek bar.
            value.onCallStopTrackingTouch(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.currentRingtoneStringValue
        flag 1 (0x2L): model.maxCallValueSeekBar
        flag 2 (0x4L): model.currentRingtoneSeekBarProgress
        flag 3 (0x8L): model.currentCallSeekBarProgress
        flag 4 (0x10L): model.showCallOverlay
        flag 5 (0x20L): model.maxRingtoneValueSeekBar
        flag 6 (0x40L): model.currentCallStringValue
        flag 7 (0x80L): model.showRingtoneOverlay
        flag 8 (0x100L): model
        flag 9 (0x200L): handler
        flag 10 (0x400L): invalidate all
        flag 11 (0x800L): model.showRingtoneOverlay is false
        flag 12 (0x1000L): model.showRingtoneOverlay is true
        flag 13 (0x2000L): model.showCallOverlay is false
        flag 14 (0x4000L): model.showCallOverlay is true
    flag mapping end*/
}
