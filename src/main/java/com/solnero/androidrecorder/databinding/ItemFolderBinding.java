/*
 * Wraps an inflated item_folder tree in typed references to three of its child views. inflate
 * builds the tree from the layout and passes it to bind. bind finds each child by id in a fixed
 * order and constructs the binding only when all of them exist; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;

/**
 * Typed handles to the views of item_folder that its callers use.
 */
public final class ItemFolderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View ivRedPoint;

  @NonNull
  public final TextView tvCreateTime;

  @NonNull
  public final TextView tvFileName;

  private ItemFolderBinding(@NonNull FrameLayout rootView, @NonNull View ivRedPoint, @NonNull TextView tvCreateTime, @NonNull TextView tvFileName) {
    this.rootView = rootView;
    this.ivRedPoint = ivRedPoint;
    this.tvCreateTime = tvCreateTime;
    this.tvFileName = tvFileName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent; the inflater itself never attaches, so the
   * root is added to parent once, here.
   */
  @NonNull
  public static ItemFolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFolderBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the failing one can be named in the exception.
    int id;
    // If iv_red_point is found but tv_create_time is not, the break leaves id at
    // R.id.tv_create_time and tv_file_name is never looked up.
    missingId: {
      id = R.id.iv_red_point;
      View ivRedPoint = ViewBindings.findChildViewById(rootView, id);
      if (ivRedPoint == null) {
        break missingId;
      }

      id = R.id.tv_create_time;
      TextView tvCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateTime == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast with a ClassCastException, but only after
      // all three children were found.
      return new ItemFolderBinding((FrameLayout) rootView, ivRedPoint, tvCreateTime, tvFileName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
