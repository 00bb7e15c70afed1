/*
 * Builds a FileAdapterFloatMenuHelper from a Context and a TransientDataProvider. The factory
 * stores providers rather than values, and get asks each provider anew on every call, so each
 * helper receives whatever the providers return at that moment. newInstance skips the providers
 * for callers that already hold both objects.
 */
package com.solnero.androidrecorder.module.provider;

import android.content.Context;

import com.solnero.androidrecorder.provider.TransientDataProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FileAdapterFloatMenuHelper_Factory implements Factory<FileAdapterFloatMenuHelper> {
  private Provider<Context> contextProvider;

  private Provider<TransientDataProvider> transientDataProvider;

  public FileAdapterFloatMenuHelper_Factory(Provider<Context> contextProvider,
      Provider<TransientDataProvider> transientDataProvider) {
    this.contextProvider = contextProvider;
    this.transientDataProvider = transientDataProvider;
  }

  public static FileAdapterFloatMenuHelper_Factory create(Provider<Context> contextProvider,
      Provider<TransientDataProvider> transientDataProvider) {
    return new FileAdapterFloatMenuHelper_Factory(contextProvider, transientDataProvider);
  }

  @Override
  public FileAdapterFloatMenuHelper get() {
    // The Context is fetched before the TransientDataProvider, matching the constructor's argument
    // order.
    return newInstance(contextProvider.get(), transientDataProvider.get());
  }

  public static FileAdapterFloatMenuHelper newInstance(Context context,
      TransientDataProvider transientDataProvider) {
    return new FileAdapterFloatMenuHelper(context, transientDataProvider);
  }
}
