/*
 * Declares the binding type for the adapter_drafts item layout, exposing seven of its views as
 * public non-null fields for callers to fill in; the layout has no variables. The concrete
 * subclass passes each view up through the constructor after finding it by id, and callers create
 * instances through the static inflate methods.
 */
package com.solnero.androidhudunvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidhudunvideo.R;

/**
 * Abstract data binding for adapter_drafts, with the views and variables its callers use.
 */
public abstract class AdapterDraftsBinding extends ViewDataBinding {
  @NonNull
  public final View ivDelete;

  /**
   * Typed as ImageView, unlike the plain View fields, so callers can set its image without a cast.
   */
  @NonNull
  public final android.widget.ImageView ivResourceImage;

  @NonNull
  public final View layoutItem;

  @NonNull
  public final View loadBackgroundBitmap;

  /**
   * The three TextView fields are the ones callers can set text on directly.
   */
  @NonNull
  public final TextView tvResourceCoverDuration;

  @NonNull
  public final TextView tvResourceDuration;

  @NonNull
  public final TextView tvResourceTime;

  protected AdapterDraftsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View ivDelete,
      android.widget.ImageView ivResourceImage,
      View layoutItem,
      View loadBackgroundBitmap,
      TextView tvResourceCoverDuration,
      TextView tvResourceDuration,
      TextView tvResourceTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDelete = ivDelete;
    this.ivResourceImage = ivResourceImage;
    this.layoutItem = layoutItem;
    this.loadBackgroundBitmap = loadBackgroundBitmap;
    this.tvResourceCoverDuration = tvResourceCoverDuration;
    this.tvResourceDuration = tvResourceDuration;
    this.tvResourceTime = tvResourceTime;
  }

  @NonNull
  public static AdapterDraftsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<AdapterDraftsBinding>inflateInternal(inflater, R.layout.adapter_drafts, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterDraftsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is not attached to any view group.
    return inflate(inflater, null, false);
  }
}
