/*
 * Dagger factory that produces AudioChangeVoiceModel_AssistedFactory objects from five providers:
 * Context, OkCancelDialog, FfmpegProgressDialog, TransientDataProvider and ResourceProvider. get()
 * forwards through the static newInstance, which invokes the assisted factory's constructor. None
 * of the providers is resolved in this class, so obtaining the actual objects is left entirely to
 * the assisted factory.
 */
package com.solnero.androidrecorder.module.main.util;

import android.content.Context;

import com.solnero.androidrecorder.module.record.dialog.FfmpegProgressDialog;
import com.solnero.androidrecorder.provider.ResourceProvider;
import com.solnero.androidrecorder.provider.TransientDataProvider;
import com.solnero.androidrecorder.view.dialog.OkCancelDialog;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AudioChangeVoiceModel_AssistedFactory_Factory implements Factory<AudioChangeVoiceModel_AssistedFactory> {
  private Provider<Context> contextProvider;

  private Provider<OkCancelDialog> okCancelDialogProvider;

  private Provider<FfmpegProgressDialog> ffmpegProgressDialogProvider;

  // Stored as a Provider like the other dependencies, so this factory never creates or looks up a
  // TransientDataProvider itself.
  private Provider<TransientDataProvider> transientDataProvider;

  private Provider<ResourceProvider> resourceProvider;

  public AudioChangeVoiceModel_AssistedFactory_Factory(Provider<Context> contextProvider,
      Provider<OkCancelDialog> okCancelDialogProvider,
      Provider<FfmpegProgressDialog> ffmpegProgressDialogProvider,
      Provider<TransientDataProvider> transientDataProvider,
      Provider<ResourceProvider> resourceProvider) {
    this.contextProvider = contextProvider;
    this.okCancelDialogProvider = okCancelDialogProvider;
    this.ffmpegProgressDialogProvider = ffmpegProgressDialogProvider;
    this.transientDataProvider = transientDataProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public AudioChangeVoiceModel_AssistedFactory get() {
    // All five providers pass through in constructor order. Adding a dependency to the assisted
    // factory means adding a field, a constructor parameter, and an argument both here and in
    // newInstance.
    return newInstance(contextProvider, okCancelDialogProvider, ffmpegProgressDialogProvider, transientDataProvider, resourceProvider);
  }

  // Static route to the assisted factory for callers that hold providers but no factory instance.
  public static AudioChangeVoiceModel_AssistedFactory newInstance(Provider<Context> contextProvider,
      Provider<OkCancelDialog> okCancelDialogProvider,
      Provider<FfmpegProgressDialog> ffmpegProgressDialogProvider,
      Provider<TransientDataProvider> transientDataProvider,
      Provider<ResourceProvider> resourceProvider) {
    return new AudioChangeVoiceModel_AssistedFactory(contextProvider, okCancelDialogProvider, ffmpegProgressDialogProvider, transientDataProvider, resourceProvider);
  }
}
