/*
 * Supplies FileSearchFolderViewModel_AssistedFactory objects to Dagger. It stores three providers
 * and passes them on unchanged, so the assisted factory reads them later, when a view model is
 * built. The constructor and create both only store the providers. get and newInstance both build
 * a new assisted factory from them.
 */
package com.solnero.androidrecorder.module.file.activity.fileSearch.folderSearch;

import com.solnero.androidrecorder.network.repostitory.fileSearch.FileSearchRepository;
import com.solnero.androidrecorder.provider.TransientDataProvider;
import com.solnero.androidrecorder.provider.eventbus.ViewEventBusProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FileSearchFolderViewModel_AssistedFactory_Factory implements Factory<FileSearchFolderViewModel_AssistedFactory> {
  private Provider<FileSearchRepository> fileSearchRepositoryProvider;

  private Provider<ViewEventBusProvider> viewEventBusProvider;

  private Provider<TransientDataProvider> transientDataProvider;

  public FileSearchFolderViewModel_AssistedFactory_Factory(
      Provider<FileSearchRepository> fileSearchRepositoryProvider,
      Provider<ViewEventBusProvider> viewEventBusProvider,
      Provider<TransientDataProvider> transientDataProvider) {
    this.fileSearchRepositoryProvider = fileSearchRepositoryProvider;
    this.viewEventBusProvider = viewEventBusProvider;
    this.transientDataProvider = transientDataProvider;
  }

  /**
   * Static counterpart of the constructor. Nothing is read from the providers at this point.
   */
  public static FileSearchFolderViewModel_AssistedFactory_Factory create(
      Provider<FileSearchRepository> fileSearchRepositoryProvider,
      Provider<ViewEventBusProvider> viewEventBusProvider,
      Provider<TransientDataProvider> transientDataProvider) {
    return new FileSearchFolderViewModel_AssistedFactory_Factory(fileSearchRepositoryProvider, viewEventBusProvider, transientDataProvider);
  }

  @Override
  public FileSearchFolderViewModel_AssistedFactory get() {
    // Hands over the Provider objects themselves rather than their values, so no dependency is
    // created here. Each get returns a new assisted factory.
    return newInstance(fileSearchRepositoryProvider, viewEventBusProvider, transientDataProvider);
  }

  /**
   * Lets a caller that already holds the three providers build the assisted factory without
   * creating an instance of this class.
   */
  public static FileSearchFolderViewModel_AssistedFactory newInstance(
      Provider<FileSearchRepository> fileSearchRepositoryProvider,
      Provider<ViewEventBusProvider> viewEventBusProvider,
      Provider<TransientDataProvider> transientDataProvider) {
    return new FileSearchFolderViewModel_AssistedFactory(fileSearchRepositoryProvider, viewEventBusProvider, transientDataProvider);
  }
}
