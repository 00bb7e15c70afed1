/*
 * Gives typed access to the views of the dialog_keep_pay layout, so callers don't have to look
 * them up one by one. Callers either inflate the layout through inflate, which then hands the new
 * tree to bind, or pass an existing tree straight to bind. bind looks up each required child by
 * resource ID in a fixed order and builds the binding only when every lookup succeeds. The first
 * ID that is absent ends the search and raises an exception naming it. All fields are final and
 * set once in the private constructor, so one binding always reflects one tree.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;

public final class DialogKeepPayBinding implements ViewBinding {
  /**
   * Root of the bound tree; bind casts the incoming view to RelativeLayout, so a layout whose root
   * is another class fails with ClassCastException once the lookups reach the cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bgMain;

  @NonNull
  public final ImageView btnCancel;

  @NonNull
  public final ImageView btnOk;

  @NonNull
  public final ImageView cbAliPay;

  @NonNull
  public final ImageView cbWechatPay;

  @NonNull
  public final LinearLayout layoutAliPay;

  @NonNull
  public final LinearLayout layoutPay;

  @NonNull
  public final LinearLayoutCompat layoutPrice;

  @NonNull
  public final LinearLayout layoutTime;

  @NonNull
  public final LinearLayout layoutWechatPay;

  @NonNull
  public final ConstraintLayout mainLayout;

  /**
   * Same object as rootView; bind fills it by casting the root rather than by ID lookup, so it can
   * never be the view reported as missing.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView tvHour;

  @NonNull
  public final TextView tvKeepPayTips;

  @NonNull
  public final TextView tvMinuter;

  @NonNull
  public final TextView tvSecond;

  private DialogKeepPayBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bgMain,
      @NonNull ImageView btnCancel, @NonNull ImageView btnOk, @NonNull ImageView cbAliPay,
      @NonNull ImageView cbWechatPay, @NonNull LinearLayout layoutAliPay,
      @NonNull LinearLayout layoutPay, @NonNull LinearLayoutCompat layoutPrice,
      @NonNull LinearLayout layoutTime, @NonNull LinearLayout layoutWechatPay,
      @NonNull ConstraintLayout mainLayout, @NonNull RelativeLayout rootLayout,
      @NonNull TextView tvHour, @NonNull TextView tvKeepPayTips, @NonNull TextView tvMinuter,
      @NonNull TextView tvSecond) {
    this.rootView = rootView;
    this.bgMain = bgMain;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.cbAliPay = cbAliPay;
    this.cbWechatPay = cbWechatPay;
    this.layoutAliPay = layoutAliPay;
    this.layoutPay = layoutPay;
    this.layoutPrice = layoutPrice;
    this.layoutTime = layoutTime;
    this.layoutWechatPay = layoutWechatPay;
    this.mainLayout = mainLayout;
    this.rootLayout = rootLayout;
    this.tvHour = tvHour;
    this.tvKeepPayTips = tvKeepPayTips;
    this.tvMinuter = tvMinuter;
    this.tvSecond = tvSecond;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is neither attached nor given layout params from a
   * container.
   */
  @NonNull
  public static DialogKeepPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogKeepPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the return value equal to the layout root; adding it
    // afterwards attaches it when asked. When attachToParent is true, parent must be non-null,
    // because addView is called on it directly.
    View root = inflater.inflate(R.layout.dialog_keep_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogKeepPayBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so the code after the labeled block can report
    // exactly which view was not found.
    int id;
    // Any lookup that yields null breaks out of this labeled block and skips the constructor; only
    // a complete set of views reaches the return.
    missingId: {
      id = R.id.bg_main;
      // findChildViewById searches the root's children and their descendants, so a view may sit at
      // any depth below the root, but the root itself is not matched.
      ImageView bgMain = ViewBindings.findChildViewById(rootView, id);
      if (bgMain == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      ImageView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      ImageView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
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

      id = R.id.layout_price;
      LinearLayoutCompat layoutPrice = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrice == null) {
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

      id = R.id.main_layout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      // No lookup here, so id keeps its previous value; the next lookup reassigns it before any
      // further break can use it.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.tv_hour;
      TextView tvHour = ViewBindings.findChildViewById(rootView, id);
      if (tvHour == null) {
        break missingId;
      }

      id = R.id.tv_keep_pay_tips;
      TextView tvKeepPayTips = ViewBindings.findChildViewById(rootView, id);
      if (tvKeepPayTips == null) {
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

      return new DialogKeepPayBinding((RelativeLayout) rootView, bgMain, btnCancel, btnOk, cbAliPay,
          cbWechatPay, layoutAliPay, layoutPay, layoutPrice, layoutTime, layoutWechatPay, mainLayout,
          rootLayout, tvHour, tvKeepPayTips, tvMinuter, tvSecond);
    }
    // id still holds the failed lookup's ID; for example, if tv_second is absent, the message ends
    // with the full resource name of R.id.tv_second.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
