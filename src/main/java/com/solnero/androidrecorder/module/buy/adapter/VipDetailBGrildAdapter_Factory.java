/*
 * Dagger factory that builds a new VipDetailBGrildAdapter on every get call, passing in the
 * Context its provider returns at that moment.
 */
package com.solnero.androidrecorder.module.buy.adapter;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VipDetailBGrildAdapter_Factory implements Factory<VipDetailBGrildAdapter> {
  private Provider<Context> contextProvider;

  public VipDetailBGrildAdapter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public VipDetailBGrildAdapter get() {
    return newInstance(contextProvider.get());
  }

  /**
   * Static route for callers that already hold a Context.
   */
  public static VipDetailBGrildAdapter newInstance(Context context) {
    return new VipDetailBGrildAdapter(context);
  }
}
