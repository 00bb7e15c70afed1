/*
 * Creates LocalBgmViewModel for the view-model framework from four providers: an
 * activity-qualified Context, HttpRepository, OkCancelDialog and FfmpegProgressDialog. All four
 * are resolved at each create call, so each view model gets whatever instances those providers
 * hand out at that time.
 */
package com.solnero.androidrecorder.module.record.presenter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.solnero.androidrecorder.module.record.dialog.FfmpegProgressDialog;
import com.solnero.androidrecorder.network.repository.net.HttpRepository;
import com.solnero.androidrecorder.view.dialog.OkCancelDialog;

import dagger.hilt.android.qualifiers.ActivityContext;

import javax.inject.Inject;
import javax.inject.Provider;

public final class LocalBgmViewModel_AssistedFactory implements ViewModelAssistedFactory<LocalBgmViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<HttpRepository> httpRepositoryProvider;

  private final Provider<OkCancelDialog> okCancelDialogProvider;

  private final Provider<FfmpegProgressDialog> ffmpegProgressDialogProvider;

  @Inject
  LocalBgmViewModel_AssistedFactory(@ActivityContext Provider<Context> contextProvider,
      Provider<HttpRepository> httpRepositoryProvider,
      Provider<OkCancelDialog> okCancelDialogProvider,
      Provider<FfmpegProgressDialog> ffmpegProgressDialogProvider) {
    this.contextProvider = contextProvider;
    this.httpRepositoryProvider = httpRepositoryProvider;
    this.okCancelDialogProvider = okCancelDialogProvider;
    this.ffmpegProgressDialogProvider = ffmpegProgressDialogProvider;
  }

  @Override
  @NonNull
  public LocalBgmViewModel create(SavedStateHandle handle) {
    // Arguments follow the view model's constructor order: context, repository, OkCancelDialog,
    // then FfmpegProgressDialog. The SavedStateHandle is not used.
    return new LocalBgmViewModel(contextProvider.get(), httpRepositoryProvider.get(), okCancelDialogProvider.get(), ffmpegProgressDialogProvider.get());
  }
}
