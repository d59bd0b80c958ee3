/*
 * Binds a tuner screen layout to a StationListViewModel and two handler objects. Model values
 * become button texts, selection states, visibility and a station list adapter, and clicks and
 * long clicks become handler calls. Setters and observable-change callbacks only set bits in
 * mDirtyFlags and request a rebind; executeBindings later takes and clears those bits and rewrites
 * only the views whose bits are set. Two included layouts get the same model and TunerHandler, and
 * are invalidated, checked and executed together with this binding. Each click and long-click
 * listener is built once in the constructor with its own source id, and each one calls back into
 * one of the two _internalCallback methods, which read mHandler when the event happens.
 */
package com.pelderio.roadcompanion.databinding;

import android.view.View;
import android.widget.Adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelderio.rngo.section.media.fragment.TunerFragment;
import com.pelderio.rngo.section.media.viewmodel.StationListViewModel;

/**
 * Implements the two callback Listener interfaces so each listener object built in the constructor
 * can call back into _internalCallbackOnClick or _internalCallbackOnLongClick with its source id.
 * The fields mModel, mHandler and mStationListHandler written below are not declared here and come
 * from FragmentMediaTunerBinding.
 */
public class FragmentMediaTunerBindingImpl extends FragmentMediaTunerBinding implements com.pelderio.roadcompanion.generated.callback.OnClickListener.Listener, com.pelderio.roadcompanion.generated.callback.OnLongClickListener.Listener {

