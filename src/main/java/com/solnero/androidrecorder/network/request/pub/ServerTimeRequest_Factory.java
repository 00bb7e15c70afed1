/*
 * Dagger factory that creates a new ServerTimeRequest through its no-argument constructor on every
 * get(); newInstance does the same statically.
 */
package com.solnero.androidrecorder.network.request.pub;

import dagger.internal.Factory;

public final class ServerTimeRequest_Factory implements Factory<ServerTimeRequest> {
  @Override
  public ServerTimeRequest get() {
    return newInstance();
  }

  public static ServerTimeRequest newInstance() {
    return new ServerTimeRequest();
  }

  private static final class InstanceHolder {
    private static final ServerTimeRequest_Factory INSTANCE = new ServerTimeRequest_Factory();
  }
}
