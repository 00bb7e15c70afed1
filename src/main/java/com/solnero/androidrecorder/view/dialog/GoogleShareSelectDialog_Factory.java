/*
 * Dagger factory for GoogleShareSelectDialog. Each get() reads a Context from the provider and
 * builds a new dialog through newInstance, with nothing cached.
 */
package com.solnero.androidrecorder.view.dialog;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GoogleShareSelectDialog_Factory implements Factory<GoogleShareSelectDialog> {
  private Provider<Context> contextProvider;

  public GoogleShareSelectDialog_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GoogleShareSelectDialog get() {
    return newInstance(contextProvider.get());
  }

  public static GoogleShareSelectDialog newInstance(Context context) {
    return new GoogleShareSelectDialog(context);
  }
}
