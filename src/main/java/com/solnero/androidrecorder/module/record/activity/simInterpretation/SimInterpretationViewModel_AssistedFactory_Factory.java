/*
 * Dagger factory that produces the SimInterpretationViewModel assisted factory from four
 * providers. create wraps the providers in this factory, get hands them to newInstance, and
 * newInstance builds the assisted factory. The providers are passed along as they are, not
 * resolved. No dependency is fetched until the assisted factory's own create method runs.
 */
package com.solnero.androidrecorder.module.record.activity.simInterpretation;

import com.solnero.androidrecorder.configs.profiles.ProfileApp;
import com.solnero.androidrecorder.configs.profiles.ProfileRecorder;
import com.solnero.androidrecorder.network.config.PublicBeanManager;
import com.solnero.androidrecorder.network.repostitory.translation.TranslateRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SimInterpretationViewModel_AssistedFactory_Factory implements Factory<SimInterpretationViewModel_AssistedFactory> {
  private Provider<ProfileRecorder> profileRecorderProvider;

  private Provider<ProfileApp> profileAppProvider;

  private Provider<PublicBeanManager> publicBeanManagerProvider;

  private Provider<TranslateRepository> translateRepositoryProvider;

  public SimInterpretationViewModel_AssistedFactory_Factory(
      Provider<ProfileRecorder> profileRecorderProvider,
      Provider<ProfileApp> profileAppProvider,
      Provider<PublicBeanManager> publicBeanManagerProvider,
      Provider<TranslateRepository> translateRepositoryProvider) {
    this.profileRecorderProvider = profileRecorderProvider;
    this.profileAppProvider = profileAppProvider;
    this.publicBeanManagerProvider = publicBeanManagerProvider;
    this.translateRepositoryProvider = translateRepositoryProvider;
  }

  /**
   * Static entry point for wiring code; it does the same as calling the constructor with the same
   * four providers.
   */
  public static SimInterpretationViewModel_AssistedFactory_Factory create(
      Provider<ProfileRecorder> profileRecorderProvider,
      Provider<ProfileApp> profileAppProvider,
      Provider<PublicBeanManager> publicBeanManagerProvider,
      Provider<TranslateRepository> translateRepositoryProvider) {
    return new SimInterpretationViewModel_AssistedFactory_Factory(profileRecorderProvider, profileAppProvider, publicBeanManagerProvider, translateRepositoryProvider);
  }

  @Override
  public SimInterpretationViewModel_AssistedFactory get() {
    // Each call returns a new assisted factory. Nothing is cached here, so any reuse depends on
    // how the caller's binding is scoped.
    return newInstance(profileRecorderProvider, profileAppProvider, publicBeanManagerProvider, translateRepositoryProvider);
  }

  /**
   * Usable without a Factory instance by code that already holds the four providers. The argument
   * order must match the assisted factory's constructor.
   */
  public static SimInterpretationViewModel_AssistedFactory newInstance(
      Provider<ProfileRecorder> profileRecorderProvider,
      Provider<ProfileApp> profileAppProvider,
      Provider<PublicBeanManager> publicBeanManagerProvider,
      Provider<TranslateRepository> translateRepositoryProvider) {
    return new SimInterpretationViewModel_AssistedFactory(profileRecorderProvider, profileAppProvider, publicBeanManagerProvider, translateRepositoryProvider);
  }
}
