/*
 * Gives typed access to the views of the dialog_num_read_select layout: three RelativeLayout
 * buttons, each with a matching ImageView, under a LinearLayout root. inflate builds the tree and
 * passes it to bind. bind finds all six children by ID in a fixed order and throws for the first
 * one that is absent. Unlike the other dialogs here, there is no separate field for the root, only
 * getRoot.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;

public final class DialogNumReadSelectBinding implements ViewBinding {
  /**
   * The LinearLayout root, reached only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout btnReadNum;

  @NonNull
  public final RelativeLayout btnReadTel;

  @NonNull
  public final RelativeLayout btnReadValue;

  @NonNull
  public final ImageView ivReadNum;

  @NonNull
  public final ImageView ivReadTel;

  @NonNull
  public final ImageView ivReadValue;

  private DialogNumReadSelectBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout btnReadNum, @NonNull RelativeLayout btnReadTel,
      @NonNull RelativeLayout btnReadValue, @NonNull ImageView ivReadNum,
      @NonNull ImageView ivReadTel, @NonNull ImageView ivReadValue) {
    this.rootView = rootView;
    this.btnReadNum = btnReadNum;
    this.btnReadTel = btnReadTel;
    this.btnReadValue = btnReadValue;
    this.ivReadNum = ivReadNum;
    this.ivReadTel = ivReadTel;
    this.ivReadValue = ivReadValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNumReadSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the tree detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNumReadSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so its result is the layout root; with attachToParent true the
    // given parent must be non-null for addView.
    View root = inflater.inflate(R.layout.dialog_num_read_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNumReadSelectBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out here; id then holds the ID that was not found, which the code
    // after the block turns into a message.
    missingId: {
      id = R.id.btn_read_num;
      RelativeLayout btnReadNum = ViewBindings.findChildViewById(rootView, id);
      if (btnReadNum == null) {
        break missingId;
      }

      id = R.id.btn_read_tel;
      RelativeLayout btnReadTel = ViewBindings.findChildViewById(rootView, id);
      if (btnReadTel == null) {
        break missingId;
      }

      id = R.id.btn_read_value;
      RelativeLayout btnReadValue = ViewBindings.findChildViewById(rootView, id);
      if (btnReadValue == null) {
        break missingId;
      }

      id = R.id.iv_read_num;
      ImageView ivReadNum = ViewBindings.findChildViewById(rootView, id);
      if (ivReadNum == null) {
        break missingId;
      }

      id = R.id.iv_read_tel;
      ImageView ivReadTel = ViewBindings.findChildViewById(rootView, id);
      if (ivReadTel == null) {
        break missingId;
      }

      id = R.id.iv_read_value;
      ImageView ivReadValue = ViewBindings.findChildViewById(rootView, id);
      if (ivReadValue == null) {
        break missingId;
      }

      // The cast to LinearLayout comes only after all six lookups succeed, so a root of the wrong
      // class raises ClassCastException only when every child is present.
      return new DialogNumReadSelectBinding((LinearLayout) rootView, btnReadNum, btnReadTel,
          btnReadValue, ivReadNum, ivReadTel, ivReadValue);
    }
    // Reports the failed ID by name; for example, a layout without iv_read_tel gives a message
    // ending with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
