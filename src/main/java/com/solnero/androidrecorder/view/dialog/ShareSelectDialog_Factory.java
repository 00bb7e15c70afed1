/*
 * Dagger factory for ShareSelectDialog: each get asks the provider for a Context and passes it to
 * newInstance, so every call returns a new dialog.
 */
package com.solnero.androidrecorder.view.dialog;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShareSelectDialog_Factory implements Factory<ShareSelectDialog> {
  private Provider<Context> contextProvider;

  public ShareSelectDialog_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ShareSelectDialog get() {
    return newInstance(contextProvider.get());
  }

  public static ShareSelectDialog newInstance(Context context) {
    return new ShareSelectDialog(context);
  }
}
