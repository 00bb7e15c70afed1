/*
 * Adapts SingleModule.INSTANCE.provideOcpcService to a Dagger Factory with no inputs. Each get
 * delegates to the module and rejects a null OcpcService with a NullPointerException carrying the
 * message shown.
 */
package com.solnero.androidrecorder.network.repository.net;

import com.solnero.androidrecorder.network.service.OcpcService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SingleModule_ProvideOcpcServiceFactory implements Factory<OcpcService> {
  @Override
  public OcpcService get() {
    return provideOcpcService();
  }

  public static SingleModule_ProvideOcpcServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Static entry point for callers that want the service without holding a Factory instance.
   */
  public static OcpcService provideOcpcService() {
    return Preconditions.checkNotNull(SingleModule.INSTANCE.provideOcpcService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final SingleModule_ProvideOcpcServiceFactory INSTANCE = new SingleModule_ProvideOcpcServiceFactory();
  }
}
