/*
 * Holds final references to eleven views of dialog_player_set and one bindable
 * PlayerSetDialogViewModel variable that the layout's expressions can read. A subclass passes the
 * views to the protected constructor in a fixed order and implements setViewModel. getViewModel
 * returns whatever was stored last, or null before any call.
 */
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
  public final RelativeLayout rootLayout;

  /**
   * A PlayerSpeedView, the only custom view in this binding; its behavior lives in that class.
   */
  @NonNull
  public final PlayerSpeedView speedSeek;

  /**
   * speedText0 through speedText5 are six separate fields rather than an array, so code that picks
   * one by number has to map each number to its field itself.
   */
  @NonNull
  public final TextView speedText0;

  @NonNull
  public final TextView speedText1;

  @NonNull
  public final TextView speedText2;

  @NonNull
  public final TextView speedText3;

  @NonNull
  public final TextView speedText4;

  @NonNull
  public final TextView speedText5;

  /**
   * A CheckBox, so its checked state is read and set on the view itself.
   */
  @NonNull
  public final CheckBox switchLooper;

  @Bindable
  protected PlayerSetDialogViewModel mViewModel;

  /**
   * The order must match the subclass call; the six speed texts share a type, so swapping two
   * would still compile.
   */
  protected DialogPlayerSetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancel,
      LinearLayoutCompat displayLayout,
      RelativeLayout rootLayout,
      PlayerSpeedView speedSeek,
      TextView speedText0,
      TextView speedText1,
      TextView speedText2,
      TextView speedText3,
      TextView speedText4,
      TextView speedText5,
      CheckBox switchLooper) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.displayLayout = displayLayout;
    this.rootLayout = rootLayout;
    this.speedSeek = speedSeek;
    this.speedText0 = speedText0;
    this.speedText1 = speedText1;
    this.speedText2 = speedText2;
    this.speedText3 = speedText3;
    this.speedText4 = speedText4;
    this.speedText5 = speedText5;
    this.switchLooper = switchLooper;
  }

  /**
   * Left abstract; the subclass decides whether storing a new view model also triggers a rebind.
   */
  public abstract void setViewModel(@Nullable PlayerSetDialogViewModel viewModel);

  @Nullable
  public PlayerSetDialogViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates dialog_player_set and returns the binding cast to this type; with attachToRoot false,
   * root only lends layout params.
   */
  @NonNull
  public static DialogPlayerSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<DialogPlayerSetBinding>inflateInternal(inflater, R.layout.dialog_player_set, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes no parent, so the root view comes back unattached.
   */
  @NonNull
  public static DialogPlayerSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
