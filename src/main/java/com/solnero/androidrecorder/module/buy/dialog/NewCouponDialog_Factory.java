/*
 * Builds a NewCouponDialog from a Context provider. Each get call pulls a Context and passes it to
 * the static newInstance, which calls the constructor directly.
 */
package com.solnero.androidrecorder.module.buy.dialog;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewCouponDialog_Factory implements Factory<NewCouponDialog> {
  private Provider<Context> contextProvider;

  public NewCouponDialog_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static NewCouponDialog newInstance(Context context) {
    return new NewCouponDialog(context);
  }

  @Override
  public NewCouponDialog get() {
    return newInstance(contextProvider.get());
  }
}
