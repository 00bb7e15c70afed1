/*
 * Builds an AudioReviewDialogsViewModel_AssistedFactory from a Context provider and a
 * ResourceProvider provider. The providers themselves are passed on, not values resolved from
 * them. get() goes through the static newInstance, so each call yields a new assisted factory.
 */
package com.solnero.androidrecorder.module.record.activity;

import android.content.Context;

import com.solnero.androidrecorder.provider.ResourceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudioReviewDialogsViewModel_AssistedFactory_Factory implements Factory<AudioReviewDialogsViewModel_AssistedFactory> {
  /**
   * The constructor sets both providers and nothing reassigns them afterwards. They are handed on
   * unresolved, so the assisted factory decides when to read them.
   */
  private Provider<Context> contextProvider;
  private Provider<ResourceProvider> resourceProvider;

  public AudioReviewDialogsViewModel_AssistedFactory_Factory(Provider<Context> contextProvider,
      Provider<ResourceProvider> resourceProvider) {
    this.contextProvider = contextProvider;
    this.resourceProvider = resourceProvider;
  }

  public static AudioReviewDialogsViewModel_AssistedFactory newInstance(Provider<Context> contextProvider,
      Provider<ResourceProvider> resourceProvider) {
    return new AudioReviewDialogsViewModel_AssistedFactory(contextProvider, resourceProvider);
  }

  @Override
  public AudioReviewDialogsViewModel_AssistedFactory get() {
    return newInstance(contextProvider, resourceProvider);
  }
}
