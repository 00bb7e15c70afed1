/*
 * Binds a title bar whose RelativeLayout root holds a back button, a back icon, two right-side
 * icons, a LinearLayout and a title TextView. bind finds six children by id, uses the root cast to
 * RelativeLayout as titleBarLayout, and passes everything to the private constructor. Any missing
 * child stops it with a NullPointerException naming that id. Unlike the other title bar bindings,
 * it looks up neither btn_title_bar_right nor tv_btn_title_bar_right.
 */
package com.solnero.androidrecorder.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;

public final class LayoutTitleBarImportAudioBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout btnTitleBarBack;

  @NonNull
  public final ImageView ivBtnTitleBarBack;

  /**
   * ivBtnTitleBarRight1 and ivBtnTitleBarRight2 come from the separate ids iv_btn_title_bar_right1
   * and iv_btn_title_bar_right2, and bind requires both.
   */
  @NonNull
  public final ImageView ivBtnTitleBarRight1;

  @NonNull
  public final ImageView ivBtnTitleBarRight2;

  /**
   * The root itself, cast in bind, so it is the same object getRoot returns.
   */
  @NonNull
  public final RelativeLayout titleBarLayout;

  @NonNull
  public final LinearLayout linLayout;

  @NonNull
  public final TextView titleBarText;

  /**
   * Private, so every instance comes from bind with all six children found.
   */
  private LayoutTitleBarImportAudioBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btnTitleBarBack, @NonNull ImageView ivBtnTitleBarBack,
      @NonNull ImageView ivBtnTitleBarRight1, @NonNull ImageView ivBtnTitleBarRight2,
      @NonNull RelativeLayout titleBarLayout, @NonNull LinearLayout linLayout,
      @NonNull TextView titleBarText) {
    this.rootView = rootView;
    this.btnTitleBarBack = btnTitleBarBack;
    this.ivBtnTitleBarBack = ivBtnTitleBarBack;
    this.ivBtnTitleBarRight1 = ivBtnTitleBarRight1;
    this.ivBtnTitleBarRight2 = ivBtnTitleBarRight2;
    this.titleBarLayout = titleBarLayout;
    this.linLayout = linLayout;
    this.titleBarText = titleBarText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * A root that is not a RelativeLayout fails with ClassCastException only after the first four
   * lookups succeed. The cast sits between the iv_btn_title_bar_right2 and lin_layout lookups.
   */
  @NonNull
  public static LayoutTitleBarImportAudioBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the failing one can be named in the exception.
    int id;
    // A break skips the return and reaches the throw, with id left at the failed lookup.
    missingId: {
      id = R.id.btn_title_bar_back;
      RelativeLayout btnTitleBarBack = ViewBindings.findChildViewById(rootView, id);
      if (btnTitleBarBack == null) {
        break missingId;
      }

      id = R.id.iv_btn_title_bar_back;
      ImageView ivBtnTitleBarBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnTitleBarBack == null) {
        break missingId;
      }

      id = R.id.iv_btn_title_bar_right1;
      ImageView ivBtnTitleBarRight1 = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnTitleBarRight1 == null) {
        break missingId;
      }

      id = R.id.iv_btn_title_bar_right2;
      ImageView ivBtnTitleBarRight2 = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnTitleBarRight2 == null) {
        break missingId;
      }

      RelativeLayout titleBarLayout = (RelativeLayout) rootView;

      id = R.id.lin_layout;
      LinearLayout linLayout = ViewBindings.findChildViewById(rootView, id);
      if (linLayout == null) {
        break missingId;
      }

      id = R.id.title_bar_text;
      TextView titleBarText = ViewBindings.findChildViewById(rootView, id);
      if (titleBarText == null) {
        break missingId;
      }

      return new LayoutTitleBarImportAudioBinding((RelativeLayout) rootView, btnTitleBarBack,
          ivBtnTitleBarBack, ivBtnTitleBarRight1, ivBtnTitleBarRight2, titleBarLayout, linLayout,
          titleBarText);
    }
    // getResourceName converts the failing numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
