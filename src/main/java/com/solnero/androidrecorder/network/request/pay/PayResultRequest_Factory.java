/*
 * Dagger factory that creates a new PayResultRequest through its no-argument constructor on every
 * get(); newInstance does the same statically.
 */
package com.solnero.androidrecorder.network.request.pay;

import dagger.internal.Factory;

public final class PayResultRequest_Factory implements Factory<PayResultRequest> {
  @Override
  public PayResultRequest get() {
    return newInstance();
  }

  public static PayResultRequest newInstance() {
    return new PayResultRequest();
  }

  private static final class InstanceHolder {
    private static final PayResultRequest_Factory INSTANCE = new PayResultRequest_Factory();
  }
}
