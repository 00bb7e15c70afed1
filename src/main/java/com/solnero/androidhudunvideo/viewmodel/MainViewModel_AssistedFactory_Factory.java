/*
 * Dagger factory for MainViewModel_AssistedFactory: get() and newInstance() each build a new
 * instance, which has no dependencies. InstanceHolder holds one shared factory, created when that
 * holder class is first loaded.
 */
package com.solnero.androidhudunvideo.viewmodel;

import dagger.internal.Factory;

public final class MainViewModel_AssistedFactory_Factory implements Factory<MainViewModel_AssistedFactory> {
  @Override
  public MainViewModel_AssistedFactory get() {
    return newInstance();
  }

  public static MainViewModel_AssistedFactory newInstance() {
    return new MainViewModel_AssistedFactory();
  }

  private static final class InstanceHolder {
    private static final MainViewModel_AssistedFactory_Factory INSTANCE = new MainViewModel_AssistedFactory_Factory();
  }
}
