package com.solnero.androidhudunvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidhudunvideo.R;

/**
 * Abstract data binding for activity_save, with the views and variables its callers use.
 */
public abstract class ActivitySaveBinding extends ViewDataBinding {
  @NonNull
  public final View bindNotQuickClick;

  @NonNull
  public final View imgCover;

  @NonNull
  public final View toolbar;

  protected ActivitySaveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bindNotQuickClick,
      View imgCover,
      View toolbar) {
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
    return inflate(inflater, null, false);
  }
}
