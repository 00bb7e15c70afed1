/*
 * Declares the fragment_main binding. It holds final handles for the app bar, banner, a nested
 * ItemMainHeadBinding, the empty-list view, the RecyclerView, the toolbar and a VIP title view,
 * all passed in by the implementing class. Static inflate factories route through
 * ViewDataBinding.inflateInternal with the default component.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.hd.banner.Banner;
import com.google.android.material.appbar.AppBarLayout;

import com.solnero.androidrecorder.R;

/**
 * Abstract data binding for fragment_main, with the views and variables its callers use.
 */
public abstract class FragmentMainBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Banner banner;

  /**
   * A nested binding built by ItemMainHeadBinding.bind from the view found under head_binding.
   */
  @NonNull
  public final ItemMainHeadBinding headBinding;

  /**
   * Held as a plain View, so callers cast it to use anything more specific.
   */
  @NonNull
  public final View lottieTitleVip;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View recyclerViewEmpty;

  @NonNull
  public final View toolbar;

  /**
   * Parameter order must match the argument order in the implementing class. lottieTitleVip,
   * recyclerViewEmpty and toolbar all share the type View, so a swap among them would still
   * compile.
   */
  protected FragmentMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar,
      Banner banner,
      ItemMainHeadBinding headBinding,
      View lottieTitleVip,
      RecyclerView recyclerView,
      View recyclerViewEmpty,
      View toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.banner = banner;
    this.headBinding = headBinding;
    this.lottieTitleVip = lottieTitleVip;
    this.recyclerView = recyclerView;
    this.recyclerViewEmpty = recyclerViewEmpty;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentMainBinding>inflateInternal(inflater, R.layout.fragment_main, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
