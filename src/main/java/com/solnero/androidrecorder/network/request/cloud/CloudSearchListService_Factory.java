/*
 * Dagger factory for CloudSearchListService. get delegates to newInstance, which builds a fresh
 * service on each call, and InstanceHolder lazily holds one shared factory.
 */
package com.solnero.androidrecorder.network.request.cloud;

import dagger.internal.Factory;

public final class CloudSearchListService_Factory implements Factory<CloudSearchListService> {
  @Override
  public CloudSearchListService get() {
    return newInstance();
  }

  public static CloudSearchListService newInstance() {
    return new CloudSearchListService();
  }

  private static final class InstanceHolder {
    private static final CloudSearchListService_Factory INSTANCE = new CloudSearchListService_Factory();
  }
}
