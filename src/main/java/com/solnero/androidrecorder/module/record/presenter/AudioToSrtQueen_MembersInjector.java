/*
 * Fills the transientDataProvider field of an AudioToSrtQueen that has already been constructed.
 * The value comes either from the held provider, through injectMembers, or from the caller,
 * through the static method; the queen factory in this package uses the static method right after
 * construction.
 */
package com.solnero.androidrecorder.module.record.presenter;

import com.solnero.androidrecorder.provider.TransientDataProvider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class AudioToSrtQueen_MembersInjector implements MembersInjector<AudioToSrtQueen> {
  private Provider<TransientDataProvider> transientDataProvider;

  public AudioToSrtQueen_MembersInjector(
      Provider<TransientDataProvider> transientDataProvider) {
    this.transientDataProvider = transientDataProvider;
  }

  public static MembersInjector<AudioToSrtQueen> create(
      Provider<TransientDataProvider> transientDataProvider) {
    return new AudioToSrtQueen_MembersInjector(transientDataProvider);
  }

  @Override
  public void injectMembers(AudioToSrtQueen instance) {
    injectTransientDataProvider(instance, transientDataProvider.get());
  }

  /**
   * Writes the field directly, so the field must stay visible to this package; the annotation
   * records which field is the target.
   */
  @InjectedFieldSignature("com.solnero.androidrecorder.module.record.presenter.AudioToSrtQueen.transientDataProvider")
  public static void injectTransientDataProvider(AudioToSrtQueen instance,
      TransientDataProvider transientDataProvider) {
    instance.transientDataProvider = transientDataProvider;
  }
}
