/*
 * A Dagger Factory for FileSearchViewModel_AssistedFactory. It keeps three providers and passes
 * them unchanged into a new assisted factory on every get, and the static newInstance performs the
 * same construction for callers that already hold the providers.
 */
package com.solnero.androidrecorder.module.file.activity.fileSearch.fileSearch;

import com.solnero.androidrecorder.network.repostitory.fileSearch.FileSearchRepository;
import com.solnero.androidrecorder.provider.ResourceProvider;
import com.solnero.androidrecorder.provider.eventbus.ViewEventBusProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FileSearchViewModel_AssistedFactory_Factory implements Factory<FileSearchViewModel_AssistedFactory> {
  private Provider<ResourceProvider> resourceProvider;

  private Provider<FileSearchRepository> fileSearchRepositoryProvider;

  private Provider<ViewEventBusProvider> eventBusProvider;

  public FileSearchViewModel_AssistedFactory_Factory(
      Provider<ResourceProvider> resourceProvider,
      Provider<FileSearchRepository> fileSearchRepositoryProvider,
      Provider<ViewEventBusProvider> eventBusProvider) {
    this.resourceProvider = resourceProvider;
    this.fileSearchRepositoryProvider = fileSearchRepositoryProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public FileSearchViewModel_AssistedFactory get() {
    // Only providers are forwarded, so no resource, repository or event bus is resolved until the
    // assisted factory's create runs.
    return newInstance(resourceProvider, fileSearchRepositoryProvider, eventBusProvider);
  }

  public static FileSearchViewModel_AssistedFactory newInstance(
      Provider<ResourceProvider> resourceProvider,
      Provider<FileSearchRepository> fileSearchRepositoryProvider,
      Provider<ViewEventBusProvider> eventBusProvider) {
    // Parameter order mirrors the assisted factory's constructor. Because the three providers have
    // different types, swapping them would not compile.
    return new FileSearchViewModel_AssistedFactory(resourceProvider, fileSearchRepositoryProvider, eventBusProvider);
  }
}
