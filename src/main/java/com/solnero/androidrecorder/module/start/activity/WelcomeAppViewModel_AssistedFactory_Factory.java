/*
 * Supplies WelcomeAppViewModel_AssistedFactory objects to Dagger. Both get and newInstance create
 * a new factory, which needs no dependencies.
 */
package com.solnero.androidrecorder.module.start.activity;

import dagger.internal.Factory;

public final class WelcomeAppViewModel_AssistedFactory_Factory implements Factory<WelcomeAppViewModel_AssistedFactory> {
  @Override
  public WelcomeAppViewModel_AssistedFactory get() {
    return newInstance();
  }

  public static WelcomeAppViewModel_AssistedFactory newInstance() {
    return new WelcomeAppViewModel_AssistedFactory();
  }

  /**
   * Keeps a single instance of this Factory, built when the holder class first loads.
   */
  private static final class InstanceHolder {
    private static final WelcomeAppViewModel_AssistedFactory_Factory INSTANCE = new WelcomeAppViewModel_AssistedFactory_Factory();
  }
}
