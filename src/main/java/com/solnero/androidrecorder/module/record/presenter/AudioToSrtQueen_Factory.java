/*
 * Builds AudioToSrtQueen with its no-argument constructor, then sets its TransientDataProvider
 * field through the members injector, so every get() returns a new, fully injected queen.
 */
package com.solnero.androidrecorder.module.record.presenter;

import com.solnero.androidrecorder.provider.TransientDataProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudioToSrtQueen_Factory implements Factory<AudioToSrtQueen> {
  private Provider<TransientDataProvider> transientDataProvider;

  public AudioToSrtQueen_Factory(Provider<TransientDataProvider> transientDataProvider) {
    this.transientDataProvider = transientDataProvider;
  }

  public static AudioToSrtQueen_Factory create(
      Provider<TransientDataProvider> transientDataProvider) {
    return new AudioToSrtQueen_Factory(transientDataProvider);
  }

  @Override
  public AudioToSrtQueen get() {
    AudioToSrtQueen instance = newInstance();
    // Injection runs only after the constructor has returned, so the constructor itself cannot
    // rely on transientDataProvider being set.
    AudioToSrtQueen_MembersInjector.injectTransientDataProvider(instance, transientDataProvider.get());
    return instance;
  }

  public static AudioToSrtQueen newInstance() {
    return new AudioToSrtQueen();
  }
}
