/*
 * Builds a SortStyleSelectDialog: get asks the provider for a context on each call, and
 * newInstance builds one from a context the caller already has.
 */
package com.solnero.androidrecorder.module.main.dialog;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SortStyleSelectDialog_Factory implements Factory<SortStyleSelectDialog> {
  private Provider<Context> contextProvider;

  public SortStyleSelectDialog_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SortStyleSelectDialog get() {
    return newInstance(contextProvider.get());
  }

  public static SortStyleSelectDialog newInstance(Context context) {
    return new SortStyleSelectDialog(context);
  }
}
