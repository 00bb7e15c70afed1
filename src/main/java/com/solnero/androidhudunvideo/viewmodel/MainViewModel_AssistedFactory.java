/*
 * Hilt assisted factory that builds MainViewModel for the saved-state view model factory; create
 * ignores the SavedStateHandle, because MainViewModel takes no arguments.
 */
package com.solnero.androidhudunvideo.viewmodel;

import androidx.annotation.NonNull;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Inject;

public final class MainViewModel_AssistedFactory implements ViewModelAssistedFactory<MainViewModel> {
  @Inject
  MainViewModel_AssistedFactory() {
  }

  @NonNull
  @Override
  public MainViewModel create(SavedStateHandle handle) {
    return new MainViewModel();
  }
}
