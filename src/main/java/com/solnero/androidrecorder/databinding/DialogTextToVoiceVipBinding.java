/*
 * Implements the ViewBinding contract for a dialog whose only exposed view is its root
 * RelativeLayout.
 */
package com.solnero.androidrecorder.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogTextToVoiceVipBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
