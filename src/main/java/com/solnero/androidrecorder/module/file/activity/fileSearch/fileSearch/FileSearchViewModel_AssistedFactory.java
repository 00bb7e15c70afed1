/*
 * Creates FileSearchViewModel instances for Hilt's ViewModel factory. It holds providers for
 * ResourceProvider, FileSearchRepository and ViewEventBusProvider and resolves each of them again
 * on every create call.
 */
package com.solnero.androidrecorder.module.file.activity.fileSearch.fileSearch;

import androidx.annotation.NonNull;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.solnero.androidrecorder.network.repostitory.fileSearch.FileSearchRepository;
import com.solnero.androidrecorder.provider.ResourceProvider;
import com.solnero.androidrecorder.provider.eventbus.ViewEventBusProvider;

import javax.inject.Inject;
import javax.inject.Provider;

public final class FileSearchViewModel_AssistedFactory implements ViewModelAssistedFactory<FileSearchViewModel> {
  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<FileSearchRepository> fileSearchRepository;

  /**
   * Supplies the event bus that FileSearchViewModel receives as its third constructor argument.
   */
  private final Provider<ViewEventBusProvider> eventBusProvider;

  @Inject
  FileSearchViewModel_AssistedFactory(Provider<ResourceProvider> resourceProvider,
      Provider<FileSearchRepository> fileSearchRepository,
      Provider<ViewEventBusProvider> eventBusProvider) {
    this.resourceProvider = resourceProvider;
    this.fileSearchRepository = fileSearchRepository;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  @NonNull
  public FileSearchViewModel create(SavedStateHandle handle) {
    // Arguments follow FileSearchViewModel's constructor order: resources, repository, event bus.
    // The SavedStateHandle is ignored.
    return new FileSearchViewModel(resourceProvider.get(), fileSearchRepository.get(), eventBusProvider.get());
  }
}
