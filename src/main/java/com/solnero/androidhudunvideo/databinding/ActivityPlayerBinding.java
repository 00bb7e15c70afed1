/*
 * Declares the binding type for activity_player, which exposes its single video player view and
 * two inflate entry points that build the concrete binding through the default binding component.
 */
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
 * Abstract data binding for activity_player, with the views and variables its callers use.
 */
public abstract class ActivityPlayerBinding extends ViewDataBinding {
  @NonNull
  public final com.welbetec.customview.VideoPlayerView videoPlayerView;

  protected ActivityPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.welbetec.customview.VideoPlayerView videoPlayerView) {
    super(_bindingComponent, _root, _localFieldCount);
    // Final and non-null: the concrete subclass supplies it once from the slot array, and it keeps
    // that value for the life of the binding.
    this.videoPlayerView = videoPlayerView;
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityPlayerBinding>inflateInternal(inflater, R.layout.activity_player, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: with no parent and attachToRoot false, the caller must add the returned
    // root view to a hierarchy itself.
    return inflate(inflater, null, false);
  }
}
