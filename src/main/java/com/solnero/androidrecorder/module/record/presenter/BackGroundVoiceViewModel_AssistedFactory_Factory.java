/*
 * Produces the assisted factory for BackGroundVoiceViewModel and hands it the HttpRepository
 * provider itself, not a resolved repository.
 */
package com.solnero.androidrecorder.module.record.presenter;

import com.solnero.androidrecorder.network.repository.net.HttpRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BackGroundVoiceViewModel_AssistedFactory_Factory implements Factory<BackGroundVoiceViewModel_AssistedFactory> {
  private Provider<HttpRepository> httpRepositoryProvider;

  public BackGroundVoiceViewModel_AssistedFactory_Factory(Provider<HttpRepository> httpRepositoryProvider) {
    this.httpRepositoryProvider = httpRepositoryProvider;
  }

  @Override
  public BackGroundVoiceViewModel_AssistedFactory get() {
    // Passing the provider defers the repository lookup until the assisted factory's create runs,
    // which happens once per view model.
    return newInstance(httpRepositoryProvider);
  }

  public static BackGroundVoiceViewModel_AssistedFactory newInstance(
      Provider<HttpRepository> httpRepositoryProvider) {
    return new BackGroundVoiceViewModel_AssistedFactory(httpRepositoryProvider);
  }
}
