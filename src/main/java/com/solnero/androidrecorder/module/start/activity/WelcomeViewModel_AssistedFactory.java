/*
 * Builds WelcomeViewModel instances with the application Context. The Context is fetched from the
 * provider on each create call, not when the factory is constructed, and the SavedStateHandle goes
 * unused.
 */
package com.solnero.androidrecorder.module.start.activity;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.qualifiers.ApplicationContext;

import javax.inject.Inject;
import javax.inject.Provider;

public final class WelcomeViewModel_AssistedFactory implements ViewModelAssistedFactory<WelcomeViewModel> {
  /**
   * Qualified by ApplicationContext, so the view model receives the application Context rather
   * than an activity.
   */
  private final Provider<Context> contextProvider;

  @Inject
  WelcomeViewModel_AssistedFactory(@ApplicationContext Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @NonNull
  @Override
  public WelcomeViewModel create(SavedStateHandle handle) {
    return new WelcomeViewModel(contextProvider.get());
  }
}
