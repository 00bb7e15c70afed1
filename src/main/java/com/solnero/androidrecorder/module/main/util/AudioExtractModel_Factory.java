/*
 * Dagger factory that builds AudioExtractModel from three providers. The static create wraps the
 * providers in a new factory, and get() resolves Context, OkCancelDialog and FfmpegProgressDialog
 * in that order and passes them to the static newInstance, which calls the model's constructor.
 * Every get() call resolves the providers again and constructs a new model.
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
public final class AudioExtractModel_Factory implements Factory<AudioExtractModel> {
  private Provider<Context> contextProvider;

  private Provider<OkCancelDialog> okCancelDialogProvider;

  private Provider<FfmpegProgressDialog> ffmpegProgressDialogProvider;

  public AudioExtractModel_Factory(Provider<Context> contextProvider,
      Provider<OkCancelDialog> okCancelDialogProvider,
      Provider<FfmpegProgressDialog> ffmpegProgressDialogProvider) {
    this.contextProvider = contextProvider;
    this.okCancelDialogProvider = okCancelDialogProvider;
    this.ffmpegProgressDialogProvider = ffmpegProgressDialogProvider;
  }

  // Only captures the three providers; nothing is resolved until get() is called on the returned
  // factory.
  public static AudioExtractModel_Factory create(Provider<Context> contextProvider,
      Provider<OkCancelDialog> okCancelDialogProvider,
      Provider<FfmpegProgressDialog> ffmpegProgressDialogProvider) {
    return new AudioExtractModel_Factory(contextProvider, okCancelDialogProvider, ffmpegProgressDialogProvider);
  }

  @Override
  public AudioExtractModel get() {
    // Arguments are evaluated left to right, so the context is resolved before either dialog.
    return newInstance(contextProvider.get(), okCancelDialogProvider.get(), ffmpegProgressDialogProvider.get());
  }

  // Bypasses the providers for callers that already hold the three values.
  public static AudioExtractModel newInstance(Context context, OkCancelDialog okCancelDialog,
      FfmpegProgressDialog ffmpegProgressDialog) {
    return new AudioExtractModel(context, okCancelDialog, ffmpegProgressDialog);
  }
}
