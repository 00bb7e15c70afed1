/*
 * Builds the ClipboardViewModel assisted factory and gives it the Context provider, so the Context
 * is resolved only when a view model is created.
 */
package com.solnero.androidrecorder.module.record.presenter;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClipboardViewModel_AssistedFactory_Factory implements Factory<ClipboardViewModel_AssistedFactory> {
  private Provider<Context> contextProvider;

  public ClipboardViewModel_AssistedFactory_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ClipboardViewModel_AssistedFactory get() {
    // Each get() returns a new assisted factory that wraps the same provider.
    return newInstance(contextProvider);
  }

  public static ClipboardViewModel_AssistedFactory newInstance(Provider<Context> contextProvider) {
    return new ClipboardViewModel_AssistedFactory(contextProvider);
  }
}
