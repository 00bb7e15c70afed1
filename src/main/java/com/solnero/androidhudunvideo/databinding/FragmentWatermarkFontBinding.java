/*
 * Gives callers typed access to the fragment_watermark_font layout: the inflate methods build the
 * view tree and return a binding whose recycler field already points at the layout's RecyclerView.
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
 * Abstract data binding for fragment_watermark_font, with the views and variables its callers use.
 */
public abstract class FragmentWatermarkFontBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recycler;

  protected FragmentWatermarkFontBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView recycler) {
    super(_bindingComponent, _root, _localFieldCount);
    // Final and set only here, so it stays the same RecyclerView for the binding's whole life.
    this.recycler = recycler;
  }

  @NonNull
  public static FragmentWatermarkFontBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The binding component is DataBindingUtil's default, and root may be null; when attachToRoot
    // is false, the returned root view is not added to root, and the caller adds it.
    return ViewDataBinding.<FragmentWatermarkFontBinding>inflateInternal(inflater, R.layout.fragment_watermark_font, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentWatermarkFontBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller places binding.getRoot() where it is needed.
    return inflate(inflater, null, false);
  }
}
