/*
 * Dagger Factory that produces PlayVoiceViewModel_AssistedFactory instances. It passes the
 * HttpRepository Provider on unresolved, so the repository is only obtained later, when a view
 * model is actually created.
 */
package com.solnero.androidrecorder.network.repository;

import com.solnero.androidrecorder.network.repository.net.HttpRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayVoiceViewModel_AssistedFactory_Factory implements Factory<PlayVoiceViewModel_AssistedFactory> {
  private final Provider<HttpRepository> mHttpRepositoryProvider;

  public PlayVoiceViewModel_AssistedFactory_Factory(Provider<HttpRepository> mHttpRepositoryProvider) {
    this.mHttpRepositoryProvider = mHttpRepositoryProvider;
  }

  @Override
  public PlayVoiceViewModel_AssistedFactory get() {
    // Each get builds a new assisted factory and does not invoke the provider.
    return newInstance(mHttpRepositoryProvider);
  }

  public static PlayVoiceViewModel_AssistedFactory_Factory create(
      Provider<HttpRepository> mHttpRepositoryProvider) {
    return new PlayVoiceViewModel_AssistedFactory_Factory(mHttpRepositoryProvider);
  }

  /**
   * Lets callers that already hold the provider construct the assisted factory without going
   * through a Factory instance.
   */
  public static PlayVoiceViewModel_AssistedFactory newInstance(
      Provider<HttpRepository> mHttpRepository) {
    return new PlayVoiceViewModel_AssistedFactory(mHttpRepository);
  }
}
