/*
 * Exposes the two views of the watermark color screen, a ColorDiskWatermarkView and a
 * ColorProgressWatermarkView, and inflates fragment_watermark_color into a binding that holds
 * them. There are no variables, so callers wire the two views together themselves.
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
 * Abstract data binding for fragment_watermark_color, with the views and variables its callers use.
 */
public abstract class FragmentWatermarkColorBinding extends ViewDataBinding {
  /**
   * Both views are custom types from the app's view package, so their behaviour is defined in
   * those classes.
   */
  @NonNull
  public final com.solnero.androidhudunvideo.view.ColorDiskWatermarkView colorDisk;

  @NonNull
  public final com.solnero.androidhudunvideo.view.ColorProgressWatermarkView colorProgress;

  /**
   * colorDisk comes before colorProgress, the same order the concrete binding passes them in.
   */
  protected FragmentWatermarkColorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.solnero.androidhudunvideo.view.ColorDiskWatermarkView colorDisk,
      com.solnero.androidhudunvideo.view.ColorProgressWatermarkView colorProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.colorDisk = colorDisk;
    this.colorProgress = colorProgress;
  }

  @NonNull
  public static FragmentWatermarkColorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates through the default binding component. attachToRoot decides whether the view is
    // added to root.
    return ViewDataBinding.<FragmentWatermarkColorBinding>inflateInternal(inflater, R.layout.fragment_watermark_color, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentWatermarkColorBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the caller places the returned root.
    return inflate(inflater, null, false);
  }
}
