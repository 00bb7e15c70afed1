/*
 * Wraps a ConstraintLayout as the root of a view binding. getRoot returns the rootView field, and
 * the class offers no inflate or bind method.
 */
package com.solnero.androidrecorder.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemPayBannerGoogleBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
