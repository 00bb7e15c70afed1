/*
 * Builds the SoundEffectViewModel assisted factory and passes the HttpRepository provider through
 * unresolved, so the repository is looked up per view model rather than once here.
 */
package com.solnero.androidrecorder.module.record.presenter;

import com.solnero.androidrecorder.network.repository.net.HttpRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SoundEffectViewModel_AssistedFactory_Factory implements Factory<SoundEffectViewModel_AssistedFactory> {
  private Provider<HttpRepository> httpRepositoryProvider;

  public SoundEffectViewModel_AssistedFactory_Factory(
      Provider<HttpRepository> httpRepositoryProvider) {
    this.httpRepositoryProvider = httpRepositoryProvider;
  }

  @Override
  public SoundEffectViewModel_AssistedFactory get() {
    // A new assisted factory is made on each call, and all of them share the single provider held
    // in this instance.
    return newInstance(httpRepositoryProvider);
  }

  public static SoundEffectViewModel_AssistedFactory newInstance(
      Provider<HttpRepository> httpRepositoryProvider) {
    return new SoundEffectViewModel_AssistedFactory(httpRepositoryProvider);
  }
}
