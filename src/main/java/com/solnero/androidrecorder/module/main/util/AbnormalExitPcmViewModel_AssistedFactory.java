/*
 * Builds AbnormalExitPcmViewModel instances when Hilt's ViewModel factory asks for one. The
 * injected constructor only stores three providers, and create() resolves each provider and passes
 * the results to the model's constructor. The Context provider carries the activity-context
 * qualifier, so the model receives the hosting activity rather than an application context.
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
public final class AbnormalExitPcmViewModel_AssistedFactory implements ViewModelAssistedFactory<AbnormalExitPcmViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<OkCancelDialog> okCancelDialogProvider;

  private final Provider<FfmpegProgressDialog> ffmpegProgressDialogProvider;

  @Inject
  AbnormalExitPcmViewModel_AssistedFactory(@ActivityContext Provider<Context> contextProvider,
      Provider<OkCancelDialog> okCancelDialogProvider,
      Provider<FfmpegProgressDialog> ffmpegProgressDialogProvider) {
    this.contextProvider = contextProvider;
    this.okCancelDialogProvider = okCancelDialogProvider;
    this.ffmpegProgressDialogProvider = ffmpegProgressDialogProvider;
  }

  @NonNull
  @Override
  public AbnormalExitPcmViewModel create(SavedStateHandle handle) {
    // The providers are resolved here, not in the constructor, so each model gets whatever the
    // bindings yield when it is created. Argument order must match the model's constructor.
    return new AbnormalExitPcmViewModel(contextProvider.get(), okCancelDialogProvider.get(), ffmpegProgressDialogProvider.get());
  }
}
