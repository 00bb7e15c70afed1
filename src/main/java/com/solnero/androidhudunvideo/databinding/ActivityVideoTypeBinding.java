/*
 * Exposes the three views of activity_video_type that callers use: two plain View references and a
 * RecyclerView. The static inflate methods inflate the layout and return the concrete binding,
 * whose constructor passes the found views in by position.
 */
package com.solnero.androidhudunvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solnero.androidhudunvideo.R;

/**
 * Abstract data binding for activity_video_type, with the views and variables its callers use.
 */
public abstract class ActivityVideoTypeBinding extends ViewDataBinding {
  /**
   * addType and onBack are typed only as View, so callers can use View methods such as setting
   * click listeners without a cast.
   */
  @NonNull
  public final View addType;

  @NonNull
  public final View onBack;

  @NonNull
  public final RecyclerView recyclerType;

  protected ActivityVideoTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View addType,
      View onBack,
      RecyclerView recyclerType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addType = addType;
    this.onBack = onBack;
    this.recyclerType = recyclerType;
  }

  /**
   * With attachToRoot true, the inflated root is added to root. A non-null root also supplies
   * layout params.
   */
  @NonNull
  public static ActivityVideoTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityVideoTypeBinding>inflateInternal(inflater, R.layout.activity_video_type, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityVideoTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
