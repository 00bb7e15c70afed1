/*
 * Dagger factory for DefaultTipDialog. get() pulls a Context from the provider and builds a fresh
 * dialog through newInstance, and create() wraps a provider in a new factory; nothing is cached
 * between calls.
 */
package com.solnero.androidrecorder.view.dialog;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultTipDialog_Factory implements Factory<DefaultTipDialog> {
  private Provider<Context> contextProvider;

  public DefaultTipDialog_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static DefaultTipDialog_Factory create(Provider<Context> contextProvider) {
    return new DefaultTipDialog_Factory(contextProvider);
  }

  @Override
  public DefaultTipDialog get() {
    return newInstance(contextProvider.get());
  }

  public static DefaultTipDialog newInstance(Context context) {
    return new DefaultTipDialog(context);
  }
}
