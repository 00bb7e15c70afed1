/*
 * Declares the typed views and the view-model variable for the tools_transfer_text data-binding
 * layout. The concrete subclass passes the views in constructor order and implements setViewModel.
 * There are tiles for image-to-text, audio import, record-and-translate and video-to-text, each
 * with an image view and a text view. The rest are a background, a ConstraintLayout Group and a
 * section title. inflate creates the binding through ViewDataBinding.inflateInternal with the
 * default binding component, and callers then attach a ToolsFragmentViewModel.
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
 * Abstract data binding for tools_transfer_text. ToolsTransferTextBindingImpl sets the views and drives the variables.
 */
public abstract class ToolsTransferTextBinding extends ViewDataBinding {
  @NonNull
  public final View bgView;

  /**
   * Visibility changes on this Group reach every view it references in the layout.
   */
  @NonNull
  public final Group groupGoogle;

  /**
   * Declared as TextView despite the ImageView suffix in its name; callers get only TextView
   * methods.
   */
  @NonNull
  public final TextView imgToTextImageView;

  @NonNull
  public final TextView imgToTextTextView;

  @NonNull
  public final ImageView importAudioImageView;

  @NonNull
  public final ImageView importAudioTextView;

  @NonNull
  public final ImageView recordTranslateImageView;

  @NonNull
  public final ImageView recordTranslateTextView;

  @NonNull
  public final TextView titleTvTransferText;

  @NonNull
  public final TextView videoToTextImageView;

  @NonNull
  public final TextView videoToTextTextView;

  /**
   * Not assigned in this class, so getViewModel returns null until some other code stores a model.
   */
  @Bindable
  protected ToolsFragmentViewModel viewModel;

  /**
   * The three leading arguments go to ViewDataBinding, and the views follow in field order.
   * Several adjacent parameters share a type, so a reordering would compile and bind the wrong
   * views.
   */
  protected ToolsTransferTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bgView,
      Group groupGoogle,
      TextView imgToTextImageView,
      TextView imgToTextTextView,
      ImageView importAudioImageView,
      ImageView importAudioTextView,
      ImageView recordTranslateImageView,
      ImageView recordTranslateTextView,
      TextView titleTvTransferText,
      TextView videoToTextImageView,
      TextView videoToTextTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgView = bgView;
    this.groupGoogle = groupGoogle;
    this.imgToTextImageView = imgToTextImageView;
    this.imgToTextTextView = imgToTextTextView;
    this.importAudioImageView = importAudioImageView;
    this.importAudioTextView = importAudioTextView;
    this.recordTranslateImageView = recordTranslateImageView;
    this.recordTranslateTextView = recordTranslateTextView;
    this.titleTvTransferText = titleTvTransferText;
    this.videoToTextImageView = videoToTextImageView;
    this.videoToTextTextView = videoToTextTextView;
  }

  /**
   * Implemented by the concrete subclass; null is accepted.
   */
  public abstract void setViewModel(@Nullable ToolsFragmentViewModel viewModel);

  @Nullable
  public ToolsFragmentViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static ToolsTransferTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses R.layout.tools_transfer_text and DataBindingUtil's default component to create the
    // concrete binding; root is attached only when attachToRoot is true.
    return ViewDataBinding.<ToolsTransferTextBinding>inflateInternal(inflater, R.layout.tools_transfer_text, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ToolsTransferTextBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root receives no parent-derived layout params.
    return inflate(inflater, null, false);
  }
}
