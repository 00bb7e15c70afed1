package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.module.main.fragment.ToolsFragmentViewModel;

/**
 * Abstract data binding for tools_audio. ToolsAudioBindingImpl sets the views and drives the variables.
 */
public abstract class ToolsAudioBinding extends ViewDataBinding {
  @NonNull
  public final TextView view16;

  @NonNull
  public final TextView view2;

  @NonNull
  public final TextView view8;

  @NonNull
  public final TextView view12;

  @NonNull
  public final TextView view14;

  @NonNull
  public final TextView view4;

  @NonNull
  public final TextView view10;

  @NonNull
  public final TextView view18;

  @NonNull
  public final TextView view6;

  @NonNull
  public final TextView view22;

  @NonNull
  public final TextView view20;

  @NonNull
  public final TextView view24;

  @NonNull
  public final View bgView;

  @NonNull
  public final Guideline guideEnd;

  @NonNull
  public final Guideline guideStart;

  @NonNull
  public final ImageView view15;

  @NonNull
  public final ImageView view1;

  @NonNull
  public final ImageView view7;

  @NonNull
  public final ImageView view11;

  @NonNull
  public final ImageView view13;

  @NonNull
  public final ImageView view3;

  @NonNull
  public final ImageView view9;

  @NonNull
  public final ImageView view17;

  @NonNull
  public final ImageView view5;

  @NonNull
  public final ImageView view21;

  @NonNull
  public final ImageView view19;

  @NonNull
  public final ImageView view23;

  @NonNull
  public final TextView titleTv;

  @Bindable
  protected ToolsFragmentViewModel mViewModel;

  protected ToolsAudioBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView view16,
      TextView view2,
      TextView view8,
      TextView view12,
      TextView view14,
      TextView view4,
      TextView view10,
      TextView view18,
      TextView view6,
      TextView view22,
      TextView view20,
      TextView view24,
      View bgView,
      Guideline guideEnd,
      Guideline guideStart,
      ImageView view15,
      ImageView view1,
      ImageView view7,
      ImageView view11,
      ImageView view13,
      ImageView view3,
      ImageView view9,
      ImageView view17,
      ImageView view5,
      ImageView view21,
      ImageView view19,
      ImageView view23,
      TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.view16 = view16;
    this.view2 = view2;
    this.view8 = view8;
    this.view12 = view12;
    this.view14 = view14;
    this.view4 = view4;
    this.view10 = view10;
    this.view18 = view18;
    this.view6 = view6;
    this.view22 = view22;
    this.view20 = view20;
    this.view24 = view24;
    this.bgView = bgView;
    this.guideEnd = guideEnd;
    this.guideStart = guideStart;
    this.view15 = view15;
    this.view1 = view1;
    this.view7 = view7;
    this.view11 = view11;
    this.view13 = view13;
    this.view3 = view3;
    this.view9 = view9;
    this.view17 = view17;
    this.view5 = view5;
    this.view21 = view21;
    this.view19 = view19;
    this.view23 = view23;
    this.titleTv = titleTv;
  }

  public abstract void setViewModel(@Nullable ToolsFragmentViewModel viewModel);

  @Nullable
  public ToolsFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ToolsAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ToolsAudioBinding>inflateInternal(inflater, R.layout.tools_audio, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ToolsAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
