/*
 * Exposes the five public views of the activity_live_push_screen layout and a click-listener
 * variable typed as View.OnClickListener. It builds the binding from that layout through
 * ViewDataBinding.inflateInternal with the default component. The subclass supplies the views and
 * implements the listener setter.
 */
package com.solnero.androidhudunvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidhudunvideo.R;

/**
 * Abstract data binding for activity_live_push_screen. ActivityLivePushScreenBindingImpl sets the views and drives the variables.
 */
public abstract class ActivityLivePushScreenBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnAudio;

  @NonNull
  public final ImageView btnStop;

  @NonNull
  public final ImageView ivExit;

  @NonNull
  public final TextView tvAudio;

  @NonNull
  public final TextView tvState;

  @Bindable
  protected OnClickListener mClickListener;

  /**
   * btnAudio, btnStop and ivExit are all ImageView, and tvAudio and tvState are both TextView, so
   * swapped arguments within each group still compile.
   */
  protected ActivityLivePushScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnAudio,
      ImageView btnStop,
      ImageView ivExit,
      TextView tvAudio,
      TextView tvState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAudio = btnAudio;
    this.btnStop = btnStop;
    this.ivExit = ivExit;
    this.tvAudio = tvAudio;
    this.tvState = tvState;
  }

  public abstract void setClickListener(@Nullable OnClickListener clickListener);

  @Nullable
  public OnClickListener getClickListener() {
    // Returns whatever the subclass setter last stored, or null before any call.
    return mClickListener;
  }

  @NonNull
  public static ActivityLivePushScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityLivePushScreenBinding>inflateInternal(inflater, R.layout.activity_live_push_screen, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLivePushScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view is returned unattached.
    return inflate(inflater, null, false);
  }
}
