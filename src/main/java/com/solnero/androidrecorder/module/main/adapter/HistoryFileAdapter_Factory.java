/*
 * Creates a HistoryFileAdapter by resolving a Context and a FileAdapterFloatMenuHelper from their
 * providers on every get() call, so each call yields a new adapter; newInstance performs the same
 * construction for callers that already hold both values.
 */
package com.solnero.androidrecorder.module.main.adapter;

import android.content.Context;

import com.solnero.androidrecorder.module.provider.FileAdapterFloatMenuHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HistoryFileAdapter_Factory implements Factory<HistoryFileAdapter> {
  private final Provider<Context> contextProvider;

  private final Provider<FileAdapterFloatMenuHelper> helperProvider;

  public HistoryFileAdapter_Factory(Provider<Context> contextProvider,
      Provider<FileAdapterFloatMenuHelper> helperProvider) {
    this.contextProvider = contextProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public HistoryFileAdapter get() {
    return newInstance(contextProvider.get(), helperProvider.get());
  }

  public static HistoryFileAdapter newInstance(Context context,
      FileAdapterFloatMenuHelper helper) {
    return new HistoryFileAdapter(context, helper);
  }
}
