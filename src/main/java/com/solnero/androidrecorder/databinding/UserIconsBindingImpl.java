/*
 * Connects a user panel layout to a UserFragment through three click callbacks with ids 1 to 3.
 * The constructor maps 20 slots, passes slots 1 to 19 to the base binding, clears tags on the
 * three clickable views, creates the listeners and calls invalidateAll. The 0x2 bit set there
 * makes the first executeBindings attach the listeners. setUserFragment only sets 0x1, which
 * changes no view, because _internalCallbackOnClick reads the current userFragment on each click
 * and skips the call when it is null.
 */
package com.solnero.androidrecorder.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnero.androidrecorder.BR;
import com.solnero.androidrecorder.R;

/**
 * Binds the user icons panel to a UserFragment. The two action views call onOpenVipClick, and the
 * icons flow calls onRenewClick.
 */
public class UserIconsBindingImpl extends UserIconsBinding implements com.solnero.androidrecorder.generated.callback.OnClickListener.Listener {

    /**
     * Null because there are no included layouts to map.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 4 to 19 hold views with ids but no binding expressions. Slots 1 to 3 are the
        // clickable views, and slot 0 is the FrameLayout root.
        sViewsWithIds.put(R.id.permanent_vip_layout, 4);
        sViewsWithIds.put(R.id.vip_img, 5);
        sViewsWithIds.put(R.id.bottom_layout, 6);
        sViewsWithIds.put(R.id.bg_view, 7);
        sViewsWithIds.put(R.id.diamond_iv, 8);
        sViewsWithIds.put(R.id.vip_dec_tv, 9);
        sViewsWithIds.put(R.id.icon1_iv, 10);
        sViewsWithIds.put(R.id.icon2_iv, 11);
        sViewsWithIds.put(R.id.icon3_iv, 12);
        sViewsWithIds.put(R.id.icon4_iv, 13);
        sViewsWithIds.put(R.id.icon5_iv, 14);
        sViewsWithIds.put(R.id.icon6_iv, 15);
        sViewsWithIds.put(R.id.icon7_iv, 16);
        sViewsWithIds.put(R.id.icon8_iv, 17);
        sViewsWithIds.put(R.id.guide_start, 18);
        sViewsWithIds.put(R.id.guide_end, 19);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener firstClickListener;
    /**
     * firstClickListener carries id 2, secondClickListener id 3 and thirdClickListener id 1, so
     * name order does not follow the ids.
     */
    @Nullable
    private final android.view.View.OnClickListener secondClickListener;
    @Nullable
    private final android.view.View.OnClickListener thirdClickListener;

    public UserIconsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 slots is the highest slot used (19) plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private UserIconsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts and their order must match the UserIconsBinding constructor's parameters. The
        // 0 means no observed fields.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[19]
            , (androidx.constraintlayout.widget.Guideline) bindings[18]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (androidx.constraintlayout.helper.widget.Flow) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[5]
            );
        this.firstActionView.setTag(null);
        this.secondActionView.setTag(null);
        this.iconsFlow.setTag(null);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on root so it can be looked up from the view later.
        setRootTag(root);
        // listeners
        firstClickListener = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 2);
        secondClickListener = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 3);
        thirdClickListener = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 1);
        // Comes after the listener fields are set, so the first binding pass attaches no null
        // listener.
        invalidateAll();
    }

    /**
     * Sets the flags to exactly 0x2, the only bit that makes executeBindings attach listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 2L;
        }
        requestRebind();
    }

    /**
     * Reports pending work for any set bit, including a 0x1 whose pass does nothing.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only for BR.userFragment. A value that is not a UserFragment fails the cast
     * with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.userFragment == variableId) {
            setUserFragment((com.solnero.androidrecorder.module.main.fragment.UserFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null is allowed and makes all three clicks no-ops. Bit 0x1 is set but never tested in
     * executeBindings.
     */
    @Override
    public void setUserFragment(@Nullable com.solnero.androidrecorder.module.main.fragment.UserFragment UserFragment) {
        this.userFragment = UserFragment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.userFragment);
        super.requestRebind();
    }

    /**
     * Always returns false, since no observable fields are registered.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copies and clears the flags under the lock, so a bit set afterwards is kept for the next
     * pass. A copy of 0x2 attaches the listeners; a copy of 0x1 alone changes nothing.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // firstActionView gets id 1, secondActionView id 2 and iconsFlow id 3.
            this.firstActionView.setOnClickListener(thirdClickListener);
            this.secondActionView.setOnClickListener(firstClickListener);
            this.iconsFlow.setOnClickListener(secondClickListener);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // sourceId is the listener's construction id. Any id other than 1 to 3 is ignored.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.solnero.androidrecorder.module.main.fragment.UserFragment userFragment = this.userFragment;
                // userFragment != null
                boolean userFragmentJavaLangObjectNull = false;


                // Uses one local read of the field for both the null check and the call, so a
                // concurrent setUserFragment(null) cannot cause a NullPointerException.
                userFragmentJavaLangObjectNull = (userFragment) != (null);
                if (userFragmentJavaLangObjectNull) {



                    userFragment.onOpenVipClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.solnero.androidrecorder.module.main.fragment.UserFragment userFragment = this.userFragment;
                // userFragment != null
                boolean userFragmentJavaLangObjectNull = false;


                userFragmentJavaLangObjectNull = (userFragment) != (null);
                if (userFragmentJavaLangObjectNull) {



                    userFragment.onOpenVipClick();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                com.solnero.androidrecorder.module.main.fragment.UserFragment userFragment = this.userFragment;
                // userFragment != null
                boolean userFragmentJavaLangObjectNull = false;


                userFragmentJavaLangObjectNull = (userFragment) != (null);
                if (userFragmentJavaLangObjectNull) {



                    userFragment.onRenewClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): userFragment
        flag 1 (0x2L): null
    flag mapping end*/
}
