/*
 * Dagger factory for PayViewModel_AssistedFactory. Unlike the other factories, get passes the
 * providers themselves rather than their values. The Context and BasePayModel are therefore not
 * resolved until the assisted factory's create runs.
 */
package com.solnero.androidrecorder.module.buy.activity;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PayViewModel_AssistedFactory_Factory implements Factory<PayViewModel_AssistedFactory> {
  private Provider<Context> contextProvider;

  private Provider<BasePayModel> modelProvider;

  public PayViewModel_AssistedFactory_Factory(Provider<Context> contextProvider,
      Provider<BasePayModel> modelProvider) {
    this.contextProvider = contextProvider;
    this.modelProvider = modelProvider;
  }

  @Override
  public PayViewModel_AssistedFactory get() {
    return newInstance(contextProvider, modelProvider);
  }

  /**
   * Each call returns a new assisted factory that shares the given providers.
   */
  public static PayViewModel_AssistedFactory newInstance(Provider<Context> contextProvider,
      Provider<BasePayModel> modelProvider) {
    return new PayViewModel_AssistedFactory(contextProvider, modelProvider);
  }
}
