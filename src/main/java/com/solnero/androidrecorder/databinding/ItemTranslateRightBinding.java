/*
 * Declares the typed view fields and two bindable view models for the item_translate_right layout,
 * while the setters that fill those models stay abstract. The static inflate methods go through
 * ViewDataBinding to build the layout and return it as this type.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.module.main.viewholer.TranslateItemViewModel;
import com.solnero.androidrecorder.module.record.activity.translate.TranslateViewModel;

public abstract class ItemTranslateRightBinding extends ViewDataBinding {
  @NonNull
  public final Barrier barrierRight;

  @NonNull
  public final Group groupPrimary;

  @NonNull
  public final Group groupSecondary;

  @NonNull
  public final LottieAnimationView lottieAudioPlay;

  @NonNull
  public final LottieAnimationView lottieAudioLoading;

  @NonNull
  public final ImageView ivRetry;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final LinearLayoutCompat llMenu;

  @NonNull
  public final View lineDivider;

  @NonNull
  public final AppCompatTextView tvMenuCopy;

  @NonNull
  public final AppCompatTextView tvMenuDelete;

  @NonNull
  public final AppCompatTextView tvMenuEdit;

  @NonNull
  public final AppCompatTextView tvMenuFullScreen;

  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final TextView tvTranslation;

  @NonNull
  public final TextView textOriginal;

  @NonNull
  public final TextView tvRetry;

  @NonNull
  public final TextView tvSourceText;

  /**
   * Both fields are protected so that a concrete subclass's setters can store the values passed to
   * setViewModel and setItemViewModel.
   */
  @Bindable
  protected TranslateViewModel mViewModel;

  @Bindable
  protected TranslateItemViewModel mItemViewModel;

  /**
   * A subclass must pass the views in exactly this parameter order. _localFieldCount goes straight
   * to ViewDataBinding as the number of observable slots that subclass uses.
   */
  protected ItemTranslateRightBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrierRight, Group groupPrimary, Group groupSecondary,
      LottieAnimationView lottieAudioPlay, LottieAnimationView lottieAudioLoading,
      ImageView ivRetry, ImageView ivMore, LinearLayoutCompat llMenu,
      View lineDivider, AppCompatTextView tvMenuCopy, AppCompatTextView tvMenuDelete,
      AppCompatTextView tvMenuEdit, AppCompatTextView tvMenuFullScreen, ConstraintLayout layoutContent,
      TextView tvTranslation, TextView textOriginal, TextView tvRetry,
      TextView tvSourceText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrierRight = barrierRight;
    this.groupPrimary = groupPrimary;
    this.groupSecondary = groupSecondary;
    this.lottieAudioPlay = lottieAudioPlay;
    this.lottieAudioLoading = lottieAudioLoading;
    this.ivRetry = ivRetry;
    this.ivMore = ivMore;
    this.llMenu = llMenu;
    this.lineDivider = lineDivider;
    this.tvMenuCopy = tvMenuCopy;
    this.tvMenuDelete = tvMenuDelete;
    this.tvMenuEdit = tvMenuEdit;
    this.tvMenuFullScreen = tvMenuFullScreen;
    this.layoutContent = layoutContent;
    this.tvTranslation = tvTranslation;
    this.textOriginal = textOriginal;
    this.tvRetry = tvRetry;
    this.tvSourceText = tvSourceText;
  }

  public abstract void setViewModel(@Nullable TranslateViewModel mViewModel);

  public abstract void setItemViewModel(@Nullable TranslateItemViewModel mItemViewModel);

  @NonNull
  public static ItemTranslateRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses DataBindingUtil's default component, so callers without one can use the three-argument
    // form.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTranslateRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The layout is fixed to item_translate_right. attachToParent decides whether the inflated
    // root is added to parent, which may be null.
    return ViewDataBinding.<ItemTranslateRightBinding>inflateInternal(inflater, R.layout.item_translate_right, parent, attachToParent, component);
  }
}
