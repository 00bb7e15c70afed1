/*
 * Builds ImportVideoModel instances for the Hilt ViewModel factory. Dagger injects providers for
 * the activity context, the OK/cancel dialog and the FFmpeg progress dialog. Each create call
 * reads all three providers and passes the results to the model's constructor in that order. The
 * SavedStateHandle argument is accepted but not passed on to the model.
 */
package com.solnero.androidrecorder.module.main.util;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.solnero.androidrecorder.module.record.dialog.FfmpegProgressDialog;
import com.solnero.androidrecorder.view.dialog.OkCancelDialog;

import dagger.hilt.android.qualifiers.ActivityContext;

import javax.inject.Inject;
import javax.inject.Provider;

public final class ImportVideoModel_AssistedFactory implements ViewModelAssistedFactory<ImportVideoModel> {
  private final Provider<Context> contextProvider;

  private final Provider<OkCancelDialog> okCancelDialogProvider;

  private final Provider<FfmpegProgressDialog> ffmpegProgressDialogProvider;

  @Inject
  ImportVideoModel_AssistedFactory(@ActivityContext Provider<Context> contextProvider,
      Provider<OkCancelDialog> okCancelDialogProvider,
      Provider<FfmpegProgressDialog> ffmpegProgressDialogProvider) {
    this.contextProvider = contextProvider;
    this.okCancelDialogProvider = okCancelDialogProvider;
    this.ffmpegProgressDialogProvider = ffmpegProgressDialogProvider;
  }

  @Override
  @NonNull
  public ImportVideoModel create(SavedStateHandle handle) {
    // The providers are read only here, when a model is built.
    return new ImportVideoModel(contextProvider.get(), okCancelDialogProvider.get(), ffmpegProgressDialogProvider.get());
  }
}
