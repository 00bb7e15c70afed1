/*
 * Fills the my-page views from a MyPageViewModel and a click listener. Setters and LiveData
 * callbacks only raise bits in mDirtyFlags and request a rebind. executeBindings later takes those
 * bits under the lock, reads userInfo, name and userShowTime from the view model, and pushes the
 * avatar, VIP badge, nickname, user id and VIP-time text into the views. Three LiveData slots keep
 * the binding subscribed, and onFieldChange turns their change events back into dirty bits. The
 * bits choose which groups are recomputed: a name change touches only the nickname text, while a
 * userInfo change redoes everything except the click listener.
 */
package com.solnero.androidhudunvideo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidhudunvideo.R;

public class FragmentMyPageBindingImpl extends FragmentMyPageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only the swipe-refresh container, the scroll view and the constraint layout are looked
        // up by id, in slots 14 to 16. Slots 0 to 13 hold the root and the tagged views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.swipe_refresh_my_page, 14);
        sViewsWithIds.put(R.id.view_scroll, 15);
        sViewsWithIds.put(R.id.constraintLayout, 16);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public FragmentMyPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 slots: the root, 13 tagged views and the three id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentMyPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 reserves three LiveData observer slots: 0 for name, 1 for userInfo and 2 for
        // userShowTime. onFieldChange uses the same numbering.
        super(bindingComponent, root, 3
            , (com.welbetec.customview.CommItemView) bindings[11]
            , (com.welbetec.customview.CommItemView) bindings[9]
            , (com.welbetec.customview.CommItemView) bindings[7]
            , (com.welbetec.customview.CommItemView) bindings[12]
            , (com.welbetec.customview.CommItemView) bindings[13]
            , (com.welbetec.customview.CommItemView) bindings[10]
            , (com.welbetec.customview.CommItemView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[14]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ScrollView) bindings[15]
            );
        // All fourteen views from slots 0 to 13 lose their binding tags here. The three id-mapped
        // views keep theirs.
        this.itemAccount.setTag(null);
        this.itemSettings.setTag(null);
        this.itemAbout.setTag(null);
        this.itemFeedback.setTag(null);
        this.itemShare.setTag(null);
        this.itemUpdate.setTag(null);
        this.itemLogout.setTag(null);
        this.vipIcon.setTag(null);
        this.avatarImage.setTag(null);
        this.vipBadge.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nicknameText.setTag(null);
        this.userIdText.setTag(null);
        this.tvVipTime.setTag(null);
        this.setRootTag(root);
        // Leaves only the full-rebind bit 0x20 set, so the first pass runs every group with a view
        // model and listener that may still be null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are replaced rather than ORed, because every source mask tested in
                // executeBindings includes 0x20 and so every group recomputes anyway.
                mDirtyFlags = 0x20L;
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
            // Id 4 is the click listener and id 26 is the view model. The casts throw
            // ClassCastException on a wrong type, and other ids return false.
            if (4 == variableId) {
                setClickListener((android.view.View.OnClickListener) variable);
            }
            else if (26 == variableId) {
                setViewModel((com.solnero.androidhudunvideo.viewmodel.fragment.MyPageViewModel) variable);
            }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        // Bit 0x8 feeds only the 0x28 block, so a new listener rebinds the clicks without touching
        // any user data.
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.solnero.androidhudunvideo.viewmodel.fragment.MyPageViewModel ViewModel) {
        // Bit 0x10 is in every user-data mask. A new view model makes the pass read userInfo
        // again, and also name or userShowTime when their branch is taken.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called when the LiveData in slot localFieldId emits. Returning true asks for a rebind,
        // and an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelUserInfo((androidx.lifecycle.MutableLiveData<com.solnero.androidhudunvideo.model.entity.UserInfo>) object, fieldId);
            case 2 :
                return onChangeViewModelUserShowTime((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    // field id 0 means the whole observable changed
    private boolean onChangeViewModelName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 reaches only the 0x37 and 0x33 groups, so only the nickname text is
                    // recomputed.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUserInfo(androidx.lifecycle.MutableLiveData<com.solnero.androidhudunvideo.model.entity.UserInfo> ViewModelUserInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 is in every user-data mask, so a new UserInfo recomputes the avatar,
                    // badge, nickname, user id and VIP text.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUserShowTime(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelUserShowTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x4 falls only in 0x37 and 0x36, so just the isUserVip branch and the
                    // VIP-time text are redone.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Within this method, bits 0x40 and above are set only on this local copy. They record
            // the branches taken, which later blocks test.
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;
        com.solnero.androidhudunvideo.viewmodel.fragment.MyPageViewModel viewModel = mViewModel;
        // These defaults reach the views when the view model, a LiveData or its value is null. In
        // that case the user counts as not logged in and not VIP, and the uid is formatted as 0
        // below.
        java.lang.String viewModelUserInfoValueHeadPortrait = null;
        boolean viewModelUserInfoValueIsUserVip = false;
        boolean viewModelUserInfoValueIsLogin = false;
        java.lang.String viewModelUserInfoValueUidUserIdString = null;
        int viewModelUserInfoValueIsLoginViewVISIBLEViewGONE = 0;
        int viewModelUserInfoValueIsUserVipViewVISIBLEViewGONE = 0;
        int viewModelUserInfoValueIsLoginNicknameTextSize = 0;
        boolean viewModelUserInfoValueIsLoginNicknameEnabled = false;
        java.lang.String viewModelNameValue = null;
        java.lang.String viewModelUserShowTimeValue = null;
        java.lang.String viewModelUserInfoValueIsUserVipVipToastText = null;
        java.lang.String viewModelUserInfoValueIsLoginNicknameText = null;

        // 0x37 is every source bit except the click listener. Example: userInfo emits a logged-in,
        // non-VIP user with uid 42. Bit 0x2 enters the 0x36, 0x32 and 0x33 groups, and the pass
        // adds 0x400, 0x200 and 0x8000. It then hides the badge, shows user id 42, sets size 16,
        // reads name for the nickname and puts open_vip_toast in tvVipTime.
        if ((dirtyFlags & 0x37L) != 0) {
            androidx.lifecycle.LiveData<com.solnero.androidhudunvideo.model.entity.UserInfo> viewModelUserInfo = null;
            com.solnero.androidhudunvideo.model.entity.UserInfo viewModelUserInfoValue = null;

            if (viewModel != null) {
                // read viewModel.userInfo
                viewModelUserInfo = viewModel.getUserInfo();
            }
            // Runs even when viewModel is null, so slot 1 stays in step with the current model's
            // userInfo, including when there is none.
            updateLiveDataRegistration(1, viewModelUserInfo);

            if (viewModelUserInfo != null) {
                // read viewModel.userInfo.getValue()
                viewModelUserInfoValue = viewModelUserInfo.getValue();
            }

            // 0x36 leaves out the name bit. A userShowTime change lands here so the VIP text
            // choice can be made again.
            if ((dirtyFlags & 0x36L) != 0) {
                if (viewModelUserInfoValue != null) {
                    // read viewModel.userInfo.getValue().isUserVip()
                    viewModelUserInfoValueIsUserVip = viewModelUserInfoValue.isUserVip();
                }
                // 0x800 marks the VIP branch, which later makes the pass read and observe
                // userShowTime. 0x400 marks the non-VIP branch, which leads to the open_vip_toast
                // string instead.
                if (viewModelUserInfoValueIsUserVip) {
                    dirtyFlags |= 0x800L;
                }
                else {
                    dirtyFlags |= 0x400L;
                }
                if ((dirtyFlags & 0x32L) != 0) {
                    if (viewModelUserInfoValueIsUserVip) {
                        dirtyFlags |= 0x2000L;
                    }
                    else {
                        dirtyFlags |= 0x1000L;
                    }
                    // the VIP badge is shown only to VIP users
                    viewModelUserInfoValueIsUserVipViewVISIBLEViewGONE = viewModelUserInfoValueIsUserVip ? android.view.View.VISIBLE : android.view.View.GONE;
                }
            }
            // 0x32 is userInfo, view model or full rebind. The values read here come straight from
            // the UserInfo value, so only those bits recompute them.
            if ((dirtyFlags & 0x32L) != 0) {
                int viewModelUserInfoValueUid = 0;

                if (viewModelUserInfoValue != null) {
                    // read viewModel.userInfo.getValue().uid
                    viewModelUserInfoValueUid = viewModelUserInfoValue.getUid();
                    // read viewModel.userInfo.getValue().isLogin()
                    viewModelUserInfoValueIsLogin = viewModelUserInfoValue.isLogin();
                    // read viewModel.userInfo.getValue().head_portrait
                    viewModelUserInfoValueHeadPortrait = viewModelUserInfoValue.getHead_portrait();
                }
                if (viewModelUserInfoValueIsLogin) {
                    dirtyFlags |= 0x200L;
                }
                else {
                    dirtyFlags |= 0x100L;
                }

                // read @string/user_id
                viewModelUserInfoValueUidUserIdString = userIdText.getResources().getString(R.string.user_id, viewModelUserInfoValueUid);
                // userIdText is visible only while logged in. With no UserInfo, uid stays 0 and
                // the formatted user_id string goes to a GONE view.
                viewModelUserInfoValueIsLoginViewVISIBLEViewGONE = viewModelUserInfoValueIsLogin ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // 0x33 adds the name bit because the nickname text depends on both name and isLogin.
            // isLogin is read again because the 0x32 block is skipped on a name-only change.
            if ((dirtyFlags & 0x33L) != 0) {

                if (viewModelUserInfoValue != null) {
                    // read viewModel.userInfo.getValue().isLogin()
                    viewModelUserInfoValueIsLogin = viewModelUserInfoValue.isLogin();
                }
                if ((dirtyFlags & 0x32L) != 0) {
                    if (viewModelUserInfoValueIsLogin) {
                        dirtyFlags |= 0x80L;
                    }
                    else {
                        dirtyFlags |= 0x40L;
                    }
                }
                // 0x8000 marks the logged-in branch, and it alone makes the pass read and observe
                // name. When logged out, name is neither read nor registered again.
                if (viewModelUserInfoValueIsLogin) {
                    dirtyFlags |= 0x8000L;
                }
                else {
                    dirtyFlags |= 0x4000L;
                }
                if ((dirtyFlags & 0x32L) != 0) {
                    // Logged-in users get size 16 and logged-out users get 20, which is also what
                    // a null model yields.
                    viewModelUserInfoValueIsLoginNicknameTextSize = viewModelUserInfoValueIsLogin ? 16 : 20;
                    // the nickname is clickable only while logged out
                    viewModelUserInfoValueIsLoginNicknameEnabled = !viewModelUserInfoValueIsLogin;
                }
            }
        }
        // Entered only on the logged-in branch, so name is read only when the nickname will show
        // it.
        if ((dirtyFlags & 0x8000L) != 0) {
            androidx.lifecycle.LiveData<java.lang.String> viewModelName = null;

            if (viewModel != null) {
                // read viewModel.name
                viewModelName = viewModel.getDisplayName();
            }
            // Keeps slot 0 on the current model's name LiveData, so later name emissions reach
            // onChangeViewModelName.
            updateLiveDataRegistration(0, viewModelName);

            if (viewModelName != null) {
                // read viewModel.name.getValue()
                viewModelNameValue = viewModelName.getValue();
            }
        }
        // Entered only on the VIP branch. For a non-VIP user, userShowTime stays unread and its
        // local value stays null, and the toast string is chosen instead.
        if ((dirtyFlags & 0x800L) != 0) {
            androidx.lifecycle.LiveData<java.lang.String> viewModelUserShowTime = null;

            if (viewModel != null) {
                // read viewModel.userShowTime
                viewModelUserShowTime = viewModel.getUserShowTime();
            }
            // Keeps slot 2 on the current model's userShowTime, so its emissions raise bit 0x4.
            updateLiveDataRegistration(2, viewModelUserShowTime);

            if (viewModelUserShowTime != null) {
                // read viewModel.userShowTime.getValue()
                viewModelUserShowTimeValue = viewModelUserShowTime.getValue();
            }
        }
        // Example: a VIP user sees the userShowTime value, which is null if the LiveData holds
        // none. Anyone else, including the case with no view model, sees open_vip_toast.
        if ((dirtyFlags & 0x36L) != 0) {
            viewModelUserInfoValueIsUserVipVipToastText = viewModelUserInfoValueIsUserVip ? viewModelUserShowTimeValue : tvVipTime.getResources().getString(R.string.open_vip_toast);
        }
        // A logged-in user sees the name value, and anyone else sees the my_login string.
        if ((dirtyFlags & 0x33L) != 0) {
            viewModelUserInfoValueIsLoginNicknameText = viewModelUserInfoValueIsLogin ? viewModelNameValue : nicknameText.getResources().getString(R.string.my_login);
        }
        // 0x28 means clickListener changed or a full rebind is due. The listener goes to the
        // items, icons and texts below, but not to vipBadge or tvVipTime.
        if ((dirtyFlags & 0x28L) != 0) {
            com.solnero.androidhudunvideo.view.binding.OnClickKt.bindNotQuickClick(this.itemAccount, clickListener);
            com.solnero.androidhudunvideo.view.binding.OnClickKt.bindNotQuickClick(this.itemSettings, clickListener);
            com.solnero.androidhudunvideo.view.binding.OnClickKt.bindNotQuickClick(this.itemAbout, clickListener);
            com.solnero.androidhudunvideo.view.binding.OnClickKt.bindNotQuickClick(this.itemFeedback, clickListener);
            com.solnero.androidhudunvideo.view.binding.OnClickKt.bindNotQuickClick(this.itemShare, clickListener);
            com.solnero.androidhudunvideo.view.binding.OnClickKt.bindNotQuickClick(this.itemUpdate, clickListener);
            com.solnero.androidhudunvideo.view.binding.OnClickKt.bindNotQuickClick(this.itemLogout, clickListener);
            com.solnero.androidhudunvideo.view.binding.OnClickKt.bindNotQuickClick(this.vipIcon, clickListener);
            com.solnero.androidhudunvideo.view.binding.OnClickKt.bindNotQuickClick(this.avatarImage, clickListener);
            com.solnero.androidhudunvideo.view.binding.OnClickKt.bindNotQuickClick(this.nicknameText, clickListener);
            com.solnero.androidhudunvideo.view.binding.OnClickKt.bindNotQuickClick(this.userIdText, clickListener);
        }
        // Only the 0x32 bits update these six properties, so a change to name or userShowTime
        // alone leaves them as they were.
        if ((dirtyFlags & 0x32L) != 0) {
            // Passes the head_portrait string, which is null when there is no UserInfo, together
            // with the ico_head_my drawable read through avatarImage's context.
            com.solnero.androidhudunvideo.view.binding.ImageViewAdapterKt.loadCircleImage(this.avatarImage, viewModelUserInfoValueHeadPortrait, androidx.appcompat.content.res.AppCompatResources.getDrawable(avatarImage.getContext(), R.drawable.ico_head_my));
            this.vipBadge.setVisibility(viewModelUserInfoValueIsUserVipViewVISIBLEViewGONE);
            com.solnero.androidhudunvideo.view.binding.TextViewAdapterKt.setTextSize(this.nicknameText, viewModelUserInfoValueIsLoginNicknameTextSize);
            this.nicknameText.setEnabled(viewModelUserInfoValueIsLoginNicknameEnabled);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userIdText, viewModelUserInfoValueUidUserIdString);
            this.userIdText.setVisibility(viewModelUserInfoValueIsLoginViewVISIBLEViewGONE);
        }
        // Runs on name, userInfo, view model or full-rebind changes.
        if ((dirtyFlags & 0x33L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nicknameText, viewModelUserInfoValueIsLoginNicknameText);
        }
        // Runs on userInfo, userShowTime, view model or full-rebind changes.
        if ((dirtyFlags & 0x36L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVipTime, viewModelUserInfoValueIsUserVipVipToastText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.name
        flag 1 (0x2L): viewModel.userInfo
        flag 2 (0x4L): viewModel.userShowTime
        flag 3 (0x8L): clickListener
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
        flags 6 to 15 (0x40L to 0x8000L): branches taken on isLogin() and isUserVip()
    flag mapping end*/
}
