/*
 * Builds VideoToTextModel instances for the Hilt ViewModel factory. Each create call reads the
 * injected activity-context provider and passes that Context to the model's constructor. The
 * SavedStateHandle argument is accepted but not passed on.
 */
package com.solnero.androidrecorder.module.main.util;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.qualifiers.ActivityContext;

import javax.inject.Inject;
import javax.inject.Provider;

public final class VideoToTextModel_AssistedFactory implements ViewModelAssistedFactory<VideoToTextModel> {
  private final Provider<Context> contextProvider;

  @Inject
  VideoToTextModel_AssistedFactory(@ActivityContext Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  @NonNull
  public VideoToTextModel create(SavedStateHandle handle) {
    // The provider is read here, when the model is built, not when this factory is injected.
    return new VideoToTextModel(contextProvider.get());
  }
}
