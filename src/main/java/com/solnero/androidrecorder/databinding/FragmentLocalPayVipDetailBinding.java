/*
 * Declares the fragment_local_pay_vip_detail binding. It exposes the root FrameLayout as
 * rootLayout and the RecyclerView as recyclerView, with static inflate factories that delegate to
 * ViewDataBinding.inflateInternal.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solnero.androidrecorder.R;

/**
 * Abstract data binding for fragment_local_pay_vip_detail, with the views and variables its callers use.
 */
public abstract class FragmentLocalPayVipDetailBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final RecyclerView recyclerView;

  protected FragmentLocalPayVipDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout rootLayout, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    // rootLayout is the layout root itself, the same object the implementing class passes as the
    // binding root.
    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentLocalPayVipDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The component comes from DataBindingUtil.getDefaultComponent, which stays null unless the
    // app installs one.
    return ViewDataBinding.<FragmentLocalPayVipDetailBinding>inflateInternal(inflater, R.layout.fragment_local_pay_vip_detail, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLocalPayVipDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the caller places the returned root.
    return inflate(inflater, null, false);
  }
}
