/*
 * Dagger factory that supplies the WaveViewModel assisted factory; get delegates to the static
 * newInstance, so each call yields a new object.
 */
package com.solnero.androidrecorder.module.record.activity;

import dagger.internal.Factory;

public final class WaveViewModel_AssistedFactory_Factory implements Factory<WaveViewModel_AssistedFactory> {
  @Override
  public WaveViewModel_AssistedFactory get() {
    return newInstance();
  }

  public static WaveViewModel_AssistedFactory newInstance() {
    return new WaveViewModel_AssistedFactory();
  }

  /**
   * The JVM creates INSTANCE only when this nested class is first touched, and class
   * initialization runs once even under concurrent access.
   */
  private static final class InstanceHolder {
    private static final WaveViewModel_AssistedFactory_Factory INSTANCE = new WaveViewModel_AssistedFactory_Factory();
  }
}
