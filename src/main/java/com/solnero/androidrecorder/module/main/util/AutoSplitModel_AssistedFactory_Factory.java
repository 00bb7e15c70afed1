/*
 * Dagger factory that yields AutoSplitModel_AssistedFactory. It keeps the three providers given to
 * its constructor and hands them on to a new assisted factory on every get call. The static
 * newInstance performs the same construction for callers that already hold the providers and need
 * no Factory object.
 */
package com.solnero.androidrecorder.module.main.util;

import android.content.Context;

import com.solnero.androidrecorder.module.record.dialog.FfmpegProgressDialog;
import com.solnero.androidrecorder.view.dialog.OkCancelDialog;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AutoSplitModel_AssistedFactory_Factory implements Factory<AutoSplitModel_AssistedFactory> {
  private Provider<Context> contextProvider;

  private Provider<OkCancelDialog> okCancelDialogProvider;

  private Provider<FfmpegProgressDialog> ffmpegProgressDialogProvider;

  public AutoSplitModel_AssistedFactory_Factory(Provider<Context> contextProvider,
      Provider<OkCancelDialog> okCancelDialogProvider,
      Provider<FfmpegProgressDialog> ffmpegProgressDialogProvider) {
    this.contextProvider = contextProvider;
    this.okCancelDialogProvider = okCancelDialogProvider;
    this.ffmpegProgressDialogProvider = ffmpegProgressDialogProvider;
  }

  @Override
  public AutoSplitModel_AssistedFactory get() {
    // Passes the providers themselves, not their values, so nothing is resolved until the assisted
    // factory's create runs.
    return newInstance(contextProvider, okCancelDialogProvider, ffmpegProgressDialogProvider);
  }

  /**
   * Each call returns a new assisted factory, so two calls never share one instance.
   */
  public static AutoSplitModel_AssistedFactory newInstance(Provider<Context> contextProvider,
      Provider<OkCancelDialog> okCancelDialogProvider,
      Provider<FfmpegProgressDialog> ffmpegProgressDialogProvider) {
    return new AutoSplitModel_AssistedFactory(contextProvider, okCancelDialogProvider, ffmpegProgressDialogProvider);
  }
}
