/*
 * Dagger factory for OneKeyBindReq. Each get or newInstance call makes a new request object, while
 * InstanceHolder lazily keeps one shared factory.
 */
package com.solnero.androidrecorder.network.request.login;

import dagger.internal.Factory;

public final class OneKeyBindReq_Factory implements Factory<OneKeyBindReq> {
  @Override
  public OneKeyBindReq get() {
    return newInstance();
  }

  public static OneKeyBindReq newInstance() {
    return new OneKeyBindReq();
  }

  private static final class InstanceHolder {
    private static final OneKeyBindReq_Factory INSTANCE = new OneKeyBindReq_Factory();
  }
}
