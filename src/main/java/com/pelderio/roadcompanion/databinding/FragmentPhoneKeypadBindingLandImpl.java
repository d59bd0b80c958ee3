package com.pelderio.roadcompanion.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelderio.rngo.section.dialer.PhoneKeypadFragment;
import com.pelderio.roadcompanion.R;

public class FragmentPhoneKeypadBindingLandImpl extends FragmentPhoneKeypadBinding implements com.pelderio.roadcompanion.generated.callback.OnClickListener.Listener, com.pelderio.roadcompanion.generated.callback.OnLongClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.backButton, 16);
        sViewsWithIds.put(R.id.grid, 17);
        sViewsWithIds.put(R.id.editText, 18);
    }
    // views
    @NonNull
    private final com.pelderio.rngo.section.common.ui.RCGridLayout mboundView0;
    @NonNull
    private final com.pelderio.rngo.view.TintableButton mboundView1;
    @NonNull
    private final com.pelderio.rngo.view.TintableButton mboundView11;
    @NonNull
    private final com.pelderio.rngo.view.TintableButton mboundView12;
    @NonNull
    private final com.pelderio.rngo.view.TintableButton mboundView13;
    @NonNull
    private final com.pelderio.rngo.view.TintableButton mboundView14;
    @NonNull
    private final com.pelderio.rngo.view.TintableButton mboundView2;
    @NonNull
    private final com.pelderio.rngo.view.TintableButton mboundView3;
    @NonNull
    private final com.pelderio.rngo.view.TintableButton mboundView4;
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
    private final android.view.View.OnClickListener mCallback69;
    @Nullable
    private final android.view.View.OnClickListener mCallback59;
    @Nullable
    private final android.view.View.OnClickListener mCallback67;
    @Nullable
    private final android.view.View.OnClickListener mCallback57;
    @Nullable
    private final android.view.View.OnClickListener mCallback65;
    @Nullable
    private final android.view.View.OnClickListener mCallback55;
    @Nullable
    private final android.view.View.OnClickListener mCallback64;
    @Nullable
    private final android.view.View.OnClickListener mCallback62;
    @Nullable
    private final android.view.View.OnClickListener mCallback60;
    @Nullable
    private final android.view.View.OnLongClickListener mCallback58;
    @Nullable
    private final android.view.View.OnClickListener mCallback56;
    @Nullable
    private final android.view.View.OnLongClickListener mCallback68;
    @Nullable
    private final android.view.View.OnClickListener mCallback54;
    @Nullable
    private final android.view.View.OnClickListener mCallback66;
    @Nullable
    private final android.view.View.OnClickListener mCallback63;
    @Nullable
    private final android.view.View.OnClickListener mCallback53;
    @Nullable
    private final android.view.View.OnClickListener mCallback61;

    public FragmentPhoneKeypadBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragmentPhoneKeypadBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.pelderio.rngo.view.TintableImageButton) bindings[16]
            , (com.pelderio.rngo.view.AdaptiveEditText) bindings[18]
            , (androidx.gridlayout.widget.GridLayout) bindings[17]
            , (com.pelderio.rngo.view.TintableImageButton) bindings[5]
            , (com.pelderio.rngo.view.TintableImageButton) bindings[15]
            , (com.pelderio.rngo.view.TintableImageButton) bindings[10]
            );
        this.keypadDeleteButton.setTag(null);
        this.keypadDialButton.setTag(null);
        this.keypadVoiceRecoButton.setTag(null);
        this.mboundView0 = (com.pelderio.rngo.section.common.ui.RCGridLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.pelderio.rngo.view.TintableButton) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.pelderio.rngo.view.TintableButton) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (com.pelderio.rngo.view.TintableButton) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (com.pelderio.rngo.view.TintableButton) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (com.pelderio.rngo.view.TintableButton) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView2 = (com.pelderio.rngo.view.TintableButton) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.pelderio.rngo.view.TintableButton) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.pelderio.rngo.view.TintableButton) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (com.pelderio.rngo.view.TintableButton) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (com.pelderio.rngo.view.TintableButton) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (com.pelderio.rngo.view.TintableButton) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (com.pelderio.rngo.view.TintableButton) bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(root);
        // listeners
        mCallback69 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 17);
        mCallback59 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 7);
        mCallback67 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 15);
        mCallback57 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 5);
        mCallback65 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 13);
        mCallback55 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 3);
        mCallback64 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 12);
        mCallback62 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 10);
        mCallback60 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 8);
        mCallback58 = new com.pelderio.roadcompanion.generated.callback.OnLongClickListener(this, 6);
        mCallback56 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 4);
        mCallback68 = new com.pelderio.roadcompanion.generated.callback.OnLongClickListener(this, 16);
        mCallback54 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 2);
        mCallback66 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 14);
        mCallback63 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 11);
        mCallback53 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 1);
        mCallback61 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 9);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
        if (10 == variableId) {
            setClickHandler((PhoneKeypadFragment.KeypadClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickHandler(@Nullable PhoneKeypadFragment.KeypadClickHandler ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {

            this.keypadDeleteButton.setOnClickListener(mCallback57);
            this.keypadDeleteButton.setOnLongClickListener(mCallback58);
            this.keypadDialButton.setOnClickListener(mCallback69);
            this.keypadVoiceRecoButton.setOnClickListener(mCallback63);
            this.mboundView1.setOnClickListener(mCallback53);
            this.mboundView11.setOnClickListener(mCallback64);
            this.mboundView12.setOnClickListener(mCallback65);
            this.mboundView13.setOnClickListener(mCallback66);
            this.mboundView14.setOnClickListener(mCallback67);
            this.mboundView14.setOnLongClickListener(mCallback68);
            this.mboundView2.setOnClickListener(mCallback54);
            this.mboundView3.setOnClickListener(mCallback55);
            this.mboundView4.setOnClickListener(mCallback56);
            this.mboundView6.setOnClickListener(mCallback59);
            this.mboundView7.setOnClickListener(mCallback60);
            this.mboundView8.setOnClickListener(mCallback61);
            this.mboundView9.setOnClickListener(mCallback62);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        PhoneKeypadFragment.KeypadClickHandler clickHandler = mClickHandler;
        // ClickHandler != null
        boolean clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        char charClickAnswer = '\u0000';

        switch(sourceId) {
            case 1:
                charClickAnswer = '1';
                break;
            case 2:
                charClickAnswer = '2';
                break;
            case 3:
                charClickAnswer = '3';
                break;
            case 4:
                charClickAnswer = '*';
                break;
            case 5: {
                if (clickHandlerJavaLangObjectNull) {
                    clickHandler.onBackspaceClicked();
                }
                return;
            }
            case 7:
                charClickAnswer = '4';
                break;
            case 8:
                charClickAnswer = '5';
                break;
            case 9:
                charClickAnswer = '6';
                break;
            case 10:
                charClickAnswer = '#';
                break;
            case 11: {
                if (clickHandlerJavaLangObjectNull) {
                    clickHandler.onVoiceRecoClicked();
                }
                return;
            }
            case 12:
                charClickAnswer = '7';
                break;
            case 13:
                charClickAnswer = '8';
                break;
            case 14:
                charClickAnswer = '9';
                break;
            case 15:
                charClickAnswer = '0';
                break;
            case 17: {
                if (clickHandlerJavaLangObjectNull) {
                    clickHandler.onDialClicked();
                }
                return;
            }
            default:
                return;
        }
        if (clickHandlerJavaLangObjectNull) {
            clickHandler.onCharClicked(charClickAnswer);
        }
    }
    @Override
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        PhoneKeypadFragment.KeypadClickHandler clickHandler = mClickHandler;
        // ClickHandler != null
        boolean clickHandlerJavaLangObjectNull = (clickHandler) != (null);

        switch(sourceId) {
            case 6: {
                if (clickHandlerJavaLangObjectNull) {
                    return clickHandler.onClearClicked();
                }
                return false;
            }
            case 16: {
                if (clickHandlerJavaLangObjectNull) {
                    return clickHandler.onCharClicked('+');
                }
                return false;
            }
        }
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ClickHandler
        flag 1 (0x2L): null
    flag mapping end*/
}
