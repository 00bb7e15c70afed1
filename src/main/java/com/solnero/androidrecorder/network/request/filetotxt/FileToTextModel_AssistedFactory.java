/*
 * Lets the view-model factory build FileToTextModel from its five dependencies. Dagger fills the
 * constructor with a Provider for each one, and the factory keeps them. Each create call then
 * draws one value from every Provider and passes them to the model constructor in the same order.
 * The factory holds nothing except the providers, so create may be called any number of times.
 */
package com.solnero.androidrecorder.network.request.filetotxt;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.solnero.androidrecorder.module.record.dialog.FfmpegProgressDialog;
import com.solnero.androidrecorder.network.request.api.TaskTranslateService;
import com.solnero.androidrecorder.provider.TransientDataProvider;
import com.solnero.androidrecorder.view.dialog.OkCancelDialog;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Builds FileToTextModel for Hilt's view-model factory. The SavedStateHandle passed in is
 * ignored.
 */
public final class FileToTextModel_AssistedFactory implements ViewModelAssistedFactory<FileToTextModel> {
  /**
   * Each field is read only in create. Keeping the Provider rather than the value puts off getting
   * the dependency until a model is built.
   */
  private final Provider<Context> contextProvider;

  private final Provider<TaskTranslateService> taskTranslateServiceProvider;

  private final Provider<TransientDataProvider> transientDataProviderProvider;

  private final Provider<FfmpegProgressDialog> ffmpegProgressDialogProvider;

  private final Provider<OkCancelDialog> okCancelDialogProvider;

  @Inject
  FileToTextModel_AssistedFactory(Provider<Context> contextProvider, Provider<TaskTranslateService> taskTranslateServiceProvider, Provider<TransientDataProvider> transientDataProviderProvider, Provider<FfmpegProgressDialog> ffmpegProgressDialogProvider, Provider<OkCancelDialog> okCancelDialogProvider) {
    this.contextProvider = contextProvider;
    this.taskTranslateServiceProvider = taskTranslateServiceProvider;
    this.transientDataProviderProvider = transientDataProviderProvider;
    this.ffmpegProgressDialogProvider = ffmpegProgressDialogProvider;
    this.okCancelDialogProvider = okCancelDialogProvider;
  }

  /**
   * The arguments are passed by position in constructor order, so reordering the model's
   * parameters needs the same change here.
   */
  @Override
  @NonNull
  public FileToTextModel create(SavedStateHandle handle) {
    // Each provider is read on each create call, not when this factory is injected.
    return new FileToTextModel(contextProvider.get(), taskTranslateServiceProvider.get(), transientDataProviderProvider.get(), ffmpegProgressDialogProvider.get(), okCancelDialogProvider.get());
  }
}
