/*
 * Gives callers typed access to the pop_recording_or_item layout: the inflate methods build the
 * view tree and return a binding whose tvOrientation field already points at the layout's
 * TextView.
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
 * Abstract data binding for pop_recording_or_item, with the views and variables its callers use.
 */
public abstract class PopRecordingOrItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvOrientation;

  protected PopRecordingOrItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvOrientation) {
    super(_bindingComponent, _root, _localFieldCount);
    // Final and set only here, so the same TextView is used for the binding's whole life.
    this.tvOrientation = tvOrientation;
  }

  @NonNull
  public static PopRecordingOrItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default binding component; with attachToRoot false, the returned root
    // view is not added to root, and the caller must add it.
    return ViewDataBinding.<PopRecordingOrItemBinding>inflateInternal(inflater, R.layout.pop_recording_or_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PopRecordingOrItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller places binding.getRoot() itself.
    return inflate(inflater, null, false);
  }
}
