/*
 * Supplies a CloudService by calling the shared NetworkModel on every get, with no dependencies
 * and no stored value.
 */
package com.solnero.androidrecorder.di;

import com.solnero.androidrecorder.network.service.CloudService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModel_ProvideCloudServiceFactory implements Factory<CloudService> {
  @Override
  public CloudService get() {
    return provideCloudService();
  }

  public static CloudService provideCloudService() {
    // A null from the module throws NullPointerException with this message instead of reaching
    // injection sites.
    return Preconditions.checkNotNull(NetworkModel.INSTANCE.provideCloudService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final NetworkModel_ProvideCloudServiceFactory instance = new NetworkModel_ProvideCloudServiceFactory();
  }
}
