/*
 * Declares the data-binding base for a share-selection layout: fourteen required views exposed as
 * final fields plus two bindable variables, a click callback and a ShareSelectViewModel. Setters
 * for the two variables are abstract, so a concrete subclass decides how setting them updates the
 * views.
 */
package com.solnero.androidrecorder.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidrecorder.view.dialog.share.ShareSelectDefaultDialogCallback;
import com.solnero.androidrecorder.view.dialog.share.ShareSelectViewModel;

/**
 * Extends ViewDataBinding, so instances take part in its rebind cycle; subclasses fill in the
 * variable setters and executeBindings.
 */
public abstract class DialogShareSelectDefaultBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final LinearLayoutCompat btnShareAudio;

  @NonNull
  public final LinearLayoutCompat btnShareLink;

  @NonNull
  public final LinearLayoutCompat btnSharePdf;

  @NonNull
  public final LinearLayoutCompat btnSharePrivateLink;

  @NonNull
  public final LinearLayoutCompat btnShareSrt;

  @NonNull
  public final LinearLayoutCompat btnShareRecognizeText;

  @NonNull
  public final LinearLayoutCompat btnShareVideo;

  @NonNull
  public final LinearLayoutCompat btnShareWord;

  @NonNull
  public final View divider;

  @NonNull
  public final Flow flowShareAudio;

  @NonNull
  public final Flow flowShareText;

  @NonNull
  public final TextView titleShareAudio;

  @NonNull
  public final TextView titleShareText;

  /**
   * Protected so the subclass setter can store it and its click handling can read it; it starts as
   * null until setCallback is called.
   */
  @Bindable
  protected ShareSelectDefaultDialogCallback mCallback;

  /**
   * Protected so the subclass can read it during binding; it starts as null until setViewModel is
   * called.
   */
  @Bindable
  protected ShareSelectViewModel mViewModel;

  /**
   * _localFieldCount sizes the observable-field slots in ViewDataBinding; the subclass shown
   * passes 1, for its single LiveData observation.
   */
  protected DialogShareSelectDefaultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnCancel, LinearLayoutCompat btnShareAudio, LinearLayoutCompat btnShareLink,
      LinearLayoutCompat btnSharePdf, LinearLayoutCompat btnSharePrivateLink,
      LinearLayoutCompat btnShareSrt, LinearLayoutCompat btnShareRecognizeText,
      LinearLayoutCompat btnShareVideo, LinearLayoutCompat btnShareWord, View divider,
      Flow flowShareAudio, Flow flowShareText, TextView titleShareAudio, TextView titleShareText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnShareAudio = btnShareAudio;
    this.btnShareLink = btnShareLink;
    this.btnSharePdf = btnSharePdf;
    this.btnSharePrivateLink = btnSharePrivateLink;
    this.btnShareSrt = btnShareSrt;
    this.btnShareRecognizeText = btnShareRecognizeText;
    this.btnShareVideo = btnShareVideo;
    this.btnShareWord = btnShareWord;
    this.divider = divider;
    this.flowShareAudio = flowShareAudio;
    this.flowShareText = flowShareText;
    this.titleShareAudio = titleShareAudio;
    this.titleShareText = titleShareText;
  }

  /**
   * Accepts null; with a null callback the subclass shown ignores share clicks.
   */
  public abstract void setCallback(@Nullable ShareSelectDefaultDialogCallback callback);

  /**
   * Accepts null; the subclass shown then treats the LiveData value as false when binding.
   */
  public abstract void setViewModel(@Nullable ShareSelectViewModel viewModel);
}
