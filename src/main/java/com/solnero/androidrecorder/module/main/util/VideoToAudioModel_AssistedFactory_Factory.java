/*
 * Dagger factory that yields VideoToAudioModel_AssistedFactory. It keeps the activity-context
 * provider and hands it, unresolved, to a new assisted factory on every get call or newInstance
 * call.
 */
package com.solnero.androidrecorder.module.main.util;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoToAudioModel_AssistedFactory_Factory implements Factory<VideoToAudioModel_AssistedFactory> {
  private Provider<Context> contextProvider;

  public VideoToAudioModel_AssistedFactory_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public VideoToAudioModel_AssistedFactory get() {
    // The Context is not resolved here; that happens in the assisted factory's create.
    return newInstance(contextProvider);
  }

  public static VideoToAudioModel_AssistedFactory newInstance(Provider<Context> contextProvider) {
    return new VideoToAudioModel_AssistedFactory(contextProvider);
  }
}
