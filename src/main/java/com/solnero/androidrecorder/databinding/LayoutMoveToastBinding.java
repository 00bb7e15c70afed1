/*
 * Exposes a RelativeLayout root through ViewBinding; getRoot hands back the rootView field, its
 * only state.
 */
package com.solnero.androidrecorder.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutMoveToastBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
