/*
 * Dagger factory that builds a new VipDetailBHorAdapter on every get call, passing in the Context
 * its provider returns at that moment.
 */
package com.solnero.androidrecorder.module.buy.adapter;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VipDetailBHorAdapter_Factory implements Factory<VipDetailBHorAdapter> {
  private Provider<Context> contextProvider;

  public VipDetailBHorAdapter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public VipDetailBHorAdapter get() {
    return newInstance(contextProvider.get());
  }

  /**
   * Static route for callers that already hold a Context.
   */
  public static VipDetailBHorAdapter newInstance(Context context) {
    return new VipDetailBHorAdapter(context);
  }
}
