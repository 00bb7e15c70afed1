/*
 * Dagger factory for PlayerSetDialog. get() pulls a Context from the provider and builds a fresh
 * dialog through newInstance, and create() wraps a provider in a new factory; nothing is cached
 * between calls.
 */
package com.solnero.androidrecorder.view.dialog;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerSetDialog_Factory implements Factory<PlayerSetDialog> {
  private Provider<Context> contextProvider;

  public PlayerSetDialog_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PlayerSetDialog get() {
    return newInstance(contextProvider.get());
  }

  public static PlayerSetDialog_Factory create(Provider<Context> contextProvider) {
    return new PlayerSetDialog_Factory(contextProvider);
  }

  public static PlayerSetDialog newInstance(Context context) {
    return new PlayerSetDialog(context);
  }
}
