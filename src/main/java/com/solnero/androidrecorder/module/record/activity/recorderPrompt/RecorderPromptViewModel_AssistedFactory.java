/*
 * Builds RecorderPromptViewModel from a Context, the app and recorder profiles, the public config
 * manager and a font-size setter for the prompt text. The injected constructor keeps five Provider
 * wrappers. create resolves every one on each call and passes them by position in the view model's
 * constructor order.
 */
package com.solnero.androidrecorder.module.record.activity.recorderPrompt;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.solnero.androidrecorder.configs.profiles.ProfileApp;
import com.solnero.androidrecorder.configs.profiles.ProfileRecorder;
import com.solnero.androidrecorder.function.text.font.RecorderPromptFontSizeSpSetter;
import com.solnero.androidrecorder.network.config.PublicBeanManager;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Builds RecorderPromptViewModel for Hilt's view-model factory. The SavedStateHandle passed in is
 * ignored.
 */
public final class RecorderPromptViewModel_AssistedFactory implements ViewModelAssistedFactory<RecorderPromptViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<ProfileApp> profileAppProvider;

  private final Provider<ProfileRecorder> profileRecorderProvider;

  private final Provider<PublicBeanManager> publicBeanManagerProvider;

  /**
   * The font-size setter reaches the view model as an object, not a value, so the size it applies
   * is decided by that object, not by this factory.
   */
  private final Provider<RecorderPromptFontSizeSpSetter> fontSizeSetterProvider;

  /**
   * Package-private and meant for the injector, which supplies all five providers.
   */
  @Inject
  RecorderPromptViewModel_AssistedFactory(Provider<Context> contextProvider, Provider<ProfileApp> profileAppProvider, Provider<ProfileRecorder> profileRecorderProvider, Provider<PublicBeanManager> publicBeanManagerProvider, Provider<RecorderPromptFontSizeSpSetter> fontSizeSetterProvider) {
    this.contextProvider = contextProvider;
    this.profileAppProvider = profileAppProvider;
    this.profileRecorderProvider = profileRecorderProvider;
    this.publicBeanManagerProvider = publicBeanManagerProvider;
    this.fontSizeSetterProvider = fontSizeSetterProvider;
  }

  /**
   * If any get throws, creation stops and nothing is returned.
   */
  @Override
  @NonNull
  public RecorderPromptViewModel create(SavedStateHandle handle) {
    // Each provider is read on each create call, not when this factory is injected.
    return new RecorderPromptViewModel(contextProvider.get(), profileAppProvider.get(), profileRecorderProvider.get(), publicBeanManagerProvider.get(), fontSizeSetterProvider.get());
  }
}
