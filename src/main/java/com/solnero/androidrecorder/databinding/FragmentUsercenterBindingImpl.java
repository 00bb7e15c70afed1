/*
 * Connects the fragment_usercenter views to a UserFragment and a UserViewModel. The setters and
 * the included user_icons binding set bits in mDirtyFlags. executeBindings later reads and clears
 * those bits so it pushes only what changed: the view model's adapter goes into the RecyclerView,
 * and the fragment goes into the included binding. On a full invalidate it also attaches the four
 * click listeners. Every read and write of the flags happens under the instance lock, so a setter
 * that races a binding pass cannot lose a bit.
 */
package com.solnero.androidrecorder.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.solnero.androidrecorder.BR;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.generated.callback.OnClickListener;
import com.solnero.androidrecorder.module.main.adapter.UserCenterAdapter;

/**
 * Binds the user center layout to a UserFragment and a UserViewModel. The four click listeners all
 * route back through _internalCallbackOnClick, told apart by their id.
 */
public class FragmentUsercenterBindingImpl extends FragmentUsercenterBinding implements OnClickListener.Listener {

    /**
     * Describes the one included layout, so mapBindings builds a UserIconsBinding for slot 7 and
     * stores it instead of a plain view.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views that no expression touches to their slot in the bindings array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Comes from bindings slot 1, the view that hosts the included user_icons layout; the
     * constructor clears its tag after mapping.
     */
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Built with id 3 and attached to tvBindPhone; a click reaches onBindPhoneClick on the view
     * model.
     */
    @Nullable
    private final View.OnClickListener mCallback3;
    /**
     * Built with id 4 and attached to imgCopy; a click reaches copyUserId on the fragment.
     */
    @Nullable
    private final View.OnClickListener mCallback4;
    /**
     * Built with id 1 and attached to ivLogin; a click reaches onLoginClick on the view model.
     */
    @Nullable
    private final View.OnClickListener mCallback1;
    /**
     * Built with id 2 and attached to tvLogin; ids 1 and 2 lead to the same onLoginClick call.
     */
    @Nullable
    private final View.OnClickListener mCallback2;
    /* flag mapping
        flag 0 (0x1L): userIcons
        flag 1 (0x2L): userFragment
        flag 2 (0x4L): userViewModel
        flag 3 (0x8L): null
    flag mapping end*/
    private long mDirtyFlags = -1L;

    static {
        // There are 19 binding slots, numbered 0 to 18. The view in slot 1 includes the user_icons
        // layout, and its binding lands in slot 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(1, new String[] {"user_icons"}, new int[] {7}, new int[] {R.layout.user_icons});
        // These views have ids but no expressions. Mapping them to slots 8 to 18 lets the
        // constructor cast them out of the bindings array.
        sViewsWithIds = new SparseIntArray();
        // Each slot number here must match the index the constructor casts. For example,
        // head_bg_iv is put at 8 and is read back as bindings[8] for the third view argument.
        sViewsWithIds.put(R.id.head_bg_iv, 8);
        sViewsWithIds.put(R.id.over_scroll_layout, 9);
        sViewsWithIds.put(R.id.iv_vip, 10);
        sViewsWithIds.put(R.id.tv_pre_login_type, 11);
        sViewsWithIds.put(R.id.tv_uid, 12);
        sViewsWithIds.put(R.id.img_copy, 13);
        sViewsWithIds.put(R.id.tv_vip_end_time, 14);
        sViewsWithIds.put(R.id.guide_start, 15);
        sViewsWithIds.put(R.id.guide_end, 16);
        sViewsWithIds.put(R.id.layout_uid, 17);
        sViewsWithIds.put(R.id.tv_bind_phone, 18);
    }

