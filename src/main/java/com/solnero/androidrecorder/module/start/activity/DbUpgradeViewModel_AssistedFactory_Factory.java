/*
 * Supplies DbUpgradeViewModel_AssistedFactory objects to Dagger. The factory has no dependencies,
 * so get and newInstance each return a new one.
 */
package com.solnero.androidrecorder.module.start.activity;

import dagger.internal.Factory;

public final class DbUpgradeViewModel_AssistedFactory_Factory implements Factory<DbUpgradeViewModel_AssistedFactory> {
  @Override
  public DbUpgradeViewModel_AssistedFactory get() {
    return newInstance();
  }

  public static DbUpgradeViewModel_AssistedFactory newInstance() {
    return new DbUpgradeViewModel_AssistedFactory();
  }

  /**
   * Holds one shared instance of this Factory, created when the holder class is first loaded.
   */
  private static final class InstanceHolder {
    private static final DbUpgradeViewModel_AssistedFactory_Factory INSTANCE = new DbUpgradeViewModel_AssistedFactory_Factory();
  }
}
