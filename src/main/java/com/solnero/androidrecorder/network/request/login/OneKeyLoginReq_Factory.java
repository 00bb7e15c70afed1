/*
 * Dagger factory for OneKeyLoginReq. Every get or newInstance call returns a new request object,
 * while InstanceHolder lazily keeps one shared factory.
 */
package com.solnero.androidrecorder.network.request.login;

import dagger.internal.Factory;

public final class OneKeyLoginReq_Factory implements Factory<OneKeyLoginReq> {
  @Override
  public OneKeyLoginReq get() {
    return newInstance();
  }

  public static OneKeyLoginReq newInstance() {
    return new OneKeyLoginReq();
  }

  private static final class InstanceHolder {
    private static final OneKeyLoginReq_Factory INSTANCE = new OneKeyLoginReq_Factory();
  }
}
