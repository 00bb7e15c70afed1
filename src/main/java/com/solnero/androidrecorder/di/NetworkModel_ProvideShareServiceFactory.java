/*
 * Supplies a ShareService from the shared NetworkModel each time get is called; a null from the
 * module becomes a NullPointerException carrying the given message.
 */
package com.solnero.androidrecorder.di;

import com.solnero.androidrecorder.network.repostitory.ShareService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModel_ProvideShareServiceFactory implements Factory<ShareService> {
  @Override
  public ShareService get() {
    return provideShareService();
  }

  /**
   * Static form for callers that need the service without a factory instance.
   */
  public static ShareService provideShareService() {
    return Preconditions.checkNotNull(NetworkModel.INSTANCE.provideShareService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final NetworkModel_ProvideShareServiceFactory instance = new NetworkModel_ProvideShareServiceFactory();
  }
}
