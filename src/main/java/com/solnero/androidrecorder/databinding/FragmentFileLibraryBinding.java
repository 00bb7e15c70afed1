/*
 * Wraps an inflated fragment_file_library layout, a FrameLayout root with a RecyclerView, the
 * app's SearchView and an empty-state group, and exposes those five children as typed fields.
 * inflate creates the tree from this resource and passes it to bind. bind looks up each id in
 * declaration order and throws at the first one not found, naming its resource, so a returned
 * binding never has a null field. Which of the list and empty-state views shows is left to the
 * caller.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.view.search.SearchView;

/**
 * Typed handles to the views of fragment_file_library that its callers use.
 */
public final class FragmentFileLibraryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgNoFile;

  /**
   * Typed only as View, so the container the layout places under this id offers View methods here,
   * such as setVisibility.
   */
  @NonNull
  public final View layoutRecyclerViewEmpty;

  /**
   * Plain androidx RecyclerView; no adapter or layout manager is set here, so the caller supplies
   * both before any row is drawn.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The app's SearchView class, not the platform one; a layout using another class under
   * search_view makes bind fail with a ClassCastException.
   */
  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView tvRecyclerViewEmpty;

  private FragmentFileLibraryBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgNoFile, @NonNull View layoutRecyclerViewEmpty, @NonNull RecyclerView recyclerView, @NonNull SearchView searchView, @NonNull TextView tvRecyclerViewEmpty) {
    this.rootView = rootView;
    this.imgNoFile = imgNoFile;
    this.layoutRecyclerViewEmpty = layoutRecyclerViewEmpty;
    this.recyclerView = recyclerView;
    this.searchView = searchView;
    this.tvRecyclerViewEmpty = tvRecyclerViewEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the root bind was given, the same object each call.
    return rootView;
  }

  @NonNull
  public static FragmentFileLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFileLibraryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root itself comes back; when attachToParent is true, the
    // addView below attaches it and needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_file_library, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFileLibraryBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the failing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.img_no_file;
      ImageView imgNoFile = ViewBindings.findChildViewById(rootView, id);
      if (imgNoFile == null) {
        break missingId;
      }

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

      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.tv_recycler_view_empty;
      TextView tvRecyclerViewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvRecyclerViewEmpty == null) {
        break missingId;
      }

      // Only reached after all five lookups returned views; the FrameLayout cast is the sole check
      // on the root's type.
      return new FragmentFileLibraryBinding((FrameLayout) rootView, imgNoFile, layoutRecyclerViewEmpty, recyclerView, searchView, tvRecyclerViewEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
