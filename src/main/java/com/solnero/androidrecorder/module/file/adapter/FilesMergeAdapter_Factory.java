/*
 * Creates a FilesMergeAdapter in two steps: newInstance runs the constructor with only the
 * context, then the members injector writes the injected field. Calling newInstance alone leaves
 * transientDataProvider unset until something else injects it.
 */
package com.solnero.androidrecorder.module.file.adapter;

import android.content.Context;

import com.solnero.androidrecorder.provider.TransientDataProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds the adapter on the activity context, then sets transientDataProvider. That field is
 * therefore unset while the constructor runs.
 */
public final class FilesMergeAdapter_Factory implements Factory<FilesMergeAdapter> {
  private final Provider<Context> _contextProvider;

  private final Provider<TransientDataProvider> transientDataProvider;

  public FilesMergeAdapter_Factory(Provider<Context> _contextProvider,
      Provider<TransientDataProvider> transientDataProvider) {
    this._contextProvider = _contextProvider;
    this.transientDataProvider = transientDataProvider;
  }

  @Override
  public FilesMergeAdapter get() {
    // Each get builds a new adapter; this factory caches nothing.
    FilesMergeAdapter instance = newInstance(_contextProvider.get());
    FilesMergeAdapter_MembersInjector.injectTransientDataProvider(instance, transientDataProvider.get());
    return instance;
  }

  public static FilesMergeAdapter newInstance(Context _context) {
    return new FilesMergeAdapter(_context);
  }
}
