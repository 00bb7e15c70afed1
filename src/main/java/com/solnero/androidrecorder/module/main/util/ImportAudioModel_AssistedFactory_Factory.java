/*
 * Dagger factory that yields ImportAudioModel_AssistedFactory. It keeps the three providers passed
 * to its constructor and forwards them unchanged to a new assisted factory each time get is
 * called. The static newInstance performs the same construction without needing a Factory
 * instance.
 */
package com.solnero.androidrecorder.module.main.util;

import android.content.Context;

import com.solnero.androidrecorder.module.record.dialog.FfmpegProgressDialog;
import com.solnero.androidrecorder.view.dialog.OkCancelDialog;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImportAudioModel_AssistedFactory_Factory implements Factory<ImportAudioModel_AssistedFactory> {
  private Provider<Context> contextProvider;

  private Provider<OkCancelDialog> okCancelDialogProvider;

  private Provider<FfmpegProgressDialog> ffmpegProgressDialogProvider;

  public ImportAudioModel_AssistedFactory_Factory(Provider<Context> contextProvider,
      Provider<OkCancelDialog> okCancelDialogProvider,
      Provider<FfmpegProgressDialog> ffmpegProgressDialogProvider) {
    this.contextProvider = contextProvider;
    this.okCancelDialogProvider = okCancelDialogProvider;
    this.ffmpegProgressDialogProvider = ffmpegProgressDialogProvider;
  }

  @Override
  public ImportAudioModel_AssistedFactory get() {
    // Hands over the providers rather than their values, so the context and dialogs are not
    // resolved until the assisted factory creates a model.
    return newInstance(contextProvider, okCancelDialogProvider, ffmpegProgressDialogProvider);
  }

  /**
   * Each call constructs a separate assisted factory.
   */
  public static ImportAudioModel_AssistedFactory newInstance(Provider<Context> contextProvider,
      Provider<OkCancelDialog> okCancelDialogProvider,
      Provider<FfmpegProgressDialog> ffmpegProgressDialogProvider) {
    return new ImportAudioModel_AssistedFactory(contextProvider, okCancelDialogProvider, ffmpegProgressDialogProvider);
  }
}
