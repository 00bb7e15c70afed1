/*
 * Dagger factory that creates a new CloudFileDownloadUrlReq through its no-argument constructor
 * each time get or newInstance is called.
 */
package com.solnero.androidrecorder.network.request.cloud.download;

import dagger.internal.Factory;

public final class CloudFileDownloadUrlReq_Factory implements Factory<CloudFileDownloadUrlReq> {
  @Override
  public CloudFileDownloadUrlReq get() {
    return newInstance();
  }

  public static CloudFileDownloadUrlReq newInstance() {
    return new CloudFileDownloadUrlReq();
  }

  /**
   * INSTANCE is created only when this holder class is first loaded.
   */
  private static final class InstanceHolder {
    private static final CloudFileDownloadUrlReq_Factory INSTANCE = new CloudFileDownloadUrlReq_Factory();
  }
}
