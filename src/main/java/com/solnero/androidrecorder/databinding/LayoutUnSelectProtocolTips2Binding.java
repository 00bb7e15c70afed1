/*
 * Exposes a RelativeLayout root through ViewBinding; getRoot returns the rootView field and no
 * child views are kept.
 */
package com.solnero.androidrecorder.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutUnSelectProtocolTips2Binding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
