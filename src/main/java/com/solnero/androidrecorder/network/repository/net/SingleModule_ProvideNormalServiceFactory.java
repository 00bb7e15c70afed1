/*
 * Adapts SingleModule.INSTANCE.provideNormalService to the Dagger Factory interface. Each get
 * calls the module method again, and a null return fails at once instead of reaching a consumer.
 */
package com.solnero.androidrecorder.network.repository.net;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SingleModule_ProvideNormalServiceFactory implements Factory<NormalService> {
  @Override
  public NormalService get() {
    return provideNormalService();
  }

  public static SingleModule_ProvideNormalServiceFactory create() {
    // Returns the one shared instance; a stateless factory needs no per-caller copy.
    return InstanceHolder.INSTANCE;
  }

  public static NormalService provideNormalService() {
    return Preconditions.checkNotNull(SingleModule.INSTANCE.provideNormalService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final SingleModule_ProvideNormalServiceFactory INSTANCE = new SingleModule_ProvideNormalServiceFactory();
  }
}
