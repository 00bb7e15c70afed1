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
  public final ImageView view1;

  @NonNull
  public final ConstraintLayout view9;

  @NonNull
  public final ConstraintLayout view4;

  @NonNull
  public final TextView view18;

  @NonNull
  public final CheckBox view17;

  @NonNull
  public final CheckBox view15;

  @NonNull
  public final ImageView ivAliPay;

  @NonNull
  public final ImageView view13;

  @NonNull
  public final ImageView ivWechatPay;

  @NonNull
  public final LinearLayout view16;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final ConstraintLayout layoutSelectProduct;

  @NonNull
  public final LinearLayout view14;

  @NonNull
  public final Space spaceForeverVip;

  @NonNull
  public final TextView tvForeverVip1;

  @NonNull
  public final TextView view10;

  @NonNull
  public final TextView view11;

  @NonNull
  public final TextView view12;

  @NonNull
  public final TextView view5;

  @NonNull
  public final TextView view6;

  @NonNull
  public final TextView view7;

  @NonNull
  public final TextView view8;

  @NonNull
  public final TextView view3;

  @NonNull
  public final TextView view2;

  @Bindable
  protected OverTimePayDialog mDialog;

  @Bindable
  protected BasePayModel mPayModel;

  protected DialogOverTimePayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView view1,
      ConstraintLayout view9,
      ConstraintLayout view4,
      TextView view18,
      CheckBox view17,
      CheckBox view15,
      ImageView ivAliPay,
      ImageView view13,
      ImageView ivWechatPay,
      LinearLayout view16,
      LinearLayout layoutBottom,
      ConstraintLayout layoutSelectProduct,
      LinearLayout view14,
      Space spaceForeverVip,
      TextView tvForeverVip1,
      TextView view10,
      TextView view11,
      TextView view12,
      TextView view5,
      TextView view6,
      TextView view7,
      TextView view8,
      TextView view3,
      TextView view2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.view1 = view1;
    this.view9 = view9;
    this.view4 = view4;
    this.view18 = view18;
    this.view17 = view17;
    this.view15 = view15;
    this.ivAliPay = ivAliPay;
    this.view13 = view13;
    this.ivWechatPay = ivWechatPay;
    this.view16 = view16;
    this.layoutBottom = layoutBottom;
    this.layoutSelectProduct = layoutSelectProduct;
    this.view14 = view14;
    this.spaceForeverVip = spaceForeverVip;
    this.tvForeverVip1 = tvForeverVip1;
    this.view10 = view10;
    this.view11 = view11;
    this.view12 = view12;
    this.view5 = view5;
    this.view6 = view6;
    this.view7 = view7;
    this.view8 = view8;
    this.view3 = view3;
    this.view2 = view2;
  }

  public abstract void setDialog(@Nullable OverTimePayDialog dialog);

  @Nullable
  public OverTimePayDialog getDialog() {
    return mDialog;
  }

  public abstract void setPayModel(@Nullable BasePayModel payModel);

  @Nullable
  public BasePayModel getPayModel() {
    return mPayModel;
  }

  @NonNull
  public static DialogOverTimePayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<DialogOverTimePayBinding>inflateInternal(inflater, R.layout.dialog_over_time_pay, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogOverTimePayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
