/*
 * Writes the ViewEventBusProvider dependency into an AudioFileMergeSearchActivity through a static
 * setter that a Dagger component can call directly.
 */
package com.solnero.androidrecorder.module.record.activity.audioFileMerge;

import com.solnero.androidrecorder.provider.eventbus.ViewEventBusProvider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

public final class AudioFileMergeSearchActivity_MembersInjector implements MembersInjector<AudioFileMergeSearchActivity> {
  @Override
  public void injectMembers(AudioFileMergeSearchActivity instance) {
    // Fields are set through the static inject methods.
  }


  @InjectedFieldSignature("com.solnero.androidrecorder.module.record.activity.audioFileMerge.AudioFileMergeSearchActivity.viewEventBusProvider")
  public static void injectViewEventBusProvider(AudioFileMergeSearchActivity instance,
      ViewEventBusProvider viewEventBusProvider) {
    // This is a plain field write: a second call overwrites the first value, and a null argument
    // is stored as it is.
    instance.viewEventBusProvider = viewEventBusProvider;
  }
}
