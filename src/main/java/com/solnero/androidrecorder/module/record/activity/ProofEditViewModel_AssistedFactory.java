/*
 * Builds ProofEditViewModel instances for the ViewModel factory and takes a TransientDataProvider
 * from the injected Provider on each create call. The SavedStateHandle argument is not used.
 */
package com.solnero.androidrecorder.module.record.activity;

import androidx.annotation.NonNull;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.solnero.androidrecorder.provider.TransientDataProvider;

import javax.inject.Inject;
import javax.inject.Provider;

public final class ProofEditViewModel_AssistedFactory implements ViewModelAssistedFactory<ProofEditViewModel> {
  private final Provider<TransientDataProvider> transientDataProvider;

  @Inject
  ProofEditViewModel_AssistedFactory(Provider<TransientDataProvider> transientDataProvider) {
    this.transientDataProvider = transientDataProvider;
  }

  @NonNull
  @Override
  public ProofEditViewModel create(SavedStateHandle arg0) {
    // get() runs once per ViewModel, so whether ViewModels share one TransientDataProvider depends
    // on that binding's scope.
    return new ProofEditViewModel(transientDataProvider.get());
  }
}
