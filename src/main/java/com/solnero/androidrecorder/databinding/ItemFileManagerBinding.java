/*
 * Exposes a ConstraintLayout through ViewBinding's getRoot; the class has no child view fields and
 * no inflate or bind methods.
 */
package com.solnero.androidrecorder.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemFileManagerBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
