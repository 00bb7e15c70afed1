/*
 * Declares the binding type for adapter_video, exposing six views as public fields and one
 * bindable variable, the video, held as an Object. A concrete subclass implements setVideo, and
 * getVideo returns the last value set, or null before any call. Callers create instances through
 * the static inflate methods.
 */
package com.solnero.androidhudunvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidhudunvideo.R;

/**
 * Abstract data binding for adapter_video, with the views and variables its callers use.
 */
public abstract class AdapterVideoBinding extends ViewDataBinding {
  @NonNull
  public final View icoDot;

  @NonNull
  public final View ivCompress;

  @NonNull
  public final View ivResourceMenu;

  /**
   * This is the one field typed as ImageView; the other five are plain Views.
   */
  @NonNull
  public final ImageView ivResourceSelect;

  @NonNull
  public final View layoutContent;

  @NonNull
  public final View tvResolution;

  /**
   * Written by the subclass's setVideo and read back by getVideo.
   */
  @Bindable
  protected Object mVideo;

  protected AdapterVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View icoDot,
      View ivCompress,
      View ivResourceMenu,
      ImageView ivResourceSelect,
      View layoutContent,
      View tvResolution) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icoDot = icoDot;
    this.ivCompress = ivCompress;
    this.ivResourceMenu = ivResourceMenu;
    this.ivResourceSelect = ivResourceSelect;
    this.layoutContent = layoutContent;
    this.tvResolution = tvResolution;
  }

  public abstract void setVideo(@Nullable Object video);

  @Nullable
  public Object getVideo() {
    return mVideo;
  }

  @NonNull
  public static AdapterVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<AdapterVideoBinding>inflateInternal(inflater, R.layout.adapter_video, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is returned detached.
    return inflate(inflater, null, false);
  }
}
