/*
 * Base type for the my-page layout binding. It holds final references to seven item rows and to
 * the avatar, VIP icon and badge images. It also holds the nickname, user id and VIP-time texts,
 * the swipe-refresh container, the scroll view and a constraint layout. Two bindable values, a
 * click listener and a view model, live in protected fields that only a subclass's setters fill
 * in. The getters here read them back.
 */
package com.solnero.androidhudunvideo.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welbetec.customview.CommItemView;
import com.solnero.androidhudunvideo.viewmodel.fragment.MyPageViewModel;

public abstract class FragmentMyPageBinding extends ViewDataBinding {
    @NonNull
    public final CommItemView itemAccount;
    @NonNull
    public final CommItemView itemSettings;
    @NonNull
    public final CommItemView itemAbout;
    @NonNull
    public final CommItemView itemFeedback;
    @NonNull
    public final CommItemView itemShare;
    @NonNull
    public final CommItemView itemUpdate;
    @NonNull
    public final CommItemView itemLogout;
    @NonNull
    public final ConstraintLayout constraintLayout;
    @NonNull
    public final ImageView vipIcon;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final ImageView vipBadge;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshMyPage;
    @NonNull
    public final TextView nicknameText;
    @NonNull
    public final TextView userIdText;
    @NonNull
    public final TextView tvVipTime;
    @NonNull
    public final ScrollView viewScroll;
    /**
     * Filled only through setClickListener, so getClickListener returns null before the first
     * call.
     */
    @Bindable
    protected android.view.View.OnClickListener mClickListener;
    @Bindable
    protected MyPageViewModel mViewModel;
    /**
     * The argument order must match the subclass call exactly, because each parameter is stored
     * into the field of the same name with no type or null check.
     */
    protected FragmentMyPageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CommItemView itemAccount, CommItemView itemSettings, CommItemView itemAbout, CommItemView itemFeedback
        , CommItemView itemShare, CommItemView itemUpdate, CommItemView itemLogout
        , ConstraintLayout constraintLayout, ImageView vipIcon, ImageView avatarImage, ImageView vipBadge
        , SwipeRefreshLayout swipeRefreshMyPage, TextView nicknameText, TextView userIdText, TextView tvVipTime
        , ScrollView viewScroll
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemAccount = itemAccount;
        this.itemSettings = itemSettings;
        this.itemAbout = itemAbout;
        this.itemFeedback = itemFeedback;
        this.itemShare = itemShare;
        this.itemUpdate = itemUpdate;
        this.itemLogout = itemLogout;
        this.constraintLayout = constraintLayout;
        this.vipIcon = vipIcon;
        this.avatarImage = avatarImage;
        this.vipBadge = vipBadge;
        this.swipeRefreshMyPage = swipeRefreshMyPage;
        this.nicknameText = nicknameText;
        this.userIdText = userIdText;
        this.tvVipTime = tvVipTime;
        this.viewScroll = viewScroll;
    }
    /**
     * In the implementation, storing the listener also raises its dirty bit and requests a rebind,
     * so the views pick it up on the next pass.
     */
    public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);

    @Nullable
    public android.view.View.OnClickListener getClickListener() {
        return mClickListener;
    }

    /**
     * Setting the view model raises its own dirty bit, so the next pass reads its LiveData again
     * and registers observers for it.
     */
    public abstract void setViewModel(@Nullable MyPageViewModel viewModel);

    @Nullable
    public MyPageViewModel getViewModel() {
        return mViewModel;
    }
}
