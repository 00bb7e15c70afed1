/*
 * Declares the typed views and the view-model variable for the tools_transfer_audio data-binding
 * layout. Its subclass supplies the views and implements setViewModel. There are tiles for
 * image-to-audio, text-to-voice and video-to-audio, each with an icon view and a label view, plus
 * a background, a ConstraintLayout Group and a section title. Callers obtain an instance through
 * inflate, which delegates to ViewDataBinding.inflateInternal, then set the view model and read
 * views through the public final fields.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.module.main.fragment.ToolsFragmentViewModel;

/**
 * Abstract data binding for tools_transfer_audio. ToolsTransferAudioBindingImpl sets the views and drives the variables.
 */
public abstract class ToolsTransferAudioBinding extends ViewDataBinding {
  @NonNull
  public final View bgView;

  /**
   * A ConstraintLayout Group; its visibility applies to each view it references.
   */
  @NonNull
  public final Group groupGoogle;

  @NonNull
  public final TextView imgToAudioAltIv;

  @NonNull
  public final TextView imgToAudioAltTv;

  @NonNull
  public final ImageView imgToAudioIv;

  @NonNull
  public final ImageView imgToAudioTv;

  @NonNull
  public final ImageView textToVoiceIv;

  @NonNull
  public final ImageView textToVoiceTv;

  @NonNull
  public final TextView titleTvTransferAudio;

  @NonNull
  public final TextView videoToAudioIv;

  @NonNull
  public final TextView videoToAudioTv;

  /**
   * This class never sets the field, so getViewModel returns null until a model is stored by the
   * subclass or same-package code.
   */
  @Bindable
  protected ToolsFragmentViewModel viewModel;

  /**
   * After the three values forwarded to ViewDataBinding, the views arrive in field order;
   * parameters of the same type next to each other would bind wrongly without error if reordered.
   */
  protected ToolsTransferAudioBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bgView,
      Group groupGoogle,
      TextView imgToAudioAltIv,
      TextView imgToAudioAltTv,
      ImageView imgToAudioIv,
      ImageView imgToAudioTv,
      ImageView textToVoiceIv,
      ImageView textToVoiceTv,
      TextView titleTvTransferAudio,
      TextView videoToAudioIv,
      TextView videoToAudioTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgView = bgView;
    this.groupGoogle = groupGoogle;
    this.imgToAudioAltIv = imgToAudioAltIv;
    this.imgToAudioAltTv = imgToAudioAltTv;
    this.imgToAudioIv = imgToAudioIv;
    this.imgToAudioTv = imgToAudioTv;
    this.textToVoiceIv = textToVoiceIv;
    this.textToVoiceTv = textToVoiceTv;
    this.titleTvTransferAudio = titleTvTransferAudio;
    this.videoToAudioIv = videoToAudioIv;
    this.videoToAudioTv = videoToAudioTv;
  }

  /**
   * Abstract here and implemented by the concrete binding; null is a permitted argument.
   */
  public abstract void setViewModel(@Nullable ToolsFragmentViewModel viewModel);

  @Nullable
  public ToolsFragmentViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static ToolsTransferAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The binding class is chosen from R.layout.tools_transfer_audio and the default component.
    // root contributes layout params and receives the view only when attachToRoot is true.
    return ViewDataBinding.<ToolsTransferAudioBinding>inflateInternal(inflater, R.layout.tools_transfer_audio, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ToolsTransferAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no layout params come from a parent.
    return inflate(inflater, null, false);
  }
}
