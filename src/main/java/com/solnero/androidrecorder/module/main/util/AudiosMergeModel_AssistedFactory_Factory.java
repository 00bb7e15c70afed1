/*
 * Dagger factory that produces AudiosMergeModel_AssistedFactory objects from three stored
 * providers. get() delegates to the static newInstance, which calls the assisted factory's
 * constructor. The providers pass through without being resolved, leaving that work to the
 * assisted factory's create.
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
public final class AudiosMergeModel_AssistedFactory_Factory implements Factory<AudiosMergeModel_AssistedFactory> {
  private Provider<Context> contextProvider;

  private Provider<OkCancelDialog> okCancelDialogProvider;

  private Provider<FfmpegProgressDialog> ffmpegProgressDialogProvider;

  public AudiosMergeModel_AssistedFactory_Factory(Provider<Context> contextProvider,
      Provider<OkCancelDialog> okCancelDialogProvider,
      Provider<FfmpegProgressDialog> ffmpegProgressDialogProvider) {
    this.contextProvider = contextProvider;
    this.okCancelDialogProvider = okCancelDialogProvider;
    this.ffmpegProgressDialogProvider = ffmpegProgressDialogProvider;
  }

  @Override
  public AudiosMergeModel_AssistedFactory get() {
    // Hands over the provider objects unchanged, as the assisted factory's constructor expects.
    return newInstance(contextProvider, okCancelDialogProvider, ffmpegProgressDialogProvider);
  }

  // Static route to the assisted factory. Keep its parameter order in step with that factory's
  // constructor.
  public static AudiosMergeModel_AssistedFactory newInstance(Provider<Context> contextProvider,
      Provider<OkCancelDialog> okCancelDialogProvider,
      Provider<FfmpegProgressDialog> ffmpegProgressDialogProvider) {
    return new AudiosMergeModel_AssistedFactory(contextProvider, okCancelDialogProvider, ffmpegProgressDialogProvider);
  }
}
