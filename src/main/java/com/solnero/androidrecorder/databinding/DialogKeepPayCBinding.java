/*
 * Gives typed access to the views of the dialog_keep_pay_c layout, whose root is a
 * ConstraintLayout. inflate builds the tree and passes it to bind. bind resolves the required
 * child views by ID in a fixed order and returns a binding only when every one is found. Otherwise
 * it throws for the first ID that is absent. The fields are final and never change after
 * construction.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;

public final class DialogKeepPayCBinding implements ViewBinding {
  /**
   * Root of the bound tree; bind casts the given view to ConstraintLayout, so this binding only
   * fits a layout with that root class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgMain;

  @NonNull
  public final ImageView btnCancel;

  @NonNull
  public final ImageView cbAliPay;

  @NonNull
  public final ImageView cbWechatPay;

  @NonNull
  public final LinearLayout layoutAliPay;

  @NonNull
  public final LinearLayout layoutPay;

  @NonNull
  public final LinearLayout layoutTime;

  @NonNull
  public final LinearLayout layoutWechatPay;

  /**
   * Refers to the same view as rootView; it comes from casting the root, not from an ID lookup, so
   * it is never checked for absence.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView tvHour;

  @NonNull
  public final TextView tvMinuter;

  @NonNull
  public final TextView tvSecond;

  private DialogKeepPayCBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgMain,
      @NonNull ImageView btnCancel, @NonNull ImageView cbAliPay, @NonNull ImageView cbWechatPay,
      @NonNull LinearLayout layoutAliPay, @NonNull LinearLayout layoutPay,
      @NonNull LinearLayout layoutTime, @NonNull LinearLayout layoutWechatPay,
      @NonNull ConstraintLayout rootLayout, @NonNull TextView tvHour, @NonNull TextView tvMinuter,
      @NonNull TextView tvSecond) {
    this.rootView = rootView;
    this.bgMain = bgMain;
    this.btnCancel = btnCancel;
    this.cbAliPay = cbAliPay;
    this.cbWechatPay = cbWechatPay;
    this.layoutAliPay = layoutAliPay;
    this.layoutPay = layoutPay;
    this.layoutTime = layoutTime;
    this.layoutWechatPay = layoutWechatPay;
    this.rootLayout = rootLayout;
    this.tvHour = tvHour;
    this.tvMinuter = tvMinuter;
    this.tvSecond = tvSecond;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogKeepPayCBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached tree with no parent; the caller adds getRoot() wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogKeepPayCBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout root rather than the parent;
    // attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_keep_pay_c, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogKeepPayCBinding bind(@NonNull View rootView) {
    int id;
    // A null result from any lookup breaks out of this block, jumping past the return to the code
    // that builds the error message.
    missingId: {
      id = R.id.bg_main;
      ImageView bgMain = ViewBindings.findChildViewById(rootView, id);
      if (bgMain == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      ImageView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.cb_ali_pay;
      ImageView cbAliPay = ViewBindings.findChildViewById(rootView, id);
      if (cbAliPay == null) {
        break missingId;
      }

      id = R.id.cb_wechat_pay;
      ImageView cbWechatPay = ViewBindings.findChildViewById(rootView, id);
      if (cbWechatPay == null) {
        break missingId;
      }

      id = R.id.layout_ali_pay;
      LinearLayout layoutAliPay = ViewBindings.findChildViewById(rootView, id);
      if (layoutAliPay == null) {
        break missingId;
      }

      id = R.id.layout_pay;
      LinearLayout layoutPay = ViewBindings.findChildViewById(rootView, id);
      if (layoutPay == null) {
        break missingId;
      }

      id = R.id.layout_time;
      LinearLayout layoutTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutTime == null) {
        break missingId;
      }

      id = R.id.layout_wechat_pay;
      LinearLayout layoutWechatPay = ViewBindings.findChildViewById(rootView, id);
      if (layoutWechatPay == null) {
        break missingId;
      }

      // The cast happens only after the eight lookups above have succeeded; a root of the wrong
      // class fails here with ClassCastException, not with the missing-view exception.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.tv_hour;
      TextView tvHour = ViewBindings.findChildViewById(rootView, id);
      if (tvHour == null) {
        break missingId;
      }

      id = R.id.tv_minuter;
      TextView tvMinuter = ViewBindings.findChildViewById(rootView, id);
      if (tvMinuter == null) {
        break missingId;
      }

      id = R.id.tv_second;
      TextView tvSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvSecond == null) {
        break missingId;
      }

      return new DialogKeepPayCBinding((ConstraintLayout) rootView, bgMain, btnCancel, cbAliPay,
          cbWechatPay, layoutAliPay, layoutPay, layoutTime, layoutWechatPay, rootLayout, tvHour,
          tvMinuter, tvSecond);
    }
    // Converts the last assigned id into its resource name. For example, a missing layout_pay
    // leaves id equal to R.id.layout_pay, and that name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
