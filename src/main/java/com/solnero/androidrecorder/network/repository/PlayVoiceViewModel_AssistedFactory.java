/*
 * Creates PlayVoiceViewModel instances for Hilt's ViewModel factory. It keeps a Provider rather
 * than a repository and calls it on each create. The SavedStateHandle passed in is ignored.
 */
package com.solnero.androidrecorder.network.repository;

import androidx.annotation.NonNull;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.solnero.androidrecorder.network.repository.net.HttpRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class PlayVoiceViewModel_AssistedFactory implements ViewModelAssistedFactory<PlayVoiceViewModel> {
  private final Provider<HttpRepository> mHttpRepository;

  @Inject
  PlayVoiceViewModel_AssistedFactory(Provider<HttpRepository> mHttpRepository) {
    this.mHttpRepository = mHttpRepository;
  }

  @NonNull
  @Override
  public PlayVoiceViewModel create(SavedStateHandle handle) {
    // Provider.get runs per call, so whether view models share one HttpRepository depends on how
    // that binding is scoped.
    return new PlayVoiceViewModel(mHttpRepository.get());
  }
}
