/*
 * Builds ImageAlbumViewModel_AssistedFactory objects from three providers. The constructor stores
 * them, and get() passes them unchanged to newInstance. The new factory therefore receives the
 * Provider objects themselves, not values resolved from them.
 */
package com.solnero.androidrecorder.module.main.activity;

import android.content.Context;

import com.solnero.androidrecorder.provider.TransientDataProvider;
import com.solnero.androidrecorder.provider.eventbus.ViewEventBusProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImageAlbumViewModel_AssistedFactory_Factory implements Factory<ImageAlbumViewModel_AssistedFactory> {
  /**
   * The three provider fields are written only by the constructor and read only by get().
   */
  private Provider<Context> contextProvider;

  private Provider<ViewEventBusProvider> eventBusProvider;

  private Provider<TransientDataProvider> transientDataProvider;

  public ImageAlbumViewModel_AssistedFactory_Factory(Provider<Context> contextProvider,
      Provider<ViewEventBusProvider> eventBusProvider,
      Provider<TransientDataProvider> transientDataProvider) {
    this.contextProvider = contextProvider;
    this.eventBusProvider = eventBusProvider;
    this.transientDataProvider = transientDataProvider;
  }

  @Override
  public ImageAlbumViewModel_AssistedFactory get() {
    // Each call constructs a new assisted factory; no instance is cached or shared between calls.
    return newInstance(contextProvider, eventBusProvider, transientDataProvider);
  }

  /**
   * This static path builds the same factory without a Factory instance, so both ways hand over
   * identical provider arguments.
   */
  public static ImageAlbumViewModel_AssistedFactory newInstance(Provider<Context> contextProvider,
      Provider<ViewEventBusProvider> eventBusProvider,
      Provider<TransientDataProvider> transientDataProvider) {
    return new ImageAlbumViewModel_AssistedFactory(contextProvider, eventBusProvider, transientDataProvider);
  }
}
