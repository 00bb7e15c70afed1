/*
 * Wraps activity_select_folder and holds five required parts as typed fields: a RecyclerView,
 * three plain Views (btnCreateFolder, dividerBottomView, layoutRecyclerViewEmpty) and the title
 * bar as a nested LayoutTitleBarBinding. inflate builds the tree and passes it to bind. bind
 * checks each id in order and either returns a binding with every field set or throws naming the
 * first missing id.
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
 * Typed handles to the views of activity_select_folder that its callers use.
 */
public final class ActivitySelectFolderBinding implements ViewBinding {
  /**
   * Returned by getRoot. It must be a FrameLayout, because bind casts the given root to that
   * class.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View btnCreateFolder;

  @NonNull
  public final View dividerBottomView;

  /**
   * bind only needs the view to exist in the tree. A view with GONE visibility is still found, so
   * hiding it is fine, but removing it from the layout makes bind throw.
   */
  @NonNull
  public final View layoutRecyclerViewEmpty;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The included title bar, wrapped in its own binding so its views are reached as fields of
   * titleBar.
   */
  @NonNull
  public final LayoutTitleBarBinding titleBar;

  /**
   * Private: bind is the only way to create an instance, and it passes the views in this argument
   * order.
   */
  private ActivitySelectFolderBinding(@NonNull FrameLayout rootView, @NonNull View btnCreateFolder, @NonNull View dividerBottomView, @NonNull View layoutRecyclerViewEmpty, @NonNull RecyclerView recyclerView, @NonNull LayoutTitleBarBinding titleBar) {
    this.rootView = rootView;
    this.btnCreateFolder = btnCreateFolder;
    this.dividerBottomView = dividerBottomView;
    this.layoutRecyclerViewEmpty = layoutRecyclerViewEmpty;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectFolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters. The tree is attached by hand afterwards, so
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_select_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectFolderBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the failing one can be named in the exception.
    int id;
    // Five lookups in a fixed order: btn_create_folder, divider_bottom_view,
    // layout_recycler_view_empty, recycler_view, title_bar. The first one that comes back null
    // ends the block, so only that id is reported.
    missingId: {
      id = R.id.btn_create_folder;
      View btnCreateFolder = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateFolder == null) {
        break missingId;
      }

      id = R.id.divider_bottom_view;
      View dividerBottomView = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottomView == null) {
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

      id = R.id.title_bar;
      View titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }
      // Wraps the include's root view once its presence is confirmed, so titleBar is never built
      // from a null view.
      LayoutTitleBarBinding titleBar = LayoutTitleBarBinding.bind(titleBarView);

      return new ActivitySelectFolderBinding((FrameLayout) rootView, btnCreateFolder, dividerBottomView, layoutRecyclerViewEmpty, recyclerView, titleBar);
    }
    // The message carries the full resource name of the id left by the failed lookup, not the raw
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
