/*
 * Exposes a ConstraintLayout as the root view through getRoot, meeting the ViewBinding contract
 * without any child view fields.
 */
package com.solnero.androidrecorder.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemBgAudioBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout root;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }
}
