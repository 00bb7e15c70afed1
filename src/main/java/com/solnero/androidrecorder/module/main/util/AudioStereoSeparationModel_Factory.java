/*
 * Dagger factory that builds AudioStereoSeparationModel from three providers. The static create
 * only wraps the providers in a new factory. get() resolves Context, OkCancelDialog and
 * FfmpegProgressDialog and passes them to the static newInstance, which invokes the model's
 * constructor. Each get() call resolves the providers again and yields a new model, while the
 * dialogs' identity depends on their bindings' scopes.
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
public final class AudioStereoSeparationModel_Factory implements Factory<AudioStereoSeparationModel> {
  private Provider<Context> contextProvider;

  private Provider<OkCancelDialog> okCancelDialogProvider;

  private Provider<FfmpegProgressDialog> ffmpegProgressDialogProvider;

  public AudioStereoSeparationModel_Factory(Provider<Context> contextProvider,
      Provider<OkCancelDialog> okCancelDialogProvider,
      Provider<FfmpegProgressDialog> ffmpegProgressDialogProvider) {
    this.contextProvider = contextProvider;
    this.okCancelDialogProvider = okCancelDialogProvider;
    this.ffmpegProgressDialogProvider = ffmpegProgressDialogProvider;
  }

  // Captures the providers without resolving them; resolution waits for get().
  public static AudioStereoSeparationModel_Factory create(Provider<Context> contextProvider,
      Provider<OkCancelDialog> okCancelDialogProvider,
      Provider<FfmpegProgressDialog> ffmpegProgressDialogProvider) {
    return new AudioStereoSeparationModel_Factory(contextProvider, okCancelDialogProvider, ffmpegProgressDialogProvider);
  }

  @Override
  public AudioStereoSeparationModel get() {
    // Arguments are evaluated left to right, so the context is obtained first, then the OK/cancel
    // dialog, then the progress dialog.
    return newInstance(contextProvider.get(), okCancelDialogProvider.get(), ffmpegProgressDialogProvider.get());
  }

  // Lets callers that already hold the three values build the model without providers.
  public static AudioStereoSeparationModel newInstance(Context context,
      OkCancelDialog okCancelDialog, FfmpegProgressDialog ffmpegProgressDialog) {
    return new AudioStereoSeparationModel(context, okCancelDialog, ffmpegProgressDialog);
  }
}
