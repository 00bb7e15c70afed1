/*
 * Builds FileSearchFolderViewModel instances for Hilt's view-model factory. It keeps one Provider
 * per dependency. Each create call reads all three and passes them to the constructor in the order
 * repository, event bus provider, transient data provider.
 */
package com.solnero.androidrecorder.module.file.activity.fileSearch.folderSearch;

import androidx.annotation.NonNull;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.solnero.androidrecorder.network.repostitory.fileSearch.FileSearchRepository;
import com.solnero.androidrecorder.provider.TransientDataProvider;
import com.solnero.androidrecorder.provider.eventbus.ViewEventBusProvider;

import javax.inject.Inject;
import javax.inject.Provider;

public final class FileSearchFolderViewModel_AssistedFactory implements ViewModelAssistedFactory<FileSearchFolderViewModel> {
  private final Provider<FileSearchRepository> fileSearchRepositoryProvider;

  private final Provider<ViewEventBusProvider> viewEventBusProvider;

  private final Provider<TransientDataProvider> transientDataProvider;

  @Inject
  FileSearchFolderViewModel_AssistedFactory(
      Provider<FileSearchRepository> fileSearchRepositoryProvider,
      Provider<ViewEventBusProvider> viewEventBusProvider,
      Provider<TransientDataProvider> transientDataProvider) {
    this.fileSearchRepositoryProvider = fileSearchRepositoryProvider;
    this.viewEventBusProvider = viewEventBusProvider;
    this.transientDataProvider = transientDataProvider;
  }

  @NonNull
  @Override
  public FileSearchFolderViewModel create(SavedStateHandle handle) {
    // The SavedStateHandle argument is ignored. Each call reads the providers afresh, so whether
    // two view models share an instance depends on how each Provider is bound.
    return new FileSearchFolderViewModel(fileSearchRepositoryProvider.get(), viewEventBusProvider.get(), transientDataProvider.get());
  }
}
