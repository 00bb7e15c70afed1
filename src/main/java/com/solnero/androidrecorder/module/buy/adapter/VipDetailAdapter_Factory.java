/*
 * Dagger factory that builds a new VipDetailAdapter on every get call, passing in the Context its
 * provider returns at that moment.
 */
package com.solnero.androidrecorder.module.buy.adapter;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VipDetailAdapter_Factory implements Factory<VipDetailAdapter> {
  private Provider<Context> contextProvider;

  public VipDetailAdapter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public VipDetailAdapter get() {
    return newInstance(contextProvider.get());
  }

  /**
   * Static route for callers that already hold a Context.
   */
  public static VipDetailAdapter newInstance(Context context) {
    return new VipDetailAdapter(context);
  }
}
