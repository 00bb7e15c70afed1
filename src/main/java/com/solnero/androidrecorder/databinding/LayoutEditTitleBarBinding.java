/*
 * Gives typed access to the views of a title bar whose title is an EditText. The constructor is
 * private, so instances come only from bind. bind looks up eight children of the given root by id
 * and casts the root itself to RelativeLayout, which fills both rootView and titleBarLayout. It
 * then passes everything to the constructor, and the first child it cannot find stops binding with
 * a NullPointerException naming that id.
 */
package com.solnero.androidrecorder.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;

public final class LayoutEditTitleBarBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy, set by bind from the same View the children were searched under.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnEdit;

  @NonNull
  public final RelativeLayout btnTitleBarBack;

  @NonNull
  public final RelativeLayout btnTitleBarRight;

  @NonNull
  public final ImageView btnTutorial;

  @NonNull
  public final ImageView ivBtnTitleBarBack;

  @NonNull
  public final ImageView ivBtnTitleBarRight;

  /**
   * Not a separate child: bind fills it with the root cast to RelativeLayout, so it is the same
   * object getRoot returns.
   */
  @NonNull
  public final RelativeLayout titleBarLayout;

  /**
   * Typed as EditText, where the plain title bar binding has a TextView under the same
   * title_bar_text id.
   */
  @NonNull
  public final EditText titleBarText;

  @NonNull
  public final TextView tvBtnTitleBarRight;

  /**
   * Only bind calls this, after every child lookup has returned a non-null view.
   */
  private LayoutEditTitleBarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnEdit,
      @NonNull RelativeLayout btnTitleBarBack, @NonNull RelativeLayout btnTitleBarRight,
      @NonNull ImageView btnTutorial, @NonNull ImageView ivBtnTitleBarBack,
      @NonNull ImageView ivBtnTitleBarRight, @NonNull RelativeLayout titleBarLayout,
      @NonNull EditText titleBarText, @NonNull TextView tvBtnTitleBarRight) {
    this.rootView = rootView;
    this.btnEdit = btnEdit;
    this.btnTitleBarBack = btnTitleBarBack;
    this.btnTitleBarRight = btnTitleBarRight;
    this.btnTutorial = btnTutorial;
    this.ivBtnTitleBarBack = ivBtnTitleBarBack;
    this.ivBtnTitleBarRight = ivBtnTitleBarRight;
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
   * Returns a binding or throws; it never returns null. A child found with the wrong type raises
   * ClassCastException at its assignment, and so does a root that is not a RelativeLayout, once
   * the six lookups before the cast succeed.
   */
  @NonNull
  public static LayoutEditTitleBarBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the failing one can be named in the exception.
    int id;
    // A break skips the return and lands on the throw with id still holding the failed lookup. If
    // btn_edit is found but btn_title_bar_back is not, the message names btn_title_bar_back.
    missingId: {
      id = R.id.btn_edit;
      ImageView btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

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

      id = R.id.btn_tutorial;
      ImageView btnTutorial = ViewBindings.findChildViewById(rootView, id);
      if (btnTutorial == null) {
        break missingId;
      }

      id = R.id.iv_btn_title_bar_back;
      ImageView ivBtnTitleBarBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnTitleBarBack == null) {
        break missingId;
      }

      id = R.id.iv_btn_title_bar_right;
      ImageView ivBtnTitleBarRight = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnTitleBarRight == null) {
        break missingId;
      }

      // The root is reused here, so this step needs no lookup or null check.
      RelativeLayout titleBarLayout = (RelativeLayout) rootView;

      id = R.id.title_bar_text;
      EditText titleBarText = ViewBindings.findChildViewById(rootView, id);
      if (titleBarText == null) {
        break missingId;
      }

      id = R.id.tv_btn_title_bar_right;
      TextView tvBtnTitleBarRight = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnTitleBarRight == null) {
        break missingId;
      }

      return new LayoutEditTitleBarBinding((RelativeLayout) rootView, btnEdit, btnTitleBarBack,
          btnTitleBarRight, btnTutorial, ivBtnTitleBarBack, ivBtnTitleBarRight, titleBarLayout,
          titleBarText, tvBtnTitleBarRight);
    }
    // getResourceName turns the numeric id kept in id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
