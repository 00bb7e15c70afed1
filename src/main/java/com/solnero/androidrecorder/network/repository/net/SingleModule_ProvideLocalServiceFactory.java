/*
 * Wraps SingleModule.INSTANCE.provideLocalService as a dependency-free Dagger Factory. get and the
 * static provideLocalService both reach the module method, and a null result is rejected with a
 * NullPointerException.
 */
package com.solnero.androidrecorder.network.repository.net;

import com.solnero.androidrecorder.network.repository.local.LocalService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SingleModule_ProvideLocalServiceFactory implements Factory<LocalService> {
  @Override
  public LocalService get() {
    return provideLocalService();
  }

  public static SingleModule_ProvideLocalServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LocalService provideLocalService() {
    return Preconditions.checkNotNull(SingleModule.INSTANCE.provideLocalService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * INSTANCE is created when this holder class is first initialised, on the first create call, and
   * the JVM's class initialisation makes that happen once.
   */
  private static final class InstanceHolder {
    private static final SingleModule_ProvideLocalServiceFactory INSTANCE = new SingleModule_ProvideLocalServiceFactory();
  }
}
