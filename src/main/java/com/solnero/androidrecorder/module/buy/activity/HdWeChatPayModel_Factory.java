/*
 * Dagger factory that builds a new HdWeChatPayModel from the provider's Context on each get(); the
 * static createInstance serves callers that already hold a Context.
 */
package com.solnero.androidrecorder.module.buy.activity;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HdWeChatPayModel_Factory implements Factory<HdWeChatPayModel> {
  private Provider<Context> contextProvider;

  public HdWeChatPayModel_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public HdWeChatPayModel get() {
    return createInstance(contextProvider.get());

  }

  public static HdWeChatPayModel createInstance(Context context) {
    return new HdWeChatPayModel(context);
  }
}
