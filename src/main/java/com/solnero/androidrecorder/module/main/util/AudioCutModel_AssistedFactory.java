/*
 * Supplies AudioCutModel instances to Hilt's ViewModel creation path. The injected constructor
 * keeps three providers, and create() resolves them and passes the results to the model. Because
 * the Context is bound with the activity-context qualifier, the model receives the current
 * activity.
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

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AudioCutModel_AssistedFactory implements ViewModelAssistedFactory<AudioCutModel> {
  private final Provider<Context> contextProvider;

  private final Provider<OkCancelDialog> okCancelDialogProvider;

  private final Provider<FfmpegProgressDialog> ffmpegProgressDialogProvider;

  @Inject
  AudioCutModel_AssistedFactory(@ActivityContext Provider<Context> contextProvider,
      Provider<OkCancelDialog> okCancelDialogProvider,
      Provider<FfmpegProgressDialog> ffmpegProgressDialogProvider) {
    this.contextProvider = contextProvider;
    this.okCancelDialogProvider = okCancelDialogProvider;
    this.ffmpegProgressDialogProvider = ffmpegProgressDialogProvider;
  }

  @NonNull
  @Override
  public AudioCutModel create(SavedStateHandle handle) {
    // Resolving the providers at create time, rather than at injection, ties the obtained context
    // and dialogs to the moment the model is built. Argument order must follow the model's
    // constructor.
    return new AudioCutModel(contextProvider.get(), okCancelDialogProvider.get(), ffmpegProgressDialogProvider.get());
  }
}
