/*
 * Creates BackGroundVoiceViewModel for the view-model framework, resolving an HttpRepository from
 * its provider each time create is called.
 */
package com.solnero.androidrecorder.module.record.presenter;

import androidx.annotation.NonNull;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.solnero.androidrecorder.network.repository.net.HttpRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class BackGroundVoiceViewModel_AssistedFactory implements ViewModelAssistedFactory<BackGroundVoiceViewModel> {
  private final Provider<HttpRepository> httpRepository;

  @Inject
  BackGroundVoiceViewModel_AssistedFactory(Provider<HttpRepository> httpRepository) {
    this.httpRepository = httpRepository;
  }

  @Override
  @NonNull
  public BackGroundVoiceViewModel create(SavedStateHandle handle) {
    // The SavedStateHandle is not forwarded: the repository is the view model's only constructor
    // argument.
    return new BackGroundVoiceViewModel(httpRepository.get());
  }
}
