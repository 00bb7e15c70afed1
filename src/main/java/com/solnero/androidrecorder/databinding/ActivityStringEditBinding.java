package com.solnero.androidrecorder.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidrecorder.module.record.activity.edit.StringEditViewModel;

/**
 * Base binding for the string edit screen. It holds the six views and the view model, which a
 * subclass stores through setViewModel.
 */
public abstract class ActivityStringEditBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancelTV;

  @NonNull
  public final TextView contentCountTV;

  @NonNull
  public final EditText contentTV;

  @NonNull
  public final ScrollView contentScroll;

  @NonNull
  public final TextView finishTV;

  @NonNull
  public final TextView hintTV;

  @Bindable
  protected StringEditViewModel mViewModel;

  protected ActivityStringEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancelTV, TextView contentCountTV, EditText contentTV, ScrollView contentScroll,
      TextView finishTV, TextView hintTV) {
    // _localFieldCount is the number of observed LiveData slots the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelTV = cancelTV;
    this.contentCountTV = contentCountTV;
    this.contentTV = contentTV;
    this.contentScroll = contentScroll;
    this.finishTV = finishTV;
    this.hintTV = hintTV;
  }

  public abstract void setViewModel(@Nullable StringEditViewModel viewModel);
}
