/*
 * Feeds VERecorderViewModel its recording setup: a Context, the AudioRecordConfig, the public
 * config manager and three profile objects for app, recorder and user settings. The injected
 * constructor stores six Provider wrappers. create resolves them together, in the order
 * VERecorderViewModel's constructor expects.
 */
package com.solnero.androidrecorder.module.record.activity.recorder;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.pridaria.audio.core.AudioRecordConfig;
import com.solnero.androidrecorder.configs.profiles.ProfileApp;
import com.solnero.androidrecorder.configs.profiles.ProfileRecorder;
import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo;
import com.solnero.androidrecorder.network.config.PublicBeanManager;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Builds VERecorderViewModel for Hilt's view-model factory. The SavedStateHandle passed in is
 * ignored.
 */
public final class VERecorderViewModel_AssistedFactory implements ViewModelAssistedFactory<VERecorderViewModel> {
  private final Provider<Context> contextProvider;

  /**
   * The record config is resolved when the view model is created, so the view model keeps whatever
   * config object the binding returned then.
   */
  private final Provider<AudioRecordConfig> audioRecordConfigProvider;

  private final Provider<PublicBeanManager> publicBeanManagerProvider;

  /**
   * The three profile providers have distinct types, so a swapped argument order is caught at
   * compile time rather than at run time.
   */
  private final Provider<ProfileRecorder> profileRecorderProvider;

  private final Provider<ProfileUserInfo> profileUserInfoProvider;

  private final Provider<ProfileApp> profileAppProvider;

  /**
   * Package-private; the injector is the intended caller.
   */
  @Inject
  VERecorderViewModel_AssistedFactory(Provider<Context> contextProvider, Provider<AudioRecordConfig> audioRecordConfigProvider, Provider<PublicBeanManager> publicBeanManagerProvider, Provider<ProfileRecorder> profileRecorderProvider, Provider<ProfileUserInfo> profileUserInfoProvider, Provider<ProfileApp> profileAppProvider) {
    this.contextProvider = contextProvider;
    this.audioRecordConfigProvider = audioRecordConfigProvider;
    this.publicBeanManagerProvider = publicBeanManagerProvider;
    this.profileRecorderProvider = profileRecorderProvider;
    this.profileUserInfoProvider = profileUserInfoProvider;
    this.profileAppProvider = profileAppProvider;
  }

  /**
   * If any provider's get throws, creation is aborted and no view model is returned.
   */
  @Override
  @NonNull
  public VERecorderViewModel create(SavedStateHandle handle) {
    // Each provider is read on each create call, not when this factory is injected.
    return new VERecorderViewModel(contextProvider.get(), audioRecordConfigProvider.get(), publicBeanManagerProvider.get(), profileRecorderProvider.get(), profileUserInfoProvider.get(), profileAppProvider.get());
  }
}
