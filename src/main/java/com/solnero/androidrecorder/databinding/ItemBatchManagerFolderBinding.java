/*
 * Holds references to the four child views of the item_batch_manager_folder row layout, whose root
 * is a LinearLayout. inflate inflates the layout and passes the result to bind. bind looks up each
 * child by id in order and throws on the first missing one, so a returned binding has no null
 * views.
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

public final class ItemBatchManagerFolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView imgFolderIcon;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final TextView tvCreateTime;

  @NonNull
  public final TextView tvFileName;

  private ItemBatchManagerFolderBinding(@NonNull LinearLayout root,
      @NonNull ImageView imgFolderIcon, @NonNull ImageView ivSelect,
      @NonNull TextView tvCreateTime, @NonNull TextView tvFileName) {
    this.root = root;
    this.imgFolderIcon = imgFolderIcon;
    this.ivSelect = ivSelect;
    this.tvCreateTime = tvCreateTime;
    this.tvFileName = tvFileName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemBatchManagerFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand only when asked; a null parent with attachToParent
    // true fails at addView.
    View root = inflater.inflate(R.layout.item_batch_manager_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBatchManagerFolderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // Each break leaves id at the failed lookup, so the error names that view; for example, a
    // layout without tv_create_time fails after the icon and selection lookups have succeeded.
    missingId: {
      id = R.id.img_folder_icon;
      ImageView imgFolderIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgFolderIcon == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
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

      // The root is cast rather than looked up, so a root view that is not a LinearLayout throws
      // ClassCastException here, after all four lookups succeed.
      return new ItemBatchManagerFolderBinding((LinearLayout) rootView, imgFolderIcon, ivSelect,
          tvCreateTime, tvFileName);
    }
    // Turns the numeric id into its resource name so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
