/*
 * Writes transientDataProvider into an existing FileLibraryMergeFragment. The value comes from the
 * stored provider in injectMembers, or from the argument passed to the static method. The provider
 * is read on every injectMembers call, so calling it again replaces the field with the provider's
 * current result.
 */
package com.solnero.androidrecorder.module.file.fragment;

import com.solnero.androidrecorder.provider.TransientDataProvider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Fills FileLibraryMergeFragment's only Inject field.
 */
public final class FileLibraryMergeFragment_MembersInjector implements MembersInjector<FileLibraryMergeFragment> {
  private final Provider<TransientDataProvider> transientDataProvider;

  public FileLibraryMergeFragment_MembersInjector(Provider<TransientDataProvider> transientDataProvider) {
    this.transientDataProvider = transientDataProvider;
  }

  @Override
  public void injectMembers(FileLibraryMergeFragment instance) {
    injectTransientDataProvider(instance, transientDataProvider.get());
  }

  @InjectedFieldSignature("com.solnero.androidrecorder.module.file.fragment.FileLibraryMergeFragment.transientDataProvider")
  public static void injectTransientDataProvider(FileLibraryMergeFragment instance,
      TransientDataProvider transientDataProvider) {
    instance.transientDataProvider = transientDataProvider;
  }
}
