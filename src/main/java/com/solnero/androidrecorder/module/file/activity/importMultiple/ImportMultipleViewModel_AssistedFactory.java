/*
 * Creates ImportMultipleViewModel objects for Hilt's view-model factory. It holds a Provider for
 * the event bus provider, resources and transient data. On each create call it reads all three and
 * passes them to the constructor in that order.
 */
package com.solnero.androidrecorder.module.file.activity.importMultiple;

import androidx.annotation.NonNull;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.solnero.androidrecorder.provider.ResourceProvider;
import com.solnero.androidrecorder.provider.TransientDataProvider;
import com.solnero.androidrecorder.provider.eventbus.ViewEventBusProvider;

import javax.inject.Inject;
import javax.inject.Provider;

public final class ImportMultipleViewModel_AssistedFactory implements ViewModelAssistedFactory<ImportMultipleViewModel> {
  private final Provider<ViewEventBusProvider> viewEventBusProvider;

  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<TransientDataProvider> transientDataProvider;

  @Inject
  ImportMultipleViewModel_AssistedFactory(Provider<ViewEventBusProvider> viewEventBusProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<TransientDataProvider> transientDataProvider) {
    this.viewEventBusProvider = viewEventBusProvider;
    this.resourceProvider = resourceProvider;
    this.transientDataProvider = transientDataProvider;
  }

  @NonNull
  @Override
  public ImportMultipleViewModel create(SavedStateHandle handle) {
    // The handle is not passed on. Dependencies are read from the providers at creation time, not
    // when this factory is built.
    return new ImportMultipleViewModel(viewEventBusProvider.get(), resourceProvider.get(), transientDataProvider.get());
  }
}
