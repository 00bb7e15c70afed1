/*
 * Declares the binding for activity_save: three views that callers use directly and one typed
 * variable, the SaveActivity that handles clicks. The getter returns the protected field. The
 * setter is abstract, so the implementation can mark the binding dirty and rebind the listeners.
 */
package com.solnero.androidhudunvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidhudunvideo.R;
import com.solnero.androidhudunvideo.ui.SaveActivity;

/**
 * Abstract data binding for activity_save, with the views and variables its callers use.
 */
public abstract class ActivitySaveBinding extends ViewDataBinding {
  @NonNull
  public final View bindNotQuickClick;

  @NonNull
  public final android.widget.ImageView imgCover;

  @NonNull
  public final com.welbetec.customview.MyToolbar toolbar;

  /** Receives the clicks of img_player and share. */
  @Bindable
  protected SaveActivity mActivity;

  protected ActivitySaveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bindNotQuickClick,
      android.widget.ImageView imgCover,
      com.welbetec.customview.MyToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bindNotQuickClick = bindNotQuickClick;
    this.imgCover = imgCover;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivitySaveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivitySaveBinding>inflateInternal(inflater, R.layout.activity_save, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySaveBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: with no parent and attachToRoot false, the caller must attach the
    // returned root itself.
    return inflate(inflater, null, false);
  }

  @Nullable
  public SaveActivity getActivity() {
    return mActivity;
  }

  /**
   * Abstract so the implementation can schedule a rebind that moves the click listeners to the new
   * activity.
   */
  public abstract void setActivity(@Nullable SaveActivity activity);
}
