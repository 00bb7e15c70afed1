/*
 * Exposes a LinearLayout root through ViewBinding; getRoot returns the rootView field and nothing
 * else is kept.
 */
package com.solnero.androidrecorder.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PopupWindowSetBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
