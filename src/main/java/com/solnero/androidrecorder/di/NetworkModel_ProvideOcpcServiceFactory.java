/*
 * Supplies an OcpcService by delegating every get to the shared NetworkModel; the factory has no
 * fields, so it stores nothing between calls.
 */
package com.solnero.androidrecorder.di;

import com.solnero.androidrecorder.network.service.OcpcService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModel_ProvideOcpcServiceFactory implements Factory<OcpcService> {
  @Override
  public OcpcService get() {
    return provideOcpcService();
  }

  public static OcpcService provideOcpcService() {
    return Preconditions.checkNotNull(NetworkModel.INSTANCE.provideOcpcService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    /**
     * Created when the holder class is first initialized, giving one shared factory.
     */
    private static final NetworkModel_ProvideOcpcServiceFactory instance = new NetworkModel_ProvideOcpcServiceFactory();
  }
}
