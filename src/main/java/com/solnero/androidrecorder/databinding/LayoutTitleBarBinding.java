/*
 * Binds a title bar whose title is a plain TextView: a RelativeLayout root with back and
 * right-side RelativeLayout buttons, a back icon, the title and a right-side TextView. bind looks
 * up five children by id and reuses the root, cast to RelativeLayout, as titleBarLayout. It builds
 * the instance through the private constructor, and the first missing child ends binding with a
 * NullPointerException naming its id.
 */
package com.solnero.androidrecorder.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;

public final class LayoutTitleBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout btnTitleBarBack;

  @NonNull
  public final RelativeLayout btnTitleBarRight;

  @NonNull
  public final ImageView ivBtnTitleBarBack;

  /**
   * Same object as rootView: bind assigns the cast root rather than looking up a child.
   */
  @NonNull
  public final RelativeLayout titleBarLayout;

  /**
   * A TextView, where the editable title bar binding uses an EditText under the same
   * title_bar_text id.
   */
  @NonNull
  public final TextView titleBarText;

  @NonNull
  public final TextView tvBtnTitleBarRight;

  /**
   * Reached only from bind, after all five lookups have succeeded.
   */
  private LayoutTitleBarBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btnTitleBarBack, @NonNull RelativeLayout btnTitleBarRight,
      @NonNull ImageView ivBtnTitleBarBack, @NonNull RelativeLayout titleBarLayout,
      @NonNull TextView titleBarText, @NonNull TextView tvBtnTitleBarRight) {
    this.rootView = rootView;
    this.btnTitleBarBack = btnTitleBarBack;
    this.btnTitleBarRight = btnTitleBarRight;
    this.ivBtnTitleBarBack = ivBtnTitleBarBack;
    this.titleBarLayout = titleBarLayout;
    this.titleBarText = titleBarText;
    this.tvBtnTitleBarRight = tvBtnTitleBarRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Checks btn_title_bar_back, btn_title_bar_right, iv_btn_title_bar_back, title_bar_text and
   * tv_btn_title_bar_right in that order. A root missing only the title fails after three
   * successful lookups, and the message names title_bar_text.
   */
  @NonNull
  public static LayoutTitleBarBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the failing one can be named in the exception.
    int id;
    // A break here jumps past the return straight to the throw.
    missingId: {
      id = R.id.btn_title_bar_back;
      RelativeLayout btnTitleBarBack = ViewBindings.findChildViewById(rootView, id);
      if (btnTitleBarBack == null) {
        break missingId;
      }

      id = R.id.btn_title_bar_right;
      RelativeLayout btnTitleBarRight = ViewBindings.findChildViewById(rootView, id);
      if (btnTitleBarRight == null) {
        break missingId;
      }

      id = R.id.iv_btn_title_bar_back;
      ImageView ivBtnTitleBarBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnTitleBarBack == null) {
        break missingId;
      }

      RelativeLayout titleBarLayout = (RelativeLayout) rootView;

      id = R.id.title_bar_text;
      TextView titleBarText = ViewBindings.findChildViewById(rootView, id);
      if (titleBarText == null) {
        break missingId;
      }

      id = R.id.tv_btn_title_bar_right;
      TextView tvBtnTitleBarRight = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnTitleBarRight == null) {
        break missingId;
      }

      return new LayoutTitleBarBinding((RelativeLayout) rootView, btnTitleBarBack, btnTitleBarRight,
          ivBtnTitleBarBack, titleBarLayout, titleBarText, tvBtnTitleBarRight);
    }
    // Reached only by a break, with id holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
