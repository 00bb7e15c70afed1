package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.module.buy.activity.BasePayModel;
import com.solnero.androidrecorder.view.banner.PayBanner;

/**
 * Abstract data binding for activity_vip_reminder_pay. ActivityVipReminderPayBindingImpl sets the views and drives the variables.
 */
public abstract class ActivityVipReminderPayBinding extends ViewDataBinding {
  @NonNull
  public final PayBanner banner;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ConstraintLayout view13;

  @NonNull
  public final ConstraintLayout view8;

  @NonNull
  public final TextView view7;

  @NonNull
  public final CheckBox view6;

  @NonNull
  public final CheckBox view4;

  @NonNull
  public final LinearLayout view1;

  @NonNull
  public final FragmentLocalPayUserCommentBinding includeUserComment;

  @NonNull
  public final FragmentLocalPayVipDetailBinding includeVIPDetail;

  @NonNull
  public final ImageView ivAliPay;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final ImageView ivWechatPay;

  @NonNull
  public final LinearLayout layoutAliPay;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final ConstraintLayout layoutSelectProduct;

  @NonNull
  public final LinearLayout view3;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final Space spaceForeverVip;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView titleBarText;

  @NonNull
  public final TextView view2;

  @NonNull
  public final TextView tvForeverVip1;

  @NonNull
  public final TextView view14;

  @NonNull
  public final TextView view15;

  @NonNull
  public final TextView view16;

  @NonNull
  public final TextView view9;

  @NonNull
  public final TextView view10;

  @NonNull
  public final TextView view11;

  @NonNull
  public final TextView view12;

  @Bindable
  protected BasePayModel mModel;

  protected ActivityVipReminderPayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PayBanner banner,
      ImageView btnClose,
      ConstraintLayout view13,
      ConstraintLayout view8,
      TextView view7,
      CheckBox view6,
      CheckBox view4,
      LinearLayout view1,
      FragmentLocalPayUserCommentBinding includeUserComment,
      FragmentLocalPayVipDetailBinding includeVIPDetail,
      ImageView ivAliPay,
      ImageView ivLoading,
      ImageView ivWechatPay,
      LinearLayout layoutAliPay,
      LinearLayout layoutBottom,
      ConstraintLayout layoutSelectProduct,
      LinearLayout view3,
      NestedScrollView nestedScrollView,
      Space spaceForeverVip,
      TabLayout tabLayout,
      RelativeLayout titleBar,
      TextView titleBarText,
      TextView view2,
      TextView tvForeverVip1,
      TextView view14,
      TextView view15,
      TextView view16,
      TextView view9,
      TextView view10,
      TextView view11,
      TextView view12) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.btnClose = btnClose;
    this.view13 = view13;
    this.view8 = view8;
    this.view7 = view7;
    this.view6 = view6;
    this.view4 = view4;
    this.view1 = view1;
    this.includeUserComment = includeUserComment;
    this.includeVIPDetail = includeVIPDetail;
    this.ivAliPay = ivAliPay;
    this.ivLoading = ivLoading;
    this.ivWechatPay = ivWechatPay;
    this.layoutAliPay = layoutAliPay;
    this.layoutBottom = layoutBottom;
    this.layoutSelectProduct = layoutSelectProduct;
    this.view3 = view3;
    this.nestedScrollView = nestedScrollView;
    this.spaceForeverVip = spaceForeverVip;
    this.tabLayout = tabLayout;
    this.titleBar = titleBar;
    this.titleBarText = titleBarText;
    this.view2 = view2;
    this.tvForeverVip1 = tvForeverVip1;
    this.view14 = view14;
    this.view15 = view15;
    this.view16 = view16;
    this.view9 = view9;
    this.view10 = view10;
    this.view11 = view11;
    this.view12 = view12;
  }

  public abstract void setModel(@Nullable BasePayModel model);

  @Nullable
  public BasePayModel getModel() {
    return mModel;
  }

  @NonNull
  public static ActivityVipReminderPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityVipReminderPayBinding>inflateInternal(inflater, R.layout.activity_vip_reminder_pay, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityVipReminderPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
