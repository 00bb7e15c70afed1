/*
 * Builds the LocalBgmViewModel assisted factory by forwarding its four providers unresolved. No
 * Context, repository or dialog is created until the assisted factory's create runs, and each
 * get() returns a new assisted factory that wraps the same providers.
 */
package com.solnero.androidrecorder.module.record.presenter;

import android.content.Context;

import com.solnero.androidrecorder.module.record.dialog.FfmpegProgressDialog;
import com.solnero.androidrecorder.network.repository.net.HttpRepository;
import com.solnero.androidrecorder.view.dialog.OkCancelDialog;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalBgmViewModel_AssistedFactory_Factory implements Factory<LocalBgmViewModel_AssistedFactory> {
  private Provider<Context> contextProvider;

  private Provider<HttpRepository> httpRepositoryProvider;

  private Provider<OkCancelDialog> okCancelDialogProvider;

  private Provider<FfmpegProgressDialog> ffmpegProgressDialogProvider;

  /**
   * The Context provider passed in here must be the activity-qualified binding that the assisted
   * factory's constructor declares; this class puts no qualifier on it.
   */
  public LocalBgmViewModel_AssistedFactory_Factory(Provider<Context> contextProvider,
      Provider<HttpRepository> httpRepositoryProvider,
      Provider<OkCancelDialog> okCancelDialogProvider,
      Provider<FfmpegProgressDialog> ffmpegProgressDialogProvider) {
    this.contextProvider = contextProvider;
    this.httpRepositoryProvider = httpRepositoryProvider;
    this.okCancelDialogProvider = okCancelDialogProvider;
    this.ffmpegProgressDialogProvider = ffmpegProgressDialogProvider;
  }

  @Override
  public LocalBgmViewModel_AssistedFactory get() {
    return newInstance(contextProvider, httpRepositoryProvider, okCancelDialogProvider, ffmpegProgressDialogProvider);
  }

  /**
   * Static path for callers that already hold the providers; the argument order must match the
   * assisted factory's constructor.
   */
  public static LocalBgmViewModel_AssistedFactory newInstance(Provider<Context> contextProvider,
      Provider<HttpRepository> httpRepositoryProvider,
      Provider<OkCancelDialog> okCancelDialogProvider,
      Provider<FfmpegProgressDialog> ffmpegProgressDialogProvider) {
    return new LocalBgmViewModel_AssistedFactory(contextProvider, httpRepositoryProvider, okCancelDialogProvider, ffmpegProgressDialogProvider);
  }
}
