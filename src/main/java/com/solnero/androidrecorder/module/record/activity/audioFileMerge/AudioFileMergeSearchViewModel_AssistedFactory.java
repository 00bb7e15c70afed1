/*
 * Creates AudioFileMergeSearchViewModel instances for Hilt's view-model factory. It holds
 * Providers rather than the dependencies themselves, so each create call asks them for values at
 * that moment; whether those values are new or shared depends on their bindings. The
 * SavedStateHandle passed to create is not forwarded to the view model.
 */
package com.solnero.androidrecorder.module.record.activity.audioFileMerge;

import androidx.annotation.NonNull;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.solnero.androidrecorder.module.file.adapter.FilesMergeAdapter;
import com.solnero.androidrecorder.provider.TransientDataProvider;
import com.solnero.androidrecorder.provider.eventbus.ViewEventBusProvider;

import javax.inject.Inject;
import javax.inject.Provider;

public final class AudioFileMergeSearchViewModel_AssistedFactory implements ViewModelAssistedFactory<AudioFileMergeSearchViewModel> {
  private final Provider<ViewEventBusProvider> viewEventBusProvider;

  private final Provider<FilesMergeAdapter> filesMergeAdapter;

  private final Provider<TransientDataProvider> transientDataProvider;

  @Inject
  AudioFileMergeSearchViewModel_AssistedFactory(
      Provider<ViewEventBusProvider> viewEventBusProvider,
      Provider<FilesMergeAdapter> filesMergeAdapter,
      Provider<TransientDataProvider> transientDataProvider) {
    this.viewEventBusProvider = viewEventBusProvider;
    this.filesMergeAdapter = filesMergeAdapter;
    this.transientDataProvider = transientDataProvider;
  }

  @NonNull
  @Override
  public AudioFileMergeSearchViewModel create(SavedStateHandle handle) {
    // Argument order matches the view model constructor: event bus, merge adapter, then transient
    // data provider.
    return new AudioFileMergeSearchViewModel(viewEventBusProvider.get(), filesMergeAdapter.get(), transientDataProvider.get());
  }
}
