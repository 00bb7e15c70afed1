/*
 * Abstract data-binding base for fragment_guide_2, shaped like the fragment_guide_1 base: one View
 * field, btnNextStep, and no variables. inflate has ViewDataBinding.inflateInternal inflate
 * fragment_guide_2 with the default component and return the concrete binding, which sets
 * btnNextStep through the protected constructor.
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
 * Abstract data binding for fragment_guide_2, with the views and variables its callers use.
 */
public abstract class FragmentGuide2Binding extends ViewDataBinding {
  /**
   * Typed as View, so callers reach it only through View methods such as click listeners.
   */
  @NonNull
  public final View btnNextStep;

  protected FragmentGuide2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      View btnNextStep) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNextStep = btnNextStep;
  }

  @NonNull
  public static FragmentGuide2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot follow LayoutInflater's rules for the parent and for attaching.
    return ViewDataBinding.<FragmentGuide2Binding>inflateInternal(inflater, R.layout.fragment_guide_2, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentGuide2Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the caller attaches the returned root itself.
    return inflate(inflater, null, false);
  }
}
