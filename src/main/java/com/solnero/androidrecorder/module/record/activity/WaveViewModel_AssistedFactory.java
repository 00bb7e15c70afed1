/*
 * Builds a WaveViewModel for Hilt's view-model lookup; each call to create returns a new view
 * model made with no arguments and ignores the SavedStateHandle.
 */
package com.solnero.androidrecorder.module.record.activity;

import androidx.annotation.NonNull;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Inject;

public final class WaveViewModel_AssistedFactory implements ViewModelAssistedFactory<WaveViewModel> {
  @Inject
  WaveViewModel_AssistedFactory() {
  }

  @NonNull
  @Override
  public WaveViewModel create(SavedStateHandle handle) {
    return new WaveViewModel();
  }
}
