/*
 * Declares the data-binding base for the item_dialog_file_flag layout, exposing six views and two
 * bindable variables: a FrameFlagViewModel and a FrameFlagItemViewModel. Callers inflate through
 * inflate, which goes through ViewDataBinding.inflateInternal. They then supply both variables
 * through the abstract setters, which a subclass implements.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.view.progressbar.frameFlagDialog.FrameFlagItemViewModel;
import com.solnero.androidrecorder.view.progressbar.frameFlagDialog.FrameFlagViewModel;

public abstract class ItemDialogFileFlagBinding extends ViewDataBinding {
  /**
   * This public root comes from its own constructor argument, not from _root, which the superclass
   * keeps for getRoot.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView label;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ImageView flagIcon;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView sizeText;

  /**
   * Both variables are held here only as protected fields set through the subclass's setters;
   * either may be null.
   */
  @Bindable
  protected FrameFlagViewModel mViewModel;

  @Bindable
  protected FrameFlagItemViewModel mItemViewModel;

  protected ItemDialogFileFlagBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout root, TextView label, ImageView iconView, ImageView flagIcon,
      TextView timeText, TextView sizeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.label = label;
    this.iconView = iconView;
    this.flagIcon = flagIcon;
    this.timeText = timeText;
    this.sizeText = sizeText;
  }

  public abstract void setViewModel(@Nullable FrameFlagViewModel viewModel);

  public abstract void setItemViewModel(@Nullable FrameFlagItemViewModel itemViewModel);

  @NonNull
  public static ItemDialogFileFlagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component, so callers need not supply one.
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDialogFileFlagBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.item_dialog_file_flag and returns the binding mapped to
    // that layout, typed as this class.
    return ViewDataBinding.<ItemDialogFileFlagBinding>inflateInternal(inflater, R.layout.item_dialog_file_flag, root, attachToRoot, component);
  }
}
