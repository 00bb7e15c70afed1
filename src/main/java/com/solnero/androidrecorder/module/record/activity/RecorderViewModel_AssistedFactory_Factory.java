/*
 * Dagger Factory that makes RecorderViewModel_AssistedFactory objects from three stored providers
 * for Context, ProfileApp and ProfileRecorder. The static create wraps the providers in a new
 * Factory, newInstance builds an assisted factory directly, and get delegates to newInstance with
 * the stored providers.
 */
package com.solnero.androidrecorder.module.record.activity;

import android.content.Context;

import com.solnero.androidrecorder.configs.profiles.ProfileApp;
import com.solnero.androidrecorder.configs.profiles.ProfileRecorder;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecorderViewModel_AssistedFactory_Factory implements Factory<RecorderViewModel_AssistedFactory> {
  private Provider<Context> contextProvider;

  private Provider<ProfileApp> profileAppProvider;

  private Provider<ProfileRecorder> profileRecorderProvider;

  public RecorderViewModel_AssistedFactory_Factory(Provider<Context> contextProvider,
      Provider<ProfileApp> profileAppProvider, Provider<ProfileRecorder> profileRecorderProvider) {
    this.contextProvider = contextProvider;
    this.profileAppProvider = profileAppProvider;
    this.profileRecorderProvider = profileRecorderProvider;
  }

  /**
   * Only stores the providers, in the same order as the constructor. None of them is resolved at
   * this point.
   */
  public static RecorderViewModel_AssistedFactory_Factory create(Provider<Context> contextProvider,
      Provider<ProfileApp> profileAppProvider, Provider<ProfileRecorder> profileRecorderProvider) {
    return new RecorderViewModel_AssistedFactory_Factory(contextProvider, profileAppProvider, profileRecorderProvider);
  }

  /**
   * Builds the assisted factory without a Factory object. The providers are handed over as they
   * are, not resolved.
   */
  public static RecorderViewModel_AssistedFactory newInstance(Provider<Context> contextProvider,
      Provider<ProfileApp> profileAppProvider, Provider<ProfileRecorder> profileRecorderProvider) {
    return new RecorderViewModel_AssistedFactory(contextProvider, profileAppProvider, profileRecorderProvider);
  }

  @Override
  public RecorderViewModel_AssistedFactory get() {
    // Each call returns a new RecorderViewModel_AssistedFactory. The providers' get methods run
    // only later, when that factory's create does.
    return newInstance(contextProvider, profileAppProvider, profileRecorderProvider);
  }
}
