/*
 * Holds typed references to the views of activity_vip_reminder_pay, including bindings of two
 * included fragment layouts, and one bindable pay model. A subclass builds it through the
 * protected constructor, which stores every view as given, and implements setModel. getModel
 * returns whatever was last stored. Callers obtain an instance through inflate, which uses the
 * default binding component.
 */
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
  public final ConstraintLayout layoutTwoYearVip;

  @NonNull
  public final ConstraintLayout layoutOneMonthVip;

  @NonNull
  public final TextView tvPay;

  /**
   * The two payment check boxes are independent widgets here; nothing in this binding makes
   * checking one clear the other.
   */
  @NonNull
  public final CheckBox cbAliPay;

  @NonNull
  public final CheckBox cbWechatPay;

  @NonNull
  public final LinearLayout layoutContent;

  /**
   * These are bindings of included layouts, not views, so their own child views are reached
   * through them.
   */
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
  public final LinearLayout layoutWechatPay;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * A Space takes up room in the layout without drawing anything.
   */
  @NonNull
  public final Space spaceForeverVip;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView titleBarText;

  @NonNull
  public final TextView tvSelectedVip;

  /**
   * The numbered text views are separate fields with no grouping, so callers address each one by
   * name.
   */
  @NonNull
  public final TextView tvForeverVip1;

  @NonNull
  public final TextView tvTwoYear1;

  @NonNull
  public final TextView tvTwoYear2;

  @NonNull
  public final TextView tvTwoYear3;

  @NonNull
  public final TextView tvOneMonth1;

  @NonNull
  public final TextView tvOneMonth2;

  @NonNull
  public final TextView tvOneMonth3;

  @NonNull
  public final TextView tvOneMonth4;

  /**
   * Holds the last model passed to setModel. It is null until one is set, and getModel reads it
   * back unchanged.
   */
  @Bindable
  protected BasePayModel mModel;

  /**
   * Takes 31 views in a fixed order. A subclass must pass them in exactly this order, because many
   * neighbouring parameters share a type and a swap would still compile but wire the wrong view.
   */
  protected ActivityVipReminderPayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PayBanner banner,
      ImageView btnClose,
      ConstraintLayout layoutTwoYearVip,
      ConstraintLayout layoutOneMonthVip,
      TextView tvPay,
      CheckBox cbAliPay,
      CheckBox cbWechatPay,
      LinearLayout layoutContent,
      FragmentLocalPayUserCommentBinding includeUserComment,
      FragmentLocalPayVipDetailBinding includeVIPDetail,
      ImageView ivAliPay,
      ImageView ivLoading,
      ImageView ivWechatPay,
      LinearLayout layoutAliPay,
      LinearLayout layoutBottom,
      ConstraintLayout layoutSelectProduct,
      LinearLayout layoutWechatPay,
      NestedScrollView nestedScrollView,
      Space spaceForeverVip,
      TabLayout tabLayout,
      RelativeLayout titleBar,
      TextView titleBarText,
      TextView tvSelectedVip,
      TextView tvForeverVip1,
      TextView tvTwoYear1,
      TextView tvTwoYear2,
      TextView tvTwoYear3,
      TextView tvOneMonth1,
      TextView tvOneMonth2,
      TextView tvOneMonth3,
      TextView tvOneMonth4) {
    // _localFieldCount goes to ViewDataBinding as the number of observable fields the subclass
    // tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.btnClose = btnClose;
    this.layoutTwoYearVip = layoutTwoYearVip;
    this.layoutOneMonthVip = layoutOneMonthVip;
    this.tvPay = tvPay;
    this.cbAliPay = cbAliPay;
    this.cbWechatPay = cbWechatPay;
    this.layoutContent = layoutContent;
    this.includeUserComment = includeUserComment;
    this.includeVIPDetail = includeVIPDetail;
    this.ivAliPay = ivAliPay;
    this.ivLoading = ivLoading;
    this.ivWechatPay = ivWechatPay;
    this.layoutAliPay = layoutAliPay;
    this.layoutBottom = layoutBottom;
    this.layoutSelectProduct = layoutSelectProduct;
    this.layoutWechatPay = layoutWechatPay;
    this.nestedScrollView = nestedScrollView;
    this.spaceForeverVip = spaceForeverVip;
    this.tabLayout = tabLayout;
    this.titleBar = titleBar;
    this.titleBarText = titleBarText;
    this.tvSelectedVip = tvSelectedVip;
    this.tvForeverVip1 = tvForeverVip1;
    this.tvTwoYear1 = tvTwoYear1;
    this.tvTwoYear2 = tvTwoYear2;
    this.tvTwoYear3 = tvTwoYear3;
    this.tvOneMonth1 = tvOneMonth1;
    this.tvOneMonth2 = tvOneMonth2;
    this.tvOneMonth3 = tvOneMonth3;
    this.tvOneMonth4 = tvOneMonth4;
  }

  /**
   * Abstract: the subclass decides how a new model is stored and applied to the views.
   */
  public abstract void setModel(@Nullable BasePayModel model);

  @Nullable
  public BasePayModel getModel() {
    return mModel;
  }

  @NonNull
  public static ActivityVipReminderPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // inflateInternal inflates the layout into root, attaching it only when attachToRoot is true,
    // and returns the matching binding.
    return ViewDataBinding.<ActivityVipReminderPayBinding>inflateInternal(inflater, R.layout.activity_vip_reminder_pay, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityVipReminderPayBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so the caller must add the returned root view itself.
    return inflate(inflater, null, false);
  }
}
