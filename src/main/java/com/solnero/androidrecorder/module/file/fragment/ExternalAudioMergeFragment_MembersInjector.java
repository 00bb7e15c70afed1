/*
 * Sets transientDataProvider on an ExternalAudioMergeFragment that already exists. It takes the
 * value either from the stored provider in injectMembers or from an argument to the static method.
 * Each injectMembers call reads the provider again, so a repeated call overwrites the field with
 * whatever the provider returns at that moment.
 */
package com.solnero.androidrecorder.module.file.fragment;

import com.solnero.androidrecorder.provider.TransientDataProvider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Fills ExternalAudioMergeFragment's only Inject field.
 */
public final class ExternalAudioMergeFragment_MembersInjector implements MembersInjector<ExternalAudioMergeFragment> {
  private final Provider<TransientDataProvider> transientDataProvider;

  public ExternalAudioMergeFragment_MembersInjector(Provider<TransientDataProvider> transientDataProvider) {
    this.transientDataProvider = transientDataProvider;
  }

  @Override
  public void injectMembers(ExternalAudioMergeFragment instance) {
    injectTransientDataProvider(instance, transientDataProvider.get());
  }

  @InjectedFieldSignature("com.solnero.androidrecorder.module.file.fragment.ExternalAudioMergeFragment.transientDataProvider")
  public static void injectTransientDataProvider(ExternalAudioMergeFragment instance,
      TransientDataProvider transientDataProvider) {
    instance.transientDataProvider = transientDataProvider;
  }
}
