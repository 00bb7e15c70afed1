/*
 * Factory for the assisted factory: it holds the same three Provider handles and hands them on
 * unresolved, so nothing is looked up until a view model is actually created.
 */
package com.solnero.androidrecorder.view.progressbar.frameFlagDialog;

import com.solnero.androidrecorder.provider.ResourceProvider;
import com.solnero.androidrecorder.provider.TransientDataProvider;
import com.solnero.androidrecorder.provider.eventbus.ViewEventBusProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FrameFlagViewModel_AssistedFactory_Factory implements Factory<FrameFlagViewModel_AssistedFactory> {
  private Provider<TransientDataProvider> transientDataProvider;

  private Provider<ViewEventBusProvider> viewEventBusProvider;

  private Provider<ResourceProvider> resourceProvider;

  public FrameFlagViewModel_AssistedFactory_Factory(
      Provider<TransientDataProvider> transientDataProvider,
      Provider<ViewEventBusProvider> viewEventBusProvider,
      Provider<ResourceProvider> resourceProvider) {
    this.transientDataProvider = transientDataProvider;
    this.viewEventBusProvider = viewEventBusProvider;
    this.resourceProvider = resourceProvider;
  }

  /**
   * Returns a fresh FrameFlagViewModel_AssistedFactory on every call; this class keeps no cached
   * instance.
   */
  @Override
  public FrameFlagViewModel_AssistedFactory get() {
    return newInstance(transientDataProvider, viewEventBusProvider, resourceProvider);
  }

  /**
   * Static path usable without a factory object; it passes the Provider objects themselves, so the
   * argument order of data, event bus and resource must match the constructor.
   */
  public static FrameFlagViewModel_AssistedFactory newInstance(
      Provider<TransientDataProvider> transientDataProvider,
      Provider<ViewEventBusProvider> viewEventBusProvider,
      Provider<ResourceProvider> resourceProvider) {
    return new FrameFlagViewModel_AssistedFactory(transientDataProvider, viewEventBusProvider, resourceProvider);
  }
}
