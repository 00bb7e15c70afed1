/*
 * Declares the data-binding base type for a multi-select import list item. It holds twelve typed
 * view fields and two bindable view-model slots, and its static inflate methods delegate to
 * ViewDataBinding.inflateInternal to create the binding for the item layout. Subclasses supply the
 * two abstract setters.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.module.file.activity.importMultiple.ImportMultipleItemViewModel;
import com.solnero.androidrecorder.module.file.activity.importMultiple.ImportMultipleViewModel;

public abstract class ItemMultipleSelectBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout loadingContainer;

  @NonNull
  public final Guideline multiplySelectTextGuide;

  @NonNull
  public final CheckBox selectFlag;

  @NonNull
  public final ConstraintLayout selectFlagLayout;

  @NonNull
  public final SeekBar seekBarProgress;

  @NonNull
  public final TextView selectFlagTv;

  @NonNull
  public final TextView tvAudioSize;

  @NonNull
  public final TextView tvDurringTime;

  @NonNull
  public final TextView tvFileDate;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvLoadingTip;

  @Bindable
  protected ImportMultipleItemViewModel mItemViewModel;

  @Bindable
  protected ImportMultipleViewModel mViewModel;

  /**
   * _bindingComponent, _root and _localFieldCount pass straight to ViewDataBinding; the view
   * arguments are stored as given, with no null checks here.
   */
  protected ItemMultipleSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, LinearLayout loadingContainer, Guideline multiplySelectTextGuide,
      CheckBox selectFlag, ConstraintLayout selectFlagLayout, SeekBar seekBarProgress,
      TextView selectFlagTv, TextView tvAudioSize, TextView tvDurringTime, TextView tvFileDate,
      TextView tvFileName, TextView tvLoadingTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.loadingContainer = loadingContainer;
    this.multiplySelectTextGuide = multiplySelectTextGuide;
    this.selectFlag = selectFlag;
    this.selectFlagLayout = selectFlagLayout;
    this.seekBarProgress = seekBarProgress;
    this.selectFlagTv = selectFlagTv;
    this.tvAudioSize = tvAudioSize;
    this.tvDurringTime = tvDurringTime;
    this.tvFileDate = tvFileDate;
    this.tvFileName = tvFileName;
    this.tvLoadingTip = tvLoadingTip;
  }

  public abstract void setItemViewModel(@Nullable ImportMultipleItemViewModel itemViewModel);

  public abstract void setViewModel(@Nullable ImportMultipleViewModel viewModel);

  @NonNull
  public static ItemMultipleSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes whatever DataBindingUtil holds as its default component, so the four-argument form
    // does the work for both entry points.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Kept for callers that pass an explicit binding component. Unlike the view-binding inflate
   * methods, attachToRoot goes to inflateInternal instead of being handled by an addView here.
   */
  @Deprecated
  @NonNull
  public static ItemMultipleSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The explicit type argument fixes the return type; inflateInternal inflates
    // R.layout.item_multiple_select and returns the binding created for that layout.
    return ViewDataBinding.<ItemMultipleSelectBinding>inflateInternal(inflater, R.layout.item_multiple_select, root, attachToRoot, bindingComponent);
  }
}
