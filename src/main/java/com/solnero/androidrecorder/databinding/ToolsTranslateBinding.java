/*
 * Holds typed references to the views of the tools_translate layout plus one bindable view model,
 * and offers static inflate methods that build the concrete binding from that layout. The
 * generated subclass finds each view and passes it to the constructor, which stores it in a final
 * field, so the fields never change after construction. setViewModel is left to the subclass,
 * while getViewModel only reads the protected field back.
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
 * Abstract data binding for tools_translate. ToolsTranslateBindingImpl sets the views and drives the variables.
 */
public abstract class ToolsTranslateBinding extends ViewDataBinding {
  @NonNull
  public final View bgView;

  /**
   * This is a ConstraintLayout Group, not an image, so changing its visibility changes the
   * visibility of every view it references in the layout.
   */
  @NonNull
  public final Group firstImageView;

  @NonNull
  public final ImageView groupGoogle;

  @NonNull
  public final ImageView secondImageView;

  @NonNull
  public final ImageView thirdImageView;

  @NonNull
  public final ImageView titleTvTranslate;

  @NonNull
  public final TextView voiceTranslateImageView;

  @NonNull
  public final TextView voiceTranslateTextView;

  /**
   * Stays null until setViewModel is called, so getViewModel returns null on a fresh binding.
   */
  @Bindable
  protected ToolsFragmentViewModel viewModel;

  protected ToolsTranslateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bgView,
      Group firstImageView,
      ImageView groupGoogle,
      ImageView secondImageView,
      ImageView thirdImageView,
      ImageView titleTvTranslate,
      TextView voiceTranslateImageView,
      TextView voiceTranslateTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgView = bgView;
    this.firstImageView = firstImageView;
    this.groupGoogle = groupGoogle;
    this.secondImageView = secondImageView;
    this.thirdImageView = thirdImageView;
    this.titleTvTranslate = titleTvTranslate;
    this.voiceTranslateImageView = voiceTranslateImageView;
    this.voiceTranslateTextView = voiceTranslateTextView;
  }

  public abstract void setViewModel(@Nullable ToolsFragmentViewModel viewModel);

  @Nullable
  public ToolsFragmentViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static ToolsTranslateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // inflateInternal inflates R.layout.tools_translate and returns the binding data binding made
    // for that layout. The component passed along is whatever default was set on DataBindingUtil,
    // and it may be null.
    return ViewDataBinding.<ToolsTranslateBinding>inflateInternal(inflater, R.layout.tools_translate, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ToolsTranslateBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null root and attachToRoot false, the inflated view is left detached and its layout
    // params are not resolved against a parent, so the caller must add it to a container itself.
    return inflate(inflater, null, false);
  }
}
