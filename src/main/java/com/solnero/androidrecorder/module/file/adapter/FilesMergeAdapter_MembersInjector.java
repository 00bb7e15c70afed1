/*
 * Writes a TransientDataProvider into a FilesMergeAdapter that already exists. injectMembers takes
 * the value from the stored provider, while the static method takes it as an argument.
 * FilesMergeAdapter_Factory uses the static method, so that path needs no instance of this class.
 */
package com.solnero.androidrecorder.module.file.adapter;

import com.solnero.androidrecorder.provider.TransientDataProvider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Fills FilesMergeAdapter's only Inject field after its constructor has run.
 */
public final class FilesMergeAdapter_MembersInjector implements MembersInjector<FilesMergeAdapter> {
  private final Provider<TransientDataProvider> transientDataProvider;

  public FilesMergeAdapter_MembersInjector(Provider<TransientDataProvider> transientDataProvider) {
    this.transientDataProvider = transientDataProvider;
  }

  @Override
  public void injectMembers(FilesMergeAdapter instance) {
    injectTransientDataProvider(instance, transientDataProvider.get());
  }

  @InjectedFieldSignature("com.solnero.androidrecorder.module.file.adapter.FilesMergeAdapter.transientDataProvider")
  public static void injectTransientDataProvider(FilesMergeAdapter instance,
      TransientDataProvider transientDataProvider) {
    // The field is written directly, so it has to be visible from this package.
    instance.transientDataProvider = transientDataProvider;
  }
}
