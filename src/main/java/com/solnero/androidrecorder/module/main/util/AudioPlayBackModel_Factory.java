/*
 * Dagger factory that builds AudioPlayBackModel. get() resolves the Context, OkCancelDialog and
 * FfmpegProgressDialog providers and passes the values to the static newInstance, which calls the
 * model's constructor. Each get() call resolves the providers afresh and creates a new model.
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
public final class AudioPlayBackModel_Factory implements Factory<AudioPlayBackModel> {
  private Provider<Context> contextProvider;

  private Provider<OkCancelDialog> okCancelDialogProvider;

  private Provider<FfmpegProgressDialog> ffmpegProgressDialogProvider;

  public AudioPlayBackModel_Factory(Provider<Context> contextProvider,
      Provider<OkCancelDialog> okCancelDialogProvider,
      Provider<FfmpegProgressDialog> ffmpegProgressDialogProvider) {
    this.contextProvider = contextProvider;
    this.okCancelDialogProvider = okCancelDialogProvider;
    this.ffmpegProgressDialogProvider = ffmpegProgressDialogProvider;
  }

  @Override
  public AudioPlayBackModel get() {
    // Evaluated left to right, so the context provider is called before the two dialog providers.
    return newInstance(contextProvider.get(), okCancelDialogProvider.get(), ffmpegProgressDialogProvider.get());
  }

  // For callers that already hold the three values and need no providers.
  public static AudioPlayBackModel newInstance(Context context, OkCancelDialog okCancelDialog,
      FfmpegProgressDialog ffmpegProgressDialog) {
    return new AudioPlayBackModel(context, okCancelDialog, ffmpegProgressDialog);
  }
}
