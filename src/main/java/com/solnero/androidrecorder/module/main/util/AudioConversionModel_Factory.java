/*
 * Dagger factory that builds AudioConversionModel directly, with no assisted step. get() resolves
 * all four providers (Context, AudioFormatSelectDialog, OkCancelDialog and FfmpegProgressDialog)
 * and hands the values to the static newInstance, which calls the model's constructor. Each get()
 * call resolves the providers again, so whether the dialogs are new or shared depends on how their
 * bindings are scoped.
 */
package com.solnero.androidrecorder.module.main.util;

import android.content.Context;

import com.solnero.androidrecorder.module.main.dialog.AudioFormatSelectDialog;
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
public final class AudioConversionModel_Factory implements Factory<AudioConversionModel> {
  private Provider<Context> contextProvider;

  private Provider<AudioFormatSelectDialog> audioFormatSelectDialogProvider;

  private Provider<OkCancelDialog> okCancelDialogProvider;

  private Provider<FfmpegProgressDialog> ffmpegProgressDialogProvider;

  public AudioConversionModel_Factory(Provider<Context> contextProvider,
      Provider<AudioFormatSelectDialog> audioFormatSelectDialogProvider,
      Provider<OkCancelDialog> okCancelDialogProvider,
      Provider<FfmpegProgressDialog> ffmpegProgressDialogProvider) {
    this.contextProvider = contextProvider;
    this.audioFormatSelectDialogProvider = audioFormatSelectDialogProvider;
    this.okCancelDialogProvider = okCancelDialogProvider;
    this.ffmpegProgressDialogProvider = ffmpegProgressDialogProvider;
  }

  @Override
  public AudioConversionModel get() {
    // Java evaluates arguments left to right, so the context provider runs first, followed by the
    // format-select, OK/cancel and progress dialog providers.
    return newInstance(contextProvider.get(), audioFormatSelectDialogProvider.get(), okCancelDialogProvider.get(), ffmpegProgressDialogProvider.get());
  }

  // Lets callers that already hold the four values build a model without going through providers.
  public static AudioConversionModel newInstance(Context context,
      AudioFormatSelectDialog audioFormatSelectDialog, OkCancelDialog okCancelDialog,
      FfmpegProgressDialog ffmpegProgressDialog) {
    return new AudioConversionModel(context, audioFormatSelectDialog, okCancelDialog, ffmpegProgressDialog);
  }
}
