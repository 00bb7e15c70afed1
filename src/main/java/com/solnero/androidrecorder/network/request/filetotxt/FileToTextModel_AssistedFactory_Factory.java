/*
 * Dagger factory that creates FileToTextModel_AssistedFactory from five dependency providers. It
 * stores them at construction and passes the Provider objects themselves, not their values, to
 * each new instance.
 */
package com.solnero.androidrecorder.network.request.filetotxt;

import android.content.Context;

import com.solnero.androidrecorder.module.record.dialog.FfmpegProgressDialog;
import com.solnero.androidrecorder.network.request.api.TaskTranslateService;
import com.solnero.androidrecorder.provider.TransientDataProvider;
import com.solnero.androidrecorder.view.dialog.OkCancelDialog;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FileToTextModel_AssistedFactory_Factory implements Factory<FileToTextModel_AssistedFactory> {
  private Provider<Context> contextProvider;

  private Provider<TaskTranslateService> taskTranslateServiceProvider;

  private Provider<TransientDataProvider> transientDataProviderProvider;

  private Provider<FfmpegProgressDialog> ffmpegProgressDialogProvider;

  private Provider<OkCancelDialog> okCancelDialogProvider;

  /**
   * The providers are only stored here; none of them is called.
   */
  public FileToTextModel_AssistedFactory_Factory(Provider<Context> contextProvider,
      Provider<TaskTranslateService> taskTranslateServiceProvider,
      Provider<TransientDataProvider> transientDataProviderProvider,
      Provider<FfmpegProgressDialog> ffmpegProgressDialogProvider,
      Provider<OkCancelDialog> okCancelDialogProvider) {
    this.contextProvider = contextProvider;
    this.taskTranslateServiceProvider = taskTranslateServiceProvider;
    this.transientDataProviderProvider = transientDataProviderProvider;
    this.ffmpegProgressDialogProvider = ffmpegProgressDialogProvider;
    this.okCancelDialogProvider = okCancelDialogProvider;
  }

  /**
   * Each call builds a fresh FileToTextModel_AssistedFactory through newInstance. Nothing is
   * cached, so two calls give two distinct objects that share the same providers.
   */
  @Override
  public FileToTextModel_AssistedFactory get() {
    return newInstance(contextProvider, taskTranslateServiceProvider, transientDataProviderProvider, ffmpegProgressDialogProvider, okCancelDialogProvider);
  }

  /**
   * Arguments go to the constructor positionally, so the order of the five providers must match
   * that constructor's parameter order.
   */
  public static FileToTextModel_AssistedFactory newInstance(Provider<Context> contextProvider,
      Provider<TaskTranslateService> taskTranslateServiceProvider,
      Provider<TransientDataProvider> transientDataProviderProvider,
      Provider<FfmpegProgressDialog> ffmpegProgressDialogProvider,
      Provider<OkCancelDialog> okCancelDialogProvider) {
    return new FileToTextModel_AssistedFactory(contextProvider, taskTranslateServiceProvider, transientDataProviderProvider, ffmpegProgressDialogProvider, okCancelDialogProvider);
  }
}
