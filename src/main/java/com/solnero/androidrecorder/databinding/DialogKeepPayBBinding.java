/*
 * Gives typed access to a payment dialog's views: a background image, a cancel image, two
 * pay-option rows with their check images, a pay area, and a time area with hour, minute and
 * second texts. inflate expands the layout and hands it to bind. bind looks up eleven children by
 * id and takes the root itself as the content layout, then builds the holder or throws with the
 * first missing id's resource name. The root must be a ConstraintLayout.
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

public final class DialogKeepPayBBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as an ImageView, not a CheckBox, and found under cb_ali_pay; the WeChat check image
   * below uses cb_wechat_pay the same way.
   */
  @NonNull
  public final ImageView aliPayCheckBox;

  @NonNull
  public final LinearLayout aliPayLayout;

  @NonNull
  public final ImageView bgMain;

  /**
   * An ImageView found under the id btn_cancel.
   */
  @NonNull
  public final ImageView cancelButton;

  /**
   * The same object as the root view, so it is never looked up by id.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView hour;

  @NonNull
  public final LinearLayout payLayout;

  /**
   * Found under the id tv_minuter.
   */
  @NonNull
  public final TextView minute;

  @NonNull
  public final TextView second;

  @NonNull
  public final LinearLayout timeLayout;

  @NonNull
  public final ImageView wechatPayCheckBox;

  @NonNull
  public final LinearLayout wechatPayLayout;

  private DialogKeepPayBBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView aliPayCheckBox, @NonNull LinearLayout aliPayLayout,
      @NonNull ImageView bgMain, @NonNull ImageView cancelButton,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView hour,
      @NonNull LinearLayout payLayout, @NonNull TextView minute, @NonNull TextView second,
      @NonNull LinearLayout timeLayout, @NonNull ImageView wechatPayCheckBox,
      @NonNull LinearLayout wechatPayLayout) {
    this.rootView = rootView;
    this.aliPayCheckBox = aliPayCheckBox;
    this.aliPayLayout = aliPayLayout;
    this.bgMain = bgMain;
    this.cancelButton = cancelButton;
    this.contentLayout = contentLayout;
    this.hour = hour;
    this.payLayout = payLayout;
    this.minute = minute;
    this.second = second;
    this.timeLayout = timeLayout;
    this.wechatPayCheckBox = wechatPayCheckBox;
    this.wechatPayLayout = wechatPayLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogKeepPayBBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout params from the layout file are not applied until the
    // view is placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogKeepPayBBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and attaching happens through addView below. A
    // parent must therefore be given when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_keep_pay_b, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogKeepPayBBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookup order decides the reported id: with both cb_ali_pay and tv_second absent, cb_ali_pay
    // is named because it is checked third.
    missingId: {
      id = R.id.bg_main;
      ImageView bgMain = ViewBindings.findChildViewById(rootView, id);
      if (bgMain == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      ImageView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.cb_ali_pay;
      ImageView aliPayCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (aliPayCheckBox == null) {
        break missingId;
      }

      id = R.id.cb_wechat_pay;
      ImageView wechatPayCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (wechatPayCheckBox == null) {
        break missingId;
      }

      id = R.id.layout_ali_pay;
      LinearLayout aliPayLayout = ViewBindings.findChildViewById(rootView, id);
      if (aliPayLayout == null) {
        break missingId;
      }

      id = R.id.layout_pay;
      LinearLayout payLayout = ViewBindings.findChildViewById(rootView, id);
      if (payLayout == null) {
        break missingId;
      }

      id = R.id.layout_time;
      LinearLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeLayout == null) {
        break missingId;
      }

      id = R.id.layout_wechat_pay;
      LinearLayout wechatPayLayout = ViewBindings.findChildViewById(rootView, id);
      if (wechatPayLayout == null) {
        break missingId;
      }

      // Casting the root here needs no null check, but a root that is not a ConstraintLayout fails
      // with ClassCastException.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.tv_hour;
      TextView hour = ViewBindings.findChildViewById(rootView, id);
      if (hour == null) {
        break missingId;
      }

      id = R.id.tv_minuter;
      TextView minute = ViewBindings.findChildViewById(rootView, id);
      if (minute == null) {
        break missingId;
      }

      id = R.id.tv_second;
      TextView second = ViewBindings.findChildViewById(rootView, id);
      if (second == null) {
        break missingId;
      }

      // Arguments follow constructor parameter order, not lookup order; bgMain, found first, is
      // passed third.
      return new DialogKeepPayBBinding((ConstraintLayout) rootView, aliPayCheckBox, aliPayLayout,
          bgMain, cancelButton, contentLayout, hour, payLayout, minute, second, timeLayout,
          wechatPayCheckBox, wechatPayLayout);
    }
    // Example: with every earlier view present but tv_hour absent, id holds R.id.tv_hour here, so
    // the message names tv_hour.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
