/*
 * Exposes a ConstraintLayout root through getRoot; it declares no child views and has no bind or
 * inflate method.
 */
package com.solnero.androidrecorder.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemSpeakerSetNewBinding implements ViewBinding {

@NonNull
private ConstraintLayout rootView;

@Override
@NonNull
public ConstraintLayout getRoot() {
  return rootView;
}
}
