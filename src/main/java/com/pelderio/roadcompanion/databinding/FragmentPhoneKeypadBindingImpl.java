/*
 * Concrete phone keypad binding that turns presses on the keypad's buttons into calls on the
 * KeypadClickHandler held in mClickHandler. The constructor casts the 19 views from mapBindings
 * into fields and creates one OnClickListener or OnLongClickListener per action, each carrying a
 * source id, and then calls invalidateAll. executeBindings attaches those listeners when the 0x2
 * flag is set. A pressed button's listener calls back into _internalCallbackOnClick or
 * _internalCallbackOnLongClick with its id, and a switch maps that id to a character or a command.
 */
package com.pelderio.roadcompanion.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelderio.roadcompanion.R;

/**
 * Implementing both Listener interfaces lets every listener built in the constructor report back
 * to this one object, which tells buttons apart only by the source id passed in.
 */
public class FragmentPhoneKeypadBindingImpl extends FragmentPhoneKeypadBinding implements com.pelderio.roadcompanion.generated.callback.OnClickListener.Listener, com.pelderio.roadcompanion.generated.callback.OnLongClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 16 to 18 go to the back button, the grid and the edit text; none of these views
        // gets a listener in this class.
        sViewsWithIds.put(R.id.backButton, 16);
        sViewsWithIds.put(R.id.grid, 17);
        sViewsWithIds.put(R.id.editText, 18);
    }
    // views
    @NonNull
    private final com.pelderio.rngo.section.common.ui.RCGridLayout mboundView0;
    /**
     * mboundView1 to mboundView12 are the twelve character keys, and the number in each name is
     * the array slot, not the character sent: mboundView2 sends '4'.
     */
    @NonNull
    private final com.pelderio.rngo.view.TintableButton mboundView1;
    @NonNull
    private final com.pelderio.rngo.view.TintableButton mboundView10;
    @NonNull
    private final com.pelderio.rngo.view.TintableButton mboundView11;
    @NonNull
    private final com.pelderio.rngo.view.TintableButton mboundView12;
    @NonNull
    private final com.pelderio.rngo.view.TintableButton mboundView2;
    @NonNull
    private final com.pelderio.rngo.view.TintableButton mboundView3;
    @NonNull
    private final com.pelderio.rngo.view.TintableButton mboundView4;
    @NonNull
    private final com.pelderio.rngo.view.TintableButton mboundView5;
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
    private final android.view.View.OnClickListener mCallback148;
    /**
     * Each listener's source id is its name number minus 137: mCallback138 carries id 1 and
     * mCallback154 carries id 17, so check the constructor before editing a dispatch case.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback138;
    @Nullable
    private final android.view.View.OnLongClickListener mCallback146;
    @Nullable
    private final android.view.View.OnClickListener mCallback144;
    @Nullable
    private final android.view.View.OnClickListener mCallback142;
    @Nullable
    private final android.view.View.OnClickListener mCallback154;
    @Nullable
    private final android.view.View.OnClickListener mCallback140;
    @Nullable
    private final android.view.View.OnLongClickListener mCallback152;
    @Nullable
    private final android.view.View.OnClickListener mCallback150;
    @Nullable
    private final android.view.View.OnClickListener mCallback139;
    @Nullable
    private final android.view.View.OnClickListener mCallback149;
    @Nullable
    private final android.view.View.OnClickListener mCallback147;
    @Nullable
    private final android.view.View.OnClickListener mCallback145;
    @Nullable
    private final android.view.View.OnClickListener mCallback153;
    @Nullable
    private final android.view.View.OnClickListener mCallback143;
    @Nullable
    private final android.view.View.OnClickListener mCallback151;
    @Nullable
    private final android.view.View.OnClickListener mCallback141;

    public FragmentPhoneKeypadBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count is 19: the root at 0, the buttons at 1 to 15, and the three id-mapped
        // views at 16 to 18. Any added bound view needs a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragmentPhoneKeypadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must match the base constructor's parameters: slot 13 is the delete
        // button, 14 the voice button and 15 the dial button, although the fields are declared in
        // another order.
        super(bindingComponent, root, 0
            , (com.pelderio.rngo.view.TintableImageButton) bindings[16]
            , (com.pelderio.rngo.view.AdaptiveEditText) bindings[18]
            , (androidx.gridlayout.widget.GridLayout) bindings[17]
            , (com.pelderio.rngo.view.TintableImageButton) bindings[13]
            , (com.pelderio.rngo.view.TintableImageButton) bindings[15]
            , (com.pelderio.rngo.view.TintableImageButton) bindings[14]
            );
        this.keypadDeleteButton.setTag(null);
        this.keypadDialButton.setTag(null);
        this.keypadVoiceRecoButton.setTag(null);
        this.mboundView0 = (com.pelderio.rngo.section.common.ui.RCGridLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.pelderio.rngo.view.TintableButton) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (com.pelderio.rngo.view.TintableButton) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (com.pelderio.rngo.view.TintableButton) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (com.pelderio.rngo.view.TintableButton) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView2 = (com.pelderio.rngo.view.TintableButton) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.pelderio.rngo.view.TintableButton) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.pelderio.rngo.view.TintableButton) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.pelderio.rngo.view.TintableButton) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.pelderio.rngo.view.TintableButton) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (com.pelderio.rngo.view.TintableButton) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (com.pelderio.rngo.view.TintableButton) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (com.pelderio.rngo.view.TintableButton) bindings[9];
        this.mboundView9.setTag(null);
        // Stores this binding on the root view after every bound view has been taken from the
        // array.
        setRootTag(root);
        // listeners
        mCallback148 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 11);
        // The listeners are created once, and each rebind reattaches these same instances rather
        // than making new ones.
        mCallback138 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 1);
        // The long-click listeners use ids 9 (key slot 8) and 15 (delete button), which is why
        // those ids have no case in the click switch.
        mCallback146 = new com.pelderio.roadcompanion.generated.callback.OnLongClickListener(this, 9);
        mCallback144 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 7);
        mCallback142 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 5);
        mCallback154 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 17);
        mCallback140 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 3);
        mCallback152 = new com.pelderio.roadcompanion.generated.callback.OnLongClickListener(this, 15);
        mCallback150 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 13);
        mCallback139 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 2);
        mCallback149 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 12);
        mCallback147 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 10);
        mCallback145 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 8);
        mCallback153 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 16);
        mCallback143 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 6);
        mCallback151 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 14);
        mCallback141 = new com.pelderio.roadcompanion.generated.callback.OnClickListener(this, 4);
        // Replaces the all-ones initial flags with 0x2 and requests a rebind, so the first
        // executeBindings attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are assigned rather than ORed, so a pending 0x1 is dropped; nothing is
                // lost, because executeBindings does no work for 0x1.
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
        // 10 is the only variable id accepted, and any other id returns false and stores nothing.
        // For id 10, a value that is not a KeypadClickHandler fails the cast with a
        // ClassCastException.
        if (10 == variableId) {
            setClickHandler((com.pelderio.rngo.section.dialer.PhoneKeypadFragment.KeypadClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickHandler(@Nullable com.pelderio.rngo.section.dialer.PhoneKeypadFragment.KeypadClickHandler ClickHandler) {
        // The field is written outside the lock, and the click callbacks read it with no lock,
        // each copying it to a local first.
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            // Flag 0x1 is recorded, but executeBindings has no branch for it. The listeners read
            // mClickHandler at press time, so a new handler takes effect on the next press without
            // reattaching anything.
            mDirtyFlags |= 0x1L;
        }
        // This is the same id that setVariable accepts, so observers of property 10 hear of the
        // new handler.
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
            // Copying and clearing under the lock keeps any flags another thread sets during the
            // work below for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only flag 0x2, from invalidateAll or the initial value, attaches the listeners; a
        // handler change alone (0x1) skips this block.
        if ((dirtyFlags & 0x2L) != 0) {
            this.keypadDeleteButton.setOnClickListener(mCallback151);
            // The delete button gets both listeners: a click sends id 14 (backspace), and a long
            // press sends id 15 (clear).
            this.keypadDeleteButton.setOnLongClickListener(mCallback152);
            this.keypadDialButton.setOnClickListener(mCallback154);
            this.keypadVoiceRecoButton.setOnClickListener(mCallback153);
            this.mboundView1.setOnClickListener(mCallback138);
            this.mboundView10.setOnClickListener(mCallback148);
            this.mboundView11.setOnClickListener(mCallback149);
            this.mboundView12.setOnClickListener(mCallback150);
            this.mboundView2.setOnClickListener(mCallback139);
            this.mboundView3.setOnClickListener(mCallback140);
            this.mboundView4.setOnClickListener(mCallback141);
            this.mboundView5.setOnClickListener(mCallback142);
            this.mboundView6.setOnClickListener(mCallback143);
            this.mboundView7.setOnClickListener(mCallback144);
            this.mboundView8.setOnClickListener(mCallback145);
            // Key slot 8 also reacts to a long press: a click sends id 8, the character '0', and a
            // long press sends id 9, the character '+'.
            this.mboundView8.setOnLongClickListener(mCallback146);
            this.mboundView9.setOnClickListener(mCallback147);
        }
    }

    /**
     * Because the handler is copied to a local before the null check, a concurrent
     * setClickHandler(null) cannot change it between the check and the call; with no handler set,
     * every press is ignored.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.pelderio.rngo.section.dialer.PhoneKeypadFragment.KeypadClickHandler clickHandler = mClickHandler;
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;

        // Ids 9 and 15 come only from long-click listeners, so they have no case here, and an
        // unknown id does nothing.
        switch(sourceId) {
            // Example: pressing mboundView1 fires mCallback138 with id 1, and this case passes
            // (char) 49, the character '1'. Ids 1 to 4 send '1', '4', '7' and '*'; ids 5 to 8 send
            // '2', '5', '8' and '0'; ids 10 to 13 send '3', '6', '9' and '#'.
            case 1: {
                // clickHandler != null
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {



                    // A plain click ignores the result of onCharClicked, and only the long-click
                    // path passes that result on.
                    clickHandler.onCharClicked((char) 49);
                }
                break;
            }
            case 2: {
                // clickHandler != null
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {



                    clickHandler.onCharClicked((char) 52);
                }
                break;
            }
            case 3: {
                // clickHandler != null
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {



                    clickHandler.onCharClicked((char) 55);
                }
                break;
            }
            case 4: {
                // clickHandler != null
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {



                    clickHandler.onCharClicked((char) 42);
                }
                break;
            }
            case 5: {
                // clickHandler != null
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {



                    clickHandler.onCharClicked((char) 50);
                }
                break;
            }
            case 6: {
                // clickHandler != null
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {



                    clickHandler.onCharClicked((char) 53);
                }
                break;
            }
            case 7: {
                // clickHandler != null
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {



                    clickHandler.onCharClicked((char) 56);
                }
                break;
            }
            case 8: {
                // clickHandler != null
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {



                    clickHandler.onCharClicked((char) 48);
                }
                break;
            }
            case 10: {
                // clickHandler != null
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {



                    clickHandler.onCharClicked((char) 51);
                }
                break;
            }
            case 11: {
                // clickHandler != null
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {



                    clickHandler.onCharClicked((char) 54);
                }
                break;
            }
            case 12: {
                // clickHandler != null
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {



                    clickHandler.onCharClicked((char) 57);
                }
                break;
            }
            case 13: {
                // clickHandler != null
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {



                    clickHandler.onCharClicked((char) 35);
                }
                break;
            }
            case 14: {
                // clickHandler != null
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {



                    // This is a click on the delete button, while its long press goes to
                    // onClearClicked instead.
                    clickHandler.onBackspaceClicked();
                }
                break;
            }
            // Id 16 comes only from the voice button's listener, mCallback153.
            case 16: {
                // clickHandler != null
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {



                    clickHandler.onVoiceRecoClicked();
                }
                break;
            }
            // Id 17 comes only from the dial button's listener, mCallback154.
            case 17: {
                // clickHandler != null
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {



                    clickHandler.onDialClicked();
                }
                break;
            }
        }
    }
    /**
     * The returned boolean tells the view whether the long press was consumed. With no handler or
     * an unknown id it returns false, so the press counts as not handled.
     */
    @Override
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;
        com.pelderio.rngo.section.dialer.PhoneKeypadFragment.KeypadClickHandler clickHandler = mClickHandler;

        switch(sourceId) {
            case 9: {
                // clickHandler != null
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    // A long press on key slot 8 sends (char) 43, the character '+', and returns
                    // onCharClicked's result as the consumed flag.
                    return clickHandler.onCharClicked((char) 43);
                }
                return false;
            }
            case 15: {
                // clickHandler != null
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    // A long press on the delete button calls onClearClicked, whose result decides
                    // whether the press counts as consumed.
                    return clickHandler.onClearClicked();
                }
                return false;
            }
        }
    // Reached only for ids that have no long-click case.
    return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickHandler
        flag 1 (0x2L): null
    flag mapping end*/
}
