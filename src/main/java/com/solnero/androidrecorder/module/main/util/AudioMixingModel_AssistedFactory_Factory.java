/*
 * Dagger factory for AudioMixingModel_AssistedFactory. It stores three providers, and get() routes
 * them through the static newInstance into the assisted factory's constructor. The providers are
 * passed on unresolved, so no Context or dialog exists until the assisted factory's create is
 * called.
 */
package com.solnero.androidrecorder.module.main.util;

import android.content.Context;

import com.solnero.androidrecorder.module.record.dialog.FfmpegProgressDialog;
import com.solnero.androidrecorder.view.dialog.OkCancelDialog;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AudioMixingModel_AssistedFactory_Factory implements Factory<AudioMixingModel_AssistedFactory> {
  private Provider<Context> contextProvider;

  private Provider<OkCancelDialog> okCancelDialogProvider;

  private Provider<FfmpegProgressDialog> ffmpegProgressDialogProvider;

  public AudioMixingModel_AssistedFactory_Factory(Provider<Context> contextProvider,
      Provider<OkCancelDialog> okCancelDialogProvider,
      Provider<FfmpegProgressDialog> ffmpegProgressDialogProvider) {
    this.contextProvider = contextProvider;
    this.okCancelDialogProvider = okCancelDialogProvider;
    this.ffmpegProgressDialogProvider = ffmpegProgressDialogProvider;
  }

  @Override
  public AudioMixingModel_AssistedFactory get() {
    // Hands over the provider objects, not their values, as the assisted factory's constructor
    // expects.
    return newInstance(contextProvider, okCancelDialogProvider, ffmpegProgressDialogProvider);
  }

  // Static construction path. Its parameter order must stay aligned with the assisted factory's
  // constructor.
  public static AudioMixingModel_AssistedFactory newInstance(Provider<Context> contextProvider,
      Provider<OkCancelDialog> okCancelDialogProvider,
      Provider<FfmpegProgressDialog> ffmpegProgressDialogProvider) {
    return new AudioMixingModel_AssistedFactory(contextProvider, okCancelDialogProvider, ffmpegProgressDialogProvider);
  }
}
