package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.view.dialog.PlayerSetDialogViewModel;
import com.solnero.androidrecorder.view.text.PlayerSpeedView;

/**
 * Abstract data binding for dialog_player_set. DialogPlayerSetBindingImpl sets the views and drives the variables.
 */
public abstract class DialogPlayerSetBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancel;

  @NonNull
  public final LinearLayoutCompat displayLayout;

  @NonNull
  public final RelativeLayout view0;

  @NonNull
  public final PlayerSpeedView speedSeek;

  @NonNull
  public final CheckBox switchLooper;

  @NonNull
  public final TextView view1;

  @NonNull
  public final TextView view2;

  @NonNull
  public final TextView view3;

  @NonNull
  public final TextView view4;

  @NonNull
  public final TextView view5;

  @NonNull
  public final TextView view6;

  @Bindable
  protected PlayerSetDialogViewModel mViewModel;

  protected DialogPlayerSetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancel,
      LinearLayoutCompat displayLayout,
      RelativeLayout view0,
      PlayerSpeedView speedSeek,
      CheckBox switchLooper,
      TextView view1,
      TextView view2,
      TextView view3,
      TextView view4,
      TextView view5,
      TextView view6) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.displayLayout = displayLayout;
    this.view0 = view0;
    this.speedSeek = speedSeek;
    this.switchLooper = switchLooper;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
    this.view5 = view5;
    this.view6 = view6;
  }

  public abstract void setViewModel(@Nullable PlayerSetDialogViewModel viewModel);

  @Nullable
  public PlayerSetDialogViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DialogPlayerSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<DialogPlayerSetBinding>inflateInternal(inflater, R.layout.dialog_player_set, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogPlayerSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
