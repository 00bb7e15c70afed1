/*
 * Creates a FileAdapter by resolving a Context and a FileAdapterFloatMenuHelper from their
 * providers on each get() call, so each call yields a new adapter; newInstance performs the same
 * construction for callers that already hold both values.
 */
package com.solnero.androidrecorder.module.main.adapter;

import android.content.Context;

import com.solnero.androidrecorder.module.provider.FileAdapterFloatMenuHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FileAdapter_Factory implements Factory<FileAdapter> {
  private final Provider<Context> contextProvider;

  private final Provider<FileAdapterFloatMenuHelper> helperProvider;

  public FileAdapter_Factory(Provider<Context> contextProvider,
      Provider<FileAdapterFloatMenuHelper> helperProvider) {
    this.contextProvider = contextProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public FileAdapter get() {
    return newInstance(contextProvider.get(), helperProvider.get());
  }

  public static FileAdapter newInstance(Context context,
      FileAdapterFloatMenuHelper helper) {
    return new FileAdapter(context, helper);
  }
}
