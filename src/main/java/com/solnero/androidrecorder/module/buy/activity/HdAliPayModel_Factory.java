/*
 * Dagger factory that builds a new HdAliPayModel from the provider's Context on each get();
 * createInstance serves callers that already hold a Context.
 */
package com.solnero.androidrecorder.module.buy.activity;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HdAliPayModel_Factory implements Factory<HdAliPayModel> {
  private Provider<Context> contextProvider;

  public HdAliPayModel_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public HdAliPayModel get() {
    return createInstance(contextProvider.get());

  }

  public static HdAliPayModel createInstance(Context context) {
    return new HdAliPayModel(context);
  }
}
