/*
 * Declares the fragment_local_payb_user_comment binding, which exposes no view handles. It only
 * carries the root through the superclass and offers inflate factories that go through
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

import com.solnero.androidrecorder.R;

/**
 * Abstract data binding for fragment_local_payb_user_comment, with the views and variables its callers use.
 */
public abstract class FragmentLocalPaybUserCommentBinding extends ViewDataBinding {
  protected FragmentLocalPaybUserCommentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // _localFieldCount goes straight to ViewDataBinding; the implementing class passes 0, as the
    // layout observes nothing.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentLocalPaybUserCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentLocalPaybUserCommentBinding>inflateInternal(inflater, R.layout.fragment_local_payb_user_comment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLocalPaybUserCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, leaving the caller to add the root to a parent.
    return inflate(inflater, null, false);
  }
}
