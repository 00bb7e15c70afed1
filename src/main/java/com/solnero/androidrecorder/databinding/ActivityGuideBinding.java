/*
 * Exposes the skip view and the ViewPager of the guide layout. It has no bindable variables, so it
 * only stores the two views handed to its constructor and inflates activity_guide through
 * ViewDataBinding.inflateInternal.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.solnero.androidrecorder.R;

/**
 * Abstract data binding for activity_guide, with the views and variables its callers use.
 */
public abstract class ActivityGuideBinding extends ViewDataBinding {
  /**
   * Typed as a plain View, so only View methods such as setOnClickListener work on it without a
   * cast.
   */
  @NonNull
  public final View btnSkip;

  @NonNull
  public final ViewPager viewPager;

  protected ActivityGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View btnSkip,
      ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSkip = btnSkip;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityGuideBinding>inflateInternal(inflater, R.layout.activity_guide, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view returns detached for the caller to attach.
    return inflate(inflater, null, false);
  }
}
