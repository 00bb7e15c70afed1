/*
 * Binds the dialog_default_tip layout, a RelativeLayout holding a title, a content text, and a
 * button row with a right-hand text button. It is built through an inflate overload or through
 * bind on an inflated view. bind finds all four children before returning and otherwise throws
 * with the name of the first absent id.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;

public final class DialogDefaultTipBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  /**
   * Only the right-hand button has a field; other children of layoutButtons are reachable only
   * through that layout.
   */
  @NonNull
  public final TextView btnRight;

  @NonNull
  public final LinearLayout layoutButtons;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private DialogDefaultTipBinding(@NonNull RelativeLayout root, @NonNull TextView btnRight,
      @NonNull LinearLayout layoutButtons, @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.root = root;
    this.btnRight = btnRight;
    this.layoutButtons = layoutButtons;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogDefaultTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDefaultTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and attached afterwards, so bind works on the dialog root. A
    // true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_default_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDefaultTipBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookup order is btn_right, layout_buttons, tv_content, tv_title; id always holds the one
    // being tried.
    missingId: {
      id = R.id.btn_right;
      TextView btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.layout_buttons;
      LinearLayout layoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtons == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout.
      return new DialogDefaultTipBinding((RelativeLayout) rootView, btnRight, layoutButtons,
          tvContent, tvTitle);
    }
    // The exception message carries the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
