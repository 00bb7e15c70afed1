/*
 * Builds SpeakerNewViewModel instances for Hilt's ViewModel factory, resolving an HttpRepository
 * from the injected provider each time create runs.
 */
package com.solnero.androidrecorder.module.file.activity;

import androidx.annotation.NonNull;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.solnero.androidrecorder.network.repository.net.HttpRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class SpeakerSetNewActivity_SpeakerNewViewModel_AssistedFactory implements ViewModelAssistedFactory<SpeakerSetNewActivity.SpeakerNewViewModel> {
  private final Provider<HttpRepository> httpRepositoryProvider;

  @Inject
  SpeakerSetNewActivity_SpeakerNewViewModel_AssistedFactory(
      Provider<HttpRepository> httpRepositoryProvider) {
    this.httpRepositoryProvider = httpRepositoryProvider;
  }

  @Override
  @NonNull
  public SpeakerSetNewActivity.SpeakerNewViewModel create(
      SavedStateHandle handle) {
    // The SavedStateHandle is not used. Each call asks the provider again, so whether view models
    // share one repository depends on how HttpRepository is scoped.
    return new SpeakerSetNewActivity.SpeakerNewViewModel(httpRepositoryProvider.get());
  }
}
