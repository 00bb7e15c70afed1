/*
 * Dagger Factory for ProofEditViewModel_AssistedFactory. get() wraps the stored
 * TransientDataProvider provider in a new assisted factory, and the static newInstance does the
 * same for callers without a Factory object.
 */
package com.solnero.androidrecorder.module.record.activity;

import com.solnero.androidrecorder.provider.TransientDataProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProofEditViewModel_AssistedFactory_Factory implements Factory<ProofEditViewModel_AssistedFactory> {
  private Provider<TransientDataProvider> transientDataProvider;

  public ProofEditViewModel_AssistedFactory_Factory(Provider<TransientDataProvider> transientDataProvider) {
    this.transientDataProvider = transientDataProvider;
  }

  public static ProofEditViewModel_AssistedFactory newInstance(
      Provider<TransientDataProvider> transientDataProvider) {
    return new ProofEditViewModel_AssistedFactory(transientDataProvider);
  }

  @Override
  public ProofEditViewModel_AssistedFactory get() {
    // Nothing is cached here: each call returns a new instance, and the provider is passed on
    // without calling get.
    return newInstance(transientDataProvider);
  }
}