    /**
     * Describes the two included layouts so mapBindings can fill their slots with child bindings
     * instead of plain views: slot 19, a FrameLayout, hosts tuner_seekbar_and_controls as slot 22,
     * and slot 21 hosts media_tuner_frequency_cover_text as slot 23.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 24 is the total number of binding slots, indices 0 to 23, and must match the count
        // passed to mapBindings in the public constructor, or the casts there would read past the
        // array.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(24);
        sIncludes.setIncludes(19, 
            new String[] {"tuner_seekbar_and_controls"},
            new int[] {22},
            new int[] {com.pelderio.roadcompanion.R.layout.tuner_seekbar_and_controls});
        sIncludes.setIncludes(21, 
            new String[] {"media_tuner_frequency_cover_text"},
            new int[] {23},
            new int[] {com.pelderio.roadcompanion.R.layout.media_tuner_frequency_cover_text});
        // Left null, so mapBindings adds no id-only views; every bound view comes from the 24
        // tagged slots.
        sViewsWithIds = null;
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final com.pelderio.rngo.section.common.ui.RCGridLayout mboundView0;
    /**
     * Slot 1; its click goes through callback id 1 to handler.goBack().
     */
    @NonNull
    private final com.pelderio.rngo.view.TintableImageButton mboundView1;
    /**
     * Slots 6 to 17 form six pairs of preset buttons, (6,7) for preset 1 up to (16,17) for preset
     * 6. Both buttons of a pair show the same text and selected state, and both call the same
     * preset number on click and long click.
     */
    @NonNull
    private final com.pelderio.rngo.view.TintableButton mboundView10;
    @NonNull
    private final com.pelderio.rngo.view.TintableButton mboundView11;
    @NonNull
    private final com.pelderio.rngo.view.TintableButton mboundView12;
    @NonNull
    private final com.pelderio.rngo.view.TintableButton mboundView13;
    @NonNull
    private final com.pelderio.rngo.view.TintableButton mboundView14;
    @NonNull
    private final com.pelderio.rngo.view.TintableButton mboundView15;
    @NonNull
    private final com.pelderio.rngo.view.TintableButton mboundView16;
    @NonNull
    private final com.pelderio.rngo.view.TintableButton mboundView17;
    /**
     * Shows model.traffic and is hidden whenever the station list is shown.
     */
    @NonNull
    private final android.widget.TextView mboundView18;
    /**
     * Host view of the included seekbar-and-controls layout; its visibility follows the station
     * list flag, the same as the odd-numbered preset buttons.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView19;
    /**
     * Child binding held in slot 22; it receives handler and model in executeBindings and is
     * executed after this binding's own view writes.
     */
    @Nullable
    private final com.pelderio.roadcompanion.databinding.TunerSeekbarAndControlsBinding mboundView191;
    /**
     * Shows model.bandTitle; a click goes through callback id 2 to handler.openSourceSelection().
     */
    @NonNull
    private final com.pelderio.rngo.view.TintableButton mboundView2;
    /**
     * Host view of the included frequency cover text layout, hidden while the station list is
     * shown.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView21;
    /**
     * Child binding held in slot 23; it is treated the same way as mboundView191 in every
     * lifecycle method here.
     */
    @Nullable
    private final com.pelderio.roadcompanion.databinding.MediaTunerFrequencyCoverTextBinding mboundView211;
    /**
     * Slot 5; its click goes through callback id 5 to handler.showStationList().
     */
    @NonNull
    private final com.pelderio.rngo.view.TintableImageButton mboundView5;
    @NonNull
    private final com.pelderio.rngo.view.TintableButton mboundView6;
    @NonNull
    private final com.pelderio.rngo.view.TintableButton mboundView7;
    @NonNull
    private final com.pelderio.rngo.view.TintableButton mboundView8;
    @NonNull
    private final com.pelderio.rngo.view.TintableButton mboundView9;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback128;
    /**
     * Each callback field's number is its source id plus 106, for example mCallback128 carries id
     * 22. Click listeners use ids 1 to 6 and the even ids 8 to 28, long-click listeners use the
     * odd ids 7 to 29, and every id created here has a case in the matching dispatch method.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback116;
    @Nullable
    private final android.view.View.OnClickListener mCallback124;
    @Nullable
    private final android.view.View.OnClickListener mCallback112;
    @Nullable
    private final android.view.View.OnClickListener mCallback120;
    @Nullable
    private final android.view.View.OnClickListener mCallback132;
    @Nullable
    private final android.view.View.OnClickListener mCallback108;
    @Nullable
    private final android.view.View.OnLongClickListener mCallback117;
    @Nullable
    private final android.view.View.OnLongClickListener mCallback129;
    @Nullable
    private final android.view.View.OnLongClickListener mCallback113;
    @Nullable
    private final android.view.View.OnLongClickListener mCallback125;
    @Nullable
    private final android.view.View.OnLongClickListener mCallback133;
    @Nullable
    private final android.view.View.OnLongClickListener mCallback121;
    @Nullable
    private final android.view.View.OnClickListener mCallback109;
    @Nullable
    private final android.view.View.OnClickListener mCallback118;
    @Nullable
    private final android.view.View.OnClickListener mCallback126;
    @Nullable
    private final android.view.View.OnClickListener mCallback114;
    @Nullable
    private final android.view.View.OnClickListener mCallback122;
    @Nullable
    private final android.view.View.OnClickListener mCallback134;
    @Nullable
    private final android.view.View.OnClickListener mCallback110;
    @Nullable
    private final android.view.View.OnClickListener mCallback130;
    @Nullable
    private final android.view.View.OnClickListener mCallback107;
    @Nullable
    private final android.view.View.OnLongClickListener mCallback115;
    @Nullable
    private final android.view.View.OnLongClickListener mCallback127;
    @Nullable
    private final android.view.View.OnLongClickListener mCallback135;
    @Nullable
    private final android.view.View.OnClickListener mCallback111;
    @Nullable
    private final android.view.View.OnLongClickListener mCallback123;
    @Nullable
    private final android.view.View.OnLongClickListener mCallback131;
    @Nullable
    private final android.view.View.OnLongClickListener mCallback119;

    /**
     * mapBindings walks the inflated root and fills a 24-slot array using sIncludes; the private
     * constructor then casts each slot to its view or binding type.
     */
    public FragmentMediaTunerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private FragmentMediaTunerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The three views passed up are exposed as the fields settingsButton, stationListView and
        // volumeButton. The 2 is the number of observed local fields, matching ids 0 (model) and 1
        // (showStationList) in onFieldChange.
        super(bindingComponent, root, 2
            , (com.pelderio.rngo.view.TintableImageButton) bindings[3]
            , (com.pelderio.rngo.view.StationListView) bindings[20]
            , (com.pelderio.rngo.view.TintableImageButton) bindings[4]
            );
        this.mboundView0 = (com.pelderio.rngo.section.common.ui.RCGridLayout) bindings[0];
        // Each setTag(null) clears the tag the view carried so mapBindings could find it, leaving
        // the tag free once binding is set up.
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.pelderio.rngo.view.TintableImageButton) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (com.pelderio.rngo.view.TintableButton) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (com.pelderio.rngo.view.TintableButton) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (com.pelderio.rngo.view.TintableButton) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (com.pelderio.rngo.view.TintableButton) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (com.pelderio.rngo.view.TintableButton) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (com.pelderio.rngo.view.TintableButton) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (com.pelderio.rngo.view.TintableButton) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (com.pelderio.rngo.view.TintableButton) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (android.widget.TextView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (android.widget.FrameLayout) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView191 = (com.pelderio.roadcompanion.databinding.TunerSeekbarAndControlsBinding) bindings[22];
        // Slot 22 holds a child binding rather than a view, so it is registered as contained
        // instead of having a tag cleared.
        setContainedBinding(this.mboundView191);
        this.mboundView2 = (com.pelderio.rngo.view.TintableButton) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (android.widget.FrameLayout) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView211 = (com.pelderio.roadcompanion.databinding.MediaTunerFrequencyCoverTextBinding) bindings[23];
        setContainedBinding(this.mboundView211);
        this.mboundView5 = (com.pelderio.rngo.view.TintableImageButton) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.pelderio.rngo.view.TintableButton) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (com.pelderio.rngo.view.TintableButton) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (com.pelderio.rngo.view.TintableButton) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (com.pelderio.rngo.view.TintableButton) bindings[9];
        this.mboundView9.setTag(null);
        this.settingsButton.setTag(null);
        this.stationListView.setTag(null);
        this.volumeButton.setTag(null);
        // Links this binding to the root view after all slot views are assigned.
        setRootTag(root);
        // listeners
        mCallback128 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 22);
        // Each listener stores this binding and a source id. The id decides which handler method
        // runs, not the view, so attaching a listener to a different view changes what that view
        // does.
        mCallback116 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 10);
        mCallback124 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 18);
        mCallback112 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 6);
        mCallback120 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 14);
        mCallback132 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 26);
        mCallback108 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 2);
        mCallback117 = new com.pelderio.roadcompanion.generated.callback.OnLongClickListener(this, 11);
        mCallback129 = new com.pelderio.roadcompanion.generated.callback.OnLongClickListener(this, 23);
        mCallback113 = new com.pelderio.roadcompanion.generated.callback.OnLongClickListener(this, 7);
        mCallback125 = new com.pelderio.roadcompanion.generated.callback.OnLongClickListener(this, 19);
        mCallback133 = new com.pelderio.roadcompanion.generated.callback.OnLongClickListener(this, 27);
        mCallback121 = new com.pelderio.roadcompanion.generated.callback.OnLongClickListener(this, 15);
        mCallback109 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 3);
        mCallback118 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 12);
        mCallback126 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 20);
        mCallback114 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 8);
        mCallback122 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 16);
        mCallback134 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 28);
        mCallback110 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 4);
        mCallback130 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 24);
        mCallback107 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 1);
        mCallback115 = new com.pelderio.roadcompanion.generated.callback.OnLongClickListener(this, 9);
        mCallback127 = new com.pelderio.roadcompanion.generated.callback.OnLongClickListener(this, 21);
        mCallback135 = new com.pelderio.roadcompanion.generated.callback.OnLongClickListener(this, 29);
        mCallback111 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 5);
        mCallback123 = new com.pelderio.roadcompanion.generated.callback.OnLongClickListener(this, 17);
        mCallback131 = new com.pelderio.roadcompanion.generated.callback.OnLongClickListener(this, 25);
        mCallback119 = new com.pelderio.roadcompanion.generated.callback.OnLongClickListener(this, 13);

        // Schedules the first full bind. Listeners are attached to views only when executeBindings
        // processes the 0x4000 bit set here.
        invalidateAll();
    }

    /**
     * Replaces all pending bits with 0x4000, which every mask in executeBindings includes, so the
     * next pass rereads every model value, rewrites every view and reattaches all listeners. Both
     * child bindings are invalidated as well so they repaint in the same pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4000L;
        }
        mboundView191.invalidateAll();
        mboundView211.invalidateAll();
        requestRebind();
    }

    /**
     * Reports true if this binding or either included binding has unprocessed changes. Only the
     * read of this binding's own flags is locked; the child checks run outside the lock.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView191.hasPendingBindings()) {
            return true;
        }
        if (mboundView211.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Routes a variable id to its typed setter; the ids match the ones each setter passes to
     * notifyPropertyChanged. An unknown id returns false and changes nothing, and a value of the
     * wrong type for a known id fails the cast with a ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (47 == variableId) {
            setModel((StationListViewModel) variable);
        }
        else if (31 == variableId) {
            setHandler((TunerFragment.TunerHandler) variable);
        }
        else if (84 == variableId) {
            setStationListHandler((TunerFragment.StationListHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * updateRegistration(0, ...) moves the property listener from the previous model to this one,
     * so later model changes reach onFieldChange as local field 0. Bit 0x1 is part of every
     * model-related mask, so a new model, or null, causes all of its values to be read again.
     */
    @Override
    public void setModel(@Nullable StationListViewModel Model) {
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }
    /**
     * The handler is stored but not observed. Click callbacks read mHandler when the event
     * happens, so a new handler takes effect for clicks at once, while bit 0x4 makes the next pass
     * pass it to both included bindings.
     */
    @Override
    public void setHandler(@Nullable TunerFragment.TunerHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }
    /**
     * Bit 0x8 triggers only one write: installing this object as the station list's
     * user-interaction listener.
     */
    @Override
    public void setStationListHandler(@Nullable TunerFragment.StationListHandler StationListHandler) {
        this.mStationListHandler = StationListHandler;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(84);
        super.requestRebind();
    }

    /**
     * Passes the owner to both included bindings too, so all three bindings use the same lifecycle
     * owner.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView191.setLifecycleOwner(lifecycleOwner);
        mboundView211.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Called when a registered observable changes. Local field 0 is the model registered in
     * setModel, and 1 is the showStationList ObservableBoolean registered in executeBindings.
     * Returning true asks for a rebind; any other local field id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((StationListViewModel) object, fieldId);
            case 1 :
                return onChangeModelShowStationList((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Maps a changed property id to its dirty bit. Field id 0 stands for the whole model and sets
     * 0x1, which causes every model value to be read again. For example, a change reported with id
     * 87 sets 0x20, so executeBindings recomputes only the selected-preset booleans and the twelve
     * setSelected calls. Ids not listed return false and schedule nothing.
     */
    private boolean onChangeModel(StationListViewModel Model, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 80) {
            // bandTitle
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 87) {
            // selectedPresetNumber
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 56) {
            // preset1
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 57) {
            // preset2
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 58) {
            // preset3
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 59) {
            // preset4
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 60) {
            // preset5
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 61) {
            // preset6
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 90) {
            // traffic
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == 83) {
            // stationsAdapter
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Only a whole-value change (id 0) of the ObservableBoolean counts. It sets 0x2, which
     * together with 0x1 and 0x4000 forms the 0x4003 mask that controls the visibility writes.
     */
    private boolean onChangeModelShowStationList(androidx.databinding.ObservableBoolean ModelShowStationList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Reads and clears the flags under the lock, so changes that arrive during the pass set fresh
     * bits for the next pass. The rest of the method works on the local copy without locking.
     * Model values are first read into locals, each only when its mask matches, and then written
     * to views in separate blocks that use the same masks.
     */
    @Override
    protected void executeBindings() {
        // Locals keep their defaults when the model is null: null texts and adapter, preset number
        // 0 so no button is selected, and showStationList false.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelPreset1 = null;
        java.lang.String modelPreset5 = null;
        boolean modelSelectedPresetNumber3 = false;
        androidx.databinding.ObservableBoolean modelShowStationList = null;
        boolean modelShowStationListGet = false;
        StationListViewModel model = mModel;
        int modelViewVisibilityIntGone = 0;
        boolean modelSelectedPresetNumber6 = false;
        int modelSelectedPresetNumber = 0;
        java.lang.String modelTraffic = null;
        TunerFragment.TunerHandler handler = mHandler;
        boolean modelSelectedPresetNumber4 = false;
        TunerFragment.StationListHandler stationListHandler = mStationListHandler;
        boolean modelSelectedPresetNumber2 = false;
        int modelViewVisibilityIntVISIBLE = 0;
        boolean modelSelectedPresetNumber5 = false;
        java.lang.String modelPreset6 = null;
        Adapter modelStationsAdapter = null;
        java.lang.String modelPreset2 = null;
        java.lang.String modelBandTitle = null;
        boolean modelSelectedPresetNumber1 = false;
        java.lang.String modelPreset3 = null;
        java.lang.String modelPreset4 = null;

        // 0x7ff3 covers every bit except the handler bits 0x4 and 0x8, so a change that only swaps
        // handlers skips all model reads. Bit layout: 0x1 model, 0x2 showStationList, 0x10
        // bandTitle, 0x20 selectedPresetNumber, 0x40 to 0x800 preset1 to preset6, 0x1000 traffic,
        // 0x2000 stationsAdapter, 0x4000 full rebind.
        if ((dirtyFlags & 0x7ff3L) != 0) {


            // Each mask joins a property's own bit with 0x1 (model replaced) and 0x4000 (full
            // rebind); for example, 0x4401 is preset5's 0x400 plus those two.
            if ((dirtyFlags & 0x4401L) != 0) {

                    if (model != null) {
                        // read model.preset5
                        modelPreset5 = model.getPreset5();
                    }
            }
            if ((dirtyFlags & 0x4101L) != 0) {

                    if (model != null) {
                        // read model.preset3
                        modelPreset3 = model.getPreset3();
                    }
            }
            // One int becomes six booleans, one per preset slot. For example, selectedPresetNumber
            // 3 makes only modelSelectedPresetNumber3 true, so only the pair mboundView10 and
            // mboundView11 is selected. Any value outside 1 to 6, including the default 0, selects
            // nothing.
            if ((dirtyFlags & 0x4021L) != 0) {

                    if (model != null) {
                        // read model.selectedPresetNumber
                        modelSelectedPresetNumber = model.getSelectedPresetNumber();
                    }


                    // read (model.selectedPresetNumber == 3)
                    modelSelectedPresetNumber3 = (modelSelectedPresetNumber) == (3);
                    // read (model.selectedPresetNumber == 4)
                    modelSelectedPresetNumber4 = (modelSelectedPresetNumber) == (4);
                    // read (model.selectedPresetNumber == 1)
                    modelSelectedPresetNumber1 = (modelSelectedPresetNumber) == (1);
                    // read (model.selectedPresetNumber == 5)
                    modelSelectedPresetNumber5 = (modelSelectedPresetNumber) == (5);
                    // read (model.selectedPresetNumber == 6)
                    modelSelectedPresetNumber6 = (modelSelectedPresetNumber) == (6);
                    // read (model.selectedPresetNumber == 2)
                    modelSelectedPresetNumber2 = (modelSelectedPresetNumber) == (2);
            }
            if ((dirtyFlags & 0x4041L) != 0) {

                    if (model != null) {
                        // read model.preset1
                        modelPreset1 = model.getPreset1();
                    }
            }
            if ((dirtyFlags & 0x4011L) != 0) {

                    if (model != null) {
                        // read model.bandTitle
                        modelBandTitle = model.getBandTitle();
                    }
            }
            if ((dirtyFlags & 0x4801L) != 0) {

                    if (model != null) {
                        // read model.preset6
                        modelPreset6 = model.getPreset6();
                    }
            }
            if ((dirtyFlags & 0x4201L) != 0) {

                    if (model != null) {
                        // read model.preset4
                        modelPreset4 = model.getPreset4();
                    }
            }
            // The ObservableBoolean is read from the model field and registered as local field 1
            // each time this block runs, so replacing the model also moves the listener to the new
            // model's observable.
            if ((dirtyFlags & 0x4003L) != 0) {


                    if (model != null) {
                        // read model.showStationList
                        modelShowStationList = model.showStationList;
                    }
                    updateRegistration(1, modelShowStationList);


                    // read model.showStationList.get()
                    if (modelShowStationList != null) {
                        modelShowStationListGet = modelShowStationList.get();
                    }
                    if((dirtyFlags & 0x4003L) != 0) {
                        if(modelShowStationListGet) {
                                dirtyFlags |= 0x10000L;
                                dirtyFlags |= 0x40000L;
                        }
                        else {
                                dirtyFlags |= 0x8000L;
                                dirtyFlags |= 0x20000L;
                        }
                    }
                // read model.showStationList.get() ? View.GONE : View.VISIBLE
                modelViewVisibilityIntGone = ((modelShowStationListGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // The two visibilities are always opposite. With showStationList true, the preset,
                // traffic and include views get GONE and stationListView gets VISIBLE; with false
                // or a null model it is the other way round.
                modelViewVisibilityIntVISIBLE = ((modelShowStationListGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // The adapter is read again when stationsAdapter changes (0x2000), when the model is
            // replaced, or on a full rebind.
            if ((dirtyFlags & 0x6001L) != 0) {

                    if (model != null) {
                        // read model.stationsAdapter
                        modelStationsAdapter = model.getStationsAdapter();
                    }
            }
            if ((dirtyFlags & 0x5001L) != 0) {

                    if (model != null) {
                        // read model.traffic
                        modelTraffic = model.getTraffic();
                    }
            }
            if ((dirtyFlags & 0x4081L) != 0) {

                    if (model != null) {
                        // read model.preset2
                        modelPreset2 = model.getPreset2();
                    }
            }
        }
        // The handler writes to the included bindings sit outside the 0x7ff3 block because they do
        // not depend on the model; they run only on bit 0x4 or a full rebind.
        if ((dirtyFlags & 0x4004L) != 0) {

                // write this.mboundView191.setHandler
                mboundView191.setHandler(handler);
                // write this.mboundView211.setHandler
                mboundView211.setHandler(handler);
        }
        // Both included layouts get the same model instance, including null when no model is set.
        if ((dirtyFlags & 0x4001L) != 0) {

                // write this.mboundView191.setModel
                mboundView191.setModel(model);
                // write this.mboundView211.setModel
                mboundView211.setModel(model);
        }
        // Only the odd-numbered preset buttons 7 to 17, the traffic text and the two include hosts
        // are hidden here. The even-numbered preset buttons 6 to 16 are never given a visibility
        // in this class.
        if ((dirtyFlags & 0x4003L) != 0) {

                // write this.mboundView11.setVisibility
                this.mboundView11.setVisibility(modelViewVisibilityIntGone);
                // write this.mboundView13.setVisibility
                this.mboundView13.setVisibility(modelViewVisibilityIntGone);
                // write this.mboundView15.setVisibility
                this.mboundView15.setVisibility(modelViewVisibilityIntGone);
                // write this.mboundView17.setVisibility
                this.mboundView17.setVisibility(modelViewVisibilityIntGone);
                // write this.mboundView18.setVisibility
                this.mboundView18.setVisibility(modelViewVisibilityIntGone);
                // write this.mboundView19.setVisibility
                this.mboundView19.setVisibility(modelViewVisibilityIntGone);
                // write this.mboundView21.setVisibility
                this.mboundView21.setVisibility(modelViewVisibilityIntGone);
                // write this.mboundView7.setVisibility
                this.mboundView7.setVisibility(modelViewVisibilityIntGone);
                // write this.mboundView9.setVisibility
                this.mboundView9.setVisibility(modelViewVisibilityIntGone);
                // write this.stationListView.setVisibility
                this.stationListView.setVisibility(modelViewVisibilityIntVISIBLE);
        }
        // Each preset text goes to both buttons of its pair, here preset4 to mboundView12 and
        // mboundView13; with a null model both get null.
        if ((dirtyFlags & 0x4201L) != 0) {

                // write this.mboundView12.text
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, modelPreset4);
                // write this.mboundView13.text
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView13, modelPreset4);
        }
        if ((dirtyFlags & 0x4401L) != 0) {

                // write this.mboundView14.text
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView14, modelPreset5);
                // write this.mboundView15.text
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView15, modelPreset5);
        }
        if ((dirtyFlags & 0x4801L) != 0) {

                // write this.mboundView16.text
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView16, modelPreset6);
                // write this.mboundView17.text
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView17, modelPreset6);
        }
        // The traffic text goes only to mboundView18, the same view that is hidden while the
        // station list is shown.
        if ((dirtyFlags & 0x5001L) != 0) {

                // write this.mboundView18.text
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView18, modelTraffic);
        }
        // At most one pair is selected. Writing false to every other pair clears a previous
        // selection, so when the number changes from 2 to 5, the pair 8 and 9 is deselected in the
        // same pass that selects 14 and 15.
        if ((dirtyFlags & 0x4021L) != 0) {

                // write this.mboundView10.selected
                this.mboundView10.setSelected(modelSelectedPresetNumber3);
                // write this.mboundView11.selected
                this.mboundView11.setSelected(modelSelectedPresetNumber3);
                // write this.mboundView12.selected
                this.mboundView12.setSelected(modelSelectedPresetNumber4);
                // write this.mboundView13.selected
                this.mboundView13.setSelected(modelSelectedPresetNumber4);
                // write this.mboundView14.selected
                this.mboundView14.setSelected(modelSelectedPresetNumber5);
                // write this.mboundView15.selected
                this.mboundView15.setSelected(modelSelectedPresetNumber5);
                // write this.mboundView16.selected
                this.mboundView16.setSelected(modelSelectedPresetNumber6);
                // write this.mboundView17.selected
                this.mboundView17.setSelected(modelSelectedPresetNumber6);
                // write this.mboundView6.selected
                this.mboundView6.setSelected(modelSelectedPresetNumber1);
                // write this.mboundView7.selected
                this.mboundView7.setSelected(modelSelectedPresetNumber1);
                // write this.mboundView8.selected
                this.mboundView8.setSelected(modelSelectedPresetNumber2);
                // write this.mboundView9.selected
                this.mboundView9.setSelected(modelSelectedPresetNumber2);
        }
        // Preset3 text goes to the pair mboundView10 and mboundView11.
        if ((dirtyFlags & 0x4101L) != 0) {

                // write this.mboundView10.text
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, modelPreset3);
                // write this.mboundView11.text
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, modelPreset3);
        }
        // The band title is the only text on mboundView2, which also opens source selection on
        // click.
        if ((dirtyFlags & 0x4011L) != 0) {

                // write this.mboundView2.text
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, modelBandTitle);
        }
        if ((dirtyFlags & 0x4041L) != 0) {

                // write this.mboundView6.text
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, modelPreset1);
                // write this.mboundView7.text
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, modelPreset1);
        }
        if ((dirtyFlags & 0x4081L) != 0) {

                // write this.mboundView8.text
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, modelPreset2);
                // write this.mboundView9.text
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, modelPreset2);
        }
        // Passes the adapter, which may be null, to the StationListView.
        if ((dirtyFlags & 0x6001L) != 0) {

                // write this.stationListView.adapter
                this.stationListView.setAdapter(modelStationsAdapter);
        }
        // stationListHandler is used only as the list's interaction listener; no click callback in
        // this class reads it.
        if ((dirtyFlags & 0x4008L) != 0) {

                // write this.stationListView.onUserInteractionListener
                this.stationListView.setOnUserInteractionListener(stationListHandler);
        }
        // Listeners are attached only on a full rebind, since the callback objects never change.
        // The view-to-callback pairs here decide which handler call each button makes. For
        // example, mboundView12 gets mCallback124 (id 18) for clicks, which calls callPreset2(4),
        // and mCallback125 (id 19) for long clicks, which calls storePreset2(4).
        if ((dirtyFlags & 0x4000L) != 0) {

                this.mboundView1.setOnClickListener(mCallback107);
                this.mboundView10.setOnClickListener(mCallback120);
                this.mboundView10.setOnLongClickListener(mCallback121);
                this.mboundView11.setOnClickListener(mCallback122);
                this.mboundView11.setOnLongClickListener(mCallback123);
                this.mboundView12.setOnClickListener(mCallback124);
                this.mboundView12.setOnLongClickListener(mCallback125);
                this.mboundView13.setOnClickListener(mCallback126);
                this.mboundView13.setOnLongClickListener(mCallback127);
                this.mboundView14.setOnClickListener(mCallback128);
                this.mboundView14.setOnLongClickListener(mCallback129);
                this.mboundView15.setOnClickListener(mCallback130);
                this.mboundView15.setOnLongClickListener(mCallback131);
                this.mboundView16.setOnClickListener(mCallback132);
                this.mboundView16.setOnLongClickListener(mCallback133);
                this.mboundView17.setOnClickListener(mCallback134);
                this.mboundView17.setOnLongClickListener(mCallback135);
                this.mboundView2.setOnClickListener(mCallback108);
                this.mboundView5.setOnClickListener(mCallback111);
                this.mboundView6.setOnClickListener(mCallback112);
                this.mboundView6.setOnLongClickListener(mCallback113);
                this.mboundView7.setOnClickListener(mCallback114);
                this.mboundView7.setOnLongClickListener(mCallback115);
                this.mboundView8.setOnClickListener(mCallback116);
                this.mboundView8.setOnLongClickListener(mCallback117);
                this.mboundView9.setOnClickListener(mCallback118);
                this.mboundView9.setOnLongClickListener(mCallback119);
                this.settingsButton.setOnClickListener(mCallback109);
                this.volumeButton.setOnClickListener(mCallback110);
        }
        // Included bindings run after this binding's own writes, so in the same pass they see the
        // model and handler just passed to them.
        executeBindingsOn(mboundView191);
        executeBindingsOn(mboundView211);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Dispatches a click by source id. Each case copies mHandler into a local once, so a
        // concurrent setHandler cannot null it between the check and the call; with no handler the
        // click is ignored. Both ids of a button pair lead to the same call, for example 6 and 8
        // both call callPreset2(1), with preset arguments from 1 to 6. An id with no case does
        // nothing.
        switch(sourceId) {
            // Id 22 is mCallback128 on mboundView14, the first button of the preset-5 pair.
            case 22: {
                // localize variables for thread safety
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                TunerFragment.TunerHandler handler = mHandler;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {



                    handler.callPreset2(5);
                }
                break;
            }
            // Id 10 is mCallback116 on mboundView8, the first button of the preset-2 pair.
            case 10: {
                // localize variables for thread safety
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                TunerFragment.TunerHandler handler = mHandler;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {



                    handler.callPreset2(2);
                }
                break;
            }
            // Id 18 is mCallback124 on mboundView12, the first button of the preset-4 pair.
            case 18: {
                // localize variables for thread safety
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                TunerFragment.TunerHandler handler = mHandler;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {



                    handler.callPreset2(4);
                }
                break;
            }
            // Id 6 is mCallback112 on mboundView6, the first button of the preset-1 pair.
            case 6: {
                // localize variables for thread safety
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                TunerFragment.TunerHandler handler = mHandler;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {



                    handler.callPreset2(1);
                }
                break;
            }
            // Id 14 is mCallback120 on mboundView10, the first button of the preset-3 pair.
            case 14: {
                // localize variables for thread safety
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                TunerFragment.TunerHandler handler = mHandler;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {



                    handler.callPreset2(3);
                }
                break;
            }
            // Id 26 is mCallback132 on mboundView16, the first button of the preset-6 pair.
            case 26: {
                // localize variables for thread safety
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                TunerFragment.TunerHandler handler = mHandler;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {



                    handler.callPreset2(6);
                }
                break;
            }
            // Id 2 is mCallback108 on mboundView2, the view that shows the band title.
            case 2: {
                // localize variables for thread safety
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                TunerFragment.TunerHandler handler = mHandler;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {



                    handler.openSourceSelection();
                }
                break;
            }
            // Id 3 is mCallback109 on settingsButton.
            case 3: {
                // localize variables for thread safety
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                TunerFragment.TunerHandler handler = mHandler;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {



                    handler.openMainSource();
                }
                break;
            }
            // Id 12 is mCallback118 on mboundView9, the second preset-2 button, so it calls the
            // same preset as id 10.
            case 12: {
                // localize variables for thread safety
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                TunerFragment.TunerHandler handler = mHandler;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {



                    handler.callPreset2(2);
                }
                break;
            }
            // Id 4 is mCallback110 on volumeButton.
            case 4: {
                // localize variables for thread safety
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                TunerFragment.TunerHandler handler = mHandler;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {



                    handler.showSessionDialog();
                }
                break;
            }
            // Id 5 is mCallback111 on mboundView5.
            case 5: {
                // localize variables for thread safety
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                TunerFragment.TunerHandler handler = mHandler;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {



                    handler.showStationList();
                }
                break;
            }
            // Id 1 is mCallback107 on mboundView1.
            case 1: {
                // localize variables for thread safety
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                TunerFragment.TunerHandler handler = mHandler;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {



                    handler.goBack();
                }
                break;
            }
            // Id 8 is mCallback114 on mboundView7, the second preset-1 button, matching id 6.
            case 8: {
                // localize variables for thread safety
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                TunerFragment.TunerHandler handler = mHandler;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {



                    handler.callPreset2(1);
                }
                break;
            }
            // Id 16 is mCallback122 on mboundView11, the second preset-3 button, matching id 14.
            case 16: {
                // localize variables for thread safety
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                TunerFragment.TunerHandler handler = mHandler;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {



                    handler.callPreset2(3);
                }
                break;
            }
            // Id 20 is mCallback126 on mboundView13, the second preset-4 button, matching id 18.
            case 20: {
                // localize variables for thread safety
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                TunerFragment.TunerHandler handler = mHandler;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {



                    handler.callPreset2(4);
                }
                break;
            }
            // Id 24 is mCallback130 on mboundView15, the second preset-5 button, matching id 22.
            case 24: {
                // localize variables for thread safety
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                TunerFragment.TunerHandler handler = mHandler;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {



                    handler.callPreset2(5);
                }
                break;
            }
            // Id 28 is mCallback134 on mboundView17, the second preset-6 button, matching id 26.
            case 28: {
                // localize variables for thread safety
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                TunerFragment.TunerHandler handler = mHandler;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {



                    handler.callPreset2(6);
                }
                break;
            }
        }
    }
    @Override
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        // Dispatches a long click by source id and returns the handler's storePreset2 result as
        // whether the event was consumed. With no handler or an unknown id, the case breaks out
        // and the method returns false, so the view treats the long click as not handled. Ids come
        // in pairs per preset; for example, 7 and 9 both store preset 1.
        switch(sourceId) {
            // Id 11 is mCallback117 on mboundView8, the first preset-2 button.
            case 11: {
                // localize variables for thread safety
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                TunerFragment.TunerHandler handler = mHandler;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    return handler.storePreset2(2);
                }
                break;
            }
            // Id 23 is mCallback129 on mboundView14, the first preset-5 button.
            case 23: {
                // localize variables for thread safety
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                TunerFragment.TunerHandler handler = mHandler;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    return handler.storePreset2(5);
                }
                break;
            }
            // Id 7 is mCallback113 on mboundView6, the first preset-1 button.
            case 7: {
                // localize variables for thread safety
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                TunerFragment.TunerHandler handler = mHandler;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    return handler.storePreset2(1);
                }
                break;
            }
            // Id 19 is mCallback125 on mboundView12, the first preset-4 button.
            case 19: {
                // localize variables for thread safety
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                TunerFragment.TunerHandler handler = mHandler;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    return handler.storePreset2(4);
                }
                break;
            }
            // Id 27 is mCallback133 on mboundView16, the first preset-6 button.
            case 27: {
                // localize variables for thread safety
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                TunerFragment.TunerHandler handler = mHandler;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    return handler.storePreset2(6);
                }
                break;
            }
            // Id 15 is mCallback121 on mboundView10, the first preset-3 button.
            case 15: {
                // localize variables for thread safety
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                TunerFragment.TunerHandler handler = mHandler;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    return handler.storePreset2(3);
                }
                break;
            }
            // Id 13 is mCallback119 on mboundView9, the second preset-2 button, matching id 11.
            case 13: {
                // localize variables for thread safety
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                TunerFragment.TunerHandler handler = mHandler;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    return handler.storePreset2(2);
                }
                break;
            }
            // Id 9 is mCallback115 on mboundView7, the second preset-1 button, matching id 7.
            case 9: {
                // localize variables for thread safety
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                TunerFragment.TunerHandler handler = mHandler;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    return handler.storePreset2(1);
                }
                break;
            }
            // Id 17 is mCallback123 on mboundView11, the second preset-3 button, matching id 15.
            case 17: {
                // localize variables for thread safety
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                TunerFragment.TunerHandler handler = mHandler;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    return handler.storePreset2(3);
                }
                break;
            }
            // Id 29 is mCallback135 on mboundView17, the second preset-6 button, matching id 27.
            case 29: {
                // localize variables for thread safety
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                TunerFragment.TunerHandler handler = mHandler;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    return handler.storePreset2(6);
                }
                break;
            }
            // Id 25 is mCallback131 on mboundView15, the second preset-5 button, matching id 23.
            case 25: {
                // localize variables for thread safety
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                TunerFragment.TunerHandler handler = mHandler;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    return handler.storePreset2(5);
                }
                break;
            }
            // Id 21 is mCallback127 on mboundView13, the second preset-4 button, matching id 19.
            case 21: {
                // localize variables for thread safety
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                TunerFragment.TunerHandler handler = mHandler;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    return handler.storePreset2(4);
                }
                break;
            }
        }
        // Reached only when no case returned, that is, for an unknown id or a null handler.
        return false;
    }
}
