/*
 * Builds RecorderPromptViewModel_AssistedFactory from five providers: context, app profile,
 * recorder profile, public bean manager and prompt font-size setter. The constructor only stores
 * them. get() forwards them unchanged through the static newInstance, so no dependency is created
 * until the built factory asks its providers.
 */
package com.solnero.androidrecorder.module.record.activity.recorderPrompt;

import android.content.Context;

import com.solnero.androidrecorder.configs.profiles.ProfileApp;
import com.solnero.androidrecorder.configs.profiles.ProfileRecorder;
import com.solnero.androidrecorder.function.text.font.RecorderPromptFontSizeSpSetter;
import com.solnero.androidrecorder.network.config.PublicBeanManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecorderPromptViewModel_AssistedFactory_Factory implements Factory<RecorderPromptViewModel_AssistedFactory> {
  /**
   * Each provider field is assigned once in the constructor and read only when forwarded to
   * newInstance.
   */
  private final Provider<Context> contextProvider;

  private final Provider<ProfileApp> profileAppProvider;

  private final Provider<ProfileRecorder> profileRecorderProvider;

  private final Provider<PublicBeanManager> publicBeanManagerProvider;

  private final Provider<RecorderPromptFontSizeSpSetter> fontSizeSetterProvider;

  public RecorderPromptViewModel_AssistedFactory_Factory(Provider<Context> contextProvider,
      Provider<ProfileApp> profileAppProvider, Provider<ProfileRecorder> profileRecorderProvider,
      Provider<PublicBeanManager> publicBeanManagerProvider,
      Provider<RecorderPromptFontSizeSpSetter> fontSizeSetterProvider) {
    this.contextProvider = contextProvider;
    this.profileAppProvider = profileAppProvider;
    this.profileRecorderProvider = profileRecorderProvider;
    this.publicBeanManagerProvider = publicBeanManagerProvider;
    this.fontSizeSetterProvider = fontSizeSetterProvider;
  }

  @Override
  public RecorderPromptViewModel_AssistedFactory get() {
    // Forwards the providers rather than their values, so asking this factory for its result
    // creates none of the five dependencies.
    return newInstance(contextProvider, profileAppProvider, profileRecorderProvider, publicBeanManagerProvider, fontSizeSetterProvider);
  }

  /**
   * Static, so a caller holding the five providers can build the factory without this class; each
   * call uses new and so returns a distinct object.
   */
  public static RecorderPromptViewModel_AssistedFactory newInstance(Provider<Context> contextProvider,
      Provider<ProfileApp> profileAppProvider, Provider<ProfileRecorder> profileRecorderProvider,
      Provider<PublicBeanManager> publicBeanManagerProvider,
      Provider<RecorderPromptFontSizeSpSetter> fontSizeSetterProvider) {
    return new RecorderPromptViewModel_AssistedFactory(contextProvider, profileAppProvider, profileRecorderProvider, publicBeanManagerProvider, fontSizeSetterProvider);
  }
}
