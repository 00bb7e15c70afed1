/*
 * Declares the data binding for fragment_local_pay_user_comment with one view handle,
 * recyclerView, and inflate factories that go through ViewDataBinding.inflateInternal using the
 * default binding component.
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

import com.solnero.androidrecorder.R;

/**
 * Abstract data binding for fragment_local_pay_user_comment, with the views and variables its callers use.
 */
public abstract class FragmentLocalPayUserCommentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  protected FragmentLocalPayUserCommentBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    // Assigned once in the constructor from the RecyclerView the implementing class found under
    // recycler_view.
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentLocalPayUserCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot is passed on to the inflater, which adds the new root to root when it is true.
    return ViewDataBinding.<FragmentLocalPayUserCommentBinding>inflateInternal(inflater, R.layout.fragment_local_pay_user_comment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLocalPayUserCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must add the returned root to a container itself.
    return inflate(inflater, null, false);
  }
}
