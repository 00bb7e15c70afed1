/*
 * Dagger factory that creates a new CloudFileDeleteService through its no-argument constructor
 * each time get or newInstance is called.
 */
package com.solnero.androidrecorder.network.request.cloud.delete;

import dagger.internal.Factory;

public final class CloudFileDeleteService_Factory implements Factory<CloudFileDeleteService> {
  @Override
  public CloudFileDeleteService get() {
    return newInstance();
  }

  public static CloudFileDeleteService newInstance() {
    return new CloudFileDeleteService();
  }

  /**
   * INSTANCE is created only when this holder class is first loaded.
   */
  private static final class InstanceHolder {
    private static final CloudFileDeleteService_Factory INSTANCE = new CloudFileDeleteService_Factory();
  }
}
