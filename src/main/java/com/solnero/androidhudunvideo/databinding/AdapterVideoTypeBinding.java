/*
 * Exposes the three views of a video type item, a RelativeLayout, an ImageView and a TextView, as
 * public fields. It also inflates the adapter_video_type layout into a binding that holds them.
 */
package com.solnero.androidhudunvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidhudunvideo.R;

/**
 * Abstract data binding for adapter_video_type. AdapterVideoTypeBindingImpl sets the views and drives the variables.
 */
public abstract class AdapterVideoTypeBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout button;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final TextView text;

  /**
   * The views arrive already found in the inflated layout. _localFieldCount tells the base class
   * how many observable fields the subclass tracks.
   */
  protected AdapterVideoTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout button,
      ImageView delete,
      TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.delete = delete;
    this.text = text;
  }

  @NonNull
  public static AdapterVideoTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates through the default binding component. attachToRoot decides whether the new view is
    // added to root at once or only returned.
    return ViewDataBinding.<AdapterVideoTypeBinding>inflateInternal(inflater, R.layout.adapter_video_type, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterVideoTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach. The layout's root view therefore gets no layout
    // params from a parent container.
    return inflate(inflater, null, false);
  }
}
