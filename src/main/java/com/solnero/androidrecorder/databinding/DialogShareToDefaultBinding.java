/*
 * Declares the data-binding base for a share-target layout: six required views exposed as final
 * fields plus two bindable variables, a ShareToAppSelectDialogCallback and a ShareSelectViewModel.
 * Both setters are abstract, so a concrete subclass decides how setting them updates the views.
 */
package com.solnero.androidrecorder.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidrecorder.view.dialog.share.ShareSelectViewModel;
import com.solnero.androidrecorder.view.dialog.share.ShareToAppSelectDialogCallback;

/**
 * Extends ViewDataBinding, so instances take part in its rebind cycle; the subclass supplies
 * executeBindings and the variable setters.
 */
public abstract class DialogShareToDefaultBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivShareIcon;

  @NonNull
  public final LinearLayoutCompat btnShareWechat;

  @NonNull
  public final LinearLayoutCompat btnShareQq;

  @NonNull
  public final LinearLayoutCompat btnShareMore;

  @NonNull
  public final LinearLayoutCompat btnShareCopy;

  @NonNull
  public final TextView tvShareTitle;

  /**
   * Protected so the subclass setter can store it and its click handling can read it; it stays
   * null until setCallback is called.
   */
  @Bindable
  protected ShareToAppSelectDialogCallback mCallback;

  /**
   * The same view model type as the share-selection binding uses, held here for the subclass to
   * read during binding.
   */
  @Bindable
  protected ShareSelectViewModel mViewModel;

  /**
   * _localFieldCount sizes the base class's slots for observed fields; the views must be passed in
   * the order of the parameters, or the wrong view lands in each field.
   */
  protected DialogShareToDefaultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivShareIcon, LinearLayoutCompat btnShareWechat, LinearLayoutCompat btnShareQq,
      LinearLayoutCompat btnShareMore, LinearLayoutCompat btnShareCopy, TextView tvShareTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivShareIcon = ivShareIcon;
    this.btnShareWechat = btnShareWechat;
    this.btnShareQq = btnShareQq;
    this.btnShareMore = btnShareMore;
    this.btnShareCopy = btnShareCopy;
    this.tvShareTitle = tvShareTitle;
  }

  /**
   * Nullable, so callers may clear the callback after it has been set.
   */
  public abstract void setCallback(@Nullable ShareToAppSelectDialogCallback callback);

  /**
   * Nullable, so the view model can be detached after it has been set.
   */
  public abstract void setViewModel(@Nullable ShareSelectViewModel viewModel);
}
