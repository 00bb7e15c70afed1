/*
 * A Dagger Factory for the SpeakerNewViewModel assisted factory. Both get and the static
 * newInstance wrap the stored HttpRepository provider in a new assisted factory.
 */
package com.solnero.androidrecorder.module.file.activity;

import com.solnero.androidrecorder.network.repository.net.HttpRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SpeakerSetNewActivity_SpeakerNewViewModel_AssistedFactory_Factory implements Factory<SpeakerSetNewActivity_SpeakerNewViewModel_AssistedFactory> {
  private Provider<HttpRepository> httpRepositoryProvider;

  public SpeakerSetNewActivity_SpeakerNewViewModel_AssistedFactory_Factory(Provider<HttpRepository> httpRepositoryProvider) {
    this.httpRepositoryProvider = httpRepositoryProvider;
  }

  @Override
  public SpeakerSetNewActivity_SpeakerNewViewModel_AssistedFactory get() {
    // The provider itself is handed over, not a resolved repository, so no HttpRepository is
    // obtained until a view model is created.
    return newInstance(httpRepositoryProvider);
  }

  public static SpeakerSetNewActivity_SpeakerNewViewModel_AssistedFactory newInstance(
      Provider<HttpRepository> httpRepositoryProvider) {
    return new SpeakerSetNewActivity_SpeakerNewViewModel_AssistedFactory(httpRepositoryProvider);
  }
}
