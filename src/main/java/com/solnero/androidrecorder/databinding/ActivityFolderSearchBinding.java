/*
 * Holds the four views of the folder search layout and an untyped viewModel variable. The subclass
 * supplies the views to the constructor and implements setViewModel. getViewModel returns whatever
 * was stored, as a plain Object.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.view.search.SearchView;

/**
 * Abstract data binding for activity_folder_search, with the views and variables its callers use.
 */
public abstract class ActivityFolderSearchBinding extends ViewDataBinding {
  @NonNull
  public final View layerEmpty;

  /**
   * Typed as a plain View, so callers need a cast before using RecyclerView methods such as
   * setAdapter.
   */
  @NonNull
  public final View recyclerView;

  @NonNull
  public final SearchView svSearch;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Typed Object, so any value compiles when assigned here. The binding code that reads it decides
   * what the value must really be.
   */
  @Bindable
  protected Object mViewModel;

  protected ActivityFolderSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View layerEmpty,
      View recyclerView,
      SearchView svSearch,
      TextView tvEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layerEmpty = layerEmpty;
    this.recyclerView = recyclerView;
    this.svSearch = svSearch;
    this.tvEmpty = tvEmpty;
  }

  public abstract void setViewModel(@Nullable Object viewModel);

  @Nullable
  public Object getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityFolderSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates activity_folder_search, attaching it to root only when attachToRoot is true.
    return ViewDataBinding.<ActivityFolderSearchBinding>inflateInternal(inflater, R.layout.activity_folder_search, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFolderSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
