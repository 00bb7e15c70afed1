/*
 * Gives typed access to the root FrameLayout of fragment_import_audio, its empty-state view and
 * its RecyclerView. inflate builds the view tree and hands it to bind. bind looks up each required
 * child by id and fails with a NullPointerException naming the first id it cannot find.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;

/**
 * Typed handles to the views of fragment_import_audio that its callers use.
 */
public final class FragmentImportAudioBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View layoutRecyclerViewEmpty;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentImportAudioBinding(@NonNull FrameLayout rootView,
      @NonNull View layoutRecyclerViewEmpty, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.layoutRecyclerViewEmpty = layoutRecyclerViewEmpty;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImportAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImportAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root itself, not the parent,
    // which bind needs.
    View root = inflater.inflate(R.layout.fragment_import_audio, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImportAudioBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the failing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.layout_recycler_view_empty;
      View layoutRecyclerViewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecyclerViewEmpty == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must itself be a FrameLayout, otherwise the cast throws ClassCastException.
      return new FragmentImportAudioBinding((FrameLayout) rootView, layoutRecyclerViewEmpty, recyclerView);
    }
    // Example: if recycler_view is missing, id still holds R.id.recycler_view, and getResourceName
    // turns it into the full package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
