/*
 * Produces ImportMultipleViewModel_AssistedFactory objects for Dagger. It keeps the three
 * providers and passes them through without reading any. Each get builds a new assisted factory,
 * and that factory reads the values only when a view model is created.
 */
package com.solnero.androidrecorder.module.file.activity.importMultiple;

import com.solnero.androidrecorder.provider.ResourceProvider;
import com.solnero.androidrecorder.provider.TransientDataProvider;
import com.solnero.androidrecorder.provider.eventbus.ViewEventBusProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImportMultipleViewModel_AssistedFactory_Factory implements Factory<ImportMultipleViewModel_AssistedFactory> {
  private Provider<ViewEventBusProvider> viewEventBusProvider;

  private Provider<ResourceProvider> resourceProvider;

  private Provider<TransientDataProvider> transientDataProvider;

  public ImportMultipleViewModel_AssistedFactory_Factory(
      Provider<ViewEventBusProvider> viewEventBusProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<TransientDataProvider> transientDataProvider) {
    this.viewEventBusProvider = viewEventBusProvider;
    this.resourceProvider = resourceProvider;
    this.transientDataProvider = transientDataProvider;
  }

  @Override
  public ImportMultipleViewModel_AssistedFactory get() {
    // Passes the providers, not their values, so calling get here creates no event bus, resource
    // or transient data objects.
    return newInstance(viewEventBusProvider, resourceProvider, transientDataProvider);
  }

  public static ImportMultipleViewModel_AssistedFactory newInstance(
      Provider<ViewEventBusProvider> viewEventBusProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<TransientDataProvider> transientDataProvider) {
    return new ImportMultipleViewModel_AssistedFactory(viewEventBusProvider, resourceProvider, transientDataProvider);
  }
}
