/*
 * Supplies WelcomeViewModel_AssistedFactory objects to Dagger and passes along the Context
 * provider given at construction. Each get call builds a new factory that shares that provider.
 */
package com.solnero.androidrecorder.module.start.activity;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WelcomeViewModel_AssistedFactory_Factory implements Factory<WelcomeViewModel_AssistedFactory> {
  private final Provider<Context> contextProvider;

  public WelcomeViewModel_AssistedFactory_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WelcomeViewModel_AssistedFactory get() {
    // The provider itself is passed on, not a Context, so the Context is only fetched when a view
    // model is created.
    return newInstance(contextProvider);
  }

  public static WelcomeViewModel_AssistedFactory newInstance(Provider<Context> contextProvider) {
    return new WelcomeViewModel_AssistedFactory(contextProvider);
  }
}
