/*
 * Builds AudioReviewDialogsViewModel for Hilt's view-model factory. It holds providers for the
 * activity Context and a ResourceProvider, and reads each of them once per create call.
 */
package com.solnero.androidrecorder.module.record.activity;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.solnero.androidrecorder.provider.ResourceProvider;

import dagger.hilt.android.qualifiers.ActivityContext;

import javax.inject.Inject;
import javax.inject.Provider;

public final class AudioReviewDialogsViewModel_AssistedFactory implements ViewModelAssistedFactory<AudioReviewDialogsViewModel> {
  private final Provider<Context> context;

  private final Provider<ResourceProvider> resourceProvider;

  @Inject
  AudioReviewDialogsViewModel_AssistedFactory(@ActivityContext Provider<Context> context,
      Provider<ResourceProvider> resourceProvider) {
    this.context = context;
    this.resourceProvider = resourceProvider;
  }

  @NonNull
  @Override
  public AudioReviewDialogsViewModel create(SavedStateHandle handle) {
    // The Context is read before the ResourceProvider, matching the constructor's argument order.
    return new AudioReviewDialogsViewModel(context.get(), resourceProvider.get());
  }
}
