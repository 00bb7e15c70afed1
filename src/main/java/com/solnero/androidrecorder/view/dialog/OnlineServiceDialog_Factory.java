/*
 * Dagger factory for OnlineServiceDialog. Each get() reads a Context from the provider and builds
 * a new dialog through newInstance, so nothing is cached.
 */
package com.solnero.androidrecorder.view.dialog;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnlineServiceDialog_Factory implements Factory<OnlineServiceDialog> {
  private Provider<Context> contextProvider;

  public OnlineServiceDialog_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public OnlineServiceDialog get() {
    return newInstance(contextProvider.get());
  }

  public static OnlineServiceDialog newInstance(Context context) {
    return new OnlineServiceDialog(context);
  }
}
