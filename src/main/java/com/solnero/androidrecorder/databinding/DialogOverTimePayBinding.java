/*
 * Holds final references to twenty-four views of dialog_over_time_pay plus two bindable variables,
 * an OverTimePayDialog and a BasePayModel, that the layout's expressions can read. A subclass
 * finds the views in the inflated tree and passes them to the protected constructor. It also
 * implements the two abstract setters, which decide how a new value reaches mDialog and mPayModel
 * and whether a rebind follows. The getters return the stored fields unchanged, so callers read
 * back whatever was set last.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.module.buy.activity.BasePayModel;
import com.solnero.androidrecorder.module.buy.activity.OverTimePayDialog;

/**
 * Abstract data binding for dialog_over_time_pay. DialogOverTimePayBindingImpl sets the views and drives the variables.
 */
public abstract class DialogOverTimePayBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cIcon;

  /**
   * flTwoYears and flOneMonth are ConstraintLayouts, each matched by name with its own title, hint
   * and dialog-hint text fields.
   */
  @NonNull
  public final ConstraintLayout flTwoYears;

  @NonNull
  public final ConstraintLayout flOneMonth;

  @NonNull
  public final TextView tvBtnOpenVip;

  /**
   * A CheckBox, so its checked state is read and set on the view itself; iwWechat works the same
   * way.
   */
  @NonNull
  public final CheckBox iwAli;

  @NonNull
  public final CheckBox iwWechat;

  @NonNull
  public final ImageView ivAliPay;

  @NonNull
  public final ImageView ivPromotionCorner;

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

  /**
   * A Space takes up layout room but draws nothing, so changing its visibility shifts the views
   * around it.
   */
  @NonNull
  public final Space spaceForeverVip;

  @NonNull
  public final TextView tvForeverVip1;

  @NonNull
  public final TextView tvHintTitle;

  @NonNull
  public final TextView tvOneMonthDialogHint;

  @NonNull
  public final TextView tvOneMonthLabel;

  @NonNull
  public final TextView tvOneMonthPrice;

  @NonNull
  public final TextView tvOneMonthTitle;

  @NonNull
  public final TextView tvRemainingTime;

  @NonNull
  public final TextView tvTwoYearsDialogHint;

  @NonNull
  public final TextView tvTwoYearsHint;

  @NonNull
  public final TextView tvTwoYearsTitle;

  @Bindable
  protected OverTimePayDialog mDialog;

  @Bindable
  protected BasePayModel mPayModel;

  /**
   * Views are matched by position, so this order must agree with the subclass call; most arguments
   * are TextViews, and swapping two would still compile.
   */
  protected DialogOverTimePayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView cIcon,
      ConstraintLayout flTwoYears,
      ConstraintLayout flOneMonth,
      TextView tvBtnOpenVip,
      CheckBox iwAli,
      CheckBox iwWechat,
      ImageView ivAliPay,
      ImageView ivPromotionCorner,
      ImageView ivWechatPay,
      LinearLayout layoutAliPay,
      LinearLayout layoutBottom,
      ConstraintLayout layoutSelectProduct,
      LinearLayout layoutWechatPay,
      Space spaceForeverVip,
      TextView tvForeverVip1,
      TextView tvHintTitle,
      TextView tvOneMonthDialogHint,
      TextView tvOneMonthLabel,
      TextView tvOneMonthPrice,
      TextView tvOneMonthTitle,
      TextView tvRemainingTime,
      TextView tvTwoYearsDialogHint,
      TextView tvTwoYearsHint,
      TextView tvTwoYearsTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cIcon = cIcon;
    this.flTwoYears = flTwoYears;
    this.flOneMonth = flOneMonth;
    this.tvBtnOpenVip = tvBtnOpenVip;
    this.iwAli = iwAli;
    this.iwWechat = iwWechat;
    this.ivAliPay = ivAliPay;
    this.ivPromotionCorner = ivPromotionCorner;
    this.ivWechatPay = ivWechatPay;
    this.layoutAliPay = layoutAliPay;
    this.layoutBottom = layoutBottom;
    this.layoutSelectProduct = layoutSelectProduct;
    this.layoutWechatPay = layoutWechatPay;
    this.spaceForeverVip = spaceForeverVip;
    this.tvForeverVip1 = tvForeverVip1;
    this.tvHintTitle = tvHintTitle;
    this.tvOneMonthDialogHint = tvOneMonthDialogHint;
    this.tvOneMonthLabel = tvOneMonthLabel;
    this.tvOneMonthPrice = tvOneMonthPrice;
    this.tvOneMonthTitle = tvOneMonthTitle;
    this.tvRemainingTime = tvRemainingTime;
    this.tvTwoYearsDialogHint = tvTwoYearsDialogHint;
    this.tvTwoYearsHint = tvTwoYearsHint;
    this.tvTwoYearsTitle = tvTwoYearsTitle;
  }

  /**
   * Left abstract, so the subclass decides how storing the dialog ties in with notification or a
   * rebind.
   */
  public abstract void setDialog(@Nullable OverTimePayDialog dialog);

  /**
   * Returns the stored dialog, or null before setDialog is first called.
   */
  @Nullable
  public OverTimePayDialog getDialog() {
    return mDialog;
  }

  public abstract void setPayModel(@Nullable BasePayModel payModel);

  /**
   * Returns the stored pay model, or null before setPayModel is first called.
   */
  @Nullable
  public BasePayModel getPayModel() {
    return mPayModel;
  }

  /**
   * Inflates dialog_over_time_pay and returns the binding cast to this type; with attachToRoot
   * false, root only lends layout params.
   */
  @NonNull
  public static DialogOverTimePayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<DialogOverTimePayBinding>inflateInternal(inflater, R.layout.dialog_over_time_pay, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes no parent, so the root view comes back unattached.
   */
  @NonNull
  public static DialogOverTimePayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
