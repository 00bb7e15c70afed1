/*
 * Declares the fragment_local_payb_vip_detail binding. It has no view fields and no variables,
 * only a constructor that passes through to ViewDataBinding and two inflate factories tied to
 * R.layout.fragment_local_payb_vip_detail.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidrecorder.R;

/**
 * Abstract data binding for fragment_local_payb_vip_detail, with the views and variables its callers use.
 */
public abstract class FragmentLocalPaybVipDetailBinding extends ViewDataBinding {
  protected FragmentLocalPaybVipDetailBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentLocalPaybVipDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The type argument makes the result of inflateInternal come back already typed as this
    // binding class.
    return ViewDataBinding.<FragmentLocalPaybVipDetailBinding>inflateInternal(inflater, R.layout.fragment_local_payb_vip_detail, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLocalPaybVipDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back unattached and without layout params from a parent.
    return inflate(inflater, null, false);
  }
}
