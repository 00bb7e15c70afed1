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

  @NonNull
  public final Group groupGoogle;

  @NonNull
  public final TextView view6;

  @NonNull
  public final TextView view8;

  @NonNull
  public final ImageView view5;

  @NonNull
  public final ImageView view7;

  @NonNull
  public final ImageView view1;

  @NonNull
  public final ImageView view3;

  @NonNull
  public final TextView view2;

  @NonNull
  public final TextView titleTvTransferAudio;

  @NonNull
  public final TextView view4;

  @Bindable
  protected ToolsFragmentViewModel mViewModel;

  protected ToolsTransferAudioBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bgView,
      Group groupGoogle,
      TextView view6,
      TextView view8,
      ImageView view5,
      ImageView view7,
      ImageView view1,
      ImageView view3,
      TextView view2,
      TextView titleTvTransferAudio,
      TextView view4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgView = bgView;
    this.groupGoogle = groupGoogle;
    this.view6 = view6;
    this.view8 = view8;
    this.view5 = view5;
    this.view7 = view7;
    this.view1 = view1;
    this.view3 = view3;
    this.view2 = view2;
    this.titleTvTransferAudio = titleTvTransferAudio;
    this.view4 = view4;
  }

  public abstract void setViewModel(@Nullable ToolsFragmentViewModel viewModel);

  @Nullable
  public ToolsFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ToolsTransferAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ToolsTransferAudioBinding>inflateInternal(inflater, R.layout.tools_transfer_audio, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ToolsTransferAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
