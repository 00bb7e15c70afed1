/*
 * Dagger factory for the search view model's assisted factory. It keeps the three dependency
 * Providers given at construction and hands those same Provider objects, not their values, to each
 * new assisted factory. get delegates to the static newInstance, so each get builds a separate
 * AudioFileMergeSearchViewModel_AssistedFactory that shares these providers.
 */
package com.solnero.androidrecorder.module.record.activity.audioFileMerge;

import com.solnero.androidrecorder.module.file.adapter.FilesMergeAdapter;
import com.solnero.androidrecorder.provider.TransientDataProvider;
import com.solnero.androidrecorder.provider.eventbus.ViewEventBusProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudioFileMergeSearchViewModel_AssistedFactory_Factory implements Factory<AudioFileMergeSearchViewModel_AssistedFactory> {
  private Provider<ViewEventBusProvider> viewEventBusProvider;

  private Provider<FilesMergeAdapter> filesMergeAdapter;

  private Provider<TransientDataProvider> transientDataProvider;

  public AudioFileMergeSearchViewModel_AssistedFactory_Factory(Provider<ViewEventBusProvider> viewEventBusProvider,
      Provider<FilesMergeAdapter> filesMergeAdapter,
      Provider<TransientDataProvider> transientDataProvider) {
    this.viewEventBusProvider = viewEventBusProvider;
    this.filesMergeAdapter = filesMergeAdapter;
    this.transientDataProvider = transientDataProvider;
  }

  @Override
  public AudioFileMergeSearchViewModel_AssistedFactory get() {
    // The Providers are passed without calling get, so the dependencies are resolved only when the
    // assisted factory's create runs.
    return newInstance(viewEventBusProvider, filesMergeAdapter, transientDataProvider);
  }

  /**
   * Static, so code that already holds the providers can build the assisted factory without an
   * instance of this class.
   */
  public static AudioFileMergeSearchViewModel_AssistedFactory newInstance(
      Provider<ViewEventBusProvider> viewEventBusProvider,
      Provider<FilesMergeAdapter> filesMergeAdapter,
      Provider<TransientDataProvider> transientDataProvider) {
    return new AudioFileMergeSearchViewModel_AssistedFactory(viewEventBusProvider, filesMergeAdapter, transientDataProvider);
  }
}
