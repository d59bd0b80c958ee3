/*
 * Drives a track info layout from a MediaViewModelBase: an artist label, a description label for
 * the track title, and two TintableImageButtons whose enabled and selected states follow the
 * model. Model property changes and the setters mark bits in mDirtyFlags. executeBindings takes
 * those bits, calls only the affected getters, substitutes a placeholder string for a null title
 * or artist, and writes the views. Clicks on the two buttons pass through OnClickListener objects
 * into _internalCallbackOnClick with a source id, which then calls the current SeekBarController.
 */
package com.pelderio.roadcompanion.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelderio.rngo.section.seekbar.SeekBarController;
import com.pelderio.rngo.section.media.viewmodel.MediaViewModelBase;
import com.pelderio.rngo.view.TintableImageButton;
import com.pelderio.roadcompanion.R;
import com.pelderio.roadcompanion.generated.callback.OnClickListener;

public class ContainerMediaPlayerTrackinfoBindingImpl extends ContainerMediaPlayerTrackinfoBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TintableImageButton mboundView3;
    @NonNull
    private final TintableImageButton mboundView4;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback9;
    @Nullable
    private final View.OnClickListener mCallback8;

    public ContainerMediaPlayerTrackinfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns 5 views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ContainerMediaPlayerTrackinfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 2 is the description handed to the base class, and the other four are kept here.
        // The 1 is the single observed slot used for the model.
        super(bindingComponent, root, 1
                , (TextView) bindings[2]
        );
        this.description.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (TintableImageButton) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TintableImageButton) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners
        mCallback9 = new OnClickListener(this, 2);
        mCallback8 = new OnClickListener(this, 1);
        // The callbacks are created before invalidateAll, so the full rebind it requests has
        // listeners to attach.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x100 is the 'all' bit. It is in every mask below, and it alone triggers attaching
            // the click listeners.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // variable ids: 47 = model, 31 = handler
        boolean variableSet = true;
        if (47 == variableId) {
            setModel((MediaViewModelBase) variable);
        } else if (31 == variableId) {
            setHandler((SeekBarController) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable MediaViewModelBase Model) {
        // Observed slot 0, so model property changes reach onFieldChange with localFieldId 0.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }

    @Override
    public void setHandler(@Nullable SeekBarController Handler) {
        // The handler is not observed. The click callback reads mHandler at click time, so a new
        // handler is used on the next click without re-attaching listeners.
        this.mHandler = Handler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeModel((MediaViewModelBase) object, fieldId);
        }
        return false;
    }

    /**
     * fieldId 14 sets 0x4 (artist), 18 sets 0x8 (trackTitle), 65 sets 0x10 (isPreviousEnabled), 64
     * sets 0x20 (isRepeatActive), 78 sets 0x40 (isNextEnabled) and 77 sets 0x80 (isShuffleActive).
     * fieldId 0 sets the model bit 0x1. Any other id returns false, so no rebind is requested.
     */
    private boolean onChangeModel(MediaViewModelBase Model, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 14) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 18) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 65) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 64) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == 78) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == 77) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step, so changes made during view updates are
        // kept for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String trackTitleDescriptionView = null;
        java.lang.String modelArtist = null;
        boolean modelIsShuffleActive = false;
        boolean modelIsNextEnabled = false;
        boolean modelIsRepeatActive = false;
        java.lang.String modelTrackTitle = null;
        android.content.res.Resources trackTitleDescriptionViewResources = null;
        boolean modelIsPreviousEnabled = false;
        java.lang.String emptyTrackTitle = null;
        MediaViewModelBase model = mModel;
        boolean invalidateArtist = false;
        android.content.res.Resources mboundView1Resources = null;
        boolean invalidateTrackTitle = false;
        java.lang.String emptyArtist = null;

        // 0x1fd covers every bit except the handler bit 0x2, so setHandler alone reads nothing
        // from the model.
        if ((dirtyFlags & 0x1fdL) != 0) {


            if ((dirtyFlags & 0x141L) != 0) {
                if (model != null) {
                    // read model.isNextEnabled
                    modelIsNextEnabled = model.isNextEnabled();
                }
            }
            if ((dirtyFlags & 0x109L) != 0) {
                if (model != null) {
                    // read model.trackTitle
                    modelTrackTitle = model.getTrackTitle();
                }


                // The test runs after the read, so a null model also counts as a null title and
                // the placeholder is shown.
                invalidateTrackTitle = (modelTrackTitle) == (null);
                if ((dirtyFlags & 0x109L) != 0) {
                    if (invalidateTrackTitle) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
            }
            if ((dirtyFlags & 0x105L) != 0) {
                if (model != null) {
                    // read model.artist
                    modelArtist = model.getArtist();
                }


                // Same null test for the artist, so with a null model the artist label also gets
                // the placeholder.
                invalidateArtist = (modelArtist) == (null);
                if ((dirtyFlags & 0x105L) != 0) {
                    if (invalidateArtist) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }
            }
            if ((dirtyFlags & 0x181L) != 0) {
                if (model != null) {
                    // read model.isShuffleActive
                    modelIsShuffleActive = model.isShuffleActive();
                }
            }
            if ((dirtyFlags & 0x111L) != 0) {
                if (model != null) {
                    // read model.isPreviousEnabled
                    modelIsPreviousEnabled = model.isPreviousEnabled();
                }
            }
            if ((dirtyFlags & 0x121L) != 0) {
                if (model != null) {
                    // read model.isRepeatActive
                    modelIsRepeatActive = model.isRepeatActive();
                }
            }
        }
        // If the model is null or getTrackTitle() returns null, the description shows
        // R.string.common_emptystring_long from the view's resources. Otherwise the title is shown
        // as is.
        if ((dirtyFlags & 0x109L) != 0) {

            if (invalidateTrackTitle) {

                // Resources are looked up only in the null case.
                trackTitleDescriptionViewResources = this.description.getResources();
                emptyTrackTitle = trackTitleDescriptionViewResources.getString(R.string.common_emptystring_long);
            }

            if (invalidateTrackTitle) {
                trackTitleDescriptionView = emptyTrackTitle;
            } else {
                trackTitleDescriptionView = modelTrackTitle;
            }
        }
        if ((dirtyFlags & 0x105L) != 0) {

            if (invalidateArtist) {

                mboundView1Resources = this.mboundView1.getResources();
                emptyArtist = mboundView1Resources.getString(R.string.common_emptystring_long);
            }

            if (invalidateArtist) {
                // modelArtist is reused as the display value, so from here on it may hold the
                // placeholder rather than the model's artist.
                modelArtist = emptyArtist;
            }
        }
        // Only a full rebind (0x100) sets the click listeners, and they stay attached through
        // later partial passes.
        if ((dirtyFlags & 0x100L) != 0) {

            this.mboundView3.setOnClickListener(mCallback8);
            this.mboundView4.setOnClickListener(mCallback9);
        }
        if ((dirtyFlags & 0x109L) != 0) {

            TextViewBindingAdapter.setText(this.description, trackTitleDescriptionView);
        }
        if ((dirtyFlags & 0x105L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, modelArtist);
        }
        // mboundView3 follows isPreviousEnabled for enabled and isRepeatActive for selected, and
        // mboundView4 follows isNextEnabled and isShuffleActive.
        if ((dirtyFlags & 0x111L) != 0) {

            this.mboundView3.setEnabled(modelIsPreviousEnabled);
        }
        if ((dirtyFlags & 0x121L) != 0) {

            this.mboundView3.setSelected(modelIsRepeatActive);
        }
        if ((dirtyFlags & 0x141L) != 0) {

            this.mboundView4.setEnabled(modelIsNextEnabled);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            this.mboundView4.setSelected(modelIsShuffleActive);
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Called by the OnClickListener objects with their source id. Id 1 comes from mboundView3 and
     * calls disableSeek, and id 2 comes from mboundView4 and calls showProgress. With a null
     * handler the click does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                SeekBarController handler = mHandler;
                if (handler != null) {
                    handler.disableSeek();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                SeekBarController handler = mHandler;
                if (handler != null) {
                    handler.showProgress();
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): handler
        flag 2 (0x4L): model.artist
        flag 3 (0x8L): model.trackTitle
        flag 4 (0x10L): model.isPreviousEnabled
        flag 5 (0x20L): model.isRepeatActive
        flag 6 (0x40L): model.isNextEnabled
        flag 7 (0x80L): model.isShuffleActive
        flag 8 (0x100L): all
        flag 9 (0x200L): model.trackTitle != null
        flag 10 (0x400L): model.trackTitle == null
        flag 11 (0x800L): model.artist != null
        flag 12 (0x1000L): model.artist == null
    flag mapping end*/
}
