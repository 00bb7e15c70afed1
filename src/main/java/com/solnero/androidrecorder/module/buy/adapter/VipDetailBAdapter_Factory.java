/*
 * Dagger factory that builds a new VipDetailBAdapter on every get call, passing in the Context its
 * provider returns at that moment.
 */
package com.solnero.androidrecorder.module.buy.adapter;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VipDetailBAdapter_Factory implements Factory<VipDetailBAdapter> {
  private Provider<Context> contextProvider;

  public VipDetailBAdapter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public VipDetailBAdapter get() {
    return newInstance(contextProvider.get());
  }

  /**
   * Static route for callers that already hold a Context.
   */
  public static VipDetailBAdapter newInstance(Context context) {
    return new VipDetailBAdapter(context);
  }
}
