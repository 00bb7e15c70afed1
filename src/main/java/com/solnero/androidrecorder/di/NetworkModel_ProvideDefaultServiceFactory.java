/*
 * Supplies a DefaultService from the shared NetworkModel on each get, taking no dependencies; the
 * static method lets callers obtain the service without an instance of this factory.
 */
package com.solnero.androidrecorder.di;

import com.solnero.androidrecorder.network.service.DefaultService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModel_ProvideDefaultServiceFactory implements Factory<DefaultService> {
  @Override
  public DefaultService get() {
    return provideDefaultService();
  }

  public static DefaultService provideDefaultService() {
    // A null result is rejected with NullPointerException.
    return Preconditions.checkNotNull(NetworkModel.INSTANCE.provideDefaultService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final NetworkModel_ProvideDefaultServiceFactory instance = new NetworkModel_ProvideDefaultServiceFactory();
  }
}