    public FragmentUsercenterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills a 19-entry array with the views it finds by tag or
        // id, plus the created user_icons binding. The private constructor then unpacks that
        // array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private FragmentUsercenterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of locally observed fields; the only one is userIcons, handled as
        // local field 0 in onFieldChange. Each cast must agree with the slot numbers set in the
        // static block, or a ClassCastException is thrown here.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.Guideline) bindings[16]
            , (androidx.constraintlayout.widget.Guideline) bindings[15]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (com.solnero.androidrecorder.databinding.UserIconsBinding) bindings[7]
            , (com.solnero.androidrecorder.view.scrollview.OverScrollLayout) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.FrameLayout) bindings[18]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[17]
            );
        // These views carry tags only so mapping can find them, so the tags are cleared once the
        // views are in the array.
        this.ivLogin.setTag(null);
        this.imgCopy.setTag(null);
        // Registers the included binding as a child, so its invalidations come back through
        // onFieldChange as local field 0.
        setContainedBinding(this.userIcons);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView0.setTag(null);
        this.recyclerView.setTag(null);
        this.tvUid.setTag(null);
        this.tvBindPhone.setTag(null);
        this.tvLogin.setTag(null);
        // Links the root view to this binding so the binding can be looked up from the view later.
        setRootTag(root);
        // listeners
        mCallback3 = new OnClickListener(this, 3);
        mCallback4 = new OnClickListener(this, 4);
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        // Marks everything dirty, so the first executeBindings sets the listeners, the fragment
        // and the adapter even if no setter has run yet.
        invalidateAll();
    }

    /**
     * Sets only bit 0x8, which every mask in executeBindings includes, so this one bit forces a
     * complete pass. It also invalidates the included binding before scheduling the rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        userIcons.invalidateAll();
        requestRebind();
    }

    /**
     * Reports false only when this binding's flags are all clear and the included binding also has
     * nothing pending.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (userIcons.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Dispatches by BR id to the two typed setters and returns false for any other id. A value of
     * the wrong class fails with a ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.userFragment == variableId) {
            setUserFragment((com.solnero.androidrecorder.module.main.fragment.UserFragment) variable);
        }
        else if (BR.userViewModel == variableId) {
            setUserViewModel((com.solnero.androidrecorder.module.main.fragment.UserViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is stored before bit 0x2 is set, so the next executeBindings reads the new
     * fragment. The method then notifies observers of this binding and schedules a rebind.
     */
    @Override
    public void setUserFragment(@Nullable com.solnero.androidrecorder.module.main.fragment.UserFragment UserFragment) {
        this.mUserFragment = UserFragment;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.userFragment);
        super.requestRebind();
    }
    /**
     * Works like setUserFragment but sets bit 0x4, which executeBindings tests to reload the
     * RecyclerView adapter.
     */
    @Override
    public void setUserViewModel(@Nullable com.solnero.androidrecorder.module.main.fragment.UserViewModel UserViewModel) {
        this.mUserViewModel = UserViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.userViewModel);
        super.requestRebind();
    }

    /**
     * Only local field 0, the included userIcons binding, is observed; any other id reports no
     * change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeUserIcons((com.solnero.androidrecorder.databinding.UserIconsBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-binding change (BR._all) sets bit 0x1 and returns true; any single-property
     * change is ignored. No mask in executeBindings tests 0x1, so the bit only keeps
     * hasPendingBindings true until the next pass clears it.
     */
    private boolean onChangeUserIcons(com.solnero.androidrecorder.databinding.UserIconsBinding UserIcons, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Passes the same owner to the included binding, so both bindings observe with one lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.userIcons.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed in one locked step. A setter that runs during this pass
        // sets a fresh bit that triggers another pass, instead of having its bit wiped afterwards.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.solnero.androidrecorder.module.main.fragment.UserFragment userFragment = mUserFragment;
        com.solnero.androidrecorder.module.main.fragment.UserViewModel userViewModel = mUserViewModel;
        UserCenterAdapter adapterUserViewModelAdapter = null;
        // Mask 0xc is the view model bit 0x4 or the full bit 0x8. Example: after setUserViewModel
        // alone the flags are 0x4, so 0x4 & 0xc is nonzero and the adapter is read. Meanwhile 0x4
        // & 0x8 and 0x4 & 0xa are zero, so the listeners and userIcons are left alone. A null view
        // model leaves the adapter null.
        if ((dirtyFlags & 0xcL) != 0) {
            // read userViewModel.adapter
            if (userViewModel != null) {
                adapterUserViewModelAdapter = userViewModel.getAdapter();
            }
        }
        // The listener objects are final, so they are attached only on a full invalidate.
        if ((dirtyFlags & 0x8L) != 0) {
            this.ivLogin.setOnClickListener(mCallback1);
            this.imgCopy.setOnClickListener(mCallback4);
            this.tvBindPhone.setOnClickListener(mCallback3);
            this.tvLogin.setOnClickListener(mCallback2);
        }
        // Mask 0xa covers the fragment bit 0x2 and the full bit 0x8.
        if ((dirtyFlags & 0xaL) != 0) {
            this.userIcons.setUserFragment(userFragment);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // Runs even when the adapter is null, which replaces any earlier adapter with none.
            this.recyclerView.setAdapter(adapterUserViewModelAdapter);
        }
        // Runs the included binding's pending work in this same pass, so both layouts show one
        // consistent state.
        executeBindingsOn(userIcons);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // userFragment != null
        boolean userFragmentJavaLangObjectNull = false;
        // userFragment
        com.solnero.androidrecorder.module.main.fragment.UserFragment userFragment = mUserFragment;
        // userViewModel != null
        boolean userViewModelJavaLangObjectNull = false;
        // userViewModel
        com.solnero.androidrecorder.module.main.fragment.UserViewModel userViewModel = mUserViewModel;



        // Ids 1 and 2 call onLoginClick, 3 calls onBindPhoneClick, and 4 calls copyUserId on the
        // fragment. If the target is null the click does nothing, and any other id matches no case
        // and does nothing.
        switch(sourceId) {
            case 1: {
                // userViewModel != null
                userViewModelJavaLangObjectNull = (userViewModel) != (null);
                if (userViewModelJavaLangObjectNull) {
                    userViewModel.onLoginClick();
                }
                break;
            }
            case 4: {
                // userFragment != null
                userFragmentJavaLangObjectNull = (userFragment) != (null);
                if (userFragmentJavaLangObjectNull) {
                    userFragment.copyUserId();
                }
                break;
            }
            case 3: {
                // userViewModel != null
                userViewModelJavaLangObjectNull = (userViewModel) != (null);
                if (userViewModelJavaLangObjectNull) {
                    userViewModel.onBindPhoneClick();
                }
                break;
            }
            case 2: {
                // userViewModel != null
                userViewModelJavaLangObjectNull = (userViewModel) != (null);
                if (userViewModelJavaLangObjectNull) {
                    userViewModel.onLoginClick();
                }
                break;
            }
        }
    }
}
