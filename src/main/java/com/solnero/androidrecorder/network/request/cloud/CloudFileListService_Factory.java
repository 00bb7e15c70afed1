/*
 * Dagger factory whose get returns a new CloudFileListService on every call, built with the
 * no-argument constructor. InstanceHolder lazily holds one shared factory.
 */
package com.solnero.androidrecorder.network.request.cloud;

import dagger.internal.Factory;

public final class CloudFileListService_Factory implements Factory<CloudFileListService> {
  @Override
  public CloudFileListService get() {
    return newInstance();
  }

  public static CloudFileListService newInstance() {
    return new CloudFileListService();
  }

  private static final class InstanceHolder {
    private static final CloudFileListService_Factory INSTANCE = new CloudFileListService_Factory();
  }
}
