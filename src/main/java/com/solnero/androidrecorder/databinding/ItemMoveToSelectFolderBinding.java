/*
 * Binds a LinearLayout-rooted folder list item to an icon and two text views, using the same
 * inflate-then-bind flow. inflate produces the item view, and bind builds the binding only when
 * all three child ids resolve; otherwise it throws, naming the first missing one.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;

public final class ItemMoveToSelectFolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgFolderIcon;

  @NonNull
  public final TextView tvCreateTime;

  @NonNull
  public final TextView tvFileName;

  private ItemMoveToSelectFolderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgFolderIcon, @NonNull TextView tvCreateTime,
      @NonNull TextView tvFileName) {
    this.rootView = rootView;
    this.imgFolderIcon = imgFolderIcon;
    this.tvCreateTime = tvCreateTime;
    this.tvFileName = tvFileName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMoveToSelectFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is the item root; attaching is done separately below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_move_to_select_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs only three lookups, img_folder_icon first. If, say, the icon exists but tv_create_time
   * does not, the exception names tv_create_time and tv_file_name is never checked.
   */
  @NonNull
  public static ItemMoveToSelectFolderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.img_folder_icon;
      ImageView imgFolderIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgFolderIcon == null) {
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

      // Casts to LinearLayout, so rootView must be the item's root view; getRoot later returns
      // this same object.
      return new ItemMoveToSelectFolderBinding((LinearLayout) rootView, imgFolderIcon, tvCreateTime,
          tvFileName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
