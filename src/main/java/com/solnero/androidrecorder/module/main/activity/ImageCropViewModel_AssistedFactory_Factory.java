/*
 * Builds ImageCropViewModel_AssistedFactory objects from a context provider and a transient data
 * provider. It passes the Provider objects themselves to the new factory, without resolving their
 * values first.
 */
package com.solnero.androidrecorder.module.main.activity;

import android.content.Context;

import com.solnero.androidrecorder.provider.TransientDataProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImageCropViewModel_AssistedFactory_Factory implements Factory<ImageCropViewModel_AssistedFactory> {
  private Provider<Context> contextProvider;

  private Provider<TransientDataProvider> transientDataProvider;

  public ImageCropViewModel_AssistedFactory_Factory(Provider<Context> contextProvider,
      Provider<TransientDataProvider> transientDataProvider) {
    this.contextProvider = contextProvider;
    this.transientDataProvider = transientDataProvider;
  }

  @Override
  public ImageCropViewModel_AssistedFactory get() {
    // Each call returns a new assisted factory. The two stored providers are shared by every
    // factory built from this object.
    return newInstance(contextProvider, transientDataProvider);
  }

  public static ImageCropViewModel_AssistedFactory newInstance(Provider<Context> contextProvider,
      Provider<TransientDataProvider> transientDataProvider) {
    return new ImageCropViewModel_AssistedFactory(contextProvider, transientDataProvider);
  }
}
