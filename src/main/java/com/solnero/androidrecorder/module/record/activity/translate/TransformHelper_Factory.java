/*
 * Dagger factory that builds a new TransformHelper from the current ResourceProvider on every get
 * call.
 */
package com.solnero.androidrecorder.module.record.activity.translate;

import com.solnero.androidrecorder.provider.ResourceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TransformHelper_Factory implements Factory<TransformHelper> {
  private Provider<ResourceProvider> resourceProvider;

  public TransformHelper_Factory(Provider<ResourceProvider> resourceProvider) {
    this.resourceProvider = resourceProvider;
  }

  @Override
  public TransformHelper get() {
    // The provider is resolved on each call, so each TransformHelper gets whatever the
    // ResourceProvider binding yields at that moment.
    return newInstance(resourceProvider.get());
  }

  public static TransformHelper newInstance(ResourceProvider resourceProvider) {
    return new TransformHelper(resourceProvider);
  }
}
