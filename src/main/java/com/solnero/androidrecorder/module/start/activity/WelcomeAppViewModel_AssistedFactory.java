/*
 * Builds WelcomeAppViewModel instances for Hilt's ViewModel factory. The SavedStateHandle argument
 * is not used because the view model is constructed without arguments.
 */
package com.solnero.androidrecorder.module.start.activity;

import androidx.annotation.NonNull;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Inject;

public final class WelcomeAppViewModel_AssistedFactory implements ViewModelAssistedFactory<WelcomeAppViewModel> {
  @Inject
  WelcomeAppViewModel_AssistedFactory() {
  }

  @NonNull
  @Override
  public WelcomeAppViewModel create(SavedStateHandle handle) {
    return new WelcomeAppViewModel();
  }
}
