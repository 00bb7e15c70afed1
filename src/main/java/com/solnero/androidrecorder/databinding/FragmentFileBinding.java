/*
 * Abstract data-binding base for fragment_file: it holds five child views as final fields and one
 * bindable variable, fileFragment, typed as Object. inflate goes through
 * ViewDataBinding.inflateInternal with the default binding component, which yields the concrete
 * binding for this layout with its fields filled through the protected constructor. Callers then
 * set the variable through setFileFragment and read it back with getFileFragment.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import com.solnero.androidrecorder.R;

/**
 * Abstract data binding for fragment_file, with the views and variables its callers use.
 */
public abstract class FragmentFileBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgNoFile;

  @NonNull
  public final View layoutRecyclerViewEmpty;

  /**
   * SwipeRecyclerView from the com.yanzhenjie.recyclerview library, not the plain androidx
   * RecyclerView used by the other list bindings.
   */
  @NonNull
  public final SwipeRecyclerView recyclerView;

  @NonNull
  public final TextView tvRecyclerViewEmpty;

  @NonNull
  public final View utils;

  @Bindable
  protected Object mFileFragment;

  /**
   * _localFieldCount is passed on to ViewDataBinding as the number of observable fields the layout
   * watches; the views are stored exactly as given.
   */
  protected FragmentFileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgNoFile,
      View layoutRecyclerViewEmpty,
      SwipeRecyclerView recyclerView,
      TextView tvRecyclerViewEmpty,
      View utils) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgNoFile = imgNoFile;
    this.layoutRecyclerViewEmpty = layoutRecyclerViewEmpty;
    this.recyclerView = recyclerView;
    this.tvRecyclerViewEmpty = tvRecyclerViewEmpty;
    this.utils = utils;
  }

  public abstract void setFileFragment(@Nullable Object fileFragment);

  /**
   * Returns null until a caller has set the variable.
   */
  @Nullable
  public Object getFileFragment() {
    return mFileFragment;
  }

  @NonNull
  public static FragmentFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot keep their LayoutInflater meaning; the default component may be null
    // if none was registered.
    return ViewDataBinding.<FragmentFileBinding>inflateInternal(inflater, R.layout.fragment_file, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
