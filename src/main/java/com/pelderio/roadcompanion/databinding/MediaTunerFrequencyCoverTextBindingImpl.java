/*
 * Keeps the tuner cover views in step with a station-list model. Setters and property-change
 * callbacks set bits in mDirtyFlags, and executeBindings later reads the model, picks texts and
 * visibilities, and writes only the views whose inputs are dirty. The model and four of its
 * observable members are watched through local field slots 0 to 4, which are registered again on
 * each pass so the observers follow whatever objects the model holds at that moment. Bit 0x1000 is
 * the full-refresh bit and is part of every mask, so invalidateAll recomputes everything. A long
 * press on the inner LinearLayout is passed to the handler, which is read at the moment of the
 * press.
 */
package com.pelderio.roadcompanion.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelderio.rngo.section.media.fragment.TunerFragment;
import com.pelderio.rngo.section.media.viewmodel.StationListViewModel;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.generated.callback.OnLongClickListener;

public class MediaTunerFrequencyCoverTextBindingImpl extends MediaTunerFrequencyCoverTextBinding implements OnLongClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts and no views looked up by id, so all eight views are found through
        // their binding tags during mapBindings.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout frameLayout0;
    @NonNull
    private final android.widget.TextView textView1;
    @NonNull
    private final android.widget.TextView textView2;
    @NonNull
    private final android.widget.FrameLayout frameLayout3;
    @NonNull
    private final android.widget.LinearLayout linearLayout4;
    // listeners
    @Nullable
    private final android.view.View.OnLongClickListener longClickCallback;

    public MediaTunerFrequencyCoverTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight views are mapped: indexes 0 to 4 are the private containers and texts, and 5 to 7
        // are the public station name, station text and small frequency views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private MediaTunerFrequencyCoverTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five local field slots are reserved, matching the updateRegistration ids 0 to 4 used
        // below.
        super(bindingComponent, root, 5
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.frameLayout0 = (android.widget.FrameLayout) bindings[0];
        // Clearing the tag removes the marker that the view mapping used to find this view.
        this.frameLayout0.setTag(null);
        this.textView1 = (android.widget.TextView) bindings[1];
        this.textView1.setTag(null);
        this.textView2 = (android.widget.TextView) bindings[2];
        this.textView2.setTag(null);
        this.frameLayout3 = (android.widget.FrameLayout) bindings[3];
        this.frameLayout3.setTag(null);
        this.linearLayout4 = (android.widget.LinearLayout) bindings[4];
        this.linearLayout4.setTag(null);
        this.tunerFrequencySmall.setTag(null);
        this.tunerStationName.setTag(null);
        this.tunerStationText.setTag(null);
        // Links the root view to this binding so the binding can be looked up from the view.
        setRootTag(root);
        // listeners
        this.longClickCallback = new OnLongClickListener(this, 1);
        // Replaces the dirty field's all-ones starting value with the full-refresh bit and
        // schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1000 is needed, because every mask in executeBindings includes it,
                // and that bit alone also attaches the long-click listener.
                mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // There are no child bindings, so pending work means exactly a non-zero dirty mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable ids 47 and 31 are the same ids that setModel and setHandler pass to
        // notifyPropertyChanged; any other id is reported as not set.
        if (47 == variableId) {
            setModel((StationListViewModel) variable);
        }
        else if (31 == variableId) {
            setHandler((TunerFragment.TunerHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable StationListViewModel Model) {
        // Moves the slot-0 observer from the previous model to this one, so its property changes
        // reach onChangeModel; a null model just drops the observer.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x1 is in every mask derived from the model, so a new model recomputes all texts
            // and visibilities.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }
    @Override
    public void setHandler(@Nullable TunerFragment.TunerHandler Handler) {
        // The handler feeds only the long-press callback, which reads mHandler at press time. Bit
        // 0x20 is left out of every mask in executeBindings, so a handler change rebinds no view.
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls: 0 is the model, 1 isManuallySeeking, 2
        // noService, 3 manualFrequency and 4 isSeeking. Returning true marks the change as
        // relevant so that a rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((StationListViewModel) object, fieldId);
            case 1 :
                return onChangeModelIsManuallySeeking((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeModelNoService((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeModelManualFrequency((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeModelIsSeeking((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(StationListViewModel Model, int fieldId) {
        // field id 0 means that all properties changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 25) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 85) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 86) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 91) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 92) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 22) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelIsManuallySeeking(androidx.databinding.ObservableBoolean ModelIsManuallySeeking, int fieldId) {
        // Only fieldId 0 is accepted here, the id that a change to the whole observable value
        // carries.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelNoService(androidx.databinding.ObservableBoolean ModelNoService, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelManualFrequency(androidx.databinding.ObservableField<java.lang.String> ModelManualFrequency, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelIsSeeking(androidx.databinding.ObservableBoolean ModelIsSeeking, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change that arrives during this
            // pass sets fresh bits and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StationListViewModel model = mModel;
        java.lang.String stationText = null;
        boolean stationTextIsNull = false;
        boolean isManuallySeeking = false;
        boolean noService = false;
        boolean hasService = false;
        int noServiceTextVisibility = 0;
        int frequencySmallVisibility = 0;
        java.lang.String frequencyText = null;
        boolean frequencyTextIsNull = false;
        int stationTextVisibility = 0;
        int stationNameVisibility = 0;
        java.lang.String stationName = null;
        boolean stationNameIsNull = false;
        java.lang.String manualFrequency = null;
        boolean isSeeking = false;
        ObservableBoolean modelIsManuallySeeking = null;
        ObservableBoolean modelNoService = null;
        ObservableField<java.lang.String> modelManualFrequency = null;
        ObservableBoolean modelIsSeeking = null;

        // Mask 0x1fdf holds every low bit except 0x20, so a change to the handler alone skips all
        // model reads.
        if ((dirtyFlags & 0x1fdfL) != 0) {

            // 0x1201 combines the full refresh 0x1000, the station text property 0x200 and the
            // model 0x1.
            if ((dirtyFlags & 0x1201L) != 0) {
                    if (model != null) {
                        stationText = model.getStationText();
                    }
                    stationTextIsNull = stationText == null;
                if ((dirtyFlags & 0x1201L) != 0) {
                        dirtyFlags |= stationTextIsNull ? 0x40000000L : 0x20000000L;
                }
            }

            // 0x104b covers the model, isManuallySeeking (0x2), manualFrequency (0x8) and the
            // frequency text property (0x40), all of which feed textView2's text.
            if ((dirtyFlags & 0x104bL) != 0) {
                    if (model != null) {
                        modelIsManuallySeeking = model.isManuallySeeking;
                    }
                    // Registering slot 1 again on each pass keeps the observer on the
                    // ObservableBoolean the model holds now; null clears it and leaves
                    // isManuallySeeking false.
                    updateRegistration(1, modelIsManuallySeeking);
                    if (modelIsManuallySeeking != null) {
                        isManuallySeeking = modelIsManuallySeeking.get();
                    }
                // the manual frequency is only read while seeking manually, the frequency text otherwise
                if ((dirtyFlags & 0x104bL) != 0) {
                        dirtyFlags |= isManuallySeeking ? 0x1000000L : 0x800000L;
                }
            }

            // 0x1015 adds isSeeking (0x10) to noService (0x4) because the cover and seeking views
            // depend on both; 0x1005 below leaves isSeeking out because textView1 depends only on
            // noService.
            if ((dirtyFlags & 0x1015L) != 0) {
                    if (model != null) {
                        modelNoService = model.noService;
                    }
                    updateRegistration(2, modelNoService);
                    if (modelNoService != null) {
                        noService = modelNoService.get();
                    }
                if ((dirtyFlags & 0x1015L) != 0) {
                        dirtyFlags |= noService ? 0x40000L : 0x20000L;
                }
                if ((dirtyFlags & 0x1005L) != 0) {
                        dirtyFlags |= noService ? 0x100000L : 0x80000L;
                }
                    hasService = !noService;
                // the seeking state is only read while there is a service
                if ((dirtyFlags & 0x1015L) != 0) {
                        dirtyFlags |= hasService ? 0x400000000L : 0x200000000L;
                }
                    // textView1 is VISIBLE when there is no service and GONE otherwise; with
                    // noService false and bit 0x4 set, the result is GONE.
                    noServiceTextVisibility = (dirtyFlags & 0x1005L) != 0 && !noService ? View.GONE : View.VISIBLE;
            }

            if ((dirtyFlags & 0x1801L) != 0) {
                    boolean frequencyHidden = false;
                    if (model != null) {
                        frequencyHidden = model.isFrequencyHidden();
                    }
                if ((dirtyFlags & 0x1801L) != 0) {
                        dirtyFlags |= frequencyHidden ? 0x100000000L : 0x80000000L;
                }
                    // A hidden frequency hides tunerFrequencySmall; with no model the flag stays
                    // false and the view is shown.
                    frequencySmallVisibility = frequencyHidden ? View.GONE : View.VISIBLE;
            }

            if ((dirtyFlags & 0x1041L) != 0) {
                    if (model != null) {
                        frequencyText = model.getFrequencyText();
                    }
                    frequencyTextIsNull = frequencyText == null;
                if ((dirtyFlags & 0x1041L) != 0) {
                        dirtyFlags |= frequencyTextIsNull ? 0x4000L : 0x2000L;
                }
            }

            if ((dirtyFlags & 0x1401L) != 0) {
                    boolean stationTextShown = false;
                    if (model != null) {
                        stationTextShown = model.isStationTextVisible();
                    }
                if ((dirtyFlags & 0x1401L) != 0) {
                        dirtyFlags |= stationTextShown ? 0x10000000L : 0x8000000L;
                }
                    // Station text and name visibilities use the opposite sense to the frequency:
                    // shown maps to VISIBLE, so a missing model yields GONE.
                    stationTextVisibility = stationTextShown ? View.VISIBLE : View.GONE;
            }

            if ((dirtyFlags & 0x1101L) != 0) {
                    boolean stationNameShown = false;
                    if (model != null) {
                        stationNameShown = model.isStationNameVisible();
                    }
                if ((dirtyFlags & 0x1101L) != 0) {
                        dirtyFlags |= stationNameShown ? 0x4000000L : 0x2000000L;
                }
                    stationNameVisibility = stationNameShown ? View.VISIBLE : View.GONE;
            }

            if ((dirtyFlags & 0x1081L) != 0) {
                    if (model != null) {
                        stationName = model.getStationName();
                    }
                    stationNameIsNull = stationName == null;
                if ((dirtyFlags & 0x1081L) != 0) {
                        dirtyFlags |= stationNameIsNull ? 0x1000000000L : 0x800000000L;
                }
            }
        }
        // batch finished

        if ((dirtyFlags & 0x1000000L) != 0) {
                if (model != null) {
                    modelManualFrequency = model.manualFrequency;
                }
                // Slot 3 is registered only on passes where manual seeking is on, because
                // manualFrequency is read only then.
                updateRegistration(3, modelManualFrequency);
                if (modelManualFrequency != null) {
                    manualFrequency = modelManualFrequency.get();
                }
        }
        // 0x800000 means not manually seeking and 0x2000 means a non-null frequency text; in
        // either case the frequency text is read again for textView2.
        if ((dirtyFlags & 0x802000L) != 0) {
                if (model != null) {
                    frequencyText = model.getFrequencyText();
                }
        }
        // 0x400000000 (service present) and 0x20000 (noService false) gate the isSeeking read;
        // without service isSeeking stays false and slot 4 is not registered again.
        if ((dirtyFlags & 0x400020000L) != 0) {
                if (model != null) {
                    modelIsSeeking = model.isSeeking;
                }
                updateRegistration(4, modelIsSeeking);
                if (modelIsSeeking != null) {
                    isSeeking = modelIsSeeking.get();
                }
        }

        // A null station text falls back to a string resource looked up through the target view's
        // resources.
        java.lang.String stationTextValue = (dirtyFlags & 0x1201L) != 0
                ? (stationTextIsNull ? tunerStationText.getResources().getString(R.string.common_emptystring_long) : stationText) : null;
        // A null station name shows the no-info string instead.
        java.lang.String stationNameValue = (dirtyFlags & 0x1081L) != 0
                ? (stationNameIsNull ? tunerStationName.getResources().getString(R.string.dr_radio_no_info_available) : stationName) : null;
        java.lang.String frequencySmallText = (dirtyFlags & 0x1041L) != 0
                ? (frequencyTextIsNull ? tunerFrequencySmall.getResources().getString(R.string.common_emptystring_long) : frequencyText) : null;

        int seekingFrequencyVisibility = 0;
        int frequencyCoverVisibility = 0;
        if ((dirtyFlags & 0x1015L) != 0) {
            // Worked case: noService false and isSeeking true give noServiceOrSeeking true and
            // seekingWithService true, so the frequency cover goes GONE and textView2 becomes
            // VISIBLE; noService true hides both while textView1 becomes VISIBLE.
            boolean noServiceOrSeeking = noService ? true : isSeeking;
            boolean seekingWithService = hasService ? isSeeking : false;
            if ((dirtyFlags & 0x1015L) != 0) {
                    dirtyFlags |= noServiceOrSeeking ? 0x10000L : 0x8000L;
            }
            if ((dirtyFlags & 0x1015L) != 0) {
                    dirtyFlags |= seekingWithService ? 0x400000L : 0x200000L;
            }
            frequencyCoverVisibility = noServiceOrSeeking ? View.GONE : View.VISIBLE;
            seekingFrequencyVisibility = seekingWithService ? View.VISIBLE : View.GONE;
        }
        // While manually seeking, textView2 shows the manual frequency, and otherwise the model's
        // frequency text; no null fallback applies here.
        java.lang.String frequencyValue = (dirtyFlags & 0x104bL) != 0
                ? (isManuallySeeking ? manualFrequency : frequencyText) : null;

        // Each view is written only when its mask is dirty, so unrelated changes leave the other
        // views untouched.
        if ((dirtyFlags & 0x1005L) != 0) {
            this.textView1.setVisibility(noServiceTextVisibility);
        }
        if ((dirtyFlags & 0x104bL) != 0) {
            TextViewBindingAdapter.setText(this.textView2, frequencyValue);
        }
        if ((dirtyFlags & 0x1015L) != 0) {
            this.textView2.setVisibility(seekingFrequencyVisibility);
            this.frameLayout3.setVisibility(frequencyCoverVisibility);
        }
        if ((dirtyFlags & 0x1000L) != 0) {
            // The listener is set only on a full refresh and stays in place across later partial
            // passes.
            this.linearLayout4.setOnLongClickListener(longClickCallback);
        }
        if ((dirtyFlags & 0x1041L) != 0) {
            TextViewBindingAdapter.setText(this.tunerFrequencySmall, frequencySmallText);
        }
        if ((dirtyFlags & 0x1801L) != 0) {
            this.tunerFrequencySmall.setVisibility(frequencySmallVisibility);
        }
        if ((dirtyFlags & 0x1081L) != 0) {
            TextViewBindingAdapter.setText(this.tunerStationName, stationNameValue);
        }
        if ((dirtyFlags & 0x1101L) != 0) {
            this.tunerStationName.setVisibility(stationNameVisibility);
        }
        if ((dirtyFlags & 0x1201L) != 0) {
            TextViewBindingAdapter.setText(this.tunerStationText, stationTextValue);
        }
        if ((dirtyFlags & 0x1401L) != 0) {
            this.tunerStationText.setVisibility(stationTextVisibility);
        }
    }

    /**
     * Reads mHandler once into a local so a concurrent setHandler cannot null it between the check
     * and the call. With no handler, the press is reported as not consumed by returning false.
     * sourceId is not inspected because only callback 1 exists.
     */
    @Override
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        TunerFragment.TunerHandler handler = mHandler;
        // handler != null
        java.lang.Boolean handlerJavaLangObjectNull = false;
        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {
            return handler.onLongClick();
        }
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
