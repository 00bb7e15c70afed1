/*
 * Wraps an inflated item_loadmore tree in typed references to two of its child views. inflate
 * builds the tree from the layout and passes it to bind, which finds iv_loading and then
 * tv_load_text and constructs the binding only when both exist. Otherwise a NullPointerException
 * names the first missing id.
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
 * Typed handles to the views of item_loadmore that its callers use.
 */
public final class ItemLoadmoreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View ivLoading;

  @NonNull
  public final TextView tvLoadText;

  private ItemLoadmoreBinding(@NonNull FrameLayout rootView, @NonNull View ivLoading, @NonNull TextView tvLoadText) {
    this.rootView = rootView;
    this.ivLoading = ivLoading;
    this.tvLoadText = tvLoadText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLoadmoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches; addView below does, and only when attachToParent is true, which
   * then needs a non-null parent.
   */
  @NonNull
  public static ItemLoadmoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_loadmore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLoadmoreBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the failing one can be named in the exception.
    int id;
    // A tree without iv_loading reports R.id.iv_loading even if tv_load_text is missing too, since
    // that second lookup is never reached.
    missingId: {
      id = R.id.iv_loading;
      View ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.tv_load_text;
      TextView tvLoadText = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadText == null) {
        break missingId;
      }

      return new ItemLoadmoreBinding((FrameLayout) rootView, ivLoading, tvLoadText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
