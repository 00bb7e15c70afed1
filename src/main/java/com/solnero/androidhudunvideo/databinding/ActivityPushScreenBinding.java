/*
 * Declares the binding for activity_push_screen, which holds six views that the screen's code
 * reaches directly: a toolbar, a loading layout, two text views and two plain views. The subclass
 * constructor sets the fields once. The static inflate methods go through ViewDataBinding, so the
 * implementation that matches this layout is built.
 */
package com.solnero.androidhudunvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidhudunvideo.R;

/**
 * Abstract data binding for activity_push_screen, with the views and variables its callers use.
 */
public abstract class ActivityPushScreenBinding extends ViewDataBinding {
  @NonNull
  public final com.welbetec.customview.MyToolbar appToolbar;

  @NonNull
  public final View bindNotQuickClick;

  @NonNull
  public final com.solnero.androidhudunvideo.ui.view.LoadingLayout loadingLayout;

  @NonNull
  public final View switchAutomaticRecording;

  @NonNull
  public final TextView tvPushTimer;

  @NonNull
  public final TextView tvVideoPush;

  protected ActivityPushScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.welbetec.customview.MyToolbar appToolbar,
      View bindNotQuickClick,
      com.solnero.androidhudunvideo.ui.view.LoadingLayout loadingLayout,
      View switchAutomaticRecording,
      TextView tvPushTimer,
      TextView tvVideoPush) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appToolbar = appToolbar;
    this.bindNotQuickClick = bindNotQuickClick;
    this.loadingLayout = loadingLayout;
    this.switchAutomaticRecording = switchAutomaticRecording;
    this.tvPushTimer = tvPushTimer;
    this.tvVideoPush = tvVideoPush;
  }

  @NonNull
  public static ActivityPushScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default binding component, so any binding adapters come from that global
    // component.
    return ViewDataBinding.<ActivityPushScreenBinding>inflateInternal(inflater, R.layout.activity_push_screen, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPushScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: with no parent and attachToRoot false, the caller must attach the
    // returned root itself.
    return inflate(inflater, null, false);
  }
}
