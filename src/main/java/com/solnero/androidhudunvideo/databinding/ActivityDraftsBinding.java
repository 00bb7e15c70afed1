/*
 * Declares the four public views of the activity_drafts layout and inflates it into a binding
 * through ViewDataBinding.inflateInternal with the default component. It has no bindable
 * variables, so its only state is the views a subclass passes to the constructor.
 */
package com.solnero.androidhudunvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solnero.androidhudunvideo.R;

/**
 * Abstract data binding for activity_drafts, with the views and variables its callers use.
 */
public abstract class ActivityDraftsBinding extends ViewDataBinding {
  @NonNull
  public final View bindNotQuickClick;

  @NonNull
  public final View ivDraftsNull;

  /**
   * The only field typed as a RecyclerView. The other three are plain View, so callers must cast
   * them for anything more specific.
   */
  @NonNull
  public final RecyclerView recyclerDrafts;

  @NonNull
  public final View tvDraftsNull;

  /**
   * Three of the four parameters are View, so a swapped argument from a subclass still compiles.
   */
  protected ActivityDraftsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bindNotQuickClick,
      View ivDraftsNull,
      RecyclerView recyclerDrafts,
      View tvDraftsNull) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bindNotQuickClick = bindNotQuickClick;
    this.ivDraftsNull = ivDraftsNull;
    this.recyclerDrafts = recyclerDrafts;
    this.tvDraftsNull = tvDraftsNull;
  }

  @NonNull
  public static ActivityDraftsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityDraftsBinding>inflateInternal(inflater, R.layout.activity_drafts, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityDraftsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and returns the view unattached.
    return inflate(inflater, null, false);
  }
}
