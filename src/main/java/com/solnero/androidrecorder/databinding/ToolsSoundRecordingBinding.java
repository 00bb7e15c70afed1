/*
 * Declares the typed views and the view-model variable for the tools_sound_recording data-binding
 * layout. A concrete subclass passes in the views, in constructor order, and implements
 * setViewModel. The views are a background, a ConstraintLayout Group, recorder and voice-changer
 * icons and labels, and a section title. inflate goes through ViewDataBinding.inflateInternal with
 * the default component.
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
 * Abstract data binding for tools_sound_recording. ToolsSoundRecordingBindingImpl sets the views and drives the variables.
 */
public abstract class ToolsSoundRecordingBinding extends ViewDataBinding {
  @NonNull
  public final View bgView;

  /**
   * Visibility set on this Group applies to all the views it references in the layout.
   */
  @NonNull
  public final Group groupGoogle;

  @NonNull
  public final ImageView recorderIv;

  @NonNull
  public final ImageView recorderPromptIv;

  @NonNull
  public final ImageView recorderPromptTv;

  @NonNull
  public final ImageView recorderTv;

  @NonNull
  public final TextView titleTvSound;

  @NonNull
  public final TextView voiceChangerAltIv;

  @NonNull
  public final TextView voiceChangerIv;

  /**
   * Not written by this class, so getViewModel returns null until something else stores a model
   * here.
   */
  @Bindable
  protected ToolsFragmentViewModel viewModel;

  /**
   * The first three arguments go to ViewDataBinding; the rest must follow field order, because
   * several neighbouring parameters share a type and a swap would not fail to compile.
   */
  protected ToolsSoundRecordingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bgView,
      Group groupGoogle,
      ImageView recorderIv,
      ImageView recorderPromptIv,
      ImageView recorderPromptTv,
      ImageView recorderTv,
      TextView titleTvSound,
      TextView voiceChangerAltIv,
      TextView voiceChangerIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgView = bgView;
    this.groupGoogle = groupGoogle;
    this.recorderIv = recorderIv;
    this.recorderPromptIv = recorderPromptIv;
    this.recorderPromptTv = recorderPromptTv;
    this.recorderTv = recorderTv;
    this.titleTvSound = titleTvSound;
    this.voiceChangerAltIv = voiceChangerAltIv;
    this.voiceChangerIv = voiceChangerIv;
  }

  /**
   * Implemented by the subclass; a null model is accepted.
   */
  public abstract void setViewModel(@Nullable ToolsFragmentViewModel viewModel);

  @Nullable
  public ToolsFragmentViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static ToolsSoundRecordingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The layout id and the default component from DataBindingUtil select and create the concrete
    // binding. root is used for layout params and is attached only when attachToRoot is true.
    return ViewDataBinding.<ToolsSoundRecordingBinding>inflateInternal(inflater, R.layout.tools_sound_recording, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ToolsSoundRecordingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the inflated root receives no parent-derived layout params.
    return inflate(inflater, null, false);
  }
}
