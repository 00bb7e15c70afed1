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

/**
 * Holds the views of item_translate_right and the two bindable models. Subclasses supply the
 * setters and the rebind logic.
 */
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
  public final ImageView imageViewMore;

  @NonNull
  public final ImageView imageViewEdit;

  @NonNull
  public final LinearLayoutCompat layoutContainer;

  @NonNull
  public final View lineDivider;

  @NonNull
  public final AppCompatTextView textDelete;

  @NonNull
  public final AppCompatTextView textCopy;

  @NonNull
  public final AppCompatTextView textFullScreen;

  @NonNull
  public final AppCompatTextView textEdit;

  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final TextView textTranslatedContent;

  @NonNull
  public final TextView textOriginal;

  @NonNull
  public final TextView textSubtitle;

  @NonNull
  public final TextView textStatus;

  /**
   * Screen-level model shared by all rows. Subclasses set it through setViewModel.
   */
  @Bindable
  protected TranslateViewModel viewModel;

  /**
   * Model for this one row. Subclasses set it through setItemViewModel.
   */
  @Bindable
  protected TranslateItemViewModel itemViewModel;

  /**
   * The argument order is fixed: a subclass passes its mapped views in exactly this sequence, and
   * a swap assigns a view to the wrong field.
   */
  protected ItemTranslateRightBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrierRight, Group groupPrimary, Group groupSecondary,
      LottieAnimationView lottieAudioPlay, LottieAnimationView lottieAudioLoading,
      ImageView imageViewMore, ImageView imageViewEdit, LinearLayoutCompat layoutContainer,
      View lineDivider, AppCompatTextView textDelete, AppCompatTextView textCopy,
      AppCompatTextView textFullScreen, AppCompatTextView textEdit, ConstraintLayout layoutContent,
      TextView textTranslatedContent, TextView textOriginal, TextView textSubtitle,
      TextView textStatus) {
    // The local field count tells the base class how many observables the subclass may register.
    super(_bindingComponent, _root, _localFieldCount);
    this.barrierRight = barrierRight;
    this.groupPrimary = groupPrimary;
    this.groupSecondary = groupSecondary;
    this.lottieAudioPlay = lottieAudioPlay;
    this.lottieAudioLoading = lottieAudioLoading;
    this.imageViewMore = imageViewMore;
    this.imageViewEdit = imageViewEdit;
    this.layoutContainer = layoutContainer;
    this.lineDivider = lineDivider;
    this.textDelete = textDelete;
    this.textCopy = textCopy;
    this.textFullScreen = textFullScreen;
    this.textEdit = textEdit;
    this.layoutContent = layoutContent;
    this.textTranslatedContent = textTranslatedContent;
    this.textOriginal = textOriginal;
    this.textSubtitle = textSubtitle;
    this.textStatus = textStatus;
  }

  public abstract void setViewModel(@Nullable TranslateViewModel viewModel);

  public abstract void setItemViewModel(@Nullable TranslateItemViewModel itemViewModel);

  @NonNull
  public static ItemTranslateRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the process-wide default component set through DataBindingUtil, which may be null.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTranslateRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Inflates R.layout.item_translate_right and returns its binding. When attachToParent is true,
    // the root is added to parent.
    return ViewDataBinding.<ItemTranslateRightBinding>inflateInternal(inflater, R.layout.item_translate_right, parent, attachToParent, component);
  }
}
