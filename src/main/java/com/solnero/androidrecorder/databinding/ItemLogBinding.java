/*
 * Wraps an inflated item_log tree in typed references to three of its child views. inflate builds
 * the tree from the layout and hands it to bind, which finds each child by id in a fixed order and
 * constructs the binding only when all of them exist. The first missing id ends in a
 * NullPointerException carrying its resource name.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;

/**
 * Typed handles to the views of item_log that its callers use.
 */
public final class ItemLogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * btnBack and btnClear are held as plain View; only fileName has a widget type.
   */
  @NonNull
  public final View btnBack;

  @NonNull
  public final View btnClear;

  @NonNull
  public final TextView fileName;

  private ItemLogBinding(@NonNull FrameLayout rootView, @NonNull View btnBack, @NonNull View btnClear, @NonNull TextView fileName) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnClear = btnClear;
    this.fileName = fileName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent; the inflater itself never attaches, so addView
   * below is the only attachment.
   */
  @NonNull
  public static ItemLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLogBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the failing one can be named in the exception.
    int id;
    // If btn_clear is missing, id holds R.id.btn_clear at the break and file_name is never looked
    // up.
    missingId: {
      id = R.id.btn_back;
      View btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_clear;
      View btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.file_name;
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      return new ItemLogBinding((FrameLayout) rootView, btnBack, btnClear, fileName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
