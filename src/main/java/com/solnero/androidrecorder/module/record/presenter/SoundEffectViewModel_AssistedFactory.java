/*
 * Creates SoundEffectViewModel from an HttpRepository, which is taken from its provider each time
 * create runs.
 */
package com.solnero.androidrecorder.module.record.presenter;

import androidx.annotation.NonNull;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.solnero.androidrecorder.network.repository.net.HttpRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class SoundEffectViewModel_AssistedFactory implements ViewModelAssistedFactory<SoundEffectViewModel> {
  private final Provider<HttpRepository> httpRepository;

  @Inject
  SoundEffectViewModel_AssistedFactory(Provider<HttpRepository> httpRepository) {
    this.httpRepository = httpRepository;
  }

  @Override
  @NonNull
  public SoundEffectViewModel create(SavedStateHandle handle) {
    // The SavedStateHandle is not forwarded; the repository is the only constructor argument, and
    // it is looked up afresh for each view model.
    return new SoundEffectViewModel(httpRepository.get());
  }
}
